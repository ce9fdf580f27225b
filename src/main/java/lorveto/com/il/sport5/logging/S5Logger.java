/*
 * Wraps Timber and Firebase Crashlytics behind static level methods that take optional FlowTag
 * values. Each call first builds a tag of the form "S5Logger, TAG1, TAG2" and sets it as Timber's
 * tag for the next log call. Info and warning calls add the calling class, method and line read
 * from the current stack, then send the text to both Timber and the Crashlytics log. Error calls
 * wrap the exception's message with network speed and provider, remove this class's frames from
 * the stack, and record it in Crashlytics as a non-fatal exception.
 */
package lorveto.com.il.sport5.logging;

import lorveto.com.il.sport5.utils.NetworkUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

public class S5Logger {

    private static final String TAG = "S5Logger";

    /**
     * Joins the tags after the fixed prefix, so no tags gives just "S5Logger" and REQUEST_ADS,
     * URL_BANNER_ADS gives "S5Logger, REQUEST_ADS, URL_BANNER_ADS".
     */
    private static String buildLogTag(FlowTag... flowTag) {

        StringBuilder tagBuilder = new StringBuilder();
        tagBuilder.append(TAG);

        for (FlowTag tag :
                flowTag) {
            tagBuilder.append(", ");
            tagBuilder.append(tag);
        }
        return tagBuilder.toString();
    }

    private static String constructLogMessage(String message, FlowTag... flowTag) {
        // Frame 0 is this method, frame 1 is the S5Logger level method, and frame 2 is the
        // application code that called it, which is the code the message should point to.
        StackTraceElement[] stackTraceElementArray = (new Throwable()).fillInStackTrace().getStackTrace();
        if (stackTraceElementArray.length <= 1) {
            return "";
        }

        StringBuilder logStringBuilder = new StringBuilder();

        // Timber applies this tag only to the next log call, so it has to be set right before i()
        // or w() logs.
        Timber.tag(buildLogTag(flowTag));

        String className, methodName, lineNumber;
        // With only two frames there is no outside caller, so the level method itself is reported.
        if (stackTraceElementArray.length == 2) {
            className = stackTraceElementArray[1].getClassName();
            // Keeps only the simple class name, so "a.b.HomeActivity" becomes "HomeActivity".
            String[] fullyQualifiedClassNameArray = className.split("\\.");
            className = fullyQualifiedClassNameArray[fullyQualifiedClassNameArray.length - 1];
            methodName = stackTraceElementArray[1].getMethodName();
            lineNumber = "" + stackTraceElementArray[1].getLineNumber();

            logStringBuilder.append("methodName : ").append(className).append(".").append(methodName).append("() ")
                    .append("\nline : ").append(lineNumber).append(" \n")
                    .append("message : ").append(message);

            return logStringBuilder.toString();
        }

        className = stackTraceElementArray[2].getClassName();
        String[] fullyQualifiedClassNameArray = className.split("\\.");
        className = fullyQualifiedClassNameArray[fullyQualifiedClassNameArray.length - 1];
        methodName = stackTraceElementArray[2].getMethodName();
        lineNumber = "" + stackTraceElementArray[2].getLineNumber();

        logStringBuilder.append("methodName : ").append(className).append(".").append(methodName).append("() ")
                .append("\nline : ").append(lineNumber).append(" \n")
                .append("messages : ").append(message);

        return logStringBuilder.toString();
    }

    public static void d(String message, FlowTag... flowTag) {
    }

    /**
     * Only the message of e goes into the new exception, so the stack that gets recorded is the
     * one at the call to e(), not the original one.
     */
    public static void e(Exception e, FlowTag... flowTag) {
        String network_speed_and_provider =
                "Network Speed : " + NetworkUtils.getInstance().getNetworkSpeed() + "kbps" +
                        ", Network Provider : " + NetworkUtils.getInstance().getNetworkProvider();
        Exception exception = new Exception(e.getMessage() + ", " + network_speed_and_provider);
        // Strips S5Logger frames, so Crashlytics groups the report by the caller instead of by
        // this logger.
        trimStackTrace(exception);
        Timber.tag(buildLogTag(flowTag));
        Timber.e(exception);
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    private static void trimStackTrace(Exception e) {
        StackTraceElement[] origStack = e.getStackTrace();

        // Counts the frames outside S5Logger to size the new array. For example, [S5Logger.e,
        // Feed.load, Main.run] has one logger frame, so the array has size 2.
        int indexOfLoggerClass = origStack.length;

        for (StackTraceElement element : origStack
                ) {
            if (element.getClassName().equals(S5Logger.class.getName())) { // == S5Logger
                indexOfLoggerClass--;
            }
        }
        StackTraceElement[] finalStack = new StackTraceElement[indexOfLoggerClass];

        int relevantLine = 0;

        // Copies the remaining frames in their original order, so the caller's frame ends up on
        // top.
        for (StackTraceElement stackTraceElement : origStack)
            if (!stackTraceElement.getClassName().equals(S5Logger.class.getName())) {
                finalStack[relevantLine] = stackTraceElement;
                relevantLine++;
            }
        e.setStackTrace(finalStack);
    }

    public static void i(String message, FlowTag... flowTag) {
        String logMessage = constructLogMessage(message, flowTag);
        Timber.i(logMessage);
        // The tag is added to the Crashlytics text because Crashlytics does not see Timber's tag.
        FirebaseCrashlytics.getInstance().log(buildLogTag(flowTag) + ", " + logMessage);
    }

    public static void w(String message, FlowTag... flowTag) {

        String logMessage = constructLogMessage(message, flowTag);
        Timber.w(logMessage);
        FirebaseCrashlytics.getInstance().log(buildLogTag(flowTag) + ", " + logMessage);
    }

    public static void plantDebugTimberTree() {
    }
}
