/*
 * Stand-in for Firebase Analytics, a remote analytics service that this build does not reach: it
 * keeps the members that DictionaryStore calls and writes each event to the log instead.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    public static final class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT_TYPE = "content_type";
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        // Only logged here; Firebase sends events.
        Log.i("FirebaseAnalytics", "event " + name + " " + params);
    }
}
