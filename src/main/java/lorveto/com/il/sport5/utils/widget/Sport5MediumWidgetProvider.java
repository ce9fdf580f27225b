/*
 * Renders the medium home-screen widget: on each update it asks the shared Sport5WidgetRequest for
 * the feed and its pre-loaded bitmaps, then fills one RemoteViews with the first feed item as an
 * article and the second as a chat message. The chat message gets a sender name, a local HH:mm
 * time, a profile picture, one media slot and an optional reply block that has its own media slot.
 * Bitmaps are looked up by the key constants that Sport5WidgetRequest used when it loaded them, so
 * both classes must agree on those keys and on which list index each key comes from. The finished
 * views are pushed to every widget id passed in.
 */
package lorveto.com.il.sport5.utils.widget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.activities.SplashScreenActivity;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.object_results.widget.Sport5WidgetData;
import lorveto.com.il.sport5.models.object_results.writerschat.Reply;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Updating The Sport5 Medium Widget
 */
public class Sport5MediumWidgetProvider extends AppWidgetProvider {

    /**
     * Parses an ISO-8601 UTC timestamp with a millisecond part and a literal trailing Z, and
     * reformats it as yyyy-MM-dd HH:mm:ss in the device's default time zone. For example, a value
     * ending in T07:05:00.000Z on a device at UTC+2 comes out with 09:05:00 as its time. A value
     * that does not match the pattern exactly, such as one without the .SSS part, is logged and
     * yields an empty string.
     */
    @SuppressLint("SimpleDateFormat")
    private String formatDateToString(String date) {
        try {
            DateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            // The Z in the pattern is quoted text, not a zone field, so the zone must be set here
            // for the parse to read the clock as UTC.
            iso8601Format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date parsedDate = iso8601Format.parse(date);
            if (parsedDate != null) {
                TimeZone timeZone = Calendar.getInstance().getTimeZone();
                DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                outputFormat.setTimeZone(timeZone);
                return outputFormat.format(parsedDate);
            }
            return "";
        } catch (ParseException e) {
            S5Logger.e(e);
            return "";
        }
    }

    /**
     * Returns the local hour and minute of a timestamp as a zero-padded HH:mm string, or an empty
     * string when it cannot be parsed. It goes through formatDateToString and parses that local
     * string back with a parser in the default zone, so the hour and minute read from a
     * default-zone Calendar are the local clock values; for 09:05:00 it returns 09:05, and for
     * 14:30:00 it returns 14:30.
     */
    @SuppressLint("SimpleDateFormat")
    public String getDisplayTime(String date) {
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String convertedDate = formatDateToString(date);
        if (convertedDate != null) {
            try {
                // When formatDateToString has returned an empty string, this parse throws
                // ParseException, which is caught below and leads to the empty result.
                Date dateStr = inputFormat.parse(convertedDate);
                if (dateStr != null) {
                    Calendar currentCal = Calendar.getInstance();
                    Calendar messageCal = Calendar.getInstance();

                    Date currentDate = new Date();
                    messageCal.setTime(dateStr);
                    currentCal.setTime(currentDate);

                    int hour = messageCal.get(Calendar.HOUR_OF_DAY);
                    int minute = messageCal.get(Calendar.MINUTE);
                    String hourStr;
                    String minStr;
                    // Pads single digits, so hour 7 and minute 5 become 07 and 05.
                    if (hour < 10) {
                        hourStr = "0" + hour;
                    } else {
                        hourStr = "" + hour;
                    }
                    if (minute < 10) {
                        minStr = "0" + minute;
                    } else {
                        minStr = "" + minute;
                    }

                    return hourStr + ":" + minStr;
                }
            } catch (ParseException e) {
                S5Logger.e(e);
            }
        }
        return "";
    }

