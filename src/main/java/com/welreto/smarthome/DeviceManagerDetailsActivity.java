package com.welreto.smarthome;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.server.api.mobile.user.message.CheckUsernameRequestVO;
import com.welreto.server.api.mobile.user.service.interfaces.AuthenticationRestServiceWrapper;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.DividerItemDecoration;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.devicestore.UserDataCache;

/**
 * This activity lets the user see and edit the details of a device (name, unbinding, shares).
 */
public class DeviceManagerDetailsActivity  extends AppCompatActivity {

    DeviceRestServiceWrapper deviceService;

    AuthenticationRestServiceWrapper authService;

    ToastHelper messageDisplayer;

    ClientSettings userSession;

    UserDataCache shareStore;

    InputMethodManager inputMethodManager;

    View removeButton;

    View addShareButton;

    View shareSection;

    EditText usernameField;

    public RecyclerView sharesList;

    EditText nameField;

    TextView sharesLabel;

    public ViewVisibilityHelper loadingIndicator;

    /**
     * The device being managed.
     */
    public UserDeviceDTO device;

    /**
     * Expects a UserDeviceDTO under the "device" extra; without it the cast yields null and the
     * title line below throws.
     */
    public void initViews() {

        // Activate the back arrow to exit the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.device  = (UserDeviceDTO) getIntent().getSerializableExtra("device");

        // Set the title.
        getSupportActionBar().setTitle(this.device.getDevice().getName());

        // Set the device name.
        this.nameField.setText(this.device.getDevice().getName());

        // A device that cannot be removed gets no remove button, so the unbind confirmation cannot
        // be opened from it.
        if (!this.device.getRemovable()) {
            // Remove the remove button if device is not removable.
            this.removeButton.setVisibility(View.GONE);
        }

        // The username field is hidden with the share section, so onAddShareClicked and
        // onUsernameChecked only run when the adapter below is attached.
        if (!this.device.getSharable()) {
            // Remove shares section from screen.
            this.shareSection.setVisibility(View.GONE);
            this.addShareButton.setVisibility(View.GONE);
            this.sharesLabel.setVisibility(View.GONE);
            this.usernameField.setVisibility(View.GONE);
        } else {

            /// Configuration of the shares list.

            // Attach a layout manager.
            this.sharesList.setLayoutManager(new GridLayoutManager(this, 1));
            // Create divisor between elements.
            this.sharesList.addItemDecoration(new DividerItemDecoration(this));
            // Attach the adapter.
            this.sharesList.setAdapter(new SharesAdapter(this));
        }
    }

    /**
     * Triggered when "cancel" is clicked.
     */
    public void onCancelClicked() {
        // Goes through the finish override below, so cancelling also plays the slide-out
        // animation.
        this.finish();
    }

    /**
     * Triggered when "save" is clicked.
     */
    public void onSaveClicked() {
        // Show a loading indicator until activity is finished.
        this.loadingIndicator.show();

        // The loading indicator is not hidden here; the save callback or finishing the screen has
        // to end it.
        saveDevice();
    }

    /**
     * The name is written into the device before the request is built from this activity, so the
     * request carries the edited name.
     */
    public void saveDevice() {
        // Prepare the request.
        this.device.getDevice().setName(this.nameField.getText().toString());

        // Call the service.
        this.deviceService.saveManagedDevice(new ManagedDeviceSaveRequest(this), new ManagedDeviceSaveCallback(this));
    }

    /**
     * Shows a confirmation screen to validate deletion.
     */
    public void showUnbindConfirmation() {
        // Show the dialog.
        DialogInterface.OnClickListener deleteListener = (DialogInterface dialog, int id)-> {
            // Only the confirm choice shows the loader and unbinds; the negative choice is given
            // no listener.
            DeviceManagerDetailsActivity.this.loadingIndicator.show();
            unbindDevice();
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.device_unbind_confirm_title);
        builder.setMessage(R.string.device_unbind_confirm_message);
        builder.setPositiveButton(R.string.device_unbind_confirm_positive, deleteListener);
        builder.setNegativeButton(R.string.device_unbind_confirm_negative, null);
        builder.show();
    }

    public void unbindDevice() {
        // Also run by DeviceManagerDetailsTask, which passes any failure to the default uncaught
        // exception handler.
        this.deviceService.unbindDevice(new UnbindDeviceRequest(this), new RoomUnbindCallback(this));
    }

    /**
     * Blank input is ignored. A name already shared, or the signed-in user's own name, is also
     * ignored without a message or a server call.
     */
    public void onAddShareClicked() {
        String username = this.usernameField.getText().toString().trim();
        if(username.isEmpty()) return;

        /// Validations.

        // Username cannot be in the list.
        if(this.device.getShares().contains(username)) {
            return;
        }
        // Username cannot be the user.
        if(this.userSession.getUsername().equals(username)) {
            return;
        }

        // Prompts a loader task.
        this.loadingIndicator.show();

        // Checks that the username exists.
        this.authService.checkUsername(
                new CheckUsernameRequestVO(username),
                new UsernameCheckCallback(this)
        );
    }

    /**
     * Handles the answer of checkUsername service invocation for share.
     *
     * @param result true if the username exists
     */
    public void onUsernameChecked(boolean result) {

        // Hides the loader shown in onAddShareClicked, whether or not the name exists.
        this.loadingIndicator.hide();

        if (result) {
            // Add the username.
            this.device.getShares().add(this.usernameField.getText().toString().trim());

            // Update the list.
            this.sharesList.getAdapter().notifyDataSetChanged();

        } else {
            // User message.
            this.messageDisplayer.showMessage(R.string.device_manager_grants_message_username_not_found);
        }

        // Hide the keyboard.
        this.inputMethodManager.hideSoftInputFromWindow(this.usernameField.getApplicationWindowToken(), 0);

        // Clears the field.
        this.usernameField.setText("");

    }

    @Override
    public void finish() {
        super.finish();

        // Must come right after super.finish() so the exit uses these slide animations instead of
        // the default one.
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
