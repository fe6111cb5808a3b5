/*
 * Starts the back end on port 8080, the port in ApiConstant.BASE_URL, and opens the page with
 * phone-state permission granted. It submits through the Next button. Once the progress view
 * hides, the server stops and the most recently started intent decides the printout: none means
 * the page stayed, and its field error is printed; otherwise it prints the started screen's short
 * class name and the account names.
 */
package com.privonex.health.hppatient.home.login_flow;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.privonex.health.hppatient.home.login_flow.models.PatientLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStub;

/**
 * The start: signs in with -Dlogin against the back end's stand-in and prints what shows next.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        BackendStub backend = new BackendStub(8080);
        var page = LoginPageWithSingleFieldTest.open(null, true);
        // An unset property gives an empty login.
        page.editTextEmailIdOrPhone.setText(System.getProperty("login", ""));
        page.nextButton.performClick();
        LoginPageWithSingleFieldTest.waitUntilHidden(page.progressBase);
        backend.stop();
        Intent next = shadowOf(page).getNextStartedActivity();
        System.out.println(next == null ? "The page stays; field error: " + page.editTextEmailIdOrPhone.getError()
                : "Started " + next.getComponent().getShortClassName() + ", listing "
                + ((PatientLogin) next.getSerializableExtra("USERAUTH")).getUsers());
    }
}
