/*
 * Implements DeviceRestService as a synchronous HTTP client. Every method wraps its request VO in
 * an HttpEntity, POSTs it as JSON to rootUrl plus a path named after the method, and returns the
 * decoded body. The constructor fixes the base URL, the single Jackson converter and the request
 * factory once. All methods then share the one RestTemplate with no further setup and store
 * nothing between calls, so they can be called in any order.
 */
package com.welreto.server.api.mobile.device.service.interfaces;

import android.content.Context;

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
import com.welreto.smarthome.common.DeviceTimeoutTask;
import com.welreto.smarthome.common.ServerAddress;

import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public final class DeviceRestService_
    implements DeviceRestService
{

    /**
     * This is the base URL for all nineteen endpoints. Each method appends a slash and its own
     * path, for example rootUrl followed by /getDevices.
     */
    private String rootUrl;
    /**
     * Every method shares this RestTemplate, and it is configured only in the constructor, so any
     * change to its converters or factory affects all calls.
     */
    private RestTemplate restTemplate;

    /**
     * The Context is used only to build the request factory and is not kept in a field of this
     * class.
     */
    public DeviceRestService_(Context context) {
        // The fixed service address goes through ServerAddress.rewrite, so the host actually
        // contacted is whatever that call returns. Paths are appended to the result as is, so a
        // result ending in a slash would give URLs with a double slash.
        rootUrl = ServerAddress.rewrite("https://api.devicecloud.example/api/rest/deviceRestService");
        restTemplate = new RestTemplate();

        // Removing Spring's default converters leaves MappingJacksonHttpMessageConverter as the only one, so every request and
        // response body is written and read by it. A VO it cannot handle makes exchange throw a
        // RestClientException, with no other converter to fall back on. The clear must come before
        // the add, or the added converter is wiped as well.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());

        // Connection setup for every call is delegated to the factory returned by
        // DeviceTimeoutTask.create, so replacing it changes how all nineteen methods connect.
        restTemplate.setRequestFactory(DeviceTimeoutTask.create(context));
    }

    @Override
    public BindDeviceResponseVO bindDevice(BindDeviceRequestVO request) {
        // An HttpEntity built from a body alone adds no extra headers. A null request gives an
        // entity with no body, which is sent as an empty POST.
        HttpEntity<BindDeviceRequestVO> requestEntity = new HttpEntity<BindDeviceRequestVO>(request);
        // exchange blocks until the reply is read. With RestTemplate's default error handler, a
        // 4xx or 5xx status throws HttpClientErrorException or HttpServerErrorException instead of
        // returning.
        ResponseEntity<BindDeviceResponseVO> e = restTemplate.exchange((rootUrl + "/bindDevice"), HttpMethod.POST, requestEntity, BindDeviceResponseVO.class);
        // Only the body is returned, and it is null when the server sends none, so callers must
        // allow for a null BindDeviceResponseVO.
        return e.getBody();
    }

    @Override
    public CheckDeviceForBindingResponseVO checkDeviceForBinding(CheckDeviceForBindingRequestVO request) {
        HttpEntity<CheckDeviceForBindingRequestVO> requestEntity = new HttpEntity<CheckDeviceForBindingRequestVO>(request);
        // This uses the same shape as bindDevice but a different path. It changes nothing held by
        // this class, so calling it has no effect on a later bindDevice call.
        ResponseEntity<CheckDeviceForBindingResponseVO> e = restTemplate.exchange((rootUrl + "/checkDeviceForBinding"), HttpMethod.POST, requestEntity, CheckDeviceForBindingResponseVO.class);
        return e.getBody();
    }

    @Override
    public DeviceManagerResponseVO deviceManager(DeviceManagerRequestVO request) {
        HttpEntity<DeviceManagerRequestVO> requestEntity = new HttpEntity<DeviceManagerRequestVO>(request);
        // The path is not verb-first like the others, but it follows the same rule: the path
        // equals the method name, with a POST and JSON in both directions.
        ResponseEntity<DeviceManagerResponseVO> e = restTemplate.exchange((rootUrl + "/deviceManager"), HttpMethod.POST, requestEntity, DeviceManagerResponseVO.class);
        return e.getBody();
    }

    @Override
    public EditDeviceResponseVO editDevice(EditDeviceRequestVO request) {
        HttpEntity<EditDeviceRequestVO> requestEntity = new HttpEntity<EditDeviceRequestVO>(request);
        // A reply the converter cannot map to EditDeviceResponseVO surfaces as an exception from
        // exchange, not as a partly filled VO.
        ResponseEntity<EditDeviceResponseVO> e = restTemplate.exchange((rootUrl + "/editDevice"), HttpMethod.POST, requestEntity, EditDeviceResponseVO.class);
        return e.getBody();
    }

    @Override
    public GetAvailableCloningTargetsResponseVO getAvailableCloningTargets(GetAvailableCloningTargetsRequestVO request) {
        HttpEntity<GetAvailableCloningTargetsRequestVO> requestEntity = new HttpEntity<GetAvailableCloningTargetsRequestVO>(request);
        // Reads also use POST with a body, so whatever the request VO holds travels in the body,
        // and the URL carries nothing but the path.
        ResponseEntity<GetAvailableCloningTargetsResponseVO> e = restTemplate.exchange((rootUrl + "/getAvailableCloningTargets"), HttpMethod.POST, requestEntity, GetAvailableCloningTargetsResponseVO.class);
        return e.getBody();
    }

    @Override
    public GetDeviceAttributesHistoryResponseVO getDeviceAttributesHistory(GetDeviceAttributesHistoryRequestVO request) {
        HttpEntity<GetDeviceAttributesHistoryRequestVO> requestEntity = new HttpEntity<GetDeviceAttributesHistoryRequestVO>(request);
        // The converter reads the whole reply into memory before getBody returns; nothing here
        // pages or streams it.
        ResponseEntity<GetDeviceAttributesHistoryResponseVO> e = restTemplate.exchange((rootUrl + "/getDeviceAttributesHistory"), HttpMethod.POST, requestEntity, GetDeviceAttributesHistoryResponseVO.class);
        return e.getBody();
    }

    @Override
    public GetDevicesResponseVO getDevices(GetDevicesRequestVO request) {
        HttpEntity<GetDevicesRequestVO> requestEntity = new HttpEntity<GetDevicesRequestVO>(request);
        // e also holds the status and headers, but only the body is returned, so callers cannot
        // see the status of a successful call.
        ResponseEntity<GetDevicesResponseVO> e = restTemplate.exchange((rootUrl + "/getDevices"), HttpMethod.POST, requestEntity, GetDevicesResponseVO.class);
        return e.getBody();
    }

    @Override
    public GetSnapshotResponseVO getSnapshot(GetSnapshotRequestVO request) {
        HttpEntity<GetSnapshotRequestVO> requestEntity = new HttpEntity<GetSnapshotRequestVO>(request);
        // The only converter is the Jackson one, so a reply with a non-JSON content type finds no
        // converter and exchange throws.
        ResponseEntity<GetSnapshotResponseVO> e = restTemplate.exchange((rootUrl + "/getSnapshot"), HttpMethod.POST, requestEntity, GetSnapshotResponseVO.class);
        return e.getBody();
    }

    @Override
    public GetStreamResponseVO getStream(GetStreamRequestVO request) {
        HttpEntity<GetStreamRequestVO> requestEntity = new HttpEntity<GetStreamRequestVO>(request);
        // This returns once the reply is read into GetStreamResponseVO and keeps no connection or
        // state for later calls.
        ResponseEntity<GetStreamResponseVO> e = restTemplate.exchange((rootUrl + "/getStream"), HttpMethod.POST, requestEntity, GetStreamResponseVO.class);
        return e.getBody();
    }

    @Override
    public PtzResponseVO ptz(PtzRequestVO request) {
        HttpEntity<PtzRequestVO> requestEntity = new HttpEntity<PtzRequestVO>(request);
        // Each ptz call is its own request, and calls go out in the order one thread makes them,
        // since each blocks until its reply arrives.
        ResponseEntity<PtzResponseVO> e = restTemplate.exchange((rootUrl + "/ptz"), HttpMethod.POST, requestEntity, PtzResponseVO.class);
        return e.getBody();
    }

    @Override
    public RecordSnapshotResponseVO recordSnapshot(RecordSnapshotRequestVO request) {
        HttpEntity<RecordSnapshotRequestVO> requestEntity = new HttpEntity<RecordSnapshotRequestVO>(request);
        // Failures are not retried here. If a request reached the server but the reply was lost, a
        // retry by the caller could run the server action twice.
        ResponseEntity<RecordSnapshotResponseVO> e = restTemplate.exchange((rootUrl + "/recordSnapshot"), HttpMethod.POST, requestEntity, RecordSnapshotResponseVO.class);
        return e.getBody();
    }

    @Override
    public RestartDeviceResponseVO restartDevice(RestartDeviceRequestVO request) {
        HttpEntity<RestartDeviceRequestVO> requestEntity = new HttpEntity<RestartDeviceRequestVO>(request);
        // If exchange returns without throwing, the server answered with a status the default
        // error handler does not treat as an error.
        ResponseEntity<RestartDeviceResponseVO> e = restTemplate.exchange((rootUrl + "/restartDevice"), HttpMethod.POST, requestEntity, RestartDeviceResponseVO.class);
        return e.getBody();
    }

    @Override
    public SaveManagedDeviceResponseVO saveManagedDevice(SaveManagedDeviceRequestVO request) {
        HttpEntity<SaveManagedDeviceRequestVO> requestEntity = new HttpEntity<SaveManagedDeviceRequestVO>(request);
        // The request VO is serialized while exchange runs, so changes a caller makes to it after
        // the call returns are not sent.
        ResponseEntity<SaveManagedDeviceResponseVO> e = restTemplate.exchange((rootUrl + "/saveManagedDevice"), HttpMethod.POST, requestEntity, SaveManagedDeviceResponseVO.class);
        return e.getBody();
    }

    @Override
    public SetAttributeResponseVO setAttribute(SetAttributeRequestVO request) {
        HttpEntity<SetAttributeRequestVO> requestEntity = new HttpEntity<SetAttributeRequestVO>(request);
        // Each attribute change is one full round trip. Several changes mean several calls, each
        // able to fail on its own, and this class does not group them.
        ResponseEntity<SetAttributeResponseVO> e = restTemplate.exchange((rootUrl + "/setAttribute"), HttpMethod.POST, requestEntity, SetAttributeResponseVO.class);
        return e.getBody();
    }

    @Override
    public SetCloningTargetResponseVO setCloningTarget(SetCloningTargetRequestVO request) {
        HttpEntity<SetCloningTargetRequestVO> requestEntity = new HttpEntity<SetCloningTargetRequestVO>(request);
        // The request is sent unchanged, and the JSON field names come from the VO's properties as
        // the converter reads them, not from this method.
        ResponseEntity<SetCloningTargetResponseVO> e = restTemplate.exchange((rootUrl + "/setCloningTarget"), HttpMethod.POST, requestEntity, SetCloningTargetResponseVO.class);
        return e.getBody();
    }

    @Override
    public SetMotionDetectionResponseVO setMotionDetection(SetMotionDetectionRequestVO request) {
        HttpEntity<SetMotionDetectionRequestVO> requestEntity = new HttpEntity<SetMotionDetectionRequestVO>(request);
        // By default Jackson writes null properties too, unless the VO is configured otherwise, so
        // a field left unset may still be sent as null.
        ResponseEntity<SetMotionDetectionResponseVO> e = restTemplate.exchange((rootUrl + "/setMotionDetection"), HttpMethod.POST, requestEntity, SetMotionDetectionResponseVO.class);
        return e.getBody();
    }

    @Override
    public StartRecordingResponseVO startRecording(StartRecordingRequestVO request) {
        HttpEntity<StartRecordingRequestVO> requestEntity = new HttpEntity<StartRecordingRequestVO>(request);
        // This method only reads rootUrl and restTemplate and builds a fresh HttpEntity and URL
        // string, so it does not depend on any earlier call.
        ResponseEntity<StartRecordingResponseVO> e = restTemplate.exchange((rootUrl + "/startRecording"), HttpMethod.POST, requestEntity, StartRecordingResponseVO.class);
        return e.getBody();
    }

    @Override
    public StopRecordingResponseVO stopRecording(StopRecordingRequestVO request) {
        HttpEntity<StopRecordingRequestVO> requestEntity = new HttpEntity<StopRecordingRequestVO>(request);
        // An I/O failure during the call, such as a dropped connection, reaches the caller as a
        // ResourceAccessException thrown by exchange.
        ResponseEntity<StopRecordingResponseVO> e = restTemplate.exchange((rootUrl + "/stopRecording"), HttpMethod.POST, requestEntity, StopRecordingResponseVO.class);
        return e.getBody();
    }

    @Override
    public UnbindDeviceResponseVO unbindDevice(UnbindDeviceRequestVO request) {
        HttpEntity<UnbindDeviceRequestVO> requestEntity = new HttpEntity<UnbindDeviceRequestVO>(request);
        // Paths are written out as literal strings, not derived from method names, so a new
        // DeviceRestService call needs a method here in this same pattern with a path matching the
        // server endpoint.
        ResponseEntity<UnbindDeviceResponseVO> e = restTemplate.exchange((rootUrl + "/unbindDevice"), HttpMethod.POST, requestEntity, UnbindDeviceResponseVO.class);
        return e.getBody();
    }

}
