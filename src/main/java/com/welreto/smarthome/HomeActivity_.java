/*
 * Main navigation screen on top of HomeActivity, built around a drawer layout. onCreate swaps in
 * this activity's view notifier while init_ sets the toast helper, the client settings and the
 * system NotificationManager, then inflates activity_home. Each setContentView variant fires
 * onViewChanged, which binds drawerLayout and contentFrame and hooks eleven menu items plus an
 * item listener on devices_list. onCreateOptionsMenu keeps the menu in optionsMenu, and the nested
 * builder starts this screen from a fragment or a context.
 */
package com.welreto.smarthome;

import android.app.Activity;
import android.app.Fragment;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.welreto.smarthome.common.AppToastHelper_;
import com.welreto.smarthome.common.SharedClientSettings_;

/**
 * Sets helpers and views on HomeActivity and attaches every left menu listener before
 * restoreLastScreen runs.
 */
public final class HomeActivity_
    extends HomeActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in before init_ so its listener registration lands on onViewChangedNotifier_,
        // and put back after super.onCreate so later registrations do not.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so onViewChanged, and restoreLastScreen with it, run only
        // once init_'s fields are set.
        setContentView(R.layout.activity_home);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Every overload notifies after the view is set, so replacing the content rebinds the
        // fields and listeners against the new views.
        onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        toastHelper = AppToastHelper_.getInstance_(this);
        preferences = SharedClientSettings_.getInstance_(this);
        // Comes from the system service rather than from a getInstance_ factory like the two
        // helpers above.
        notificationManager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked generic return; the casts in onViewChanged decide the type.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Not null-checked: a layout without drawer_layout or activity_main leaves these fields
        // null, and a drawer_layout of another type throws ClassCastException.
        drawerLayout = ((DrawerLayout) hasViews.internalFindViewById(R.id.drawer_layout));
        contentFrame = hasViews.internalFindViewById(R.id.activity_main);
        {
            View view = hasViews.internalFindViewById(R.id.left_menu_dashboard);
            // Each of the eleven menu items gets its listener only when its view exists; a layout
            // missing an item leaves that item without a handler instead of failing.
            if (view!= null) {
                view.setOnClickListener(new HomeDashboardClickListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.left_menu_livegrid);
            if (view!= null) {
                view.setOnClickListener(new HomeLiveGridClickListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.left_menu_devices);
            if (view!= null) {
                view.setOnClickListener(new HomeDevicesClickListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.left_menu_doorbells);
            if (view!= null) {
                view.setOnClickListener(new HomeDoorbellsClickListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.left_menu_cloud);
            if (view!= null) {
                view.setOnClickListener(new HomeCloudClickListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.left_menu_device_manager);
            if (view!= null) {
                view.setOnClickListener(new HomeDeviceManagerClickListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.left_menu_profile);
            if (view!= null) {
                view.setOnClickListener(new HomeProfileClickListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.left_menu_notifications);
            if (view!= null) {
                view.setOnClickListener(new HomeNotificationsClickListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.left_menu_routines);
            if (view!= null) {
                // The routines item is wired to HomeRoutinesClickListener, which calls left_menu_scenes.
                view.setOnClickListener(new HomeRoutinesClickListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.left_menu_rooms);
            if (view!= null) {
                view.setOnClickListener(new HomeRoomsClickListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.left_menu_locks);
            if (view!= null) {
                view.setOnClickListener(new HomeLocksClickListener(this));
            }
        }
        {
            // The cast to a raw AdapterView comes before the null check. A null result passes the
            // cast, but a devices_list view of another type throws ClassCastException.
            AdapterView view = ((AdapterView) hasViews.internalFindViewById(R.id.devices_list));
            if (view!= null) {
                // Uses setOnItemClickListener, so the listener is told which row was tapped rather
                // than receiving a plain view click.
                view.setOnItemClickListener(new OpenDeviceDetailsClickListener(this));
            }
        }
        restoreLastScreen();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        // The menu is stored before super.onCreateOptionsMenu, so it is set whatever the
        // superclass does; the return value comes from the superclass.
        optionsMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    public static HomeActivityIntentBuilder_ intent(Context context) {
        // Entry point for callers: returns a builder whose intent targets HomeActivity_, the class
        // that performs the setup above.
        return new HomeActivityIntentBuilder_(context);
    }

    public static class HomeActivityIntentBuilder_
        extends org.androidannotations.api.builder.ActivityIntentBuilder<HomeActivityIntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public HomeActivityIntentBuilder_(Context context) {
            super(context, HomeActivity_.class);
        }

        /**
         * Precedence is support fragment, platform fragment, then Activity context. Otherwise
         * startActivity is used and requestCode is dropped, so no result returns.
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

}
