package com.welreto.smarthome;

import android.app.Activity;
import android.app.Fragment;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.l;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.welreto.smarthome.common.AppToastHelper_;
import com.welreto.smarthome.common.SharedClientSettings_;

/**
 * Sets helpers and views on MainActivity2 and attaches every left menu listener before
 * restoreLastScreen runs.
 */
public final class HomeActivity_
    extends MainActivity2
    implements g.a.a.b.a_2, g.a.a.b.b_2
{

    private final g.a.a.b.c_2 onViewChangedNotifier_ = new g.a.a.b.c_2();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is passed back after super.onCreate, so the swap covers only
        // init_ and the superclass onCreate.
        g.a.a.b.c_2 previousNotifier = g.a.a.b.c_2.a(onViewChangedNotifier_);
        // Runs before super.onCreate, so toastHelper, preferences and notificationManager are
        // already set if the superclass onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        g.a.a.b.c_2.a(previousNotifier);
        // Called after super.onCreate. The drawer and menu listeners are bound only when an
        // overload below notifies.
        setContentView(R.layout.activity_home);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Every overload notifies, so binding happens whichever overload is used.
        onViewChangedNotifier_.a((g.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.a((g.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.a((g.a.a.b.a_2) this);
    }

    private void init_(Bundle savedInstanceState) {
        g.a.a.b.c_2.a((g.a.a.b.b_2) this);
        toastHelper = AppToastHelper_.getInstance_(this);
        preferences = SharedClientSettings_.getInstance_(this);
        notificationManager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
    }

    @Override
    public <T extends View> T a(int id) {
        return findViewById(id);
    }

    @Override
    public void a(g.a.a.b.a_2 hasViews) {
        // Unchecked cast to DrawerLayout. contentFrame is kept as a plain View.
        drawerLayout = ((DrawerLayout) hasViews.a(R.id.drawer_layout));
        contentFrame = hasViews.a(R.id.activity_main);
        {
            View view = hasViews.a(R.id.left_menu_dashboard);
            // Each menu item is optional. A layout without that id gets no listener and raises no
            // error.
            if (view!= null) {
                view.setOnClickListener(new HomeDashboardClickListener(this));
            }
        }
        {
            View view = hasViews.a(R.id.left_menu_livegrid);
            if (view!= null) {
                view.setOnClickListener(new HomeLiveGridClickListener(this));
            }
        }
        {
            View view = hasViews.a(R.id.left_menu_devices);
            if (view!= null) {
                view.setOnClickListener(new HomeDevicesClickListener(this));
            }
        }
        {
            View view = hasViews.a(R.id.left_menu_doorbells);
            if (view!= null) {
                view.setOnClickListener(new HomeDoorbellsClickListener(this));
            }
        }
        {
            View view = hasViews.a(R.id.left_menu_cloud);
            if (view!= null) {
                view.setOnClickListener(new HomeCloudClickListener(this));
            }
        }
        {
            View view = hasViews.a(R.id.left_menu_device_manager);
            if (view!= null) {
                view.setOnClickListener(new HomeDeviceManagerClickListener(this));
            }
        }
        {
            View view = hasViews.a(R.id.left_menu_profile);
            if (view!= null) {
                view.setOnClickListener(new HomeProfileClickListener(this));
            }
        }
        {
            View view = hasViews.a(R.id.left_menu_notifications);
            if (view!= null) {
                view.setOnClickListener(new HomeNotificationsClickListener(this));
            }
        }
        {
            View view = hasViews.a(R.id.left_menu_routines);
            if (view!= null) {
                // The routines item is wired to HomeMenuClickListener, which calls showScenes.
                view.setOnClickListener(new HomeMenuClickListener(this));
            }
        }
        {
            View view = hasViews.a(R.id.left_menu_rooms);
            if (view!= null) {
                view.setOnClickListener(new HomeRoomsClickListener(this));
            }
        }
        {
            View view = hasViews.a(R.id.left_menu_locks);
            if (view!= null) {
                view.setOnClickListener(new HomeLocksClickListener(this));
            }
        }
        {
            // devices_list must be an AdapterView. It gets an item click listener rather than a
            // plain click listener.
            AdapterView view = ((AdapterView) hasViews.a(R.id.devices_list));
            if (view!= null) {
                view.setOnItemClickListener(new HomeDeviceItemClickListener(this));
            }
        }
        // Runs last, so every view field and listener exists before the previous screen is
        // restored.
        restoreLastScreen();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        // Stored before the superclass call, so optionsMenu is set whatever super returns.
        optionsMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    public static HomeActivityIntentBuilder_ intent(Context context) {
        return new HomeActivityIntentBuilder_(context);
    }

    public static class HomeActivityIntentBuilder_
        extends g.a.a.a.a_2<HomeActivityIntentBuilder_>
    {

        private Fragment fragment_;
        private l fragmentSupport_;

        public HomeActivityIntentBuilder_(Context context) {
            super(context, HomeActivity_.class);
        }

        /**
         * Start order: support fragment, then framework fragment, then a as an Activity. A plain
         * context starts without a result and drops requestCode.
         */
        @Override
        public g.a.a.a.f_2 b(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(b, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(b, requestCode, c);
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
