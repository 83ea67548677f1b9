package com.welreto.smarthome.devices;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.CircularProgressDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.welreto.smarthome.R;

/**
 * Long click listener used to show timelapses
 */
class TimelapseLongClickListener implements AdapterView.OnItemLongClickListener {

    final DevicesFragmentBase fragment;

    TimelapseLongClickListener(DevicesFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
        // The cast holds because the adapter only creates DeviceItemView rows.
        final DeviceItemView item = (DeviceItemView) view;

        // One GIF per device id, so device 42 loads the file named 42.gif.
        String url = "https://api.vendor.example/api/resource/device/timelapse/"
                + item.getDevice().getDevice().getId() + ".gif";

        com.bumptech.glide.load.c.p.a_2 glideHeadersBuilder = new com.bumptech.glide.load.c.p.a_2();
        // The session access token travels as a Bearer header attached to this image URL.
        glideHeadersBuilder.a("Authorization", "Bearer " + fragment.userSession.getAccessToken());
        com.bumptech.glide.load.c.p headers = glideHeadersBuilder.a();
        com.bumptech.glide.load.c.l glideUrl = new com.bumptech.glide.load.c.l(url, headers);

        FragmentActivity ac = fragment.getActivity();

        CircularProgressDrawable progressDrawable = new CircularProgressDrawable(ac);
        progressDrawable.d(6f);
        progressDrawable.b(40f);
        // The spinner only animates after start(), so it is started before being handed over as
        // the placeholder.
        progressDrawable.start();

        b.a.a.f.a_2<b.a.a.f.f_2> glide_options = new b.a.a.f.f_2();
        glide_options.a(progressDrawable);
        glide_options.a(R.drawable.camera_thumbnail_no_image);
        glide_options.a(true);
        glide_options.b();

        b.a.a.k glide_request = b.a.a.c_2.a(view)
                .a(glideUrl)
                .a(glide_options);

        glide_request.a(com.bumptech.glide.load.d.c.c_2.c());

        glide_request = (b.a.a.k) glide_request.a(com.bumptech.glide.load.b.s.b);

        glide_request.a(new ThumbnailLoadListener(this));

        // The result goes into the row's thumbnail view, the same view snapshot images are written
        // to.
        glide_request.a(item.thumbnailView);

        // Returning true consumes the long click, so no normal item click follows it.
        return true;
    }

}
