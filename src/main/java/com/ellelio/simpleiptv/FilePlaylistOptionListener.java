/*
 * Handles the menu shown on a long press of a file-type playlist, which has no edit entry.
 */
package com.ellelio.simpleiptv;

import android.content.DialogInterface;

class FilePlaylistOptionListener implements DialogInterface.OnClickListener {
    final PlaylistItemLongClickListener parent;
    final int position;

    FilePlaylistOptionListener(PlaylistItemLongClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        // Index 0 plays and index 1 deletes with a toast, matching the order
        // PlaylistItemLongClickListener uses for file playlists; other indexes do nothing.
        switch (which) {
            case 0:
                parent.fragment.openPlaylist(position);
                break;
            case 1:
                parent.fragment.removePlaylist(position, true);
                break;
        }
    }
}
