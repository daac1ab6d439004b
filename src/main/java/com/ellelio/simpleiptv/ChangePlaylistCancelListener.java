/*
 * Negative-button handler for the dialog that picks a playlist to replace when an imported file
 * would go over the limit; it only cancels that dialog.
 */
package com.ellelio.simpleiptv;

import android.content.DialogInterface;

class ChangePlaylistCancelListener implements DialogInterface.OnClickListener {
    final PlaylistFragment fragment;

    ChangePlaylistCancelListener(PlaylistFragment playlistFragment) {
        fragment = playlistFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
