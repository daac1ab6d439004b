/*
 * Sends a tap on a playlist row straight to PlaylistFragment.openPlaylist with the tapped
 * position.
 */
package com.ellelio.simpleiptv;

import android.view.View;

class PlaylistItemClickListener implements ItemClickListener {

    final PlaylistFragment fragment;

    PlaylistItemClickListener(PlaylistFragment playlistFragment) {
        fragment = playlistFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.openPlaylist(position);
    }
}
