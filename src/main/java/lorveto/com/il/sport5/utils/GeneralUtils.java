/*
 * Shared helper singleton for the app: it builds query strings, converts dp to pixels, reads and
 * writes the local config, menu and header files, and decides when a resumed screen should go back
 * to the splash screen. It also runs show and hide animations on views, turns an item timestamp
 * into relative-time text, and fetches a page's Open Graph metadata. The first getInstance call
 * sets the process default time zone to Israel, so every SimpleDateFormat later created here
 * formats and parses in that zone. checkIfRestart relies on setRefreshInterval and saveCurrentTime
 * having run first. File writes and metadata fetches run off the calling thread.
 */
package lorveto.com.il.sport5.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.activities.SplashScreenActivity;
import lorveto.com.il.sport5.interfaces.GetMetaDataCallback;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.config.ResFile;
import lorveto.com.il.sport5.models.url.UrlMetaData;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GeneralUtils {

    /**
     * Created lazily by getInstance under the class lock, so only one instance is ever built.
     */
    private static GeneralUtils mInstance = null;
    /**
     * Epoch milliseconds, truncated to whole seconds, of the last saveCurrentTime call; 0 means
     * never saved, and checkIfRestart then does nothing.
     */
    private long mLastTimeHere;
    public static final String INIT_APP_BROADCAST_ACTION = "lorveto.com.il.start_app";
    /**
     * getTimeInText uses this pattern and checkIfRestart uses RESTART_TIME_FORMAT; both have the
     * same value but are kept separate.
     */
    private static final String ITEM_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String RESTART_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Interval in minutes, compared with the whole minutes elapsed in checkIfRestart; 0 turns
     * restarting off.
     */
    private long mRefreshInterval;

    private float upToDateMenuVersion;

    /**
     * Pixel height of the default display, written only by setScreenHeight; stays 0 until then and
     * becomes -1 if the window service is not a WindowManager.
     */
    private int mScreenHeight;

    /**
     * Source codes for readDataFromFile's level argument; any other value makes it return null.
     */
    final static int FROM_ASSETS = 1;
    final static int FROM_INTERNAL_STORAGE = 2;

    /**
     * Adds param with a leading "&" unless url is empty, e.g. ("a=1", "b=2") gives "a=1&b=2" and
     * ("", "b=2") gives "b=2". It never inserts "?" and never encodes; a null param returns url
     * unchanged.
     */
    public static String appendQueryParameter(String url, String param) {
        if (param == null) {
            return url;
        }
        if (url.isEmpty()) {
            url += param;
        } else {
            url += "&" + param;
        }
        return url;
    }

    /**
     * Appends "name=value" only when both parts are non-empty, so a blank value never adds a bare
     * "name="; for example ("x", "id", "7") gives "x&id=7".
     */
    public static String appendQueryParameter(String url, String paramName, String value) {
        if (paramName == null || paramName.isEmpty() || value == null || value.isEmpty()) {
            return url;
        }
        return appendQueryParameter(url, paramName + "=" + value);
    }

    public static GeneralUtils getInstance() {
        // The null check and creation share one lock, so two threads cannot both build an instance
        // and the time zone is set only once.
        synchronized (GeneralUtils.class) {
            if (mInstance == null) {
                mInstance = new GeneralUtils();
                // TimeZone.getTimeZone falls back to GMT for IDs it does not know; setDefault
                // changes the zone for every date formatter in the process, not only in this
                // class.
                TimeZone timezone = TimeZone.getTimeZone("Israel");
                TimeZone.setDefault(timezone);
            }
        }

        return mInstance;
    }

    /**
     * Returns the default display's width in pixels, or -1 when the window service is missing or
     * is not a WindowManager.
     */
    private int getScreenWidth(Context context) {
        int columnWidth = -1;
        WindowManager wm;
        try {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);
                columnWidth = point.x;
            }

        } catch (ClassCastException ex) {
            columnWidth = -1;
        }

        return columnWidth;
    }

    /**
     * Truncates the pixel value, while dpToPx rounds it: 3 dp at density 2.625 is 7.875 px, giving
     * 7 here and 8 there.
     */
    public int DpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Returns at once and writes on a new thread, so the caller learns neither when the write
     * finishes nor whether it failed; errors are only logged.
     */
    void writeDataToFile(final ResFile resFile, final String data) {
        // start thread for saving to file.
        Thread thread = new Thread(() -> {
            File writeFile = resFile.getFile();
            try {
                // createNewFile does nothing when the file already exists, and FileOutputStream
                // then truncates it, so old content is always replaced rather than appended to.
                writeFile.createNewFile();
                final FileOutputStream outputStream = new FileOutputStream(writeFile);
                try {
                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, "UTF-8");
                    Writer writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));

                    writer.write(data);

                    // The buffered writer holds the text until it is flushed, so closing it must
                    // come before the underlying stream is closed.
                    writer.close();
                    outputStream.close();
                    outputStreamWriter.close();
                } catch (IOException e) {
                    S5Logger.e(e);
                } finally {
                    // Closes the stream even when writing threw.
                    outputStream.close();
                }

            } catch (IOException e) {
                S5Logger.e(e);
            }
        });
        thread.start();
    }

    /**
     * Every line, including the last, is followed by "\n", so line endings become "\n" and an
     * empty stream gives "". The readers are closed whether or not reading completes.
     */
    private String readDataFromInputStream(InputStream inputStream) throws IOException {
        StringBuffer stringBuffer = new StringBuffer();
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        String data;
        try {
            while ((data = bufferedReader.readLine()) != null) {
                stringBuffer.append(data + "\n");

            }
        } finally {
            bufferedReader.close();
            inputStreamReader.close();
        }
        return stringBuffer.toString();
    }

    /**
     * level selects the source: FROM_ASSETS opens fileName inside the APK assets and
     * FROM_INTERNAL_STORAGE opens it in the app's private files directory. Any read failure is
     * logged and returns null, as does an unknown level.
     */
    String readDataFromFile(Context context, String fileName, int level) {
        if (level == FROM_ASSETS) {
            try {
                InputStream inputStream = context.getAssets().open(fileName);
                return readDataFromInputStream(inputStream);
            } catch (IOException e) {
                S5Logger.e(e);
                return null;
            }
        } else if (level == FROM_INTERNAL_STORAGE) {
            try {
                // openFileInput throws FileNotFoundException when the file has not been written
                // yet; the broad catch turns that into a null result.
                InputStream inputStream = context.openFileInput(fileName);
                return readDataFromInputStream(inputStream);
            } catch (Exception e) {
                S5Logger.e(e);
                return null;
            }
        }

        return null;
    }


    /**
     * Maps each local file name, taken from string resources, to a ResFile holding that name, its
     * remote URL and its path in getFilesDir. If two resource names were equal, the later put
     * would replace the earlier entry and the map would hold fewer than three.
     */
    HashMap<String, ResFile> getResFiles(Context context) {
        String menuFileName = context.getString(R.string.local_menu_file_name);
        String configFileName = context.getString(R.string.local_config_file_name);
        String headerFileName = context.getString(R.string.local_header_file_name);
        HashMap<String, ResFile> resFiles = new HashMap<>();
        resFiles.put(configFileName, new ResFile(configFileName,
                context.getResources().getString(R.string.info_file_url), new File(context.getFilesDir(),
                                        configFileName)));
        resFiles.put(menuFileName, new ResFile(menuFileName,
                context.getResources().getString(R.string.menu_file_url), new File(context.getFilesDir(),
                                        menuFileName)));
        resFiles.put(headerFileName, new ResFile(headerFileName,
                context.getResources().getString(R.string.header_file_url), new File(context.getFilesDir(),
                                        headerFileName)));
        return resFiles;
    }

    /**
     * Formatting then parsing with RESTART_TIME_FORMAT drops the milliseconds, so the stored value
     * is the current date and time to the second. checkIfRestart compares against a value built
     * the same way.
     */
    public void saveCurrentTime() {
        Date currentTime = null;

        S5Logger.i("saving current time");
        DateFormat dateFormat = new SimpleDateFormat(RESTART_TIME_FORMAT);
        String timeStr = dateFormat.format(new Date());
        try {
            currentTime = dateFormat.parse(timeStr);
        } catch (ParseException e) {
            S5Logger.e(e);
        }

        mLastTimeHere = currentTime.getTime();
    }

    /**
     * Returns true only after it has started the splash screen and finished the activity;
     * otherwise it returns false, and when a saved time exists it refreshes that time so the next
     * interval counts from this check.
     */
    public boolean checkIfRestart(AppCompatActivity activity) {
        // restart to the splash screen once the refresh interval (in minutes) has passed since last time
        Date currentTime = null;
        DateFormat dateFormat = new SimpleDateFormat(RESTART_TIME_FORMAT);
        String timeStr = dateFormat.format(new Date());
        try {
            currentTime = dateFormat.parse(timeStr);
        } catch (ParseException e) {
            S5Logger.e(e);
        }

        // With no saved time nothing happens, not even a save, so this keeps returning false until
        // saveCurrentTime is called elsewhere.
        if (mLastTimeHere != 0 && currentTime != null) {
            // Integer division floors to whole minutes: saved at 10:00:00 and checked at 10:29:59
            // gives 1,799,000 ms, or 29 minutes, so an interval of 30 does not restart yet; at
            // 10:30:00 it gives 30 and does.
            long deltaTime = (currentTime.getTime() - mLastTimeHere) / (1000 * 60);

            if (mRefreshInterval != 0 && deltaTime >= mRefreshInterval) {
                // Both outcomes are logged under FlowTag.RESTART_SPLASH, the exception serving
                // only to carry the message.
                S5Logger.e(new Exception("restarting splash"), FlowTag.RESTART_SPLASH);
                Intent startingIntent = new Intent(activity, SplashScreenActivity.class);
                activity.startActivity(startingIntent);
                activity.finish();
                return true;
            } else {
                S5Logger.e(new Exception("not restarting splash"), FlowTag.RESTART_SPLASH);
                saveCurrentTime();
            }
        }

        return false;
    }

    void setRefreshInterval(long interval) {
        mRefreshInterval = interval;
    }

    public float getUpToDateMenuVersion() {
        return upToDateMenuVersion;
    }

    public void setUpToDateMenuVersion(float upToDateMenuVersion) {
        this.upToDateMenuVersion = upToDateMenuVersion;
    }

    /**
     * Uses the same display lookup as getScreenWidth; when the service is null the previous height
     * is kept.
     */
    public void setScreenHeight(Context context) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);
                mScreenHeight = point.y;
            }

        } catch (ClassCastException ex) {
            mScreenHeight = -1;
        }
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    /**
     * The drawable must be a BitmapDrawable or the cast throws. It is scaled to a fixed 467 by 348
     * pixels whatever its aspect ratio, and false turns off bilinear filtering.
     */
    public Drawable resize(Context context, Drawable oldBitmapDrawable) {
        Bitmap oldBitmap = ((BitmapDrawable) oldBitmapDrawable).getBitmap();

        Bitmap newBitmap = Bitmap.createScaledBitmap(oldBitmap, 467, 348, false);
        return new BitmapDrawable(context.getResources(), newBitmap);

    }

    /**
     * The view is made visible before the fade starts so the fade can be seen. The hide animations
     * below do the opposite and set GONE only when they end.
     */
    public void fadeInAnimation(View view) {
        view.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeIn)
            .duration(500)
            .interpolate(new AccelerateInterpolator())
            .playOn(view);
    }

    public void fadeOutAnimation(View view) {
        YoYo.with(Techniques.FadeOut)
            .duration(500)
            .interpolate(new AccelerateInterpolator())
            .withListener(new AnimatorListenerAdapter() {
                // GONE, not INVISIBLE, so the faded view stops taking layout space.
                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    view.setVisibility(View.GONE);
                }
            })
            .playOn(view);
    }

    /**
     * Visibility changes only when the 100 ms zoom ends.
     */
    public void zoomInAnimation(View view) {
        YoYo.with(Techniques.ZoomIn)
            .duration(100)
            .interpolate(new AccelerateInterpolator())
            .withListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    view.setVisibility(View.VISIBLE);
                }
            })
            .playOn(view);
    }

    public void slideInUpAnimation(View view) {
        view.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInUp)
            .duration(400)
            .interpolate(new AccelerateInterpolator())
            .playOn(view);
    }

    public void slideInDownAnimation(View view) {
        view.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInDown)
            .duration(400)
            .interpolate(new AccelerateInterpolator())
            .playOn(view);
    }

    /**
     * Unlike slideOutDownAnimation, this leaves the view's visibility unchanged once it has slid
     * out.
     */
    public void slideOutUpAnimation(View view) {
        YoYo.with(Techniques.SlideOutUp)
            .duration(400)
            .interpolate(new AccelerateInterpolator()).playOn(view);
    }

    public void slideOutDownAnimation(View view) {
        YoYo.with(Techniques.SlideOutDown)
            .duration(400)
            .interpolate(new AccelerateInterpolator())
            .onEnd(animator -> view.setVisibility(View.GONE))
            .playOn(view);
    }

    public void zoomOutAnimation(View view) {
        YoYo.with(Techniques.ZoomOut)
            .duration(100)
            .interpolate(new AccelerateInterpolator())
            .withListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    view.setVisibility(View.GONE);
                }
            })
            .playOn(view);
    }

    /**
     * Grows the view to 105% over 250 ms, then after a 250 ms delay shrinks it back to 100% over
     * another 250 ms, a 500 ms pulse in all.
     */
    public void flashAnimation(View view) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.05f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.05f);
        PropertyValuesHolder pvhX2 = PropertyValuesHolder.ofFloat("scaleX", 1f);
        PropertyValuesHolder pvhY2 = PropertyValuesHolder.ofFloat("scaleY", 1f);
        final ObjectAnimator objectAnimator1 = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY);
        objectAnimator1.setDuration(250);
        objectAnimator1.start();
        
        final ObjectAnimator objectAnimator2 = ObjectAnimator.ofPropertyValuesHolder(view, pvhX2, pvhY2);
        // A Handler built with no arguments uses the calling thread's Looper, so this method must
        // be called on a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                objectAnimator2.setDuration(250);
                objectAnimator2.start();
            }
        },250);
    }

    /**
     * Each direction returns early if the view is already in its target state (VISIBLE or GONE),
     * so repeated calls do not replay the flip; an INVISIBLE view counts as neither and always
     * animates.
     */
    public void animateComments(View view, boolean show) {
        if(show) {
            if(view.getVisibility() == View.VISIBLE)
                return;
            view.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FlipInX)
                    .duration(600)
                    .interpolate(new AccelerateInterpolator())
                    .playOn(view);


        }
        else
        {
            if(view.getVisibility() == View.GONE)
                return;
            YoYo.with(Techniques.FlipOutX)
                    .duration(300)
                    .interpolate(new AccelerateInterpolator())
                    .onEnd(animator -> view.setVisibility(View.GONE))
                    .playOn(view);
        }


    }

    /**
     * Returns relative-time text for a timestamp, or "" when parsing fails or the case has no
     * text.
     */
    @SuppressLint("SimpleDateFormat")
    public String getTimeInText(String date1)
    {
        String timeInText = "";
        try
        {

            // The input must hold exactly seven characters beyond the 19 the pattern needs; a
            // shorter string throws, which is logged and leaves the result empty.
            date1  = date1.substring(0, date1.length()-7);
            DateFormat dateFormat = new SimpleDateFormat(ITEM_TIME_FORMAT);
            String timeFromNow = dateFormat.format(new Date());
            // The current time is formatted and parsed again so that, like the parsed item time,
            // it has no milliseconds and is read in the default zone.
            Date todayDate = dateFormat.parse(timeFromNow);
            Date oldDate = dateFormat.parse(date1);
            long timeDiff = todayDate.getTime() - oldDate.getTime();
            // Splits the gap into whole days, then hours and minutes of the remainder: 97,500,000
            // ms gives 1 day, 3 hours and 5 minutes, which takes the days branch.
            long days = timeDiff / (1000 * 60 * 60 * 24);
            long hours = (timeDiff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = ((timeDiff % (1000 * 60 * 60 * 24)) % (1000*60*60)) / (1000*60);
            // Under an hour the text is in minutes, under a day in hours, and from one to 29 days
            // in days; counts of 1 and 2 get their own phrases for hours and days.
            if(days == 0 && hours == 0)
            {
                if(minutes == 1)
                    timeInText = "לפני דקה";
                else
                    timeInText = "לפני "+minutes+" דקות";
            }
            else if (days == 0 && hours > 0)
            {
                if (hours == 1)
                    timeInText = "לפני שעה";
                else if (hours == 2)
                    timeInText = "לפני שעתיים";
                else
                    timeInText = "לפני "+hours+" שעות";
            }
            else if (days > 0 && days < 30)
            {
                if (days == 1)
                    timeInText = "לפני יום";
                else if (days == 2)
                    timeInText = "לפני יומיים";
                else
                    timeInText = "לפני "+days+" ימים";
            }
            else
            {
                // From 30 days on, a gap of twelve or more calendar months is shown in years,
                // otherwise in months. The same year and month leave the result empty.
                String[] oldDateStr = date1.split("-");
                // Splitting on "-" yields the year, the month and the rest of the string; only the
                // first two parts are used. For example, month 11 of one year against month 2 of
                // the next gives 12 + 2 - 11 = 3 months.
                String[] todayDateStr = timeFromNow.split("-");
                int monthsApart = (Integer.parseInt(todayDateStr[0]) - Integer.parseInt(oldDateStr[0])) * 12
                        + Integer.parseInt(todayDateStr[1]) - Integer.parseInt(oldDateStr[1]);
                if( monthsApart >= 12 )
                {
                    int oldYear = Integer.valueOf(oldDateStr[0]);
                    int todayYear= Integer.valueOf(todayDateStr[0]);
                    // Years come from the calendar years alone: month 1 of one year against month
                    // 12 of the next is 23 months apart, yet yearDiff is 1.
                    int yearDiff= todayYear - oldYear;
                    if(yearDiff == 1)
                        timeInText = "לפני שנה";
                    else if (yearDiff == 2)
                        timeInText = "לפני שנתיים";
                    else
                        timeInText = "לפני "+yearDiff+" שנים";
                }
                else if (!oldDateStr[1].equals(todayDateStr[1]))
                {
                    int oldMonth = Integer.parseInt(oldDateStr[1]);
                    int todayMonth = Integer.parseInt(todayDateStr[1]);
                    int monthDiff = monthsApart;
                    if(monthDiff == 1)
                        timeInText = "לפני חודש";
                    else if (monthDiff == 2)
                        timeInText = "לפני חודשיים";
                    else
                        timeInText = "לפני "+monthDiff+" חודשים";
                }
            }
        }
        catch (Exception ex)
        {
            S5Logger.e(ex);
        }
        return timeInText;
    }

    public void colorAnimation(View view){
        // Cycles the background between two ARGB colours for 3 s, then back again, indefinitely;
        // ArgbEvaluator blends each channel separately instead of the raw int.
        ValueAnimator animator = ObjectAnimator.ofInt(view, "backgroundColor", 0xFFFF8080, 0xFF8080FF);
        animator.setDuration(3000);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }


    /**
     * Caps a font scale above 1 at 1 and sets scaledDensity equal to density, so sp sizes render
     * like dp; a scale of 1 or less is left alone. The passed configuration is modified in place,
     * e.g. 1.3 becomes 1.
     */
    public void adjustFontScale(Context context, Configuration configuration) {
        if (configuration.fontScale > 1) {
            configuration.fontScale = 1;
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            try {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (wm != null) {
                    wm.getDefaultDisplay().getMetrics(metrics);
                    metrics.scaledDensity = configuration.fontScale * metrics.density;
                    context.getResources().updateConfiguration(configuration, metrics);
                }
            } catch (ClassCastException ex) {
                S5Logger.e(ex);
            }
        }
    }

    /**
     * Strips share parameters from the URL and then, on a background thread, fetches the page and
     * fills a UrlMetaData. After a successful parse, or after an IOException or
     * IllegalArgumentException, the listener is called on that background thread.
     */
    public void parsePageMetaData(String urlReq, final GetMetaDataCallback listener){
        //remove useless url params
        urlReq = UrlNavigationManager.getInstance().removeRedundantParamsForShareUrl(urlReq);
        final String finalUrlStr = urlReq;
        S5Logger.d("finalUrlStr : " + finalUrlStr, FlowTag.APP_SHARE_EXT);

        UrlMetaData urlMetaData = new UrlMetaData();

        // fetch the page's Open Graph tags in the background and hand them to the listener
        AsyncTask.execute(() -> {
            Element doc;
            try {
                // A blocking HTTP GET plus HTML parse, which is why this runs inside
                // AsyncTask.execute.
                doc = Jsoup.connect(finalUrlStr).get();
                Elements eURL = doc.select("meta[property=og:url]");
                if (eURL != null) {
                    // Jsoup's Elements.attr returns the value from the first matching tag, or ""
                    // when no tag has it, so a page without og:url falls back to the requested
                    // URL, and missing title, image, site name or description become "".
                    String ogURL = eURL.attr("content");
                    if(ogURL.equals(""))
                        urlMetaData.setUrl(finalUrlStr);
                    else
                        urlMetaData.setUrl(ogURL);
                }

                Elements eTitle = doc.select("meta[property=og:title]");
                if (eTitle != null) {
                    String ogTitle = eTitle.attr("content");
                    urlMetaData.setTitle(ogTitle);
                }

                Elements eImage = doc.select("meta[property=og:image]");
                if (eImage != null) {
                    String ogImage = eImage.attr("content");
                    urlMetaData.setImageUrl(ogImage);
                }

                Elements eSiteName = doc.select("meta[property=og:site_name]");
                if (eSiteName != null) {
                    String ogSiteName = eSiteName.attr("content");
                    urlMetaData.setSiteName(ogSiteName);
                }

                Elements eDescription = doc.select("meta[property=og:description]");
                if (eDescription != null) {
                    String ogDescription = eDescription.attr("content");
                    urlMetaData.setDescription(ogDescription);
                }
            } catch (IOException | IllegalArgumentException e) {
                S5Logger.e(e, FlowTag.APP_SHARE_EXT);
                // On failure only the URL is filled in, so the listener still gets a usable link.
                urlMetaData.setUrl(finalUrlStr);
            }

            listener.getMetaData(urlMetaData);
        });
    }

    /**
     * Encodes each character as one ISO-8859-1 byte and decodes those bytes as UTF-8, repairing
     * text whose UTF-8 bytes were read as Latin-1: "Ã©" (0xC3, 0xA9) becomes "é". Characters
     * outside Latin-1 turn into "?" first.
     */
    String parseStringToUtf8(String name) {
        try {
            byte[] bytes = name.getBytes("ISO-8859-1");
            name = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            S5Logger.e(e);
        }
        return name;
    }
}
