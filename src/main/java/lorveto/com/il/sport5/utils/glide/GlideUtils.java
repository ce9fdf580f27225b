/*
 * Wraps Glide image loading in three entry points: a blocking call that returns a Bitmap, a call
 * that loads a Drawable on a new thread and hands it to a callback on the main thread, and a call
 * that loads straight into an ImageView. Each builds its request from an Options object, adding a
 * placeholder when the id is not negative, center crop and circle crop. Only the bitmap path also
 * applies the override size and the rounded-corner transformation. Failures are logged, then
 * turned into a null result or a callback carrying the exception. Callers reach it through the
 * shared instance from getInstance.
 */
package lorveto.com.il.sport5.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideUtils {

    private static GlideUtils mInstance;

    /**
     * Maps the app's corner enum to the library's CornerType; `all` has no case of its own and
     * reaches ALL through default. A null value makes the switch throw, and glideWithBitmap
     * catches that and returns null.
     */
    private RoundedCornersTransformation.CornerType getCornerType(RoundCorners corners) {
        switch (corners) {
            case left:
                return RoundedCornersTransformation.CornerType.LEFT;
            case right:
                return RoundedCornersTransformation.CornerType.RIGHT;

            case top:
                return RoundedCornersTransformation.CornerType.TOP;

            case bottom:
                return RoundedCornersTransformation.CornerType.BOTTOM;

            case topLeft:
                return RoundedCornersTransformation.CornerType.TOP_LEFT;

            case topRight:
                return RoundedCornersTransformation.CornerType.TOP_RIGHT;

            case bottomLeft:
                return RoundedCornersTransformation.CornerType.BOTTOM_LEFT;

            case bottomRight:
                return RoundedCornersTransformation.CornerType.BOTTOM_RIGHT;

            default:
                return RoundedCornersTransformation.CornerType.ALL;
        }
    }

    /**
     * The instance is created on the first call while the class lock is held; every later call
     * returns that same object.
     */
    public static GlideUtils getInstance() {
        synchronized (GlideUtils.class) {
            if (mInstance == null) {
                mInstance = new GlideUtils();
            }
        }

        return mInstance;
    }

    /**
     * Blocks the calling thread in get() until Glide delivers the decoded bitmap. Any exception,
     * such as a null options, a bad url, a failed load or an interrupted wait, is logged and
     * becomes a null return.
     */
    public Bitmap glideWithBitmap(Context context, String url, Options options) {
        try {
            S5Logger.d("loading photo with url " + url, FlowTag.IMAGE_LOADER);
            RequestBuilder<Bitmap> request = Glide.with(context)
                    .asBitmap()
                    .load(Uri.parse(url));

            // -1 is the "no placeholder" default from Options; any value of 0 or more is treated
            // as a drawable resource id.
            if (options.getPlaceholder() > -1) {
                request = request.apply(new RequestOptions().placeholder(options.getPlaceholder()));
            }

            if (options.isCenterCrop()) {
                request = request.apply(new RequestOptions().centerCrop());
            }

            if (options.isCircleCrop()) {
                request = request.circleCrop();
            }

            // The override is applied only when both sides are 0 or more, so ImageSize(300, -1)
            // skips resizing entirely.
            if (options.getOverrideSize() != null
                    && options.getOverrideSize().getOverrideWidth() > -1
                    && options.getOverrideSize().getOverrideHeight() > -1) {
                request = request.override(
                        options.getOverrideSize().getOverrideWidth(),
                        options.getOverrideSize().getOverrideHeight()
                );
            }

            // Radius, margin and corners come from the Transformation as they are, e.g. radius 16,
            // margin 0 and `top` round only the two upper corners.
            if (options.getTransformation() != null) {
                RoundedCornersTransformation.CornerType cornerType = getCornerType(options.getTransformation().getCorners());
                request = request.transform(
                        new RoundedCornersTransformation(
                                options.getTransformation().getRadius(),
                                options.getTransformation().getMargin(),
                                cornerType)
                );
            }

            // With no override, submit() asks for the image at its original size, and get() waits
            // for the result.
            return request
                    .submit()
                    .get();
        } catch (Exception e) {
            S5Logger.e(e, FlowTag.IMAGE_LOADER);
            return null;
        }
    }

    /**
     * Starts a plain thread for each call so the blocking get() never runs on the caller's thread.
     * The callback is posted to the main thread once, with either the drawable or the exception.
     * Override size and transformation in the options are not used here.
     */
    public void glideWithDrawable(Context context, String url, Options options, GlideCallback callback) {
        new Thread(() -> {
            try {
                S5Logger.d("loading photo with url " + url, FlowTag.IMAGE_LOADER);
                RequestBuilder<Drawable> request = Glide.with(context)
                        .asDrawable()
                        .load(Uri.parse(url));

                if (options.getPlaceholder() > -1) {
                    request = request.apply(new RequestOptions().placeholder(options.getPlaceholder()));
                }

                if (options.isCenterCrop()) {
                    request = request.apply(new RequestOptions().centerCrop());
                }

                if (options.isCircleCrop()) {
                    request = request.circleCrop();
                }

                Drawable drawable = request
                        .submit()
                        .get();


                // Posting to the main looper lets the callback touch views directly.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    callback.onCompletion(drawable, null);
                });
            } catch (Exception e) {
                S5Logger.e(e, FlowTag.IMAGE_LOADER);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    callback.onCompletion(null, e);
                });
            }
        }).start();
    }

    /**
     * into() starts an asynchronous load and returns at once. The catch only covers errors raised
     * while the request is being built; later load failures are handled inside Glide and are not
     * reported here.
     */
    public void glideWithImageView(Context context, ImageView imageView, String url, Options options) {
        try {
            S5Logger.d("loading photo with url " + url, FlowTag.IMAGE_LOADER);
            RequestBuilder<Drawable> request = Glide.with(context)
                    .load(Uri.parse(url));

            if (options.getPlaceholder() > -1) {
                request = request.apply(new RequestOptions().placeholder(options.getPlaceholder()));
            }

            if (options.isCenterCrop()) {
                request = request.apply(new RequestOptions().centerCrop());
            }

            if (options.isCircleCrop()) {
                request = request.circleCrop();
            }

            request.into(imageView);
        } catch (Exception e) {
            S5Logger.e(e, FlowTag.IMAGE_LOADER);
        }
    }

    /**
     * Exactly one of the two arguments is non-null on each call from glideWithDrawable.
     */
    public interface GlideCallback {
        void onCompletion(Drawable drawable, Exception exception);
    }
}
