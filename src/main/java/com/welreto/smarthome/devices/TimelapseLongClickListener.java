/*
 * On a long press, replaces the row's thumbnail with the device's timelapse GIF loaded by Glide.
 * It builds the address from the device id, adds a bearer token header from the session, shows a
 * spinning placeholder while loading and falls back to the no-image thumbnail on error. Caching is
 * off so each press downloads it again.
 */
package com.welreto.smarthome.devices;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.CircularProgressDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ServerAddress;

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
        final DeviceItemView item = (DeviceItemView) view;

        String url = "https://api.vendor.example/api/resource/device/timelapse/"
                + item.getDevice().getDevice().getId() + ".gif";
        url = ServerAddress.rewrite(url);

        com.bumptech.glide.load.model.LazyHeaders.Builder glideHeadersBuilder = new com.bumptech.glide.load.model.LazyHeaders.Builder();
        // GlideUrl carries these headers so the download request is authorized.
        glideHeadersBuilder.addHeader("Authorization", "Bearer " + fragment.userSession.getAccessToken());
        com.bumptech.glide.load.model.LazyHeaders headers = glideHeadersBuilder.build();
        com.bumptech.glide.load.model.GlideUrl glideUrl = new com.bumptech.glide.load.model.GlideUrl(url, headers);

        FragmentActivity ac = fragment.getActivity();

        CircularProgressDrawable progressDrawable = new CircularProgressDrawable(ac);
        // Both values are in pixels: a 6px ring with a 40px radius.
        progressDrawable.setStrokeWidth(6f);
        progressDrawable.setCenterRadius(40f);
        progressDrawable.start();

        com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> glide_options = new com.bumptech.glide.request.RequestOptions();
        glide_options.placeholder(progressDrawable);
        glide_options.error(R.drawable.camera_thumbnail_no_image);
        // Skipping the memory cache here and the disk cache below makes each long press fetch the
        // latest timelapse.
        glide_options.skipMemoryCache(true);
        glide_options.centerCrop();

        com.bumptech.glide.RequestBuilder glide_request = com.bumptech.glide.Glide.with(view)
                .load(glideUrl)
                .apply(glide_options);

        glide_request.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());

        glide_request = (com.bumptech.glide.RequestBuilder) glide_request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);

        glide_request.listener(new ThumbnailLoadListener(this));

        glide_request.into(item.thumbnailView);

        // Consumes the long press so it is not also handled as a click.
        return true;
    }

}
