/*
 * Passes verbose and debug messages unchanged to android.util.Log.
 */
package com.privonex.health.hppatient.managers.utils;

public class Log {

    public static void v(String tag, String message) {
        android.util.Log.v(tag, message);
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
