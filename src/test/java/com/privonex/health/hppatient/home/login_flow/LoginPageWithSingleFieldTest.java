/*
 * Drives the login page under Robolectric against a local HTTP back end on port 8080, the port in
 * ApiConstant.BASE_URL, started once for the class and stopped at the end. Each test opens the
 * page through open, granting phone-state permission first if asked, then acts on its public
 * views. Results are read from Robolectric shadows: started intents, requested permissions, shown
 * dialogs and log entries. Submissions finish off the main thread, so tests that submit call
 * waitUntilHidden before checking the next screen.
 */
package com.privonex.health.hppatient.home.login_flow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import com.privonex.health.hppatient.R;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.home.login_flow.models.PatientLogin;
import com.privonex.health.hppatient.managers.preference.AppPreference;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class LoginPageWithSingleFieldTest {

    private static BackendStub backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        // Fails with an IOException if another process already holds port 8080.
        backend = new BackendStub(8080);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper while the progress view shows, ten seconds at most. */
    public static void waitUntilHidden(View progress) throws InterruptedException {
        // 400 rounds of 25 ms make the ten seconds. The loop stops early once the view is no
        // longer shown; if the view never hides, it returns without failing and leaves the
        // caller's assertions to catch it.
        for (int i = 0; i < 400 && progress.isShown(); i++) {
            Thread.sleep(25);
            // Runs the tasks queued on the main looper, where FetchCachedResponse posts its hiding
            // of the progress view and its callback.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the login page, as the launcher does by default. */
    public static LoginPageWithSingleField open(Intent intent, boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        // Granting must happen before setup, because the page already requests the permission
        // while it is created, as the first test's assertion shows.
        if (granted) {
            shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        }
        // With no intent given, the launcher's intent is used, so the page starts with no extras.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start, postCreate, resume and visible, so the views are attached and
        // isShown gives real answers.
        return Robolectric.buildActivity(LoginPageWithSingleField.class, intent == null ? launch : intent).setup().get();
    }

    private static Intent next(Activity activity) {
        // Takes the most recently started intent off the list, so two calls return the latest
        // start first and then the one before it.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String accounts(Intent chooser) {
        // Concatenation checks the target class and the FROM extra in one comparison; the extra
        // must read LoginPageWithSingleField.
        assertEquals(ChooseAccountActivity.class.getName() + "LoginPageWithSingleField",
                chooser.getComponent().getClassName() + chooser.getStringExtra("FROM"));
        // The list prints through User.toString, so it gives the account names, such as [Ada
        // Okafor, Chidi Okafor].
        return ((PatientLogin) chooser.getSerializableExtra("USERAUTH")).getUsers().toString();
    }

    @Test
    public void launcherOpensLoginPageWhichSendsNothingWithoutPhoneStateOrValidInput() {
        // With permission withheld, the page must ask for READ_PHONE_STATE, and even a well-formed
        // email must show no progress, meaning no request goes out.
        var page = open(null, false);
        assertEquals("android.permission.READ_PHONE_STATE", shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(page.signupButton.isShown() && page.signupEmergency.isShown() && !page.progressBase.isShown());
        page.editTextEmailIdOrPhone.setText("ada@example.com");
        page.nextButton.performClick();
        assertFalse(page.progressBase.isShown());
        // Granted after the page is open, so the checks below run with the permission in place.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        // Inputs and expected errors alternate, hence the step of two. A blank, five digits and an
        // address without @ each fail with their own message, and none shows progress.
        String[] inputs = {" ", "Enter an email or phone number", "12345", "Enter a valid phone number",
                "ada at example", "Enter a valid email address"};
        for (int i = 0; i < inputs.length; i += 2) {
            page.editTextEmailIdOrPhone.setText(inputs[i]);
            page.nextButton.performClick();
            assertEquals(inputs[i + 1], page.editTextEmailIdOrPhone.getError().toString());
            assertFalse(page.progressBase.isShown());
        }
    }

    @Test
    public void keyboardDoneSendsLoginOfTwoAccountsToChooserWhoseChoiceGoesHome() throws Exception {
        var page = open(null, true);
        // Upper case still matches, since BackendStub compares emails with equalsIgnoreCase; two
        // accounts share this address.
        page.editTextEmailIdOrPhone.setText("ADA@example.com");
        Intent intent = null;
        // Two passes with two Done presses each. The first pass logs one live reply; the second
        // logs a stored reply and then a live one, which gives the three counted below.
        for (int i = 0; i < 2; i++) {
            page.editTextEmailIdOrPhone.onEditorAction(EditorInfo.IME_ACTION_DONE);
            page.editTextEmailIdOrPhone.onEditorAction(EditorInfo.IME_ACTION_DONE);
            waitUntilHidden(page.progressBase);
            intent = next(page);
            assertEquals("[Ada Okafor, Chidi Okafor]", accounts(intent));
        }
        // Done in flight sends nothing; the repeat is answered from the store, then live.
        assertEquals(3, ShadowLog.getLogsForTag("LOG").stream().filter(log -> log.msg.contains("Response {")).count());
        // The login page must finish once it hands over to the chooser.
        assertTrue(page.isFinishing());
        // The chooser is built from the intent the page sent, so it reads the same USERAUTH extra.
        var chooser = Robolectric.buildActivity(ChooseAccountActivity.class, intent).setup().get();
        ((ListView) chooser.findViewById(android.R.id.list)).performItemClick(null, 1, 1);
        // Position 1 is the second listed account, whose token and id the chooser stores before
        // going home.
        assertEquals("token-102 102", AppPreference.getAuthToken(app) + " " + AppPreference.getUserId(app));
        assertEquals(ContinuousCareHome.class.getName(), next(chooser).getComponent().getClassName());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void storedTokenGoesHomeWithExtrasAndAnalytics() {
        AppPreference.saveAuthToken(app, "token-103");
        var page = open(new Intent().putExtra("source", "reminder"), false);
        Intent home = next(page);
        assertEquals(ContinuousCareHome.class.getName() + "reminder", home.getComponent().getClassName() + home.getStringExtra("source"));
        // Exactly two entries under the AnalyticsManager tag, so an extra or missing tracking call
        // on this path fails the test.
        assertEquals(2, ShadowLog.getLogsForTag("AnalyticsManager").size());
        assertTrue(page.isFinishing());
    }

    @Test
    public void linksOpenSignUpPageAndDialerWithEmergencyNumber() {
        var page = open(null, false);
        // Sign-up starts first and the dial last, so next returns the dial intent first.
        page.signupButton.performClick();
        page.signupEmergency.performClick();
        // The call button closes the dialog and passes the number on, and the page is expected to
        // start a dial with it.
        ShadowDialog.getLatestDialog().findViewById(R.id.callButton).performClick();
        Intent dial = next(page);
        Intent view = next(page);
        assertEquals(Intent.ACTION_DIAL + "tel:+234 8000000000", dial.getAction() + dial.getDataString());
        assertEquals(Intent.ACTION_VIEW + "http://localhost:8080/signup", view.getAction() + view.getDataString());
    }

    @Test
    public void logOutReasonShowsItsDialogAndNoneForSignOut() {
        for (int i = 0; i < 2; i++) {
            // Reasons 1900 and 1901 give the two titles. The negative button for the first and the
            // positive button for the second must each close their dialog.
            open(new Intent().putExtra(LoginPageWithSingleField.AUTO_LOG_OUT_REASON, 1900 + i), false);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(i == 0 ? "Session expired" : "Password changed", ((TextView) dialog.findViewById(R.id.dialogTitle)).getText().toString());
            dialog.findViewById(i == 0 ? R.id.dialogNegative : R.id.dialogPositive).performClick();
            assertFalse(dialog.isShowing());
        }
        // 1899 shows no dialog, so the count stays at the two from the loop.
        open(new Intent().putExtra(LoginPageWithSingleField.AUTO_LOG_OUT_REASON, 1899), false);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void flavourThreeActionBarShowsButtonRequestAndUnknownLoginCanBeSentAgain() throws Exception {
        var page = open(null, true);
        // setUpActionBar is private, so reflection makes it callable.
        var setUpActionBar = LoginPageWithSingleField.class.getDeclaredMethod("setUpActionBar");
        setUpActionBar.setAccessible(true);
        setUpActionBar.invoke(page);
        View bar = page.getActionBar().getCustomView();
        assertEquals("Sign in", ((TextView) bar.findViewById(R.id.actionBarTitle)).getText().toString());
        assertFalse(bar.findViewById(R.id.actionBarSearch).isShown() || bar.findViewById(R.id.actionBarProgress).isShown());
        page.editTextEmailIdOrPhone.setText("nobody@example.com");
        page.nextButton.performClick();
        assertTrue(bar.findViewById(R.id.actionBarProgress).isShown());
        waitUntilHidden(page.getProgressViewLayout());
        // After the failure the page accepts another submit, stays open and starts nothing.
        assertTrue(page.canSubmit && !page.isFinishing() && next(page) == null);
        // Back on the action bar must finish the page.
        bar.findViewById(R.id.actionBarBack).performClick();
        assertTrue(page.isFinishing());
    }
}
