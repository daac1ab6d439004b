/*
 * Negative-button handler for the dialog shown when sharing finds no Facebook app; the click just
 * cancels that dialog.
 */
package com.ellelio.simpleiptv;

import android.content.DialogInterface;

class FacebookDialogCancelListener implements DialogInterface.OnClickListener {

    final ShareChooserListener parent;

    FacebookDialogCancelListener(ShareChooserListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
