/*
 * Reads and writes a few strings in one private SharedPreferences file named app_preference.
 * Writes use apply, which updates the in-memory copy at once and saves to disk in the background,
 * so a get right after a save sees the new value. Getters return an empty string when nothing was
 * saved, so callers test for emptiness rather than null.
 */
package com.privonex.health.hppatient.managers.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored settings: contact number, auth token and user id.
 */
public class AppPreference {

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences("app_preference", Context.MODE_PRIVATE);
    }

    public static void saveContacts(Context context, String contacts) {
        get(context).edit().putString("contacts", contacts).apply();
    }

    public static void saveAuthToken(Context context, String authToken) {
        get(context).edit().putString("auth_token", authToken).apply();
    }

    public static String getAuthToken(Context context) {
        return get(context).getString("auth_token", "");
    }

    public static void saveUserId(Context context, String userId) {
        get(context).edit().putString("user_id", userId).apply();
    }

    public static String getUserId(Context context) {
        return get(context).getString("user_id", "");
    }
}
