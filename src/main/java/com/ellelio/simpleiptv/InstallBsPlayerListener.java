/*
 * Install-button handler for PlayerLauncher's not-installed dialog in the bspandroid branch; it
 * sends an ACTION_VIEW intent with a market details URI for the .free package so that a store app
 * can open that listing.
 */
package com.ellelio.simpleiptv;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.AlexAlexief.iptv.R;

class InstallBsPlayerListener implements DialogInterface.OnClickListener {
    final PlayerLauncher owner;

    InstallBsPlayerListener(PlayerLauncher that) {
        owner = that;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.bsplayer.bspandroid.free"));
        try { //Check is there any market app like Google Play Store etc installed?
            // owner.owner is the ChannelsFragment behind the PlayerLauncher; its startActivity
            // throws ActivityNotFoundException when nothing handles the URI.
            owner.owner.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The not-found message format is filled with a fixed store name and shown as a short
            // toast.
            Toast.makeText(owner.owner.getActivity(), String.format(owner.owner.getResources().getString(R.string.dialog_x_app_not_found_message), "Google Play"), Toast.LENGTH_SHORT).show();
        }
    }
}
