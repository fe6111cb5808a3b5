/*
 * Fixed set of three analytics property identifiers, referenced as constants rather than strings.
 */
package com.privonex.health.hppatient.managers.analytics;

public enum AnalyticsProperties {
    PROPERTY_USERNAME,
    PROPERTY_SOURCE,
    PROPERTY_ANALYTICS_VERSION
}
