/*
 * Application subclass holding one ObjectMapper, created when the class loads and shared through
 * the static getter.
 */
package com.privonex.health.hppatient.controller;

import android.app.Application;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The application, with the shared JSON mapper.
 */
public class AppController extends Application {

    private static final ObjectMapper objectMapper = new ObjectMapper();

    public static ObjectMapper getObjectMapper() {
        return objectMapper;
    }
}
