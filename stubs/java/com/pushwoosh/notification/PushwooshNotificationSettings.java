/*
 * Stand-in for the push service SDK's notification settings: the values are only held locally; no
 * push ever arrives here to apply them to.
 */
package com.pushwoosh.notification;

public class PushwooshNotificationSettings {

    private static volatile boolean sMultiNotificationMode;

    private PushwooshNotificationSettings() {
    }

    public static void setMultiNotificationMode(boolean multiNotificationMode) {
        sMultiNotificationMode = multiNotificationMode;
    }
}
