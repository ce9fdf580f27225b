/*
 * Fetches the widget feed as a JSON array, parses it with Gson into Sport5WidgetData items, works
 * out which image URLs the requested widget type needs, loads those as bitmaps on a background
 * thread and hands list and bitmaps back through RequestListener on the main thread. One lazily
 * created instance holds the Volley queue and Gson parser that every request shares. The widget
 * type codes decide both which feed indexes feed the image slots and which rounding each image
 * gets. Images travel between the two steps in maps keyed by the public key constants, which the
 * widget providers use to look the bitmaps up.
 */
package lorveto.com.il.sport5.utils.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.models.object_results.widget.Sport5WidgetData;
import lorveto.com.il.sport5.models.object_results.writerschat.Reply;
import lorveto.com.il.sport5.utils.glide.GlideUtils;
import lorveto.com.il.sport5.utils.glide.ImageSize;
import lorveto.com.il.sport5.utils.glide.Options;
import lorveto.com.il.sport5.utils.glide.RoundCorners;
import lorveto.com.il.sport5.utils.glide.Transformation;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Creating Request For Sport5 Widget Data
 */
public class Sport5WidgetRequest {

    /**
     * Callback for requestWidgetData: onRequestCompleted gets the parsed list with the loaded
     * bitmaps keyed by the image key constants, or an empty list and map when the feed is empty;
     * onError gets network and JSON syntax failures.
     */
    public interface RequestListener {
        void onRequestCompleted(ArrayList<Sport5WidgetData> list, HashMap<String, Bitmap> downloadedImages);

        void onError(Exception error);
    }

    /**
     * Widget type codes; they are only compared by equality in this class to pick URLs, roundings
     * and which images to load.
     */
    public static int SMALL_WIDGET = 110;
    public static int MEDIUM_WIDGET = 180;
    public static int LARGE_WIDGET = 250;
    /**
     * Radius 25 is used for the small article (all corners), the large article (top corners) and
     * all chat media; the medium article rounds only its right corners, by 75.
     */
    private static final int WIDGET_CORNER_RADIUS = 25;
    private static final int WIDGET_MEDIUM_CORNER_RADIUS = 75;
    // Images Indicators
    public static String ARTICLE_IMG = "articleImg";
    /**
     * These keys index both the URL map built in requestWidgetData and the bitmap map delivered to
     * the listener; the TWO keys are filled only for the large type.
     */
    public static String PROFILE_ONE = "profileOne";
    public static String PROFILE_TWO = "profileTwo";
    public static String CHAT_IMG_ONE = "chatImgOne";
    public static String CHAT_IMG_TWO = "chatImgTwo";
    public static String CHAT_POSTER_ONE = "posterOne";
    public static String CHAT_POSTER_TWO = "posterTwo";
    public static String REPLY_IMAGE_ONE = "replyImageOne";
    public static String REPLY_IMAGE_TWO = "replyImgTwo";
    public static String REPLY_POSTER_ONE = "replyPosterOne";
    public static String REPLY_POSTER_TWO = "replyPosterTwo";

    /**
     * Every loaded image, profile pictures included, is requested at this one override size.
     */
    private static final int IMAGE_WIDTH_SIZE = 480;
    private static final int IMAGE_HEIGHT_SIZE = 342;

    /**
     * Created on the first getInstance call and reused afterwards, so the context given on that
     * first call is the one the queue is built with.
     */
    public static Sport5WidgetRequest mInstance;
    private Gson mGsonParser;
    private RequestQueue mRequestQueue;

