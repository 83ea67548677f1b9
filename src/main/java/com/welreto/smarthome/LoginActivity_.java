/*
 * Subclass of LoginBaseActivity that assigns the base class's helpers and views and moves four
 * base methods onto other threads. onCreate installs its own view-changed notifier around init_
 * and super.onCreate, so the listener registered in init_ is tied to this instance. The later
 * setContentView notifies that listener, and onViewChanged then looks up the views, attaches the
 * click and editor listeners and sets up the language spinner. bindPushToken and performLogin are
 * queued on BackgroundExecutor, showLoginError and openHome on UiThreadExecutor, and the queued
 * tasks reach the base versions through the static callSuper helpers. intent and createIntent
 * return a builder for starting this screen.
 */
package com.welreto.smarthome;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.welreto.server.api.mobile.user.service.interfaces.AuthenticationRestServiceWrapper_;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.ProgressOverlayHelper;
import com.welreto.smarthome.common.SharedClientSettings;

public final class LoginActivity_
    extends LoginBaseActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Owned by this instance; listeners registered while it is installed are told when this
     * activity's content view is set.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier the current one and returns the one it replaced.
        // That one is restored right after super.onCreate, so registrations made later by other
        // code do not land here.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the old notifier is restored; the override below notifies
        // onViewChangedNotifier_ directly, so onViewChanged still runs once the layout is
        // inflated.
        setContentView(R.layout.activity_login);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the current notifier, which during onCreate is onViewChangedNotifier_.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        notifier = AppToastHelper.create(this);
        // Must be set before any login starts, because performLogin, showLoginError and the login
        // callback's rollback all use loadingIndicator.
        loadingIndicator = ProgressOverlayHelper.create((Context) this);
        authService = AuthenticationRestServiceWrapper_.getInstance_(this);
        sessionStore = SharedClientSettings.getInstance(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so the views are looked up again whenever the
        // content view changes.
        onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // A view missing from the layout comes back null. The buttons below are null-checked, but
        // rootView must exist for performLogin, which reads its window token.
        rootView = (ViewGroup) hasViews.internalFindViewById(R.id.activity_main);
        loginNameField = ((TextView) hasViews.internalFindViewById(R.id.login_loginname));
        passwordField = ((TextView) hasViews.internalFindViewById(R.id.login_password));
        languageSpinner = ((Spinner) hasViews.internalFindViewById(R.id.languageSelector));
        View view_login_submit = hasViews.internalFindViewById(R.id.login_submit);
        View view_new_account_button = hasViews.internalFindViewById(R.id.new_account_button);
        View view_forgotten_password_button = hasViews.internalFindViewById(R.id.forgotten_password_button);
        if (view_login_submit!= null) {
            view_login_submit.setOnClickListener(new LoginButtonClickListener(this));
        }
        if (view_new_account_button!= null) {
            view_new_account_button.setOnClickListener(new NewAccountButtonListener(this));
        }
        if (view_forgotten_password_button!= null) {
            view_forgotten_password_button.setOnClickListener(new ForgottenPasswordButtonListener(this));
        }
        TextView passwordField = this.passwordField;
        if (passwordField!= null) {
            passwordField.setOnEditorActionListener(new PasswordEditorActionListener(this));
        }
        // Runs last because it uses languageSpinner, which is assigned above.
        setupLanguageSpinner();
    }

    @Override
    public void bindPushToken(final String token) {
        // The token reaches the base bindPushToken through LoginActivityUserTask and
        // callSuperBindPushToken.
        org.androidannotations.api.BackgroundExecutor.execute(new LoginActivityUserTask(this, "", 0L, "", token));
    }

    @Override
    public void showLoginError(final String detail) {
        // ShowLoginErrorTask reaches the base version through callSuperShowLoginError.
        org.androidannotations.api.UiThreadExecutor.runTask("", new ShowLoginErrorTask(this, detail), 0L);
    }

    @Override
    public void performLogin() {
        // LoginButtonClickListener reaches this override, so a click on the login button runs the
        // login as a background task rather than on the main thread.
        org.androidannotations.api.BackgroundExecutor.execute(new LoginActivityTask(this, "", 0L, ""));
    }

    @Override
    public void openHome() {
        // Posted to the main thread with no delay; LoginResultCallback calls openHome, so the home
        // screen is started from the UI thread whatever thread the reply arrives on.
        org.androidannotations.api.UiThreadExecutor.runTask("", new OpenHomeTask(this), 0L);
    }

    // Let the task and runnable classes run the base implementations.
    static void callSuperOpenHome(LoginActivity_ activity) {
        // Calling the public method from a task would dispatch to the override in this class and
        // queue the work again, so the private wrappers call super directly.
        activity.superOpenHome();
    }

    static void callSuperShowLoginError(LoginActivity_ activity, String detail) {
        activity.superShowLoginError(detail);
    }

    static void callSuperPerformLogin(LoginActivity_ activity) {
        activity.superPerformLogin();
    }

    static void callSuperBindPushToken(LoginActivity_ activity, String token) {
        activity.superBindPushToken(token);
    }

    private void superOpenHome() {
        super.openHome();
    }

    private void superShowLoginError(String detail) {
        super.showLoginError(detail);
    }

    private void superPerformLogin() {
        super.performLogin();
    }

    private void superBindPushToken(String token) {
        super.bindPushToken(token);
    }

    /**
     * Returns an IntentBuilder_, typed as its parent IntentBuilder.
     */
    public static LoginActivity_.IntentBuilder intent(Context context) {
        return new LoginActivity_.IntentBuilder_(context);
    }

    public static LoginActivity_.IntentBuilder createIntent(Context context) {
        return intent(context);
    }

    public static class IntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<LoginActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, LoginActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        android.support.v4.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned whichever branch ran, built from the builder's context.
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

    /**
     * The name the REST wrappers cast to. intent and createIntent return this class.
     */
    public static class IntentBuilder_ extends LoginActivity_.IntentBuilder {

        public IntentBuilder_(Context context) {
            super(context);
        }
    }

}
