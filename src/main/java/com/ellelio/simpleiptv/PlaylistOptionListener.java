/*
 * Acts on the play, edit or delete choice from the long-press menu of a non-file playlist, using
 * the row position and the title and link captured when the menu was built.
 */
package com.ellelio.simpleiptv;

import android.content.DialogInterface;

class PlaylistOptionListener implements DialogInterface.OnClickListener {

    final PlaylistItemLongClickListener parent;
    final int position;
    final String title;
    final String link;

    PlaylistOptionListener(PlaylistItemLongClickListener parent, int position,
                                  String title, String link) {
        this.parent = parent;
        this.position = position;
        this.title = title;
        this.link = link;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        // Index 1 passes the captured title and link, so showPlaylistDialog opens in edit mode
        // when both are non-null.
        switch (which){
            case 0:
                parent.fragment.openPlaylist(position);
                break;
            case 1:
                parent.fragment.showPlaylistDialog(position, title, link);
                break;
            case 2:
                parent.fragment.removePlaylist(position, true);
                break;
        }
    }
}
