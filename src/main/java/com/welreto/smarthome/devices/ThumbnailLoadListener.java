/*
 * Glide listener for the timelapse GIF loaded on long press; both methods return false so Glide
 * itself still applies the image or the error drawable.
 */
package com.welreto.smarthome.devices;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;

class ThumbnailLoadListener implements com.bumptech.glide.request.RequestListener<Drawable> {

    final TimelapseLongClickListener owner;

    ThumbnailLoadListener(TimelapseLongClickListener owner) {
        this.owner = owner;
    }

    /**
     * Returning false lets the error drawable from the request options appear.
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(
            Drawable resource,
            Object model,
            com.bumptech.glide.request.target.Target<Drawable> target,
            com.bumptech.glide.load.DataSource dataSource,
            boolean isFirstResource) {
        // Limits an animated timelapse to a single pass instead of looping.
        if (resource instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
            ((com.bumptech.glide.load.resource.gif.GifDrawable) resource).setLoopCount(1);
        }
        return false;
    }

}
