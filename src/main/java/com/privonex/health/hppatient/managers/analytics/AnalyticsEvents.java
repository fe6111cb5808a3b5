/*
 * Events accepted by BaseActivity.track and trackWithProperties.
 */
package com.privonex.health.hppatient.managers.analytics;

public enum AnalyticsEvents {
    EVENT_LOGIN_BUTTON_CLICKED,
    EVENT_LOGIN
}
