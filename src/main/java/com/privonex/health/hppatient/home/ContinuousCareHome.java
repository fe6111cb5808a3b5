/*
 * Home screen that only supplies its layout, activity_home, and its id to BaseActivity, which
 * inflates the layout in onCreate.
 */
package com.privonex.health.hppatient.home;

import com.privonex.health.hppatient.R;
import com.privonex.health.hppatient.controller.BaseActivity;

public class ContinuousCareHome extends BaseActivity {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_home;
    }

    @Override
    protected String getActivityId() {
        return "ContinuousCareHome";
    }
}
