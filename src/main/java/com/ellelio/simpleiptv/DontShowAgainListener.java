/*
 * Click handler that sets the fragment's dontShowAgain flag, saves it under dontShowAgainKey in
 * storage, and hides the info card.
 */
package com.ellelio.simpleiptv;

import android.view.View;

class DontShowAgainListener implements View.OnClickListener {

    final PlaylistFragment fragment;

    DontShowAgainListener(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dontShowAgain = true;
        fragment.store.setBoolean("dontShowAgainKey", true);
        fragment.hideInfoCard();
    }
}
