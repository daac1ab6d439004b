package com.ellelio.simpleiptv;

import android.view.View;

/**
 * Despite its name, this click opens the share dialog.
 */
class RefreshClickListener implements View.OnClickListener {

    final PlaylistFragment fragment;

    RefreshClickListener(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showShareDialog();
    }
}
