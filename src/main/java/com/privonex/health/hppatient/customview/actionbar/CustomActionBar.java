/*
 * Inflates the custom_action_bar layout and installs it as the activity's action bar view in place
 * of the title. Clicks on its four image buttons go to one listener. The listener is read at click
 * time, so setOnActionListener may come after construction but must come before the first click.
 * setIcons decides which buttons show, and getProgressBar hands out the bar's spinner for callers
 * to toggle.
 */
package com.privonex.health.hppatient.customview.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privonex.health.hppatient.R;

/**
 * Action bar view: title, progress bar and four icon buttons.
 */
public class CustomActionBar {

    private final View view;
    private OnActionBarClickListener listener;

    public interface OnActionBarClickListener {
        void onMenuItemButtonClick();

        void onMenuMainButtonClick();

        void onSearchButtonClick(String s);

        void onBackButtonClick();
    }

    public CustomActionBar(Activity activity) {
        view = activity.getLayoutInflater().inflate(R.layout.custom_action_bar, null);
        // getActionBar is null when the activity's theme has no action bar, and then the next call
        // throws.
        ActionBar actionBar = activity.getActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(view);
        view.findViewById(R.id.actionBarBack).setOnClickListener(v -> listener.onBackButtonClick());
        view.findViewById(R.id.actionBarMenuItem).setOnClickListener(v -> listener.onMenuItemButtonClick());
        view.findViewById(R.id.actionBarMainMenu).setOnClickListener(v -> listener.onMenuMainButtonClick());
        // Search always passes an empty string; no text is read from the bar.
        view.findViewById(R.id.actionBarSearch).setOnClickListener(v -> listener.onSearchButtonClick(""));
    }

    /**
     * Icons are drawable ids in the order back, item menu, main menu, search, matching the button
     * ids below. An id of 0 hides that button, so setIcons(back, 0, 0, 0) shows the back button
     * alone.
     */
    public void setIcons(int back, int menuItem, int mainMenu, int search) {
        int[] icons = {back, menuItem, mainMenu, search};
        int[] buttons = {R.id.actionBarBack, R.id.actionBarMenuItem, R.id.actionBarMainMenu, R.id.actionBarSearch};
        for (int i = 0; i < buttons.length; i++) {
            ImageButton button = view.findViewById(buttons[i]);
            button.setImageResource(icons[i]);
            button.setVisibility(icons[i] == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public ProgressBar getProgressBar() {
        return view.findViewById(R.id.actionBarProgress);
    }

    /**
     * Takes a string resource id, not the text itself.
     */
    public void setActionBarTitle(int title) {
        ((TextView) view.findViewById(R.id.actionBarTitle)).setText(title);
    }

    public void setOnActionListener(OnActionBarClickListener listener) {
        this.listener = listener;
    }
}
