/*
 * Opens playback for one listing row. On click it reads the file name at the bound position from
 * the adapter's live list. It then starts the playback activity with that name in the "fileName"
 * extra.
 */
package com.welreto.smarthome.device.p5;

import android.view.View;

class PlaybackItemClickListener implements View.OnClickListener {
    final PlaybackListingActivity.PlaybackListAdapter adapter;
    final int position;

    PlaybackItemClickListener(final PlaybackListingActivity.PlaybackListAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        final String fileName = adapter.fileNames.get(position);
        final org.androidannotations.api.builder.IntentBuilder playbackIntentBuilder = P5PlaybackActivity_.newIntentBuilder(view.getContext());
        playbackIntentBuilder.extra("fileName", fileName);
        ((P5PlaybackActivity_.PlaybackIntentBuilder) playbackIntentBuilder).start();
    }
}
