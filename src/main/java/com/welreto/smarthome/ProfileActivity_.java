/*
 * Wires ProfileActivity for AndroidAnnotations. onCreate injects the toast helper, loader, auth
 * service and settings before the base onCreate. Setting the layout then fires onViewChanged,
 * which binds the views, attaches the three button listeners and calls loadProfile. logout is
 * replaced by a ProfileLogoutTask queued on BackgroundExecutor, while callSuperLogout and
 * superLogout let package code reach the base logout. IntentBuilder opens the screen from a
 * Context.
 */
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

public final class ProfileActivity_ extends ProfileActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Notifier owned by this instance; onCreate installs it during injection so registration lands
     * here, and every setContentView overload fires it.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier lifecycleHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Must run while lifecycleHelper is installed, since registerOnViewChangedListener registers
     * with whichever notifier is current.
     */
    private void initInjections(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        notifier = AppToastHelper.create(this);
        loadingIndicator = ProgressOverlayHelper.create((Context) this);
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
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // Each field is assigned even if its id is missing from the layout, leaving it null; only
        // the three buttons are null-checked.
        emailText = ((EditText) finder.internalFindViewById(R.id.profile_loginname));
        currentPasswordField = ((EditText) finder.internalFindViewById(R.id.profile_current_password));
        newPasswordField = ((EditText) finder.internalFindViewById(R.id.profile_new_password));
        confirmPasswordField = ((EditText) finder.internalFindViewById(R.id.profile_new_password_again));
        versionText = ((TextView) finder.internalFindViewById(R.id.profileSettingsAppVersion));
        hideOfflineCamerasCheckBox = ((CheckBox) finder.internalFindViewById(R.id.cameraHideOffline));
        View btn1 = finder.internalFindViewById(R.id.change_password_submit);
        View btn2 = finder.internalFindViewById(R.id.settingsSaveButton);
        View btn3 = finder.internalFindViewById(R.id.logoutInProfile);

        if (btn1 != null) {
            btn1.setOnClickListener(new ChangePasswordClickListener(this));
        }

        if (btn2 != null) {
            btn2.setOnClickListener(new SaveSettingsClickListener(this));
        }

        if (btn3 != null) {
            btn3.setOnClickListener(new LogoutClickListener(this));
        }

        // Runs last so loadProfile sees the bound fields; any later setContentView rebinds
        // everything and reloads the profile.
        loadProfile();
    }

    @Override
    public void logout() {
        // Returns at once without running the base logout on this thread; the task is queued with
        // an empty id and tag and zero delay.
        org.androidannotations.api.BackgroundExecutor.execute(new ProfileLogoutTask(this, "", 0L, ""));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier it displaced, which is restored once injection
        // and the base onCreate are done.
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        this.initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Called after the old notifier is back; the overridden setContentView notifies
        // lifecycleHelper directly, so onViewChanged still fires.
        setContentView(R.layout.activity_profile);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // Home calls cancel() and is consumed; other items go to the base handler.
                cancel();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the base call, so views are bound whichever overload is
        // used.
        lifecycleHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        lifecycleHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        lifecycleHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<ProfileActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ProfileActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then Activity context. A
            // plain Context cannot take a result, so it falls back to startActivity and
            // requestCode is not passed. The Context constructor sets neither fragment, so the
            // context type decides the path.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

    /**
     * super.logout can only be called from inside this class; the static helper forwards here so
     * the base logout runs without re-entering the override, which would queue another task.
     */
    private void superLogout() {
        super.logout();
    }

}
