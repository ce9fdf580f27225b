/*
 * Fills the large home-screen widget with data from Sport5WidgetRequest: a top article with an
 * image and title, and two chat messages. Each chat message shows the sender, a local time, a
 * profile photo, an optional image or video poster, and an optional quoted reply. onUpdate sends
 * one request, and its callback builds a single RemoteViews that opens SplashScreenActivity on tap
 * and pushes it to all the given widget ids. Item 0 is the article, item 2 fills slot "one" and
 * item 1 fills slot "two". Bitmaps come from a map keyed by Sport5WidgetRequest constants.
 * Timestamps pass through formatDateToString and getDisplayTime to become a local HH:mm string.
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

public class Sport5LargeWidgetProvider extends AppWidgetProvider {

    @SuppressLint("SimpleDateFormat")
    private String formatDateToString(String dateStr) {
        String resultStr = "";

        try {
            // A new formatter is created on each call, so no instance is shared across calls or
            // threads.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date date = simpleDateFormat.parse(dateStr);

            if (date != null) {
                // The default Calendar's time zone is the device default, so the output is local
                // time.
                TimeZone tz = Calendar.getInstance().getTimeZone();
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                simpleDateFormat1.setTimeZone(tz);
                resultStr = simpleDateFormat1.format(date);
            }
        } catch (ParseException ex) {
            S5Logger.e(ex);
        }

        return resultStr;
    }

    @SuppressLint("SimpleDateFormat")
    public String getDisplayTime(String inputDate) {
        String resultStr = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String displayDateString = formatDateToString(inputDate);

        if (displayDateString != null) {

            try {
                Date outputDate = formatter.parse(displayDateString);

                if ((outputDate != null)) {

                    Date currentDate = new Date();
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(outputDate);
                    Calendar calNow = Calendar.getInstance();

                    calNow.setTime(currentDate);
                    int outputHour = cal.get(Calendar.HOUR_OF_DAY);
                    int outputMinute = cal.get(Calendar.MINUTE);

                    StringBuilder sb = new StringBuilder();
                    // Pads each field to two digits; hour 7 and minute 5 give "07:05", and hour 14
                    // and minute 30 give "14:30".
                    if (outputHour < 10) {
                        sb.append("0").append(outputHour);
                    } else {
                        sb.append("").append(outputHour);
                    }

                    sb.append(":");

                    if (outputMinute < 10) {
                        sb.append("0").append(outputMinute);
                    } else {
                        sb.append("").append(outputMinute);
                    }
                    return sb.toString();
                }
            } catch (ParseException e) {
                S5Logger.e(e);
            }
        }

        return resultStr;
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        S5Logger.i(" updating widget", FlowTag.SPORT5_WIDGETS);

        // -1 marks "no widget id".
        int mAppWidgetId = -1;

        // The first id gates the request; the result is applied to every id passed in this call.
        if (appWidgetIds.length > 0) {
            mAppWidgetId = appWidgetIds[0];
        }

        // An empty id array skips the request, and the widget is not updated.
        if (mAppWidgetId != -1) {

            // All view building happens in the listener callback once the items and images are
            // delivered.
            Sport5WidgetRequest.getInstance(context).requestWidgetData(
                    context, Sport5WidgetRequest.LARGE_WIDGET, new Sport5WidgetRequest.RequestListener() {
                        @Override
                        public void onRequestCompleted(ArrayList<Sport5WidgetData> items, HashMap<String, Bitmap> images) {

                            Intent intent = new Intent(context, SplashScreenActivity.class);
                            // Request code 0 with no extras means each update resolves to the same
                            // PendingIntent; FLAG_IMMUTABLE sets the mutability that newer Android
                            // versions require to be stated.
                            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                            // A fresh RemoteViews is built on each update, so any view not set
                            // below shows its layout default rather than earlier content.
                            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.sport5_large_widget);
                            views.setOnClickPendingIntent(R.id.widget_root, pendingIntent);

                            // With no items, only the click handler is applied before the update
                            // below.
                            if (!items.isEmpty()) {

                                Bitmap topArticleImg = images.get(Sport5WidgetRequest.ARTICLE_IMG);

                                if (topArticleImg != null) {
                                    views.setImageViewBitmap(R.id.widget_article_img, topArticleImg);
                                }

                                // Item 0 is always treated as the article.
                                views.setTextViewText(R.id.widget_article_text, items.get(0).getTitle());

                                /*Chat*/
                                Sport5WidgetData firstChatMessage = items.size() > 2 ? items.get(2) : null;
                                // Slot one takes index 2 and slot two takes index 1. With items
                                // [article, B, C], C fills slot one and B fills slot two; with
                                // only two items, slot one stays at its layout defaults.
                                if (firstChatMessage != null) {
                                    views.setTextViewText(R.id.widget_sender_name_one, firstChatMessage.getUser().getName());
                                    // Shows "" when the timestamp cannot be parsed.
                                    views.setTextViewText(R.id.widget_time_display_one, getDisplayTime(firstChatMessage.getCreateTime()));

                                    Bitmap profile1 = images.get(Sport5WidgetRequest.PROFILE_ONE);
                                    // A missing profile bitmap leaves the layout's default image.
                                    if (profile1 != null) {
                                        views.setImageViewBitmap(R.id.widget_sender_photo_one, profile1);
                                    }

                                    Bitmap chatImg1 = images.get(Sport5WidgetRequest.CHAT_IMG_ONE);
                                    Bitmap chatPoster1 = images.get(Sport5WidgetRequest.CHAT_POSTER_ONE);
                                    // An image takes precedence over a video poster. The poster is
                                    // used only when the message also has a non-empty video, and
                                    // the play logo appears only in that case. With neither, the
                                    // whole media container is hidden. Both branches set the
                                    // sibling views' visibility explicitly because the two views
                                    // share one container.
                                    if (chatImg1 != null) {
                                        views.setViewVisibility(R.id.widget_media_content_one, View.VISIBLE);
                                        views.setViewVisibility(R.id.widget_chat_message_image_one, View.VISIBLE);
                                        views.setViewVisibility(R.id.play_logo_one, View.GONE);
                                        views.setViewVisibility(R.id.widget_chat_message_video_one, View.GONE);
                                        views.setImageViewBitmap(R.id.widget_chat_message_image_one, chatImg1);
                                    } else if (chatPoster1 != null && firstChatMessage.getVideo() != null && !firstChatMessage.getVideo().isEmpty()) {
                                        views.setViewVisibility(R.id.widget_media_content_one, View.VISIBLE);
                                        views.setViewVisibility(R.id.widget_chat_message_video_one, View.VISIBLE);
                                        views.setViewVisibility(R.id.play_logo_one, View.VISIBLE);
                                        views.setViewVisibility(R.id.widget_chat_message_image_one, View.GONE);
                                        views.setImageViewBitmap(R.id.widget_chat_message_video_one, chatPoster1);
                                    } else {
                                        views.setViewVisibility(R.id.widget_media_content_one, View.GONE);
                                    }
                                    views.setTextViewText(R.id.widget_chat_message_text_one, firstChatMessage.getContent());

                                    Reply topMessageReply = firstChatMessage.getReply();
                                    // The quoted-reply block is shown only when the message has a
                                    // reply; otherwise it is hidden.
                                    if (topMessageReply != null) {
                                        views.setViewVisibility(R.id.widget_replyToLayout_one, View.VISIBLE);
                                        views.setTextViewText(R.id.widget_replier_name_one, topMessageReply.getUser().getName());
                                        views.setTextViewText(R.id.widget_replier_chat_text_one, topMessageReply.getContent());

                                        Bitmap replyImg1 = images.get(Sport5WidgetRequest.REPLY_IMAGE_ONE);
                                        Bitmap replyPoster1 = images.get(Sport5WidgetRequest.REPLY_POSTER_ONE);
                                        // Reply media follows the same precedence as the message:
                                        // image first, then the poster only with a non-empty
                                        // video, and otherwise the container is hidden.
                                        if (replyImg1 != null) {
                                            views.setViewVisibility(R.id.widget_replier_media_content_one, View.VISIBLE);
                                            views.setViewVisibility(R.id.widget_replier_chat_message_image_one, View.VISIBLE);
                                            views.setViewVisibility(R.id.replier_play_logo_one, View.GONE);
                                            views.setViewVisibility(R.id.widget_replier_chat_message_video_one, View.GONE);
                                            views.setImageViewBitmap(R.id.widget_replier_chat_message_image_one, replyImg1);
                                        } else if (replyPoster1 != null && topMessageReply.getVideo() != null && !topMessageReply.getVideo().isEmpty()) {
                                            views.setViewVisibility(R.id.widget_replier_media_content_one, View.VISIBLE);
                                            views.setViewVisibility(R.id.widget_replier_chat_message_video_one, View.VISIBLE);
                                            views.setViewVisibility(R.id.replier_play_logo_one, View.VISIBLE);
                                            views.setViewVisibility(R.id.widget_replier_chat_message_image_one, View.GONE);
                                            views.setImageViewBitmap(R.id.widget_replier_chat_message_video_one, replyPoster1);
                                        } else {
                                            views.setViewVisibility(R.id.widget_replier_media_content_one, View.GONE);
                                        }
                                    } else {
                                        views.setViewVisibility(R.id.widget_replyToLayout_one, View.GONE);
                                    }
                                }

                                // Slot two shows item 1 and is filled whenever there are at least
                                // two items.
                                Sport5WidgetData secondChatMessage = items.size() > 1 ? items.get(1) : null;
                                if (secondChatMessage != null) {
                                    views.setTextViewText(R.id.widget_sender_name_two, secondChatMessage.getUser().getName());
                                    // Same formatting as slot one, giving "" on a parse failure.
                                    views.setTextViewText(R.id.widget_time_display_two, getDisplayTime(secondChatMessage.getCreateTime()));

                                    Bitmap profile2 = images.get(Sport5WidgetRequest.PROFILE_TWO);
                                    if (profile2 != null) {
                                        views.setImageViewBitmap(R.id.widget_sender_photo_two, profile2);
                                    }

                                    Bitmap chatImg2 = images.get(Sport5WidgetRequest.CHAT_IMG_TWO);
                                    Bitmap chatPoster2 = images.get(Sport5WidgetRequest.CHAT_POSTER_TWO);
                                    // Same precedence as slot one: image, then poster with a
                                    // non-empty video, otherwise the media container is hidden.
                                    if (chatImg2 != null) {
                                        views.setViewVisibility(R.id.widget_media_content_two, View.VISIBLE);
                                        views.setViewVisibility(R.id.widget_chat_message_image_two, View.VISIBLE);
                                        views.setViewVisibility(R.id.play_logo_two, View.GONE);
                                        views.setViewVisibility(R.id.widget_chat_message_video_two, View.GONE);
                                        views.setImageViewBitmap(R.id.widget_chat_message_image_two, chatImg2);
                                    } else if (chatPoster2 != null && secondChatMessage.getVideo() != null && !secondChatMessage.getVideo().isEmpty()) {
                                        views.setViewVisibility(R.id.widget_media_content_two, View.VISIBLE);
                                        views.setViewVisibility(R.id.widget_chat_message_video_two, View.VISIBLE);
                                        views.setViewVisibility(R.id.play_logo_two, View.VISIBLE);
                                        views.setViewVisibility(R.id.widget_chat_message_image_two, View.GONE);
                                        views.setImageViewBitmap(R.id.widget_chat_message_video_two, chatPoster2);
                                    } else {
                                        views.setViewVisibility(R.id.widget_media_content_two, View.GONE);
                                    }
                                    views.setTextViewText(R.id.widget_chat_message_text_two, secondChatMessage.getContent());

                                    Reply topMessageReply = secondChatMessage.getReply();
                                    // The reply of the second message drives the slot-two reply
                                    // block, shown only when present.
                                    if (topMessageReply != null) {
                                        views.setViewVisibility(R.id.widget_replyToLayout_two, View.VISIBLE);
                                        views.setTextViewText(R.id.widget_replier_name_two, topMessageReply.getUser().getName());
                                        views.setTextViewText(R.id.widget_replier_chat_text_two, topMessageReply.getContent());

                                        Bitmap replyImg2 = images.get(Sport5WidgetRequest.REPLY_IMAGE_TWO);
                                        Bitmap replyPoster2 = images.get(Sport5WidgetRequest.REPLY_POSTER_TWO);
                                        // Reply media for slot two follows the same
                                        // image-then-poster rule.
                                        if (replyImg2 != null) {
                                            views.setViewVisibility(R.id.widget_replier_media_content_two, View.VISIBLE);
                                            views.setViewVisibility(R.id.widget_replier_chat_message_image_two, View.VISIBLE);
                                            views.setViewVisibility(R.id.replier_play_logo_two, View.GONE);
                                            views.setViewVisibility(R.id.widget_replier_chat_message_video_two, View.GONE);
                                            views.setImageViewBitmap(R.id.widget_replier_chat_message_image_two, replyImg2);
                                        } else if (replyPoster2 != null && topMessageReply.getVideo() != null && !topMessageReply.getVideo().isEmpty()) {
                                            views.setViewVisibility(R.id.widget_replier_media_content_two, View.VISIBLE);
                                            views.setViewVisibility(R.id.widget_replier_chat_message_video_two, View.VISIBLE);
                                            views.setViewVisibility(R.id.replier_play_logo_two, View.VISIBLE);
                                            views.setViewVisibility(R.id.widget_replier_chat_message_image_two, View.GONE);
                                            views.setImageViewBitmap(R.id.widget_replier_chat_message_video_two, replyPoster2);
                                        } else {
                                            views.setViewVisibility(R.id.widget_replier_media_content_two, View.GONE);
                                        }
                                    } else {
                                        views.setViewVisibility(R.id.widget_replyToLayout_two, View.GONE);
                                    }
                                }
                            }

                            // Applied to every id passed in, including when items was empty, which
                            // resets those widgets to layout defaults plus the click handler.
                            appWidgetManager.updateAppWidget(appWidgetIds, views);
                        }

                        // Errors are ignored: updateAppWidget is not called, so the widget keeps
                        // its previous content.
                        @Override
                        public void onError(Exception ex) {

                        }
                    });
        }
    }
}
