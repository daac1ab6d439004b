/*
 * Handles a pick in the new-playlist chooser that NewPlaylistClickListener builds, and reaches the
 * fragment through that parent listener.
 */
package com.ellelio.simpleiptv;

import android.content.DialogInterface;
import android.content.Intent;

class NewPlaylistChoiceListener implements DialogInterface.OnClickListener {

    final NewPlaylistClickListener parent;

    NewPlaylistChoiceListener(NewPlaylistClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The indices follow the order in which NewPlaylistClickListener adds its items; any other
        // index does nothing.
        switch (which) {
            case 0:
                Intent intent = new Intent(parent.fragment.getActivity(), OpenFileActivity.class);
                // Request code 1 marks this result when it comes back to the fragment.
                parent.fragment.startActivityForResult(intent, 1);
                dialog.cancel();
                break;
            case 1:
                // Index -1 and null title and link are passed instead of an existing playlist's
                // values.
                parent.fragment.showPlaylistDialog(-1, null, null);
                dialog.cancel();
                break;
        }
    }
}
