/*
 * Endpoint URLs are built by appending paths to BASE_URL, plain HTTP on localhost port 8080, which
 * is the port the tests' back end binds. DEVICE_NAME is read from Build.MODEL when the class
 * loads.
 */
package com.privonex.health.hppatient.appconstant;

import android.os.Build;

public class ApiConstant {

    public static final String BASE_URL = "http://localhost:8080/";
    public static final String PATIENT_VALIDATION_WITH_MOBILE_NUMBER = BASE_URL + "patient/validation";
    public static final String SIGN_UP = BASE_URL + "signup";
    public static final String DEVICE_NAME = Build.MODEL;
    public static final String DEVICE_TYPE = "android";
}
