/*
 * Stand-in for Firebase Performance's URL instrumentation (a performance back end): connections and
 * streams are returned as they are, measured and reported nowhere.
 */
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}
