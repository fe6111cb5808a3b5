/*
 * Common base for the app's screens. onCreate inflates the layout that the subclass names, so
 * subclasses call super.onCreate before looking up views. It also holds a progress view set by
 * subclasses, asks for runtime permissions, builds and sends analytics events, and opens the
 * sign-up URL. Analytics user details come from the user id stored by AppPreference, which is
 * empty until a login stores one.
 */
package com.privonex.health.hppatient.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.privonex.health.hppatient.appconstant.ApiConstant;
import com.privonex.health.hppatient.managers.analytics.AnalyticsEvents;
import com.privonex.health.hppatient.managers.analytics.AnalyticsManager;
import com.privonex.health.hppatient.managers.analytics.model.People;
import com.privonex.health.hppatient.managers.preference.AppPreference;

/**
 * Base of the screens: layout, progress view, permissions and analytics.
 */
public abstract class BaseActivity extends Activity {

    private View progressViewLayout;

    protected abstract int getLayoutResourceId();

    protected abstract String getActivityId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());
    }

    public void setProgressViewLayout(View progressViewLayout) {
        this.progressViewLayout = progressViewLayout;
    }

    public View getProgressViewLayout() {
        return progressViewLayout;
    }

    /**
     * Returns true at once if the permission is granted. Otherwise it asks the user with request
     * code 0 and returns false, so the caller must try again after the answer arrives.
     */
    public boolean checkManifestPermission(String permission) {
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        requestPermissions(new String[]{permission}, 0);
        return false;
    }

    /**
     * Returns a builder that has not been sent; properties can be added to it, and nothing is
     * recorded until its track is called.
     */
    public AnalyticsManager.EventBuilder trackWithProperties(AnalyticsEvents event) {
        return new AnalyticsManager.EventBuilder(event);
    }

    /**
     * Sends the event with no properties.
     */
    public void track(AnalyticsEvents event) {
        trackWithProperties(event).track();
    }

    public void setUpUserDetailsForAnalyticsFromSharedPreference() {
        AnalyticsManager.setPeople(new People(AppPreference.getUserId(this)));
    }

    /**
     * Opens the sign-up URL in whatever app handles ACTION_VIEW; if no such app is installed,
     * startActivity throws.
     */
    public void VPlistValidation() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConstant.SIGN_UP)));
    }
}
