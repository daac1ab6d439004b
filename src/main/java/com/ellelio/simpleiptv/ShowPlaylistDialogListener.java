package com.ellelio.simpleiptv;

import android.view.View;

/**
 * Click handler that hides the info card and marks it dismissed on the fragment; the flag is not
 * persisted.
 */
class ShowPlaylistDialogListener implements View.OnClickListener {

    final PlaylistFragment fragment;

    ShowPlaylistDialogListener(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideInfoCard();
        fragment.infoDismissed = true;
    }
}
