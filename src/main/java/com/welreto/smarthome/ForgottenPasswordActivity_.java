/*
 * Password-reset screen built on ForgottenPasswordActivity. onCreate swaps in this activity's view
 * notifier while init_ fetches the toaster, loading dialog, authentication service and settings,
 * then sets the layout. setContentView fires onViewChanged, which binds the email field, hooks the
 * submit button and calls setupToolbar. sendPasswordReset is moved to a background task, while
 * showMessage and onResetCompleted are posted to the UI thread. Each task reaches the superclass
 * body through a static callSuper accessor and a private super$ bridge rather than the override.
 */
package com.welreto.smarthome;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welreto.server.api.mobile.user.service.interfaces.AuthenticationRestServiceWrapper_;
import com.welreto.smarthome.common.AppToastHelper_;
import com.welreto.smarthome.common.ProgressOverlayHelper_;
import com.welreto.smarthome.common.SharedClientSettings_;

public final class ForgottenPasswordActivity_
    extends ForgottenPasswordActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers its listener on the current notifier, so replacing it first ties the
        // view callbacks to onViewChangedNotifier_. The previous notifier is put back once
        // super.onCreate returns.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate makes onViewChanged, and so setupToolbar, run
        // with init_'s helpers in place.
        setContentView(R.layout.activity_forgotten_password);
    }

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        toaster = AppToastHelper_.getInstance_(this);
        loadingDialog = ProgressOverlayHelper_.getInstance_((Context) this);
        authService = AuthenticationRestServiceWrapper_.getInstance_(this);
        session = SharedClientSettings_.getInstance_(this);
    }

    // Accessors used by the task classes to reach the superclass implementations
    static void callSuperOnResetCompleted(ForgottenPasswordActivity_ activity) {
        activity.super$onResetCompleted();
    }

    static void callSuperShowMessage(ForgottenPasswordActivity_ activity, String message) {
        activity.super$showMessage(message);
    }

    static void callSuperSendPasswordReset(ForgottenPasswordActivity_ activity) {
        activity.super$sendPasswordReset();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Plain findViewById; callers cast the result to the type they expect.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Not null-checked: a layout without this id leaves emailField null.
        emailField = ((TextView) hasViews.internalFindViewById(R.id.forgotten_password_email));
        {
            View view = hasViews.internalFindViewById(R.id.forgotten_password_submit);
            // The submit listener is attached only when the view exists.
            if (view!= null) {
                view.setOnClickListener(new ForgottenPasswordClickListener(this));
            }
        }
        // Last step, so the toolbar is set up after every view lookup.
        setupToolbar();
    }

    @Override
    public void showMessage(String message) {
        // The message is captured in the task. The superclass showMessage receives it later
        // through callSuperShowMessage.
        org.androidannotations.api.UiThreadExecutor.runTask("", new ForgottenPasswordEmailRunnable(this, message), 0L);
    }

    @Override
    public void sendPasswordReset() {
        // Queued with an empty id and serial and zero delay. The superclass sendPasswordReset runs
        // through callSuperSendPasswordReset.
        org.androidannotations.api.BackgroundExecutor.execute(new ForgottenPasswordTask(this, "", 0L, ""));
    }

    @Override
    public void onResetCompleted() {
        // The superclass onResetCompleted runs from the task through callSuperOnResetCompleted.
        org.androidannotations.api.UiThreadExecutor.runTask("", new ForgottenPasswordRunnable(this), 0L);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home in the action bar calls cancel and reports the item handled; any other item falls
        // through to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            cancel();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * All three overloads notify after super.setContentView, so a layout swapped in later rebinds
     * emailField and the click listener.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static ForgottenPasswordActivityIntentBuilder_ intent(Context context) {
        return new ForgottenPasswordActivityIntentBuilder_(context);
    }

    public static class ForgottenPasswordActivityIntentBuilder_
        extends org.androidannotations.api.builder.ActivityIntentBuilder<ForgottenPasswordActivityIntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public ForgottenPasswordActivityIntentBuilder_(Context context) {
            super(context, ForgottenPasswordActivity_.class);
        }

        /**
         * Target order is support fragment, then platform fragment, then an Activity context. A
         * non-Activity context starts the screen without a result and does not use requestCode.
         */
        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        android.support.v4.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

    /**
     * Direct superclass calls for the static accessors. Going through the public methods would
     * re-enter the overrides and post a new task each time.
     */
    private void super$onResetCompleted() {
        super.onResetCompleted();
    }

    private void super$showMessage(String message) {
        super.showMessage(message);
    }

    private void super$sendPasswordReset() {
        super.sendPasswordReset();
    }

}
