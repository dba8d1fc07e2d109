package com.cyvonix.zodiacprofile;

import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Records one event as category / action / label. Events sent with toFlurry go to Flurry under
 * the category with {action: label}; the others (the language-code companions) only reach the log.
 */
public class EventAnalytics {

    public void trackEvent(String category, String action, String label, boolean nonInteraction, boolean toFlurry) {
        Log.d("EventAnalytics", category + " / " + action + " / " + label);
        if (toFlurry) {
            Map<String, String> params = new HashMap<>();
            params.put(action, label);
            FlurryAgent.logEvent(category, params);
        }
    }
}
