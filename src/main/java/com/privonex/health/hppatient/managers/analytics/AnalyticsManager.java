/*
 * Provides static analytics entry points for the app. Timer and super-property calls log through
 * Log, while track receives an event with its property map and goes no further. EventBuilder
 * collects properties into a map and hands it to track, and stopTimer also ends in track.
 */
package com.privonex.health.hppatient.managers.analytics;

import com.privonex.health.hppatient.managers.analytics.model.People;
import com.privonex.health.hppatient.managers.utils.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All the analytics tracking goes through AnalyticsManager.
 */
public class AnalyticsManager {

    private static String TAG = AnalyticsManager.class.getSimpleName();

    public static void startTimer (AnalyticsEvents event) {
        Log.d(TAG, "Timer started for " + event);
    }

    /**
     * Logs the stop and then forwards the same map to track.
     */
    public static void stopTimer(AnalyticsEvents event, Map<String, Object> map) {
        Log.d(TAG, "Timer stopped for " + event);
        track(event, map);
    }

    public static void track(AnalyticsEvents event, Map<String, Object> map) {
        // Events are not sent anywhere
    }

    public static void setSuperProperties(AnalyticsProperties analyticsProperties, String value) {
        Log.d(TAG, value + " added with " + analyticsProperties + " to super");
        JSONObject properties = new JSONObject();
        try {
            properties.put(analyticsProperties.toString(), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void removeSuperProperties (AnalyticsProperties analyticsProperties) {
        Log.d(TAG, analyticsProperties + " removed from super");
    }


    /**
     * Sets user details to analytics
     *
     * @param people user details
     */
    public static void setPeople(People people) {

        // Source and version are set before the null check, so they are applied even when people
        // is null.
        setSuperProperties(AnalyticsProperties.PROPERTY_SOURCE, "android");
        setSuperProperties(AnalyticsProperties.PROPERTY_ANALYTICS_VERSION, "2.0");
        if (people == null) {
            return;
        }
        people.getUserId();

    }


    public static void flush() {

    }


    /**
     * Fluent builder: put returns the builder so calls chain, as the login page does. Keys are
     * stored by toString, so a repeated key replaces its earlier value.
     */
    public static final class EventBuilder {

        private AnalyticsEvents event;
        private Map<String, Object> props;

        public EventBuilder(AnalyticsEvents event) {
            this.event = event;
            // Each builder starts with its own empty map, so properties never carry over between
            // events.
            this.props = new HashMap<>();
        }

        public EventBuilder put(AnalyticsProperties key, Object value) {
            props.put(key.toString(), value);
            return this;
        }

        /**
         * Passes the same map on every call, so track may be called more than once on one builder.
         */
        public void track() {
            AnalyticsManager.track(event, props);
        }

    }

}
