package com.ellelio.simpleiptv;

import android.content.DialogInterface;

class CancelClickListener3 implements DialogInterface.OnClickListener {
    final PlayerLauncher owner;

    CancelClickListener3(PlayerLauncher that) {
        owner = that;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the dialog without starting any player.
        dialog.cancel();
    }
}