    /**
     * The first id in appWidgetIds gates the request; the result is applied to every id. With an
     * empty array nothing is requested and nothing is redrawn.
     */
    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        S5Logger.i(" updating widget", FlowTag.SPORT5_WIDGETS);
        int widgetId = -1;
        if (appWidgetIds.length > 0) {
            widgetId = appWidgetIds[0];
        }
        if (widgetId != -1) {
            // The feed fetch and image loading happen asynchronously; this method returns at once
            // and the views are built later in onRequestCompleted.
            Sport5WidgetRequest.getInstance(context).requestWidgetData(context, Sport5WidgetRequest.MEDIUM_WIDGET, new Sport5WidgetRequest.RequestListener() {
                @Override
                public void onRequestCompleted(ArrayList<Sport5WidgetData> list, HashMap<String, Bitmap> downloadedImages) {
                    Intent intent = new Intent(context, SplashScreenActivity.class);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                    // A new RemoteViews is built from the layout on every completion, so any view
                    // not set below keeps the layout's default rather than a value from an earlier
                    // update.
                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.sport5_medium_widget);
                    views.setOnClickPendingIntent(R.id.widget_root, pendingIntent);

                    /*
                      1st -> news article
                      2nd -> first chat message
                    */

                    if (!list.isEmpty()) {

                        // Feed index 0 is always treated as the article and index 1, when present,
                        // as the chat message; Sport5WidgetRequest loads the chat images from the
                        // same index for the medium type.
                        Sport5WidgetData widgetMessageOne = null;

                        // article image
                        Bitmap articleImageBitmap = downloadedImages.get(Sport5WidgetRequest.ARTICLE_IMG);
                        // The bitmap can be missing from the map, in which case the image view
                        // keeps its layout content.
                        if (articleImageBitmap != null) {
                            views.setImageViewBitmap(R.id.widget_article_img, articleImageBitmap);
                        }
                        // article title
                        views.setTextViewText(R.id.widget_article_text, list.get(0).getTitle());

                        if (list.size() > 1) {
                            widgetMessageOne = list.get(1);
                        }
                        // First chat message
                        if (widgetMessageOne != null) {
                            // sender name
                            views.setTextViewText(R.id.widget_sender_name_one, widgetMessageOne.getUser().getName());
                            // message display time
                            String displayTimeOne = getDisplayTime(widgetMessageOne.getCreateTime());
                            views.setTextViewText(R.id.widget_one_time_display, displayTimeOne);
                            // profile pic
                            Bitmap profileImgOneBitmap = downloadedImages.get(Sport5WidgetRequest.PROFILE_ONE);
                            if (profileImgOneBitmap != null) {
                                views.setImageViewBitmap(R.id.widget_profile_one, profileImgOneBitmap);
                            }
                            // Images Logic
                            // chat image and poster
                            Bitmap imageOneBitmap = downloadedImages.get(Sport5WidgetRequest.CHAT_IMG_ONE);
                            // The chat image takes priority over the poster; the poster is used
                            // only when no image bitmap exists and the message also carries a
                            // non-empty video value, otherwise the whole media container is
                            // hidden.
                            Bitmap imageOnePosterBitmap = downloadedImages.get(Sport5WidgetRequest.CHAT_POSTER_ONE);
                            // if image loaded
                            if (imageOneBitmap != null) {
                                views.setViewVisibility(R.id.widget_media_content_one, View.VISIBLE);
                                views.setViewVisibility(R.id.widget_chat_message_image_one, View.VISIBLE);
                                // The video view and play badge are hidden explicitly so only the
                                // image is visible in the shared media container.
                                views.setViewVisibility(R.id.play_logo, View.GONE);
                                views.setViewVisibility(R.id.widget_chat_message_video_one, View.GONE);
                                views.setImageViewBitmap(R.id.widget_chat_message_image_one, imageOneBitmap);
                            }
                            // if poster loaded
                            else if (imageOnePosterBitmap != null && widgetMessageOne.getVideo() != null && !widgetMessageOne.getVideo().isEmpty()) {
                                views.setViewVisibility(R.id.widget_media_content_one, View.VISIBLE);
                                views.setViewVisibility(R.id.widget_chat_message_video_one, View.VISIBLE);
                                views.setViewVisibility(R.id.play_logo, View.VISIBLE);
                                // Mirror of the image branch: the video view and play badge show,
                                // and the plain image view is hidden.
                                views.setViewVisibility(R.id.widget_chat_message_image_one, View.GONE);
                                views.setImageViewBitmap(R.id.widget_chat_message_video_one, imageOnePosterBitmap);
                            }
                            // if nothing loaded
                            else {
                                views.setViewVisibility(R.id.widget_media_content_one, View.GONE);
                            }
                            // chat one text
                            views.setTextViewText(R.id.widget_chat_message_one_text, widgetMessageOne.getContent());

                            // first message replied
                            Reply repliedToMsgOne = widgetMessageOne.getReply();
                            // The reply block is shown only when the message has a reply and
                            // hidden otherwise, and its media follows the same image-over-poster
                            // rule as the main message, using the reply keys.
                            if (repliedToMsgOne != null) {
                                views.setViewVisibility(R.id.widget_replyToLayout, View.VISIBLE);
                                // replied-to name
                                views.setTextViewText(R.id.widget_replier_name, repliedToMsgOne.getUser().getName());
                                // replied to chat text
                                views.setTextViewText(R.id.widget_replier_chat_text, repliedToMsgOne.getContent());

                                // Replied Message Logic
                                // chat image and poster
                                Bitmap repliedImageOnebitmap = downloadedImages.get(Sport5WidgetRequest.REPLY_IMAGE_ONE);
                                Bitmap repliedImageOnePosterBitmap = downloadedImages.get(Sport5WidgetRequest.REPLY_POSTER_ONE);
                                // if image loaded
                                if (repliedImageOnebitmap != null) {
                                    views.setViewVisibility(R.id.widget_replier_media_content, View.VISIBLE);
                                    views.setViewVisibility(R.id.widget_replier_chat_message_image, View.VISIBLE);
                                    views.setViewVisibility(R.id.replier_play_logo, View.GONE);
                                    views.setViewVisibility(R.id.widget_replier_chat_message_video, View.GONE);
                                    views.setImageViewBitmap(R.id.widget_replier_chat_message_image, repliedImageOnebitmap);
                                }
                                // if poster loaded
                                else if (repliedImageOnePosterBitmap != null && repliedToMsgOne.getVideo() != null && !repliedToMsgOne.getVideo().isEmpty()) {
                                    views.setViewVisibility(R.id.widget_replier_media_content, View.VISIBLE);
                                    views.setViewVisibility(R.id.widget_replier_chat_message_video, View.VISIBLE);
                                    views.setViewVisibility(R.id.replier_play_logo, View.VISIBLE);
                                    views.setViewVisibility(R.id.widget_replier_chat_message_image, View.GONE);
                                    views.setImageViewBitmap(R.id.widget_replier_chat_message_video, repliedImageOnePosterBitmap);
                                }
                                // if nothing loaded
                                else {
                                    views.setViewVisibility(R.id.widget_replier_media_content, View.GONE);
                                }
                            } else {
                                views.setViewVisibility(R.id.widget_replyToLayout, View.GONE);
                            }
                        }
                    }

                    // Instruct the widget manager to update the widget
                    appWidgetManager.updateAppWidget(appWidgetIds, views);

                }

                // Errors are ignored, so on failure no update is pushed and each widget keeps what
                // it showed before.
                @Override
                public void onError(Exception error) {
                }
            });
        }
    }
}
