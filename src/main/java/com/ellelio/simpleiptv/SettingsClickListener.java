/*
 * Settings-button handler for the connection-check screen: it opens the system settings screen and
 * then pops the back stack, so the check screen is gone when the user returns.
 */
package com.ellelio.simpleiptv;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final CheckConnectionFragment owner;

    SettingsClickListener(CheckConnectionFragment that) {
        owner = that;
    }

    @Override
    public void onClick(View v) {
        owner.startActivity(new Intent(Settings.ACTION_SETTINGS));
        owner.getFragmentManager().popBackStack();
    }
}
