/*
 * Immutable holder of the user id passed to AnalyticsManager.setPeople; the id may be empty.
 */
package com.privonex.health.hppatient.managers.analytics.model;

public class People {

    private final String userId;

    public People(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
