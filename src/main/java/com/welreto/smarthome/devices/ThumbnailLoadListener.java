package com.welreto.smarthome.devices;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.b.B;

/**
 * Both callbacks return false and leave the loaded image to be shown as usual.
 */
class ThumbnailLoadListener implements b.a.a.f.e_2<Drawable> {

    final TimelapseLongClickListener owner;

    ThumbnailLoadListener(TimelapseLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean a(B e, Object model, b.a.a.f.a.h_2<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(
            Drawable resource,
            Object model,
            b.a.a.f.a.h_2<Drawable> target,
            com.bumptech.glide.load.a_2 dataSource,
            boolean isFirstResource) {
        // Only drawables of this exact type get a(1); any other drawable passes through untouched.
        if (resource instanceof com.bumptech.glide.load.d.e.c_2) {
            ((com.bumptech.glide.load.d.e.c_2) resource).a(1);
        }
        return false;
    }

}
