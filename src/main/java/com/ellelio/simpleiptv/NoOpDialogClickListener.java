/*
 * Empty positive-button handler: it gives the dialog an OK button, and showPlaylistDialog then
 * sets SavePlaylistClickListener on that button.
 */
package com.ellelio.simpleiptv;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final PlaylistFragment fragment;

    NoOpDialogClickListener(PlaylistFragment playlistFragment) {
        fragment = playlistFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
