/*
 * Lists the accounts carried in the USERAUTH extra. When one is tapped, it stores that account's
 * token and id in AppPreference, opens the home screen and finishes. The platform list_content
 * layout supplies the android.R.id.list view, so no app layout is needed.
 */
package com.privonex.health.hppatient.home.login_flow;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.home.login_flow.models.PatientLogin;
import com.privonex.health.hppatient.managers.preference.AppPreference;

/**
 * Lists a login's accounts; the chosen one is signed in.
 */
public class ChooseAccountActivity extends BaseActivity {

    @Override
    protected int getLayoutResourceId() {
        return android.R.layout.list_content;
    }

    @Override
    protected String getActivityId() {
        return "ChooseAccountActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView accountList = findViewById(android.R.id.list);
        // The extra must be a PatientLogin with a users list, or this throws. Each row shows the
        // User's toString, which is its name.
        accountList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                ((PatientLogin) getIntent().getSerializableExtra("USERAUTH")).getUsers()));
        accountList.setOnItemClickListener((parent, view, position, id) -> {
            PatientLogin.User user = (PatientLogin.User) parent.getItemAtPosition(position);
            // Both values are saved before home starts, so later screens can read them. finish
            // removes the chooser from the back stack.
            AppPreference.saveAuthToken(this, user.authToken);
            AppPreference.saveUserId(this, user.userId);
            startActivity(new Intent(this, ContinuousCareHome.class));
            finish();
        });
    }
}
