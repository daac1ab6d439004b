/*
 * Negative-button handler for PlayerLauncher's not-installed dialog in the bspandroid branch; it
 * only cancels the dialog, so nothing is launched.
 */
package com.ellelio.simpleiptv;

import android.content.DialogInterface;

class BsPlayerDialogCancelListener implements DialogInterface.OnClickListener {
    final PlayerLauncher owner;

    BsPlayerDialogCancelListener(PlayerLauncher that) {
        owner = that;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
