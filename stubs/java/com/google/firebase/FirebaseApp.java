/*
 * Stand-in for Firebase's FirebaseApp. The served Firebase SDKs need a Firebase project's
 * configuration (google-services values) that this project doesn't have, and their back ends can't
 * be reached here; the Firebase stand-ins record nothing anywhere but the log.
 */
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseApp {

    private static FirebaseApp instance;

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
            Log.i("FirebaseApp", "initialized (stand-in: no Firebase back end)");
        }
        return instance;
    }
}
