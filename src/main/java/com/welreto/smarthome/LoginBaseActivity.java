/*
 * Login screen logic. performLogin hides the keyboard, shows the loading indicator and sends the
 * login request, whose outcome LoginResultCallback handles, and showLoginError maps the server's
 * detail code to a message. The language spinner pairs display names with codes; when the user
 * picks one, the code is saved and applied to the default locale and resources, and the screen is
 * recreated. The remaining methods open the home, new-account and forgotten-password screens with
 * a slide transition. The views, helpers and service are package-private fields that a subclass
 * such as LoginActivity_ assigns.
 */
package com.welreto.smarthome;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.welreto.server.api.mobile.user.service.interfaces.AuthenticationRestServiceWrapper;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;

import java.util.Arrays;
import java.util.Locale;

public class LoginBaseActivity extends AppCompatActivity {

    /**
     * The two arrays are parallel: spinner position i shows languageNames[i] and selects
     * languageCodes[i], so both must keep the same length and order; position 3 is Slovak, "sk".
     */
    private static final String[] languageNames = {"Albanian", "Czech", "English", "Slovak", "Hungarian", "Italian", "Greek"};
    private static final String[] languageCodes = {"sq", "cs", "en", "sk", "hu", "it", "el"};

    ViewGroup rootView;

    TextView loginNameField;

    TextView passwordField;

    ToastHelper notifier;

    Spinner languageSpinner;

    ViewVisibilityHelper loadingIndicator;

    AuthenticationRestServiceWrapper authService;

    ClientSettings sessionStore;

    public void bindPushToken(String token) {

        Log.i("WelreTo", "Bind FCM token on login");

        authService.bindToken(new TokenBindingRequest(this, token), new FcmBindTokenCallback(this));
    }

    /**
     * detail must not be null, because a switch on a null String throws NullPointerException.
     * "FAILED_LOGIN_THROTTLE" picks the throttle message, and every other code picks the
     * incorrect-credentials message.
     */
    public void showLoginError(String detail) {
        this.loadingIndicator.hide();

        int msgId = -1;
        switch (detail) {
            case "FAILED_LOGIN_THROTTLE":
                msgId = R.string.login_error_failed_throttle;
                break;
            default:
                msgId = R.string.login_activity_incorrent_credentials;
        }

        this.notifier.showErrorMessage(this.getString(msgId));
    }

    public void openForgottenPassword() {
        ForgottenPasswordActivity_.intent(this).start();
        // Set right after start so that the transition applies to that start; this screen stays
        // open underneath.
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public void setupLanguageSpinner() {

        this.getSupportActionBar().hide();

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this.getApplicationContext(), android.R.layout.simple_spinner_item, languageNames);
        this.languageSpinner.setAdapter(adapter);
        // The spinner shows the current language; a language not in the list shows English.
        int current = Arrays.asList(languageCodes).indexOf(Locale.getDefault().getLanguage());
        // Example: a German device locale "de" is not in the list, so indexOf gives -1 and the
        // spinner shows position 2, English.
        int shown = current >= 0 ? current : Arrays.asList(languageCodes).indexOf("en");
        this.languageSpinner.setSelection(shown);
        this.languageSpinner.setOnItemSelectedListener(new LanguageSelectionListener(this, shown));
    }

    /**
     * Applies the language at position and keeps it in the static preferences, which logout does
     * not clear. The screen is then drawn again in that language.
     */
    public void selectLanguage(int position) {
        // position must be from 0 to 6, the indexes of languageCodes.
        String code = languageCodes[position];
        // apply writes the preference in the background; the key "language" holds the language
        // code.
        getSharedPreferences(sessionStore.staticPrefsName, Context.MODE_PRIVATE).edit().putString("language", code).apply();
        applyLanguage(this, code);
        this.recreate();
    }

    /**
     * Sets the default locale, which every request carries, and the locale of the context's
     * resources, which the texts come from.
     */
    public static void applyLanguage(Context context, String code) {
        // Built from the language code alone, with no country.
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    public void onLoginClicked() {
        this.performLogin();
    }

    public void performLogin() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        this.loadingIndicator.show();

        this.authService.login(new LoginRequest(this), new LoginResultCallback(this));
    }

    public void openHome() {
        HomeActivity_.intent(this).start();
        // finish removes the login screen from the back stack, so pressing Back on the home screen
        // does not return here.
        this.finish();
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public void openNewAccount() {
        NewAccountActivity_.intentBuilder(this).start();
        // Unlike openHome, this method does not finish the login screen, so pressing Back on the
        // new account screen returns to it.
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }
}
