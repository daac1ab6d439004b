/*
 * Hides the fragment's info card and sets infoDismissed; unlike the don't-show-again handler,
 * nothing is written to storage.
 */
package com.ellelio.simpleiptv;

import android.view.View;

class InfoCardCloseListener implements View.OnClickListener {

    final PlaylistFragment fragment;

    InfoCardCloseListener(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideInfoCard();
        fragment.infoDismissed = true;
    }
}
