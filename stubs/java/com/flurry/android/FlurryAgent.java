/* Stand-in for the Flurry analytics SDK (not served by Maven Central): writes the events to the log. */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    public static class Builder {
        /**
         * Ignores the API key and only logs, whereas Flurry's build starts the agent.
         */
        public void build(Context context, String apiKey) {
            Log.i(TAG, "built for " + context.getClass().getSimpleName());
        }
    }

    public static void onStartSession(Context context) {
        Log.i(TAG, "session start " + context.getClass().getSimpleName());
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "session end " + context.getClass().getSimpleName());
    }

    public static void logEvent(String event) {
        Log.i(TAG, "event " + event);
    }

    public static void logEvent(String event, Map<String, String> parameters) {
        Log.i(TAG, "event " + event + " " + parameters);
    }
}
