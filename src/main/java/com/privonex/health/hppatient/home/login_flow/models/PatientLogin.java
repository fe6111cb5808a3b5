/*
 * Serializable so a login result can travel as an intent extra. Each User prints as its name,
 * which is what list adapters display.
 */
package com.privonex.health.hppatient.home.login_flow.models;

import java.io.Serializable;
import java.util.List;

/**
 * The accounts that a login matches.
 */
public class PatientLogin implements Serializable {

    public List<User> users;

    public List<User> getUsers() {
        return users;
    }

    public static class User implements Serializable {
        public String userId;
        public String name;
        public String authToken;

        @Override
        public String toString() {
            return name;
        }
    }
}
