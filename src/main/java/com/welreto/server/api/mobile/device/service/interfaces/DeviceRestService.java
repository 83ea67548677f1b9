/*
 * Declares the device calls a mobile client can make against the server, each taking one request
 * VO and returning its own response VO. DeviceRestService_ implements every method as a blocking
 * JSON POST to a path named after the method. DeviceRestServiceWrapper_ builds that implementation
 * from an Android Context. Callers depend only on this interface, so the implementation can be
 * swapped as long as it keeps the one-request, one-response shape.
 */
package com.welreto.server.api.mobile.device.service.interfaces;

import com.welreto.server.api.mobile.device.message.BindDeviceRequestVO;
import com.welreto.server.api.mobile.device.message.BindDeviceResponseVO;
import com.welreto.server.api.mobile.device.message.CheckDeviceForBindingRequestVO;
import com.welreto.server.api.mobile.device.message.CheckDeviceForBindingResponseVO;
import com.welreto.server.api.mobile.device.message.DeviceManagerRequestVO;
import com.welreto.server.api.mobile.device.message.DeviceManagerResponseVO;
import com.welreto.server.api.mobile.device.message.EditDeviceRequestVO;
import com.welreto.server.api.mobile.device.message.EditDeviceResponseVO;
import com.welreto.server.api.mobile.device.message.GetAvailableCloningTargetsRequestVO;
import com.welreto.server.api.mobile.device.message.GetAvailableCloningTargetsResponseVO;
import com.welreto.server.api.mobile.device.message.GetDeviceAttributesHistoryRequestVO;
import com.welreto.server.api.mobile.device.message.GetDeviceAttributesHistoryResponseVO;
import com.welreto.server.api.mobile.device.message.GetDevicesRequestVO;
import com.welreto.server.api.mobile.device.message.GetDevicesResponseVO;
import com.welreto.server.api.mobile.device.message.GetSnapshotRequestVO;
import com.welreto.server.api.mobile.device.message.GetSnapshotResponseVO;
import com.welreto.server.api.mobile.device.message.GetStreamRequestVO;
import com.welreto.server.api.mobile.device.message.GetStreamResponseVO;
import com.welreto.server.api.mobile.device.message.PtzRequestVO;
import com.welreto.server.api.mobile.device.message.PtzResponseVO;
import com.welreto.server.api.mobile.device.message.RecordSnapshotRequestVO;
import com.welreto.server.api.mobile.device.message.RecordSnapshotResponseVO;
import com.welreto.server.api.mobile.device.message.RestartDeviceRequestVO;
import com.welreto.server.api.mobile.device.message.RestartDeviceResponseVO;
import com.welreto.server.api.mobile.device.message.SaveManagedDeviceRequestVO;
import com.welreto.server.api.mobile.device.message.SaveManagedDeviceResponseVO;
import com.welreto.server.api.mobile.device.message.SetAttributeRequestVO;
import com.welreto.server.api.mobile.device.message.SetAttributeResponseVO;
import com.welreto.server.api.mobile.device.message.SetCloningTargetRequestVO;
import com.welreto.server.api.mobile.device.message.SetCloningTargetResponseVO;
import com.welreto.server.api.mobile.device.message.SetMotionDetectionRequestVO;
import com.welreto.server.api.mobile.device.message.SetMotionDetectionResponseVO;
import com.welreto.server.api.mobile.device.message.StartRecordingRequestVO;
import com.welreto.server.api.mobile.device.message.StartRecordingResponseVO;
import com.welreto.server.api.mobile.device.message.StopRecordingRequestVO;
import com.welreto.server.api.mobile.device.message.StopRecordingResponseVO;
import com.welreto.server.api.mobile.device.message.UnbindDeviceRequestVO;
import com.welreto.server.api.mobile.device.message.UnbindDeviceResponseVO;

/**
 * No method declares a checked exception, so any failure an implementation lets escape must be
 * unchecked, such as the RestClientException family thrown by RestTemplate in DeviceRestService_.
 */
public interface DeviceRestService {

    /**
     * Each method takes a request VO and returns a response VO used by no other method, so
     * changing the fields of one VO pair affects only that endpoint.
     */
    public abstract BindDeviceResponseVO bindDevice(
            BindDeviceRequestVO request);

    public abstract CheckDeviceForBindingResponseVO checkDeviceForBinding(
            CheckDeviceForBindingRequestVO request);

    public abstract DeviceManagerResponseVO deviceManager(
            DeviceManagerRequestVO request);

    public abstract EditDeviceResponseVO editDevice(
            EditDeviceRequestVO request);

    /**
     * getAvailableCloningTargets and setCloningTarget are separate round trips. Nothing on the
     * client side checks that the target passed to setCloningTarget came from this list.
     */
    public abstract GetAvailableCloningTargetsResponseVO getAvailableCloningTargets(
            GetAvailableCloningTargetsRequestVO request);

    public abstract GetDeviceAttributesHistoryResponseVO getDeviceAttributesHistory(
            GetDeviceAttributesHistoryRequestVO request);

    public abstract GetDevicesResponseVO getDevices(
            GetDevicesRequestVO request);

    public abstract GetSnapshotResponseVO getSnapshot(
            GetSnapshotRequestVO request);

    public abstract GetStreamResponseVO getStream(
            GetStreamRequestVO request);

    public abstract PtzResponseVO ptz(PtzRequestVO request);

    public abstract RecordSnapshotResponseVO recordSnapshot(
            RecordSnapshotRequestVO request);

    public abstract RestartDeviceResponseVO restartDevice(
            RestartDeviceRequestVO request);

    public abstract SaveManagedDeviceResponseVO saveManagedDevice(
            SaveManagedDeviceRequestVO request);

    public abstract SetAttributeResponseVO setAttribute(
            SetAttributeRequestVO request);

    public abstract SetCloningTargetResponseVO setCloningTarget(
            SetCloningTargetRequestVO request);

    public abstract SetMotionDetectionResponseVO setMotionDetection(
            SetMotionDetectionRequestVO request);

    /**
     * startRecording and stopRecording are independent calls, and the implementation keeps no
     * recording state between them, so pairing them is up to the caller.
     */
    public abstract StartRecordingResponseVO startRecording(
            StartRecordingRequestVO request);

    public abstract StopRecordingResponseVO stopRecording(
            StopRecordingRequestVO request);

    /**
     * No null rule is stated here. In DeviceRestService_, any method can return null when the
     * server replies with an empty body, because it returns getBody as is.
     */
    public abstract UnbindDeviceResponseVO unbindDevice(
            UnbindDeviceRequestVO request);

}
