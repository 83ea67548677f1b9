/*
 * Shows one device's live video as a tile in the grid, with placeholder, name, online state,
 * spinner and error text. bindDevice fills the labels, picks a medium and a high stream and
 * registers for surface events. surfaceCreated then calls requestStream, which asks the server for
 * the stream URL through fetchStream. StreamUrlCallback turns the answer into a TCP address and
 * calls startVideo, which joins a StreamClient to a VideoDecoder drawing on the saved surface
 * holder. The helper runnables hide the spinner once video starts or show the error when the
 * client fails. stopStreaming halts both parts and blocks later requests until the next non-null
 * bind.
 */
package com.welreto.smarthome.livegrid;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.message.GetStreamRequestVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.server.api.mobile.device.shared.DeviceStreamQuality;
import com.welreto.server.api.mobile.device.shared.DeviceStreamVO;
import com.welreto.server.api.mobile.device.shared.NetworkConnectionStatus;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.device.VideoDecoder;
import com.welreto.smarthome.device.stream.StreamClient;

public class DeviceStreamView extends RelativeLayout implements SurfaceHolder.Callback {

    /**
     * Set by stopStreaming and cleared only when a non-null device is bound; requestStream asks
     * nothing of the server while it is set.
     */
    private boolean stopped = false;

    private UserDeviceDTO device = null;

    private StreamClient streamClient = null;
    private VideoDecoder videoPlayer = null;

    /**
     * Stream id sent to the server: -1 when the device has no streams, 0 when the chosen medium
     * stream is HIGH quality, 1 otherwise.
     */
    private int streamQuality = 1;


    View liveGridPlaceholderView;

    View liveGridContentView;

    TextView liveGridDeviceNameText;

    View liveGridOnlineIndicator;

    View liveGridOfflineIndicator;

    TextView liveGridErrorText;

    View liveGridSpinnerView;

    View liveGridVideoFrame;

    SurfaceView surfaceView;

    ClientSettings session;

    DeviceRestServiceWrapper deviceService;


    /**
     * highStream only drives setVideoSizes; mediumStream decides the stream id and supplies the
     * decoder's size, frame rate and codec.
     */
    DeviceStreamVO highStream;
    DeviceStreamVO mediumStream;

    /**
     * Saved in surfaceCreated and read by StreamUrlCallback when the URL arrives.
     */
    SurfaceHolder surfaceHolder;


    public DeviceStreamView(Context context) {
        super(context);
    }

    public void stopStreaming() {
        stopped = true;
        if (streamClient != null) {
            streamClient.stop();
        }
        if (videoPlayer != null) {
            videoPlayer.stop();
        }
    }

    public void bindDevice(UserDeviceDTO deviceDTO) {
        // A null device turns the tile into an empty placeholder; the previous stream fields and
        // streamQuality are left as they were.
        if (deviceDTO == null) {
            this.device = null;
            liveGridPlaceholderView.setVisibility(VISIBLE);
            surfaceView.setVisibility(GONE);
            liveGridContentView.setVisibility(GONE);
            liveGridSpinnerView.setVisibility(GONE);
            return;
        } else {
            stopped = false;
            liveGridPlaceholderView.setVisibility(GONE);
            surfaceView.setVisibility(VISIBLE);
            liveGridContentView.setVisibility(VISIBLE);
            liveGridSpinnerView.setVisibility(GONE);
            liveGridErrorText.setVisibility(GONE);
        }
        device = deviceDTO;
        // a reused tile starts from no stream
        mediumStream = null;
        highStream = null;

        // pick the medium and high quality streams
        if (device.getDevice().getStreams() != null && device.getDevice().getStreams().size() > 0) {
            for (DeviceStreamVO stream : device.getDevice().getStreams()) {
                if (stream.getQuality() == DeviceStreamQuality.MEDIUM) {
                    mediumStream = stream;
                }
                if (stream.getQuality() == DeviceStreamQuality.HIGH) {
                    highStream = stream;
                }
            }
            // Example: streams [HIGH] has no MEDIUM match, so mediumStream falls back to the first
            // entry, highStream becomes that same stream, and streamQuality ends up 0.
            if (mediumStream == null) {
                // fall back to the first stream
                mediumStream = device.getDevice().getStreams().get(0);
            }
            if (highStream == null) {
                highStream = mediumStream;
            }
        }


        // A null or empty stream list leaves both fields null, so the tile shows its error and
        // requestStream will not ask the server.
        if (mediumStream == null) {
            streamQuality = -1;
            showError();
        } else {
            streamQuality = mediumStream.getQuality() == DeviceStreamQuality.HIGH ? 0 : 1;
        }

        liveGridDeviceNameText.setText(deviceDTO.getDevice().getName());

        // available / unavailable indicator
        if (deviceDTO.getDevice().getStatus() == NetworkConnectionStatus.ONLINE) {
            liveGridOnlineIndicator.setVisibility(VISIBLE);
            liveGridOfflineIndicator.setVisibility(GONE);
        } else {
            liveGridOnlineIndicator.setVisibility(GONE);
            liveGridOfflineIndicator.setVisibility(VISIBLE);
        }

        // Nothing is requested until surfaceCreated fires, so the decoder always has a surface to
        // draw on.
        surfaceView.getHolder().addCallback(this);
    }

