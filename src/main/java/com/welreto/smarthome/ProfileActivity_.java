package com.welreto.smarthome;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.welreto.server.api.mobile.user.service.interfaces.AuthenticationRestServiceWrapper_;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.ProgressOverlayHelper;
import com.welreto.smarthome.common.SharedClientSettings;

public final class ProfileActivity_ extends ProfileActivity implements g.a.a.b.a_2, g.a.a.b.b_2 {

    private final g.a.a.b.c_2 lifecycleHelper = new g.a.a.b.c_2();

    /**
     * Runs from onCreate before super.onCreate, so the base onCreate already sees these four
     * fields set.
     */
    private void initInjections(Bundle savedInstanceState) {
        g.a.a.b.c_2.a((g.a.a.b.b_2) this);
        notifier = AppToastHelper.create(this);
        userSession = ProgressOverlayHelper.create((Context) this);
        authService = AuthenticationRestServiceWrapper_.getInstance_(this);
        userPreferences = SharedClientSettings.getInstance(this);
    }

    public static IntentBuilder intentFor(Context context) {
        return new IntentBuilder(context);
    }

    // Lets the background task run the base implementation
    static void callSuperLogout(ProfileActivity_ activity) {
        activity.superLogout();
    }

    @Override
    public <T extends View> T a(int id) {
        return ((T) findViewById(id));
    }

    /**
     * The three buttons are null-checked so a layout lacking one still binds the rest; loadProfile
     * runs last, after every field is assigned.
     */
    @Override
    public void a(g.a.a.b.a_2 finder) {
        emailText = ((EditText) finder.a(R.id.profile_loginname));
        currentPasswordField = ((EditText) finder.a(R.id.profile_current_password));
        newPasswordField = ((EditText) finder.a(R.id.profile_new_password));
        confirmPasswordField = ((EditText) finder.a(R.id.profile_new_password_again));
        versionText = ((TextView) finder.a(R.id.profileSettingsAppVersion));
        notificationsCheckBox = ((CheckBox) finder.a(R.id.cameraHideOffline));
        View btn1 = finder.a(R.id.change_password_submit);
        View btn2 = finder.a(R.id.settingsSaveButton);
        View btn3 = finder.a(R.id.logoutInProfile);

        if (btn1 != null) {
            btn1.setOnClickListener(new ProfileClickListener2(this));
        }

        if (btn2 != null) {
            btn2.setOnClickListener(new ProfileClickListener(this));
        }

        if (btn3 != null) {
            btn3.setOnClickListener(new ProfileSecondClickListener(this));
        }

        loadProfile();
    }

    @Override
    public void logout() {
        // Does not call super.logout here; in this class the base method is reached only via
        // callSuperLogout.
        g.a.a.b_2.a(new ProfileLogoutTask(this, "", 0L, ""));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned value is put back after super.onCreate, so the swap covers only injection
        // and the base onCreate.
        g.a.a.b.c_2 previousInjector = g.a.a.b.c_2.a(lifecycleHelper);
        this.initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        g.a.a.b.c_2.a(previousInjector);
        // Set after super.onCreate, so the layout is applied once injections are in place.
        setContentView(R.layout.activity_profile);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // Home is consumed by cancel(); every other item falls through to super.
            case android.R.id.home:
                cancel();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // a(int) looks views up with findViewById, which finds them only after
        // super.setContentView has run; each overload keeps that order.
        super.setContentView(layoutResID);
        lifecycleHelper.a((g.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        lifecycleHelper.a((g.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        lifecycleHelper.a((g.a.a.b.a_2) this);
    }

    public static class IntentBuilder extends g.a.a.a.a_2<ProfileActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ProfileActivity_.class);
        }

        @Override
        public g.a.a.a.f_2 b(int requestCode) {
            // Tried in order: support fragment, framework fragment, Activity. The last branch
            // drops requestCode, so a non-Activity context gets no result back.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(b, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(b, requestCode, c);
                } else {
                    if (a instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) a), b, requestCode, c);
                    } else {
                        a.startActivity(b, c);
                    }
                }
            }
            return new g.a.a.a.f_2(a);
        }
    }

    /**
     * super.logout can only be called from an instance method, so the static callSuperLogout needs
     * this private wrapper.
     */
    private void superLogout() {
        super.logout();
    }

}
