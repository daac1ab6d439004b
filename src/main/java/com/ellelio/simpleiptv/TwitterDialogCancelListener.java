/*
 * Negative-button handler for the dialog shown when sharing finds no Twitter app; the click just
 * cancels that dialog.
 */
package com.ellelio.simpleiptv;

import android.content.DialogInterface;

class TwitterDialogCancelListener implements DialogInterface.OnClickListener {

    final ShareChooserListener parent;

    TwitterDialogCancelListener(ShareChooserListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
