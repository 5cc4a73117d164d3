package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import unnamed.AnalyticsCollector;

/**
 * Stand-in for Firebase Analytics (not available here): events and user properties are recorded in the
 * local log only, and only while collection is enabled.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** The collector that holds the collection switch. */
    public final AnalyticsCollector a = new AnalyticsCollector();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Logs an event. */
    public void a(Bundle params, String name) {
        if (a.collectionEnabled) {
            Log.i("FirebaseAnalytics", "event " + name + " " + params);
        }
    }

    public void logEvent(Bundle params, String name) {
        a(params, name);
    }

    /** Sets a user property. */
    public void setUserProperty(String name, String value) {
        if (a.collectionEnabled) {
            Log.i("FirebaseAnalytics", "user property " + name + "=" + value);
        }
    }

    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    public static final class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
    }
}
