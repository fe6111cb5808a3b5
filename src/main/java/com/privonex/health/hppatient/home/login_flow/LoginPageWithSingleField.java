/*
 * Runs a login screen that takes one email or phone number and sends it to the backend to find the
 * matching accounts. onCreate calls init, which wires the listeners, and then getExtra, which may
 * show a dialog explaining an automatic logout. The button or the keyboard's Enter/Done key runs a
 * permission check and then validateText, which calls patientValidationWithMobileNumber; a live
 * response goes to parseApiResponse, which opens ChooseAccountActivity. The canSubmit flag is
 * shared by these steps so that only one request is in flight at a time. On each resume, a stored
 * auth token skips the screen and goes to ContinuousCareHome.
 */
package com.privonex.health.hppatient.home.login_flow;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privonex.health.hppatient.R;
import com.privonex.health.hppatient.appconstant.ApiConstant;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.actionbar.CustomActionBar;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.dialog.EmergencyDialog;
import com.privonex.health.hppatient.dialog.FourViewCustomDialog;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.home.login_flow.models.PatientLogin;
import com.privonex.health.hppatient.managers.analytics.AnalyticsEvents;
import com.privonex.health.hppatient.managers.analytics.AnalyticsProperties;
import com.privonex.health.hppatient.managers.internet.FetchCachedResponse;
import com.privonex.health.hppatient.managers.preference.AppPreference;
import com.privonex.health.hppatient.managers.utils.Log;
import com.privonex.health.hppatient.managers.utils.Utils;

/**
 * Login page with a single email or phone number field.
 */

public class LoginPageWithSingleField extends BaseActivity {