    /**
     * Lazily builds the single instance with a Volley queue and a Gson parser on first use and
     * returns it unchanged on every later call.
     */
    public static Sport5WidgetRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Sport5WidgetRequest();
            mInstance.mRequestQueue = Volley.newRequestQueue(context);
            mInstance.mGsonParser = new Gson();
        }
        return mInstance;
    }

    /**
     * function to download the article and chat images on a background thread
     *
     * @param imagesUrls -  the images Urls
     * @param callBack - receives the loaded Bitmaps on the main thread
     */
    private void downloadImages(Context context, final HashMap<String, String> imagesUrls, final int widgetType, final WidgetImageTask callBack) {
        // Filled on the worker thread and passed to the callback only after every load below has
        // finished.
        final HashMap<String, Bitmap> images = new HashMap<>();
        final ImageSize screenSize = new ImageSize(IMAGE_WIDTH_SIZE, IMAGE_HEIGHT_SIZE);
        // One rounding shared by all chat and reply images, whatever the widget type.
        final Transformation wholeMessageBoxRoundingTransformation = new Transformation(WIDGET_CORNER_RADIUS, 0, RoundCorners.all);
        // glideWithBitmap returns a Bitmap directly, so the loads run one after another on this
        // thread rather than on the caller's.
        new Thread(() -> {
            Transformation articleBoxRoundingTransformation = null;
            // A type code other than the three known ones leaves the rounding null, so no article
            // image is loaded and the map has no article key.
            if (widgetType == SMALL_WIDGET) {
                articleBoxRoundingTransformation = new Transformation(WIDGET_CORNER_RADIUS, 0, RoundCorners.all);
            } else if (widgetType == MEDIUM_WIDGET) {
                articleBoxRoundingTransformation = new Transformation(WIDGET_MEDIUM_CORNER_RADIUS, 0, RoundCorners.right);
            } else if (widgetType == LARGE_WIDGET) {
                articleBoxRoundingTransformation = new Transformation(WIDGET_CORNER_RADIUS, 0, RoundCorners.top);
            }
            // Load Article Image
            String articleImg = imagesUrls.get(ARTICLE_IMG);
            if (articleBoxRoundingTransformation != null) {
                // A null or empty URL is passed as an empty string, and the request carries the
                // article placeholder drawable.
                Bitmap bitmap = GlideUtils.getInstance().glideWithBitmap(context, articleImg == null || articleImg.isEmpty() ? "" : articleImg,
                        new Options.GlideOptions()
                                .withPlaceholder(R.drawable.article_img)
                                .overrideSizeWith(screenSize)
                                .withTransformation(articleBoxRoundingTransformation)
                                .build());
                images.put(ARTICLE_IMG, bitmap);
            }
            // Profile pictures are always loaded with a placeholder, even when no URL was put in
            // the map, while chat and reply media are loaded only for non-empty URLs, so a missing
            // key tells the provider there is no such media.
            if (widgetType == MEDIUM_WIDGET) {
                // Load Profile One Picture
                String profileOne = imagesUrls.get(PROFILE_ONE);
                Bitmap bitmap3 = GlideUtils.getInstance().glideWithBitmap(context, profileOne == null || profileOne.isEmpty() ? "" : profileOne,
                        new Options.GlideOptions().overrideSizeWith(screenSize).withCircleCrop().withPlaceholder(R.drawable.default_profile).build());
                images.put(PROFILE_ONE, bitmap3);

                // Load First Chat Photo
                String chatImgOne = imagesUrls.get(CHAT_IMG_ONE);
                // A chat image or poster is loaded only when its URL is non-empty, so a text-only
                // message leaves both keys out and the provider hides its media slot.
                if (chatImgOne != null && !chatImgOne.isEmpty()) {
                    Bitmap bitmap2 = GlideUtils.getInstance().glideWithBitmap(context, chatImgOne,
                            new Options.GlideOptions().overrideSizeWith(screenSize).withTransformation(wholeMessageBoxRoundingTransformation).build());
                    images.put(CHAT_IMG_ONE, bitmap2);
                }

                // Load First Chat Poster
                String chatPosterOne = imagesUrls.get(CHAT_POSTER_ONE);
                if (chatPosterOne != null && !chatPosterOne.isEmpty()) {
                    Bitmap bitmap4 = GlideUtils.getInstance().glideWithBitmap(context, chatPosterOne,
                            new Options.GlideOptions().overrideSizeWith(screenSize).withTransformation(wholeMessageBoxRoundingTransformation).build());
                    images.put(CHAT_POSTER_ONE, bitmap4);
                }

                // Load Replied Photo
                String repliedImageOne = imagesUrls.get(REPLY_IMAGE_ONE);
                if (repliedImageOne != null && !repliedImageOne.isEmpty()) {
                    Bitmap bitmap2 = GlideUtils.getInstance().glideWithBitmap(context, repliedImageOne,
                            new Options.GlideOptions().overrideSizeWith(screenSize).withTransformation(wholeMessageBoxRoundingTransformation).build());
                    images.put(REPLY_IMAGE_ONE, bitmap2);
                }

                // Load Replied Poster
                String repliedPosterOne = imagesUrls.get(REPLY_POSTER_ONE);
                if (repliedPosterOne != null && !repliedPosterOne.isEmpty()) {
                    Bitmap bitmap2 = GlideUtils.getInstance().glideWithBitmap(context, repliedPosterOne,
                            new Options.GlideOptions().overrideSizeWith(screenSize).withTransformation(wholeMessageBoxRoundingTransformation).build());
                    images.put(REPLY_POSTER_ONE, bitmap2);
                }
            } else if (widgetType == LARGE_WIDGET) {
                // load profile one
                String profilePhotoOne = imagesUrls.get(PROFILE_ONE);
                // For the large type the ONE keys hold the feed's third item and the TWO keys its
                // second, as mapped in requestWidgetData.
                Bitmap bitmap3 = GlideUtils.getInstance().glideWithBitmap(context, profilePhotoOne == null || profilePhotoOne.isEmpty() ? "" : profilePhotoOne,
                        new Options.GlideOptions().withPlaceholder(R.drawable.default_profile).overrideSizeWith(screenSize).withCircleCrop().build());

                images.put(PROFILE_ONE, bitmap3);
                // Load First Chat Photo
                String chatImgOne = imagesUrls.get(CHAT_IMG_ONE);
                if (chatImgOne != null && !chatImgOne.isEmpty()) {
                    Bitmap bitmap2 = GlideUtils.getInstance().glideWithBitmap(context, chatImgOne,
                            new Options.GlideOptions().overrideSizeWith(screenSize).withTransformation(wholeMessageBoxRoundingTransformation).build());
                    images.put(CHAT_IMG_ONE, bitmap2);
                }
                // Load First Chat Poster
                String chatPosterOne = imagesUrls.get(CHAT_POSTER_ONE);
                if (chatPosterOne != null && !chatPosterOne.isEmpty()) {
                    Bitmap bitmap4 = GlideUtils.getInstance().glideWithBitmap(context, chatPosterOne,
                            new Options.GlideOptions().overrideSizeWith(screenSize).withTransformation(wholeMessageBoxRoundingTransformation).build());
                    images.put(CHAT_POSTER_ONE, bitmap4);
                }
                // Load Replied Photo
                String repliedImageOne = imagesUrls.get(REPLY_IMAGE_ONE);
                if (repliedImageOne != null && !repliedImageOne.isEmpty()) {
                    Bitmap bitmap2 = GlideUtils.getInstance().glideWithBitmap(context, repliedImageOne,
                            new Options.GlideOptions().overrideSizeWith(screenSize).withTransformation(wholeMessageBoxRoundingTransformation).build());
                    images.put(REPLY_IMAGE_ONE, bitmap2);
                }
                // Load Replied Poster
                String repliedPosterOne = imagesUrls.get(REPLY_POSTER_ONE);
                if (repliedPosterOne != null && !repliedPosterOne.isEmpty()) {
                    Bitmap bitmap2 = GlideUtils.getInstance().glideWithBitmap(context, repliedPosterOne,
                            new Options.GlideOptions().overrideSizeWith(screenSize).withTransformation(wholeMessageBoxRoundingTransformation).build());
                    images.put(REPLY_POSTER_ONE, bitmap2);
                }
                // Load Profile Two Picture
                String profileTwo = imagesUrls.get(PROFILE_TWO);
                // The second profile picture is likewise always loaded, falling back to the
                // default profile placeholder.
                Bitmap bitmap4 = GlideUtils.getInstance().glideWithBitmap(context, profileTwo == null || profileTwo.isEmpty() ? "" : profileTwo,
                        new Options.GlideOptions().withPlaceholder(R.drawable.default_profile).overrideSizeWith(screenSize).withCircleCrop().build());
                images.put(PROFILE_TWO, bitmap4);
                // Load Second Chat Photo
                String chatImgTwo = imagesUrls.get(CHAT_IMG_TWO);
                if (chatImgTwo != null && !chatImgTwo.isEmpty()) {
                    Bitmap bitmap5 = GlideUtils.getInstance().glideWithBitmap(context, chatImgTwo,
                            new Options.GlideOptions().overrideSizeWith(screenSize).withTransformation(wholeMessageBoxRoundingTransformation).build());
                    images.put(CHAT_IMG_TWO, bitmap5);
                }
                // Load Second Chat Poster
                String chatPosterTwo = imagesUrls.get(CHAT_POSTER_TWO);
                if (chatPosterTwo != null && !chatPosterTwo.isEmpty()) {
                    Bitmap bitmap6 = GlideUtils.getInstance().glideWithBitmap(context, chatPosterTwo,
                            new Options.GlideOptions().overrideSizeWith(screenSize).withTransformation(wholeMessageBoxRoundingTransformation).build());
                    images.put(CHAT_POSTER_TWO, bitmap6);
                }
                // Load Second Replied Photo
                String repliedImageTwo = imagesUrls.get(REPLY_IMAGE_TWO);
                if (repliedImageTwo != null && !repliedImageTwo.isEmpty()) {
                    Bitmap bitmap7 = GlideUtils.getInstance().glideWithBitmap(context, repliedImageTwo,
                            new Options.GlideOptions().overrideSizeWith(screenSize).withTransformation(wholeMessageBoxRoundingTransformation).build());
                    images.put(REPLY_IMAGE_TWO, bitmap7);
                }
                // Load Second Replied Poster
                String repliedPosterTwo = imagesUrls.get(REPLY_POSTER_TWO);
                if (repliedPosterTwo != null && !repliedPosterTwo.isEmpty()) {
                    Bitmap bitmap7 = GlideUtils.getInstance().glideWithBitmap(context, repliedPosterTwo,
                            new Options.GlideOptions().overrideSizeWith(screenSize).withTransformation(wholeMessageBoxRoundingTransformation).build());
                    images.put(REPLY_POSTER_TWO, bitmap7);
                }
            }
            // The callback is posted to the main looper, so listener code that builds RemoteViews
            // runs on the main thread once all bitmaps are ready.
            new Handler(Looper.getMainLooper()).post(() -> callBack.onComplete(images));
        }).start();
    }

    /**
     * function to request widget data
     *
     * @param listener - the request callback
     */
    public void requestWidgetData(Context context, final int widgetType, final RequestListener listener) {
        // A fixed feed address; the request below has no parameters, so every widget type reads
        // the same array.
        String widgetUrl = "https://storage.googleapis.com/newsflasher/Widget_json/widgetJson.json";
        JsonArrayRequest request = new JsonArrayRequest(widgetUrl,
                response -> {
                    // The TypeToken keeps the generic element type that a plain class literal
                    // would lose, so Gson builds Sport5WidgetData items rather than generic maps.
                    Type type = new TypeToken<ArrayList<Sport5WidgetData>>() {
                    }.getType();
                    try {
                        ArrayList<Sport5WidgetData> widgetData = mInstance.mGsonParser.fromJson(response.toString(), type);
                        // An empty or null result skips image loading and reports an empty list
                        // with an empty bitmap map straight from this response callback.
                        if (widgetData == null || widgetData.isEmpty()) {
                            listener.onRequestCompleted(new ArrayList<>(), new HashMap<>());
                        } else {
                            // Downloading Images
                            HashMap<String, String> imagesUrls = new HashMap<>();
                            // article img
                            imagesUrls.put(ARTICLE_IMG, widgetData.get(0).getImage());
                            // Chat images are mapped only when the feed is long enough: more than
                            // one item for medium, more than two for large. With exactly one item,
                            // a medium request carries only the article URL, yet downloadImages
                            // still loads a placeholder profile picture.
                            if (widgetType == MEDIUM_WIDGET && widgetData.size() > 1) {
                                // profile one
                                imagesUrls.put(PROFILE_ONE, widgetData.get(1).getUser().getImage());
                                // chat img one
                                imagesUrls.put(CHAT_IMG_ONE, widgetData.get(1).getImage());
                                // chat poster one
                                imagesUrls.put(CHAT_POSTER_ONE, widgetData.get(1).getPoster());
                                // replied msg one
                                Reply repliedMsgOne = widgetData.get(1).getReply();
                                // Reply URLs are added only when the message has a reply, so the
                                // reply keys are absent otherwise.
                                if (repliedMsgOne != null) {
                                    // replied msg img one
                                    imagesUrls.put(REPLY_IMAGE_ONE, repliedMsgOne.getImage());
                                    // replied msg poster one
                                    imagesUrls.put(REPLY_POSTER_ONE, repliedMsgOne.getPoster());
                                }
                            } else if (widgetType == LARGE_WIDGET && widgetData.size() > 2) {
                                // profile one
                                imagesUrls.put(PROFILE_ONE, widgetData.get(2).getUser().getImage());
                                // chat img one
                                imagesUrls.put(CHAT_IMG_ONE, widgetData.get(2).getImage());
                                // chat poster one
                                imagesUrls.put(CHAT_POSTER_ONE, widgetData.get(2).getPoster());
                                // profile two
                                imagesUrls.put(PROFILE_TWO, widgetData.get(1).getUser().getImage());
                                // chat img two
                                imagesUrls.put(CHAT_IMG_TWO, widgetData.get(1).getImage());
                                // chat poster two
                                imagesUrls.put(CHAT_POSTER_TWO, widgetData.get(1).getPoster());
                                // replied msg one
                                Reply repliedMsgOne = widgetData.get(2).getReply();
                                // The third item's reply fills the ONE reply keys and the second
                                // item's reply the TWO keys, matching the message mapping above.
                                if (repliedMsgOne != null) {
                                    // replied msg one img
                                    imagesUrls.put(REPLY_IMAGE_ONE, repliedMsgOne.getImage());
                                    imagesUrls.put(REPLY_POSTER_ONE, repliedMsgOne.getPoster());
                                }
                                // replied msg two
                                Reply repliedMsgTwo = widgetData.get(1).getReply();
                                if (repliedMsgTwo != null) {
                                    imagesUrls.put(REPLY_IMAGE_TWO, repliedMsgTwo.getImage());
                                    imagesUrls.put(REPLY_POSTER_TWO, repliedMsgTwo.getPoster());
                                }
                            }
                            // The full parsed list is passed on, not only the items whose images
                            // were mapped.
                            downloadImages(context, imagesUrls, widgetType, bitmap -> listener.onRequestCompleted(widgetData, bitmap));
                        }
                    } catch (JsonSyntaxException e) {
                        // A malformed body is reported through onError; network failures reach the
                        // same method through the error listener.
                        listener.onError(e);
                    }
                }, listener::onError);
        // Responses are not stored in Volley's cache, so each update fetches the feed anew.
        request.setShouldCache(false);
        mRequestQueue.add(request);
    }

    /**
     * Internal hand-off from downloadImages back to requestWidgetData, invoked on the main thread.
     */
    private interface WidgetImageTask {
        void onComplete(HashMap<String, Bitmap> images);
    }
}
