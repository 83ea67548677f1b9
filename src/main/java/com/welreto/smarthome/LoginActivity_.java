package com.welreto.smarthome;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.l;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.welreto.server.api.mobile.user.service.interfaces.AuthenticationRestServiceWrapper_;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.ProgressOverlayHelper;
import com.welreto.smarthome.common.SharedClientSettings;

/**
 * Wires views, services and listeners for LoginBaseActivity, and routes some calls through task
 * and runnable classes.
 */
public final class LoginActivity_
    extends LoginBaseActivity
    implements g.a.a.b.a_2, g.a.a.b.b_2
{

    private final g.a.a.b.c_2 onViewChangedNotifier_ = new g.a.a.b.c_2();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is passed back after super.onCreate, which restores whatever was
        // in place before this activity.
        g.a.a.b.c_2 previousNotifier = g.a.a.b.c_2.a(onViewChangedNotifier_);
        // Fields are filled before super.onCreate so the base onCreate can already use them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        g.a.a.b.c_2.a(previousNotifier);
        // Goes through the override below, so view binding runs as soon as the layout is set.
        setContentView(R.layout.activity_login);
    }

    private void init_(Bundle savedInstanceState) {
        g.a.a.b.c_2.a((g.a.a.b.b_2) this);
        notifier = AppToastHelper.create(this);
        loadingIndicator = ProgressOverlayHelper.create((Context) this);
        authService = AuthenticationRestServiceWrapper_.getInstance_(this);
        sessionStore = SharedClientSettings.getInstance(this);
    }

    @Override
    public <T extends View> T a(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so fields are bound again after any layout
        // change.
        onViewChangedNotifier_.a((g.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.a((g.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.a((g.a.a.b.a_2) this);
    }

    @Override
    public void a(g.a.a.b.a_2 hasViews) {
        rootView = (ViewGroup) hasViews.a(R.id.activity_main);
        loginNameField = ((TextView) hasViews.a(R.id.login_loginname));
        passwordField = ((TextView) hasViews.a(R.id.login_password));
        languageSpinner = ((Spinner) hasViews.a(R.id.languageSelector));
        View view_login_submit = hasViews.a(R.id.login_submit);
        View view_new_account_button = hasViews.a(R.id.new_account_button);
        View view_forgotten_password_button = hasViews.a(R.id.forgotten_password_button);
        // Listeners are attached only to views present in the current layout.
        if (view_login_submit!= null) {
            view_login_submit.setOnClickListener(new LoginButtonClickListener(this));
        }
        if (view_new_account_button!= null) {
            view_new_account_button.setOnClickListener(new NewAccountClickListener(this));
        }
        if (view_forgotten_password_button!= null) {
            view_forgotten_password_button.setOnClickListener(new ForgottenPasswordClickListener(this));
        }
        TextView passwordField = this.passwordField;
        if (passwordField!= null) {
            passwordField.setOnEditorActionListener(new PasswordEditorActionListener(this));
        }
        // Runs last, once all views are bound.
        setupLanguageSpinner();
    }

    @Override
    public void bindPushToken(final String token) {
        // The token reaches the base bindPushToken through BindPushTokenTask and
        // callSuperBindPushToken.
        g.a.a.b_2.a(new BindPushTokenTask(this, "", 0L, "", token));
    }

    @Override
    public void showLoginError(final String detail) {
        // ShowLoginErrorRunnable reaches the base version through callSuperShowLoginError.
        g.a.a.d_2.a("", new ShowLoginErrorRunnable(this, detail), 0L);
    }

    @Override
    public void performLogin() {
        g.a.a.b_2.a(new PerformLoginTask(this, "", 0L, ""));
    }

    @Override
    public void openHome() {
        g.a.a.d_2.a("", new OpenHomeRunnable(this), 0L);
    }

    // Let the task and runnable classes run the base implementations.
    static void callSuperOpenHome(LoginActivity_ activity) {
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

    /**
     * These private wrappers exist because another class cannot call super on this object.
     */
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

    public static LoginActivity_.IntentBuilder intent(Context context) {
        return new LoginActivity_.IntentBuilder(context);
    }

    public static class IntentBuilder
        extends g.a.a.a.a_2<LoginActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private l supportFragment;

        public IntentBuilder(Context context) {
            super(context, LoginActivity_.class);
        }

        @Override
        public g.a.a.a.f_2 b(int requestCode) {
            // Tries the support fragment first, then the framework fragment, then an Activity.
            // Otherwise startActivity is used and requestCode is ignored.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(b, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(b, requestCode, c);
                } else {
                    if (a instanceof Activity) {
                        android.support.v4.app.b_2.a(((Activity) a), b, requestCode, c);
                    } else {
                        a.startActivity(b, c);
                    }
                }
            }
            return new g.a.a.a.f_2(a);
        }
    }

}
