/*
 * Renders the small home-screen widget by requesting the feed from the shared Sport5WidgetRequest
 * with the small type and, once it completes, drawing only the first item's article image and
 * title into a fresh RemoteViews for all passed widget ids.
 */
package lorveto.com.il.sport5.utils.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.activities.SplashScreenActivity;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.object_results.widget.Sport5WidgetData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Updating The Sport5 Small Widget
 */
public class Sport5SmallWidgetProvider extends AppWidgetProvider {

    /**
     * The first widget id gates the request; the result is applied to every id. It shows the
     * first feed item's image and title, and tapping opens the splash screen.
     */
    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        S5Logger.i(" updating widget", FlowTag.SPORT5_WIDGETS);
        int widgetId = -1;
        if (appWidgetIds.length > 0) {
            widgetId = appWidgetIds[0];
        }
        // With no ids nothing is requested, and the feed fetch runs asynchronously, so drawing
        // happens later in onRequestCompleted.
        if (widgetId != -1) {
            Sport5WidgetRequest.getInstance(context).requestWidgetData(context, Sport5WidgetRequest.SMALL_WIDGET, new Sport5WidgetRequest.RequestListener() {
                @Override
                public void onRequestCompleted(ArrayList<Sport5WidgetData> list, HashMap<String, Bitmap> downloadedImages) {
                    Intent intent = new Intent(context, SplashScreenActivity.class);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.sport5_small_widget);
                    views.setOnClickPendingIntent(R.id.widget_root, pendingIntent);
                    // On an empty feed the layout is still pushed, with only the tap action set
                    // and its default article content.
                    if (!list.isEmpty()) {

                        // article image
                        Bitmap articleImageBitmap = downloadedImages.get(Sport5WidgetRequest.ARTICLE_IMG);
                        // The lookup can return null, leaving the layout's own image in place.
                        if (articleImageBitmap != null) {
                            views.setImageViewBitmap(R.id.widget_article_img, articleImageBitmap);
                        }
                        // article title
                        views.setTextViewText(R.id.widget_article_text, list.get(0).getTitle());
                    }
                    appWidgetManager.updateAppWidget(appWidgetIds, views);
                }

                // Failures are dropped, so the widgets keep their previous content.
                @Override
                public void onError(Exception error) {

                }
            });
        }
        // This runs right after the request is queued, before onRequestCompleted has drawn
        // anything.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
