/*
 * Opens a tapped channel's stream in an external player chosen by the preferencesSelectPlayerKey
 * setting. For each of the three named players it tries two packages in turn and sends an
 * ACTION_VIEW intent to the first one installed, with the stream URI as data and the channel name
 * as a "title" extra. If neither package is installed, it shows a dialog whose buttons either open
 * the store listing or just cancel. The "Always ask" value sends an intent without a package, so
 * the system picks the handler. A stored value matching none of the four choices launches nothing.
 */
package com.ellelio.simpleiptv;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.AlexAlexief.iptv.R;

class PlayerLauncher implements ChannelSelectListener {
    /**
     * The fragment supplies preferences, isAppInstalled, resources and startActivity; the dialog
     * listeners reach it as owner.owner.
     */
    final ChannelsFragment owner;

    PlayerLauncher(ChannelsFragment that) {
        owner = that;
    }

    @Override
    public void onChannelSelected(String name, String uri) {


        // With no stored value the first player choice is assumed, so a fresh install goes down
        // this first branch.
        String preferredPlayer = owner.preferences.getString("preferencesSelectPlayerKey", "MX Player");
        if (preferredPlayer.equals("MX Player")) {
            // The .pro package is checked before .ad, so when both are installed the .pro package
            // gets the stream.
            if (owner.isAppInstalled("com.mxtech.videoplayer.pro")) { //MX Player Pro
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri source = Uri.parse(uri);
                intent.setPackage("com.mxtech.videoplayer.pro");
                intent.setData(source);
                intent.putExtra("title", name);
                owner.startActivity(intent);
            } else if (owner.isAppInstalled("com.mxtech.videoplayer.ad")) { //MX Player
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri source = Uri.parse(uri);
                intent.setPackage("com.mxtech.videoplayer.ad");
                // This branch also names the exact activity class, so the intent targets that
                // component directly instead of being resolved within the package.
                intent.setClassName("com.mxtech.videoplayer.ad", "com.mxtech.videoplayer.ad.ActivityScreen");
                intent.setData(source);
                intent.putExtra("title", name);
                owner.startActivity(intent);
            } else { //If app not found
                // The title and message format strings receive the preference value itself, so the
                // dialog names the player the user chose.
                new AlertDialog.Builder(owner.getActivity())
                        .setTitle(String.format(owner.getResources().getString(R.string.dialog_x_app_not_found_title), preferredPlayer))
                        .setMessage(String.format(owner.getResources().getString(R.string.dialog_x_app_not_found_message), preferredPlayer))
                        .setPositiveButton(R.string.dialog_x_app_not_found_install,
                                new InstallMxPlayerListener(this)
                        )
                        .setNegativeButton(R.string.dialog_cancel,
                                new MxPlayerDialogCancelListener(this)
                        )
                        .create()
                        .show()
                ;
            }
        } else if (preferredPlayer.equals("BSPlayer")) { //BSPlayer
            // Same pattern: the .full package takes the stream over .free when both are installed.
            if (owner.isAppInstalled("com.bsplayer.bspandroid.full")) { //BSPlayer Pro
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri source = Uri.parse(uri);
                intent.setPackage("com.bsplayer.bspandroid.full");
                intent.setData(source);
                intent.putExtra("title", name);
                owner.startActivity(intent);
            } else if (owner.isAppInstalled("com.bsplayer.bspandroid.free")) { //BSPlayer Free
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri source = Uri.parse(uri);
                intent.setPackage("com.bsplayer.bspandroid.free");
                intent.setData(source);
                intent.putExtra("title", name);
                owner.startActivity(intent);
            } else { //If app not found
                new AlertDialog.Builder(owner.getActivity())
                        .setTitle(String.format(owner.getResources().getString(R.string.dialog_x_app_not_found_title), preferredPlayer))
                        .setMessage(String.format(owner.getResources().getString(R.string.dialog_x_app_not_found_message), preferredPlayer))
                        .setPositiveButton(R.string.dialog_x_app_not_found_install,
                                new InstallBsPlayerListener(this)
                        )
                        .setNegativeButton(R.string.dialog_cancel,
                                new BsPlayerDialogCancelListener(this)
                        )
                        .create()
                        .show()
                ;
            }
        } else if (preferredPlayer.equals("VLC")) { //VLC Media Player
            // The stable package is tried before the beta package.
            if (owner.isAppInstalled("org.videolan.vlc")) { //VLC Player
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri source = Uri.parse(uri);
                intent.setPackage("org.videolan.vlc");
                intent.setData(source);
                intent.putExtra("title", name);
                owner.startActivity(intent);
            } else if (owner.isAppInstalled("org.videolan.vlc.betav7neon")) { //VLC Player (Beta)
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri source = Uri.parse(uri);
                intent.setPackage("org.videolan.vlc.betav7neon");
                intent.setData(source);
                intent.putExtra("title", name);
                owner.startActivity(intent);
            } else { //If app not found
                new AlertDialog.Builder(owner.getActivity())
                        .setTitle(String.format(owner.getResources().getString(R.string.dialog_x_app_not_found_title), preferredPlayer))
                        .setMessage(String.format(owner.getResources().getString(R.string.dialog_x_app_not_found_message), preferredPlayer))
                        .setPositiveButton(R.string.dialog_x_app_not_found_install,
                                new InstallVlcListener(this)
                        )
                        .setNegativeButton(R.string.dialog_cancel,
                                new VlcDialogCancelListener(this)
                        )
                        .create()
                        .show()
                ;
            }
        } else if (preferredPlayer.equals("Always ask")) {
            // Without a package the system resolves the intent, so any installed app that can view
            // the URI may open it.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri source = Uri.parse(uri);
            intent.setData(source);
            try {
                owner.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.not_found_app), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
