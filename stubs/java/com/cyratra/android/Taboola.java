/*
 * Stand-in for the entry point of the renamed recommendation/ad SDK: it reaches no recommendation
 * service. It holds the publisher and the global extra properties it is given, and hands out pages
 * whose units load nothing (see TBLClassicUnit and TBLWebUnit).
 */
package com.cyratra.android;

import java.util.HashMap;
import java.util.Map;

public class Taboola {

    private static TBLPublisherInfo sPublisherInfo;
    private static final Map<String, String> sGlobalExtraProperties = new HashMap<>();

    private Taboola() {
    }

    public static void init(TBLPublisherInfo publisherInfo) {
        sPublisherInfo = publisherInfo;
    }

    public static void setGlobalExtraProperties(Map<String, String> extraProperties) {
        sGlobalExtraProperties.putAll(extraProperties);
    }

    public static TBLClassicPage getClassicPage(String pageUrl, String pageType) {
        return new TBLClassicPage(pageUrl, pageType);
    }

    public static TBLWebPage getWebPage() {
        return new TBLWebPage();
    }
}
