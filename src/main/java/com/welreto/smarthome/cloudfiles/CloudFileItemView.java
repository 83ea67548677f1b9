/*
 * A list row that shows one cloud file's name and a thumbnail fetched over HTTP. bind stores the
 * file, shows a placeholder image and the name, then calls loadThumbnail. loadThumbnail downloads
 * the bytes and passes them to setImage only when more than 100 bytes arrived. Here every step
 * runs on the calling thread; the injected subclass moves the download to a background thread and
 * the bitmap update to the UI thread. The views and the other fields are filled by that subclass,
 * not by this class.
 */
package com.welreto.smarthome.cloudfiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welreto.server.api.mobile.cloud.shared.CloudFileVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.smarthome.R;
import com.welreto.smarthome.devices.ByteArrayCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CloudFileItemView extends LinearLayout {

    TextView nameView;

    TextView descriptionView;

    ImageView thumbnailView;

    private CloudFileVO file;

    ByteArrayCache cache;

    DeviceRestServiceWrapper deviceService;

    public CloudFileItemView(Context context) {
        super(context);
    }

    /**
     * A failed download (null) or a body of 100 bytes or fewer leaves the placeholder set by bind
     * in place; for example, a 60-byte reply is ignored.
     */
    public void loadThumbnail() {
        byte[] imageBytes = downloadBytes(file.getThumbnailUrl());

        if (imageBytes != null && imageBytes.length > 100) {
            setImage(imageBytes);
        }
    }

    public void bind(CloudFileVO file) {
        this.file = file;

        // The placeholder goes up before the load starts, so the row shows an image while the
        // download is still running or if it fails.
        thumbnailView.setImageResource(R.drawable.camera_thumbnail_no_image);

        nameView.setText(file.getName());

        loadThumbnail();
    }
    /**
     * Reads the whole response body into memory in 16 KB chunks and returns it. Any IOException,
     * including a MalformedURLException from a bad or null URL, is printed and turned into a null
     * result.
     */
    public byte[] downloadBytes(String imageUrl) {
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();

            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            int bufferSize = 1024 * 16;
            byte[] buffer = new byte[bufferSize];

            // Read the bytes and write to ByteArrayOutputStream
            int bytesRead;
            while ((bytesRead = input.read(buffer, 0, buffer.length)) != -1) {
                byteBuffer.write(buffer, 0, bytesRead);
            }
            byteBuffer.flush();

            return byteBuffer.toByteArray();
        } catch (IOException e) {
            // Log the exception
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both success and failure, so the stream is closed and the connection
            // released even when the read throws part way through.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * BitmapFactory returns null for bytes it cannot decode, and setting a null bitmap clears the
     * image view. This touches the view, so it must run on the UI thread.
     */
    public void setImage(byte[] rawImage) {
        Bitmap thumbnail = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length);

        this.thumbnailView.setImageBitmap(thumbnail);
    }

}
