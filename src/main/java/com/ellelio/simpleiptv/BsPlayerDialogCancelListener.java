package com.ellelio.simpleiptv;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {
    final PlayerLauncher owner;

    CancelClickListener2(PlayerLauncher that) {
        owner = that;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the dialog and leaves playback untouched.
        dialog.cancel();
    }
}
