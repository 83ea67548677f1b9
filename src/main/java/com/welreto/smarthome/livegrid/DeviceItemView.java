/*
 * A live grid cell view that inflates the livegrid_item layout into itself once, points its
 * inherited fields at the child views, and gets its session and device service when it is
 * constructed. Its four show and hide methods queue the inherited DeviceStreamView versions onto
 * the main thread, and fetchStream runs the inherited fetch on a background executor. The child
 * fields are filled only after inflation, so cells should be made through create.
 */
package com.welreto.smarthome.livegrid;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.SharedClientSettings;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeviceItemView
    extends DeviceStreamView
    implements OnViewChangedListener, HasViews
{

    /**
     * Guards onFinishInflate so that repeated calls inflate the layout only once.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public DeviceItemView(Context context) {
        super(context);
        injectServices();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.livegrid_item, this);
            viewNotifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void injectServices() {
        // The view's own notifier is made current while it registers as listener, so its later
        // notifyViewChanged reaches onViewChanged; the previous notifier is put back so other
        // views are not affected.
        OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        session = SharedClientSettings.getInstance(getContext());
        deviceService = DeviceRestServiceWrapper_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
    }

    public static DeviceStreamView create(Context context) {
        DeviceItemView view = new DeviceItemView(context);
        // Built in code rather than from XML, the view gets no framework onFinishInflate, so
        // create calls it to inflate the children and fill the fields.
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through findViewById on this view, so an id missing from the layout
        // leaves its field null.
        this.liveGridPlaceholderView = hasViews.internalFindViewById(R.id.notAssignedIndicator);
        this.liveGridContentView = hasViews.internalFindViewById(R.id.cameraDetails);
        this.liveGridDeviceNameText = ((TextView) hasViews.internalFindViewById(R.id.devices_list_item_name));
        this.liveGridOnlineIndicator = hasViews.internalFindViewById(R.id.onlineIcon);
        this.liveGridOfflineIndicator = hasViews.internalFindViewById(R.id.offlineIcon);
        this.liveGridErrorText = ((TextView) hasViews.internalFindViewById(R.id.errorText));
        this.liveGridSpinnerView = hasViews.internalFindViewById(R.id.videoLoadingProgressBar);
        this.liveGridVideoFrame = hasViews.internalFindViewById(R.id.videoContainer);
        this.surfaceView = ((SurfaceView) hasViews.internalFindViewById(R.id.videoSurface));
    }

    @Override
    public <T extends View>
    T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void hideError() {
        // Queues the inherited call onto the main thread with no delay, so the method may be
        // called from any thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                DeviceItemView.super.hideError();
            }

        }, 0L);
    }

    @Override
    public void hideSpinner() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                DeviceItemView.super.hideSpinner();
            }

        }, 0L);
    }

    @Override
    public void fetchStream() {
        // Runs the inherited fetch off the main thread; any throwable is handed to the default
        // uncaught exception handler instead of staying inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    DeviceItemView.super.fetchStream();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void showError() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                DeviceItemView.super.showError();
            }

        }, 0L);
    }

    @Override
    public void showSpinner() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                DeviceItemView.super.showSpinner();
            }

        }, 0L);
    }

}
