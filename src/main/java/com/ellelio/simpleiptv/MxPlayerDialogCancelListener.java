/*
 * Negative-button handler for PlayerLauncher's not-installed dialog in the mxtech branch; it only
 * cancels the dialog, so nothing is launched.
 */
package com.ellelio.simpleiptv;

import android.content.DialogInterface;

class MxPlayerDialogCancelListener implements DialogInterface.OnClickListener {
    final PlayerLauncher owner;

    MxPlayerDialogCancelListener(PlayerLauncher that) {
        owner = that;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
