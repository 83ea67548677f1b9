/*
 * Settings list screen over P5SettingsListActivity. It supplies deviceCache from
 * UserDataRepository, binds the settings ListView with an item-click listener, and offers an
 * IntentBuilder for launching. onCreate registers this activity on its own OnViewChangedNotifier
 * before super.onCreate. The setContentView call at the end of onCreate then triggers
 * onViewChanged, which binds the list and calls initList. This class posts nothing to
 * BackgroundExecutor.
 */
package com.welreto.smarthome.device.p5;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welreto.smarthome.R;
import com.welreto.smarthome.devicestore.UserDataRepository;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class P5SettingsListActivity_ extends P5SettingsListActivity implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  public static P5SettingsListActivity_.IntentBuilder intentBuilder(Context context) {
    return new P5SettingsListActivity_.IntentBuilder(context);
  }

  private void initFields(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Assigned before super.onCreate runs, so the superclass can already read deviceCache there.
    deviceCache = UserDataRepository.getInstance(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T)findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews viewFinder) {
    deviceList = (ListView) viewFinder.internalFindViewById(R.id.settings_list);
    // A layout without settings_list leaves deviceList null and skips the listener, but initList
    // still runs.
    if (deviceList!= null) {
      deviceList.setOnItemClickListener(new SettingsListItemClickListener(this));
    }
    initList();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping notifiers first makes the registration in initFields land on viewInjector; the old
    // one is restored right after super.onCreate.
    OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
    initFields(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousInjector);
    // Inflates the layout; the override below then fires viewInjector, which runs onViewChanged.
    setContentView(R.layout.activity_p5_settings_list);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Home in the action bar closes the screen and consumes the event.
    if (item.getItemId() == android.R.id.home) {
      closeScreen();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Fires after inflation, so lookups see the new content; each overload rebinds the list and
    // reruns initList.
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewInjector.notifyViewChanged(this);
  }

  public static class IntentBuilder extends ActivityIntentBuilder<P5SettingsListActivity_.IntentBuilder> {

    private Fragment fragment;

    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, P5SettingsListActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Tries the support fragment, then the framework fragment, then an Activity context; a
      // non-Activity context gets a plain startActivity and requestCode is dropped.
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
      return new PostActivityStarter(context);
    }
  }
}
