/*
 * Static helpers for toasts, the app version and input checks. The checks match whole strings, so
 * a partial match fails.
 */
package com.privonex.health.hppatient.managers.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Patterns;
import android.widget.TextView;
import android.widget.Toast;

public class Utils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty name is returned when the package lookup fails.
            return "";
        }
    }

    /**
     * Trims first, so a field holding only spaces counts as empty.
     */
    public static boolean textIsEmpty(TextView view) {
        return view.getText().toString().trim().isEmpty();
    }

    /**
     * Needs at least one digit, so an empty string gives false.
     */
    public static boolean isOnlyNumerics(String text) {
        return text.matches("[0-9]+");
    }

    /**
     * Accepts ten to fifteen digits and nothing else. 12345 fails as too short, and a leading + or
     * any space also fails.
     */
    public static boolean validatePhoneNumber(String text) {
        return text.matches("[0-9]{10,15}");
    }

    public static boolean isValidMail(String text) {
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public static int getColor(Context context, int color) {
        return context.getColor(color);
    }
}