    CustomActionBar actionBar;
    View progressViewLayout;
    FloatingEditText editTextEmailIdOrPhone;
    RipplesButton nextButton;
    RelativeLayout progressBase;
    TextViewBase signupButton, signupEmergency;
    /**
     * Gate against double submission: validateText sets it false just before the request, and only
     * the live response (in parseApiResponse) or a live error sets it true again; a cached
     * response leaves it false.
     */
    boolean canSubmit = true;
    /**
     * Intent extra key whose int value selects the auth-failure dialog in getExtra.
     */
    public static final String AUTO_LOG_OUT_REASON = "1";
    /**
     * Only the session-expired and password-change codes show a dialog; this value, and any other
     * value, falls to the default branch and shows nothing.
     */
    public static final int LOG_OUT_STATE_SIGN_OUT = 1899;
    public static final int LOG_OUT_STATE_SESSION_EXPIRED = 1900;
    public static final int LOG_OUT_STATE_PASSWORD_CHANGE = 1901;
    /**
     * An empty value makes the emergency link show a toast instead of the dial dialog; init sets
     * it before any click can happen.
     */
    String contact_number = "";

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_login_single_field;
    }

    @Override
    protected String getActivityId() {
        return "LoginPageWithSingleField";
    }


    /**
     * This method initialize the UI components
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        getExtra();
        Log.v("LOG","21Feb2018  FLAVOR Sampleflavor");
        Log.v("LOG","21Feb2018  R string "+getString(R.string.product_flavor_code_string));
        // Flavor code "3" gets the custom action bar, whose progress bar becomes the progress
        // view; every other flavor uses the in-layout progressBase overlay instead.
        if (getString(R.string.product_flavor_code).equalsIgnoreCase("3")) {
            setUpActionBar();
        } else {
            setProgressViewLayout(progressBase);
        }
    }

    private void getExtra() {
        // When the extra is absent the default is -1, which matches no case in
        // showDialogToInformUserAuthFailure, so no dialog appears.
        int authFailureReason = getIntent().getIntExtra(AUTO_LOG_OUT_REASON, -1);
        showDialogToInformUserAuthFailure(authFailureReason);
    }


    /**
     * This method initialize the UI components
     */
    void init() {
        signupButton = findViewById(R.id.signupButton);
        signupEmergency = findViewById(R.id.signupEmergency);

        progressBase = findViewById(R.id.progressBase);
        // Setting any click listener, even null, makes the view clickable, so the overlay absorbs
        // touches meant for the views behind it while it is visible.
        progressBase.setOnClickListener(null);
        progressBase.setVisibility(View.GONE);
        contact_number="+234 8000000000";

        AppPreference.saveContacts(this, contact_number);
        // The result is ignored here; each submit path calls the check again and validates only
        // when it returns true.
        checkManifestPermission(Manifest.permission.READ_PHONE_STATE);

        editTextEmailIdOrPhone = findViewById(R.id.editTextEmailIdOrPhone);
        nextButton = findViewById(R.id.loginButton);
        nextButton.setOnClickListener(new RipplesButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canSubmit) {
                    if (checkManifestPermission(Manifest.permission.READ_PHONE_STATE))
                        validateText();
                }
            }
        });
        editTextEmailIdOrPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both a hardware Enter key, where event is non-null, and the IME Done
                // action, where event may be null.
                if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    if (canSubmit && checkManifestPermission(Manifest.permission.READ_PHONE_STATE))
                        validateText();
                }
                // Returning false reports the action as unhandled, so the system's default
                // handling for Enter/Done still runs after validation starts.
                return false;
            }
        });
        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VPlistValidation();
            }
        });
        signupEmergency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty contact number the dialog is skipped and a toast is shown instead.
                if (!contact_number.equals("")) {
                    EmergencyDialog emergencyDialog = new EmergencyDialog(LoginPageWithSingleField.this, contact_number, new EmergencyDialog.OnSaveListener() {
                        @Override
                        public void saveClicked(String value) {
                            // ACTION_DIAL only opens the dialer with the number filled in; it does
                            // not place the call, so no call permission is needed. The value
                            // passed to the callback is not used.
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse("tel:" + contact_number));
                            startActivity(callIntent);
                        }
                    });

                    // A transparent window background lets the dialog's own layout set its visible
                    // shape.
                    emergencyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    emergencyDialog.show();
                } else {
                    Utils.showToast(LoginPageWithSingleField.this, getResources().getString(R.string.emergency_available));

                }
            }
        });
    }

    /**
     * Send Email or phone number to backend
     */
    private void patientValidationWithMobileNumber() {
        FetchCachedResponse request = new FetchCachedResponse(this, ApiConstant.PATIENT_VALIDATION_WITH_MOBILE_NUMBER,
                false, getProgressViewLayout());
        // params and values are parallel arrays matched by index (username pairs with the trimmed
        // field text, organizationId with "-1"), so they must keep the same length and order.
        String[] params = {"username", "appVersion", "deviceName", "deviceType",
                "organizationId"};
        String[] values = {editTextEmailIdOrPhone.getText().toString().trim(), Utils.getAppVersionName(this), ApiConstant.DEVICE_NAME,
                ApiConstant.DEVICE_TYPE, "-1"};
        for(int i=0;i<params.length;i++)
        {
            Log.v("LOG","01Dec2017 Name "+params[i]+" VAlue "+values[i]);
        }
        request.postResponse(params, values, new FetchCachedResponse.FindCachedResponse() {
            @Override
            public void responseFromCache(String response) {
                // A cached response is only logged; it neither opens the next screen nor
                // re-enables canSubmit.
                Log.v("LOG", "01Dec2017 successResponse " + response);

            }

            @Override
            public void responseFromLive(String response) {
                Log.v("LOG", "01Dec2017 successResponse " + response);
                parseApiResponse(response);
            }

            @Override
            public void responseFromLiveError(String error) {
                // Re-enables submission so the user can retry after a failed request.
                canSubmit = true;
            }
        });
    }

    /**
     * If email or phone number is correct then call  patientValidationWithMobileNumber method
     */
    private void validateText() {
        // An empty field stops here with an inline error and sends nothing.
        if (Utils.textIsEmpty(editTextEmailIdOrPhone)) {
            editTextEmailIdOrPhone.setValidateResult(false, getResources().getString(R.string.signup_email_mobile_empty_dialog_det));
            return;
        }
        if (Utils.isOnlyNumerics(editTextEmailIdOrPhone.getText().toString().trim())) {
            if (!Utils.validatePhoneNumber(editTextEmailIdOrPhone.getText().toString())) {
                editTextEmailIdOrPhone.setValidateResult(false, getResources().getString(R.string.error_text_pnone_no_error));
                return;
            }
        } else if (!Utils.isValidMail(editTextEmailIdOrPhone.getText().toString().trim())) {
            editTextEmailIdOrPhone.setValidateResult(false, getResources().getString(R.string.error_text_email_error));
            return;
        }

        // The username is tracked only after validation passes, so rejected input never produces
        // this event.
        trackWithProperties(AnalyticsEvents.EVENT_LOGIN_BUTTON_CLICKED)
                .put(AnalyticsProperties.PROPERTY_USERNAME, editTextEmailIdOrPhone.getText().toString())
                .track();
        // Cleared before the request starts, so taps or Enter presses during the call are ignored.
        canSubmit = false;
        patientValidationWithMobileNumber();

    }

    /**
     * Parse server response and open the account chooser when users are returned
     */
    private void parseApiResponse(String response) {
        try {
            // Reset before parsing, so even a parse failure or an empty result lets the user
            // submit again.
            canSubmit = true;
            PatientLogin authObject = AppController.getObjectMapper()
                    .readValue(response, PatientLogin.class);
            // Navigation happens only when the response deserializes and carries a users list;
            // otherwise the page stays open with no message.
            if (authObject != null && authObject.getUsers() != null) {
                Intent intent = new Intent(this, ChooseAccountActivity.class);
                intent.putExtra("FROM", "LoginPageWithSingleField");
                // Passing the object as an extra requires PatientLogin to be Serializable or
                // Parcelable.
                intent.putExtra("USERAUTH", authObject);
                startActivity(intent);
                // Finishing removes the login page from the back stack, so Back from the account
                // chooser does not return here.
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A non-empty stored token counts as an existing session; this is checked on every resume,
        // not just the first.
        if (AppPreference.getAuthToken(this).length() != 0) {
            callHome();
        }
    }

    private void callHome() {
        setUpUserDetailsForAnalyticsFromSharedPreference();
        // Goto Home Screen
        track(AnalyticsEvents.EVENT_LOGIN);
        Intent mainIntent = new Intent(this, ContinuousCareHome.class);
        // All of this activity's intent extras are forwarded unchanged to the home screen.
        if (getIntent().getExtras() != null) {
            mainIntent.putExtras(getIntent().getExtras());
        }
        startActivity(mainIntent);
        // Finishing keeps the login page out of the back stack behind home.
        finish();
    }

    /**
     * Here we setup back button action for action bar
     */
    private void setUpActionBar() {
        actionBar = new CustomActionBar(this);
        actionBar.setIcons(0, 0, 0, 0);
        // The action bar's progress bar replaces progressBase as the view shown during requests in
        // this flavor.
        progressViewLayout = actionBar.getProgressBar();
        actionBar.setActionBarTitle(R.string.signin_title);
        setProgressViewLayout(progressViewLayout);
        actionBar.setOnActionListener(new CustomActionBar.OnActionBarClickListener() {
            @Override
            public void onMenuItemButtonClick() {
            }

            @Override
            public void onMenuMainButtonClick() {

            }

            @Override
            public void onSearchButtonClick(String s) {

            }

            @Override
            public void onBackButtonClick() {
                // Back closes the login page.
                finish();
            }
        });
    }


    /**
     * Display alert message to user when the session expires or the password was changed
     */
    public void showDialogToInformUserAuthFailure(int message) {
        String[] dialogContent;
        // Each handled case fills four strings (title, description, negative button, positive
        // button) for FourViewCustomDialog; any other code returns early.
        switch (message) {

            // Session Expired
            case LOG_OUT_STATE_SESSION_EXPIRED:

                dialogContent = new String[]{getString(R.string.session_expired_dialog_title),
                        getString(R.string.session_expired_dialog_desc),
                        getString(R.string.session_expired_dialog_button_negative),
                        getString(R.string.session_expired_dialog_button_positive)};


                break;
            // Password changed
            case LOG_OUT_STATE_PASSWORD_CHANGE:
                dialogContent = new String[]{getString(R.string.settings_change_password_dialog_title),
                        getString(R.string.settings_change_password_dialog_dialog),
                        getString(R.string.settings_change_password_dialog_button_negative),
                        getString(R.string.settings_change_password_dialog_button_positive)};


                break;

            default:
                return;
        }
        // Colors match dialogContent by index; only the second entry, the description, uses the
        // secondary label color.
        int[] dialogColor = new int[]{Utils.getColor(this, R.color.app_label_color),
                Utils.getColor(this, R.color.app_label_color_secondary),
                Utils.getColor(this, R.color.app_label_color),
                Utils.getColor(this, R.color.app_label_color),
        };
        FourViewCustomDialog dialog = new FourViewCustomDialog(this, dialogContent, dialogColor, new FourViewCustomDialog.OnButtonClickListener() {

            @Override
            public void positiveClicked() {
            }

            @Override
            public void negativeClicked() {

            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Showing a dialog on a destroyed activity fails, so the dialog is built but only shown
        // while the activity is alive.
        if (!isDestroyed()) {
            dialog.show();
        }
    }

    public void signup(View view) {
    }
}
