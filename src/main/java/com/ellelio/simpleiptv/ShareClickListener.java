/*
 * Click handler that keeps the playlist fragment and only forwards the click to its
 * showShareDialog.
 */
package com.ellelio.simpleiptv;

import android.view.View;

/**
 * Opens the share dialog.
 */
class ShareClickListener implements View.OnClickListener {

    final PlaylistFragment fragment;

    ShareClickListener(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showShareDialog();
    }
}
