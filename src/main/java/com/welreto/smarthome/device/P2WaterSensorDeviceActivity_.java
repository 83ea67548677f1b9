/*
 * Wires the water sensor screen onto WaterSensorActivity. It fills the superclass's service, cache
 * and settings fields, inflates the layout, binds the status and last-change text views and sends
 * menu choices to the superclass's actions. Control runs from onCreate into setContentView, which
 * fires injectionHelper and so reaches onViewChanged; onViewChanged binds the views before it
 * calls startListening. The nested builder launches the screen, using a fragment or the launching
 * activity as the caller when a result is wanted.
 */
package com.welreto.smarthome.device;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.SharedClientSettings;
import com.welreto.smarthome.devicestore.UserDataRepository;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class P2WaterSensorDeviceActivity_
    extends WaterSensorActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity alone: onCreate makes it the current notifier while the activity
     * registers as its listener, and every setContentView overload fires it so views are rebound
     * after each content change.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    /**
     * Returns a new builder on each call, so a configured builder is never shared between two
     * launches.
     */
    public static P2WaterSensorDeviceActivity_.WaterSensorIntentBuilder intentFor(
        Context context) {
        return new WaterSensorIntentBuilder(context);
    }

    // The name the room and dashboard lists launch this screen by.
    public static P2WaterSensorDeviceActivity_.WaterSensorIntentBuilder intent(Context context) {
        return intentFor(context);
    }

    /**
     * Must run while injectionHelper is the current notifier, because
     * registerOnViewChangedListener attaches this activity to whichever notifier is current;
     * called at any other time, onViewChanged would never fire for this activity.
     */
    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        deviceService = DeviceRestServiceWrapper_.getInstance_(this);
        deviceCache = UserDataRepository.getInstance(this);
        session = SharedClientSettings.getInstance(this);
    }

    @SuppressWarnings({
        "UnnecessaryLocalVariable",
        "UnnecessaryCallToSuper"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a mismatched id and widget type only fails at the caller's
        // explicit cast, and an id absent from the layout yields null.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Views are bound before startListening so the listener can already write to statusView
        // and lastChangeView; an id missing from the layout leaves its field null.
        statusView = ((TextView) finder.internalFindViewById(R.id.statusText));
        lastChangeView = ((TextView) finder.internalFindViewById(R.id.lastChangeText));
        startListening();
    }

    @SuppressWarnings({
        "UnnecessaryLocalVariable",
        "UnnecessaryCallToSuper"
    })
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: make this activity's notifier current, register and fill the fields,
        // let the superclass run with them already set, then restore the previous notifier so
        // other objects do not register here.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Inflating after the old notifier is restored still reaches onViewChanged, because
        // setContentView fires injectionHelper itself, not whichever notifier is current.
        setContentView(R.layout.activity_p2_water_sensor_device);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.device_menu, menu);
        setupMenu(menu);
        // After device_menu is inflated and setupMenu has adjusted it, the superclass's result
        // decides whether the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each listed id is consumed by returning true; any other id, including items setupMenu
        // may add, falls through to the superclass.
        switch (item.getItemId()) {
            case R.id.menu_item_attributes_history:
                openAttributesHistory();
                return true;
            case R.id.menu_item_cloning:
                openCloning();
                return true;
            case R.id.menu_item_edit:
                openDetails();
                return true;
            case android.R.id.home:
                closeScreen();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after the view tree exists lets the lookups in onViewChanged find the new
        // views.
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged(this);
    }

    public static class WaterSensorIntentBuilder
        extends ActivityIntentBuilder<P2WaterSensorDeviceActivity_.WaterSensorIntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public WaterSensorIntentBuilder(Context context) {
            super(context, P2WaterSensorDeviceActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Callers are tried in this order: support fragment, then platform fragment, then the
            // launching activity; the support-fragment call passes no lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an activity cannot receive a result, so
                        // requestCode is dropped and a plain start is made.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
