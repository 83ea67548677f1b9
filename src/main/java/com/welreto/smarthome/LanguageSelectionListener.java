package com.welreto.smarthome;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands a language the user picks in the login screen's spinner to selectLanguage. The spinner
 * also reports the position it shows when it is first laid out; that one is not a choice and is
 * skipped.
 */
class LanguageSelectionListener implements AdapterView.OnItemSelectedListener {

    final LoginBaseActivity activity;
    int shownPosition;

    LanguageSelectionListener(LoginBaseActivity activity, int shownPosition) {
        this.activity = activity;
        this.shownPosition = shownPosition;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position != shownPosition) {
            shownPosition = position;
            activity.selectLanguage(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