    public void startVideo(String streamUrl, SurfaceHolder holder) {
        if (streamClient != null) {
            streamClient.stop();
        }
        // The client must exist before the decoder, which reads from its frame and buffer queues.
        // Any earlier client and decoder are stopped first so only one pair feeds the surface.
        streamClient = new StreamClient(device.getDevice().getId(), streamQuality,
                session.getAccessToken(), streamUrl);
        streamClient.setPaused(true);
        streamClient.setErrorCallback(new StreamFallbackRunnable(this));
        streamClient.start();

        if (videoPlayer != null) {
            videoPlayer.stop();
        }

        videoPlayer = new VideoDecoder(
                holder.getSurface(),
                streamClient.getFrameQueue(),
                this.streamClient.getBufferQueue(),
                mediumStream.getW(),
                mediumStream.getH(),
                mediumStream.getFps(),
                mediumStream.getCodec()
        );
        videoPlayer.start();

        // in case of nvr, slow down
        if ("P1_NVR_CAMERA".equals(device.getDevice().getModel())) {
            videoPlayer.setPlaybackRate(0.5f);
        }

        // When the decoder reports its output format, VideoStartedRunnable hides the spinner.
        videoPlayer.setOutputFormatCallback(new VideoStartedRunnable(this));
    }

    public void hideError() {
        liveGridErrorText.setVisibility(GONE);
    }

    public void hideSpinner() {
        if (liveGridSpinnerView != null) {
            liveGridSpinnerView.setVisibility(GONE);
        }
    }

    public void requestStream() {
        // An offline device gets neither spinner nor error; the offline indicator set in
        // bindDevice is all it shows.
        if (device.getDevice().getStatus() != NetworkConnectionStatus.ONLINE) {
            return;
        }

        Log.d("WelreTo", "Request stream " + streamQuality);

        if (streamQuality == -1) {
            // no suitable stream: show error
            hideSpinner();
            showError();
        } else {
            // The stopped check comes after the -1 case, so a tile with no usable stream still
            // shows its error after stopStreaming.
            if (stopped) return;
            // we need to load the URL of the stream from the server
            hideError();
            showSpinner();
            fetchStream();
        }
    }

    public void fetchStream() {
        GetStreamRequestVO requestVO = new GetStreamRequestVO();
        requestVO.setDeviceId(device.getDevice().getId());
        requestVO.setStreamId(streamQuality);
        // The answer arrives in StreamUrlCallback, which starts the video or hides the spinner and
        // shows the error.
        deviceService.getStream(requestVO, new StreamUrlCallback(this));
    }

    public void showError() {
        liveGridErrorText.setVisibility(VISIBLE);
    }

    public void showSpinner() {
        liveGridSpinnerView.setVisibility(VISIBLE);
    }

    public UserDeviceDTO getDevice() {
        return device;
    }

    /**
     * sizeUnit is treated as the available height; the frame fills whichever side limits it and is
     * centered. Example: a 640x480 high stream gives 1.333. With width 400 and sizeUnit 400 (ratio
     * 1.0) the frame is full width and round(400 / 1.333) = 300 tall. With width 600 (ratio 1.5)
     * it is full height and round(400 * 1.333) = 533 wide.
     */
    public void setVideoSizes(int sizeUnit) {
        // use this to really set the video place correctly
        float videoProportion;
        if (highStream == null) {
            videoProportion = 1f;
        } else {
            videoProportion = (float) 1f * highStream.getW() / highStream.getH();
        }
        float screenProportion = (float) 1 * getWidth() / sizeUnit;
        if (videoProportion > screenProportion) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, Math.round(getWidth() / videoProportion));
            liveGridVideoFrame.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    Math.round(sizeUnit * videoProportion), RelativeLayout.LayoutParams.MATCH_PARENT);
            liveGridVideoFrame.setLayoutParams(lp);
        }
        ((RelativeLayout.LayoutParams) liveGridVideoFrame.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, -1);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d("WelreTo", "Surface created");
        surfaceHolder = holder;
        requestStream();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) { }
}
