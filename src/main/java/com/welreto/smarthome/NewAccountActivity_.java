/*
 * Sign-up screen that supplies its superclass's collaborators and sends each call to the right
 * thread: sendRegistration goes to a background task, while showError and onAccountCreated are
 * posted to the UI thread as runnables. After injection in onCreate, setting the
 * activity_new_account layout fires onViewChanged. That binds the email and both password fields,
 * wires the submit button and sets up the toolbar.
 */
package com.welreto.smarthome;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.welreto.server.api.mobile.user.service.interfaces.AuthenticationRestServiceWrapper_;
import com.welreto.smarthome.common.AppToastHelper_;
import com.welreto.smarthome.common.CommonException;
import com.welreto.smarthome.common.ProgressOverlayHelper_;
import com.welreto.smarthome.common.SharedClientSettings_;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewAccountActivity_ extends NewAccountActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public NewAccountActivity_()
    {
    }

    public static IntentBuilder_ intentBuilder(Context context)
    {
        return new IntentBuilder_(context);
    }

    private void injectDependencies(Bundle bundle)
    {
        // Must happen while viewInjector is the current notifier, which onCreate arranges;
        // otherwise onViewChanged would never be called for this activity.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        toaster = AppToastHelper_.getInstance_(this);
        loadingDialog = ProgressOverlayHelper_.getInstance_(this);
        authService = AuthenticationRestServiceWrapper_.getInstance_(this);
        session = SharedClientSettings_.getInstance_(this);
    }

    // The accessors below let the generated tasks run the superclass implementations.
    static void callSuperOnAccountCreated(NewAccountActivity_ activity)
    {
        activity.super$onAccountCreated();
    }

    static void callSuperShowError(NewAccountActivity_ activity, CommonException exception)
    {
        activity.super$showError(exception);
    }

    static void callSuperSendRegistration(NewAccountActivity_ activity)
    {
        activity.super$sendRegistration();
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewInjector.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    public void setContentView(int layoutResId)
    {
        super.setContentView(layoutResId);
        viewInjector.notifyViewChanged(this);
    }

    public void onCreate(Bundle bundle)
    {
        // Keeps the previous notifier and restores it after super.onCreate. The layout is set last
        // so the toast, loading, auth and session fields are injected before onViewChanged runs.
        OnViewChangedNotifier viewinjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectDependencies(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewinjector);
        setContentView(R.layout.activity_new_account);
    }

    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        // The up arrow cancels sign-up through cancel() and consumes the event; other items go to
        // the superclass.
        if(menuitem.getItemId() == android.R.id.home)
        {
            cancel();
            return true;
        } else
        {
            return super.onOptionsItemSelected(menuitem);
        }
    }

    public <T extends View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    public void showError(CommonException commonexception)
    {
        // Posted with an empty id and no delay, so a caller on any thread, such as the background
        // registration task, can report an error; the call returns before anything is shown.
        UiThreadExecutor.runTask("", new NewAccountErrorRunnable(this, commonexception), 0L);
    }

    public void onViewChanged(HasViews hasViews)
    {
        emailField = (TextView)hasViews.internalFindViewById(R.id.new_account_email);
        passwordField = (TextView)hasViews.internalFindViewById(R.id.new_account_password);
        confirmPasswordField = (TextView)hasViews.internalFindViewById(R.id.new_account_confirm_password);
        // The submit button is wired only when found, while the three text fields are stored even
        // if a lookup returns null.
        View view = hasViews.internalFindViewById(R.id.new_account_submit);
        if(view != null)
            view.setOnClickListener(new NewAccountClickListener(this));
        setupToolbar();
    }

    public void sendRegistration()
    {
        // Returns at once; NewAccountBackgroundTask runs on BackgroundExecutor with no delay and
        // an empty serial.
        BackgroundExecutor.execute(new NewAccountBackgroundTask(this, "", 0L, ""));
    }

    public void onAccountCreated()
    {
        // Like showError, this moves the follow-up to the UI thread so background work can signal
        // success.
        UiThreadExecutor.runTask("", new NewAccountRunnable(this), 0L);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        /**
         * Tries support fragment, framework fragment, then Activity; a plain Context gets
         * startActivity, and no result ever comes back to it.
         */
        public PostActivityStarter startForResult(int requestCode)
        {
            if(supportFragment != null)
                supportFragment.startActivityForResult(intent, requestCode);
            else
            if(fragment != null)
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
            else
                context.startActivity(intent, lastOptions);
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context)
        {
            super(context, com.welreto.smarthome.NewAccountActivity_.class);
        }
    }

    /**
     * The super$ methods call the superclass bodies directly; calling the public overrides instead
     * would post or queue another task rather than doing the work.
     */
    private void super$onAccountCreated()
    {
        super.onAccountCreated();
    }

    private void super$showError(CommonException exception)
    {
        super.showError(exception);
    }

    private void super$sendRegistration()
    {
        super.sendRegistration();
    }

}
