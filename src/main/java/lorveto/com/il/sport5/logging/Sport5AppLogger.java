/*
 * Sends app logs to Timber and to Firebase Crashlytics, labelling each call with a tag built from
 * a Flow's tags. The info, warning and debug methods and the private string error overload share
 * one path: constructLogMessage sets the Timber tag and adds the calling class, method and line,
 * then the message goes to Timber and, with the tag in front, to the Crashlytics log. The
 * exception method instead rebuilds the exception with network details, strips this class's frames
 * and records it as a Crashlytics exception. Debug output and the Timber debug tree exist only in
 * debug builds.
 */
package lorveto.com.il.sport5.logging;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import lorveto.com.il.sport5.BuildConfig;
import lorveto.com.il.sport5.utils.NetworkUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Arrays;

import timber.log.Timber;

public class Sport5AppLogger {
    private static final String TAG = "Sport5Logger";

    @SuppressLint("LogNotTimber")
    public static void plantDebugTimberTree() {
        // Without a planted tree Timber drops every call, so release builds log only to
        // Crashlytics.
        if (BuildConfig.DEBUG) {
            Timber.plant(new Timber.DebugTree());
        }
    }

    public static void e(@NonNull Flow flow, @NonNull Exception e) {

        int networkSpeed = NetworkUtils.getInstance().getNetworkSpeed();
        String networkSecondTitle = NetworkUtils.getInstance().getNetworkProvider();

        // The replacement keeps only the original message, with speed and provider appended; its
        // stack trace is captured here, so the recorded trace starts at this method's caller, not
        // where the original was thrown.
        e = new Exception(e.getMessage() + ", Network Speed : " + networkSpeed + "kbps" + ", Network Provider : " + networkSecondTitle);
        // Drops this class's frames so the recorded trace begins at the code that called the
        // logger.
        trimStackTrace(e);

        // A Timber tag applies only to the next log call on this thread, so it is set right before
        // Timber.e.
        Timber.tag(buildLogTag(flow));
        Timber.e(e);
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    public static void w(@NonNull Flow flow, @NonNull String... messages) {
        String message = constructLogMessage(flow, messages);
        Timber.w(message);
        FirebaseCrashlytics.getInstance().log(buildLogTag(flow) + ", " + message);
    }

    public static void i(@NonNull Flow flow, @NonNull String... messages) {
        String message = constructLogMessage(flow, messages);
        Timber.i(message);
        FirebaseCrashlytics.getInstance().log(buildLogTag(flow) + ", " + message);
    }

    public static void d(@NonNull Flow flow, @NonNull String... messages) {
        // In release builds debug messages reach neither Timber nor the Crashlytics log.
        if (BuildConfig.DEBUG) {
            String message = constructLogMessage(flow, messages);
            Timber.d(message);
            FirebaseCrashlytics.getInstance().log(buildLogTag(flow) + ", " + message);
        }
    }

    /**
     * local overload of {@link #e(Flow, Exception)}
     */
    private static void e(@NonNull Flow flow, @NonNull String... messages) {
        String message = constructLogMessage(flow, messages);
        Timber.e(message);
        FirebaseCrashlytics.getInstance().log(buildLogTag(flow) + ", " + message);
    }

    /**
     * Example: a Flow of MAIN_FEED and NETWORKING gives "Sport5Logger, MAIN_FEED, NETWORKING".
     */
    private static String buildLogTag(@NonNull Flow flow) {
        StringBuilder sb = new StringBuilder();
        sb.append(TAG);
        for (Flow.FlowTag tag : flow.tags) {
            sb.append(", ").append(tag);
        }
        return sb.toString();
    }

    private static String constructLogMessage(@NonNull Flow flow, @NonNull String... messages) {
        // Frame 0 is this method, frame 1 the public logging method, frame 2 the code that called
        // the logger; that caller is the one reported.
        StackTraceElement[] stackTrace = new Throwable().fillInStackTrace().getStackTrace();
        // With no frame above this one there is no caller to report, the Timber tag is not set,
        // and the message is empty.
        if (stackTrace.length <= 1) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        Timber.tag(buildLogTag(flow));

        String calledMethodName, calledLineNumber, calledClassName;
        // With only two frames the logging method is the outermost frame, so it is reported in
        // place of a caller.
        if (stackTrace.length == 2) {
            String[] calledClass = stackTrace[1].getClassName().split("\\.");
            calledClassName = calledClass[calledClass.length - 1];
            calledMethodName = stackTrace[1].getMethodName();
            calledLineNumber = stackTrace[1].getLineNumber() + "";
            sb.append("methodName : ").append(calledClassName).append(".").append(calledMethodName)
                    .append("() \n").append("line : ").append(calledLineNumber).append(" \n");
            sb.append("messages : ").append(Arrays.toString(messages));
        } else {
            // Example: Caller.run calling i(flow, "a", "b") yields "methodName : Caller.run()
            // \nline : <n> \nmessages : [a, b]"; the class name is the last dot-separated segment,
            // so nested classes keep their $ suffix.
            String[] calledClass = stackTrace[2].getClassName().split("\\.");
            calledClassName = calledClass[calledClass.length - 1];
            calledMethodName = stackTrace[2].getMethodName();
            calledLineNumber = stackTrace[2].getLineNumber() + "";
            sb.append("methodName : ").append(calledClassName).append(".").append(calledMethodName)
                    .append("() \n").append("line : ").append(calledLineNumber).append(" \n");
            sb.append("messages : ").append(Arrays.toString(messages));
        }
        return sb.toString();
    }

    /**
     * Removes this logger's frames from the exception's stack trace.
     *
     * @param e exception whose stack trace is trimmed
     */
    private static void trimStackTrace(Exception e) {
        StackTraceElement[] trace = e.getStackTrace();
        // Example: a five-frame trace with one Sport5AppLogger frame becomes a four-frame array;
        // matching is on the exact class name, so frames from nested or lambda classes of this
        // logger stay.
        int trimLines = trace.length;
        // Count the frames that don't belong to this logger.
        for (StackTraceElement el : trace)
            if (el.getClassName().equals(Sport5AppLogger.class.getName()))
                trimLines--;
        // Copy the remaining frames in their original order.
        StackTraceElement[] newTrace = new StackTraceElement[trimLines];
        // i walks every frame while j advances only on kept ones, so newTrace fills exactly to
        // trimLines.
        for (int i = 0, j = 0; i < trace.length; i++)
            if (!trace[i].getClassName().equals(Sport5AppLogger.class.getName()))
                newTrace[j++] = trace[i];
        e.setStackTrace(newTrace);
    }
}
