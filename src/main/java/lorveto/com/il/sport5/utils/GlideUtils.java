/*
 * Singleton helpers that load an image URL into an ImageView with Glide, using center crop, circle
 * crop, a placeholder drawable or no options. Every method checks the context for null first and
 * catches exceptions, printing them and recording them with Crashlytics. The two complex variants
 * can clear the view before loading and report the outcome through GlideCallback. Those two also
 * report a null context as a failure, while the others then just do nothing.
 */
package lorveto.com.il.sport5.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import lorveto.com.il.sport5.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class GlideUtils {

    private static GlideUtils mInstance;

    /**
     * Singleton
     *
     * @return GlideUtils instance
     */
    public static GlideUtils getInstance() {
        // Created on the first call; the helper holds no per-call state.
        if (mInstance == null) mInstance = new GlideUtils();
        return mInstance;
    }

    /**
     * Center crop scales the image to fill the view and trims the overflow.
     */
    public void centerGlide(Context context, final ImageView imageView, String url){
        if (context != null) {
            try {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.centerCrop();
                Glide.with(context)
                        .load(url)
                        .apply(requestOptions)
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * The URL is parsed into a Uri before loading, and the result is cropped to a circle.
     */
    public void circleGlide(Context context, final ImageView imageView, String url){
        if (context != null) {
            try {
                Glide.with(context)
                        .load(Uri.parse(url))
                        .circleCrop()
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Callback order: onResourceCleared fires at once when cleanFirst is true, and onSuccess or
     * onFailed fires later from the Glide listener. The callback may be null.
     */
    public void complexCircleGlide(Context context, final ImageView imageView, String url, boolean cleanFirst, final GlideCallback callback){
        try {
            if (context != null) {
                if (cleanFirst){
                    Glide.with(context).clear(imageView);
                    if (callback != null) callback.onResourceCleared();
                }

                Glide.with(context)
                        .load(Uri.parse(url))
                        .listener(new RequestListener<Drawable>()  {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                if (callback != null) callback.onFailed();
                                // Returning true marks the failure as handled, so Glide does not
                                // pass it on to the target.
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (callback != null) callback.onSuccess();
                                // Returning false lets Glide set the loaded drawable on the view
                                // as usual.
                                return false;
                            }
                        })
                        .circleCrop()
                        .into(imageView);

            } else {
                // A null context counts as a failure, and the view is not cleared.
                if (callback != null) callback.onFailed();
            }
        } catch (Exception e) {
            // An exception thrown while the request is being built lands here, and then neither
            // onSuccess nor onFailed is called.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Same flow as complexCircleGlide but without circle cropping.
     */
    public void complexGlide(Context context, final ImageView imageView, String url, boolean cleanFirst, final GlideCallback callback){
        try {
            if (context != null) {
                if (cleanFirst){
                    Glide.with(context).clear(imageView);
                    if (callback != null) callback.onResourceCleared();
                }

                Glide.with(context)
                        .load(Uri.parse(url))
                        .listener(new RequestListener<Drawable>()  {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                if (callback != null)
                                    callback.onFailed();
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (callback != null)
                                    callback.onSuccess();
                                return false;
                            }
                        })
                        .into(imageView);
            } else {
                if (callback != null)
                    callback.onFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The bundled default image shows in the view while the request is in progress.
     */
    public void placeholderGlide(Context context, final ImageView imageView, String url){
        if (context != null) {
            try {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.placeholder(R.drawable.new_default_image);
                Glide.with(context).load(url).apply(requestOptions).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Loads with Glide's defaults and applies no extra request options.
     */
    public void simpleGlide(Context context, final ImageView imageView, String url){
        if (context != null) {
            try {
                Glide.with(context).load(url).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }


    /**
     * Outcome hooks for the two complex load methods.
     */
    public interface GlideCallback {
        void onSuccess();
        void onFailed();
        void onResourceCleared();
    }
}
