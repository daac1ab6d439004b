/*
 * Negative-button handler that cancels the add or edit playlist dialog built in
 * PlaylistFragment.showPlaylistDialog.
 */
package com.ellelio.simpleiptv;

import android.content.DialogInterface;

class AddPlaylistCancelListener implements DialogInterface.OnClickListener {
    final PlaylistFragment fragment;

    AddPlaylistCancelListener(PlaylistFragment playlistFragment) {
        fragment = playlistFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
