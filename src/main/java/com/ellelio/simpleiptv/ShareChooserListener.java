/*
 * Handles the share chooser. Item 0 sends the share_text string to Twitter and item 1 sends it to
 * Facebook, each through an ACTION_SEND intent bound to that app's package. If the app is missing,
 * a dialog offers to install it through TwitterInstallListener or FacebookInstallListener, or to
 * cancel. Those listeners reach the fragment through this object.
 */
package com.ellelio.simpleiptv;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import com.AlexAlexief.iptv.R;

class ShareChooserListener implements DialogInterface.OnClickListener {

    final PlaylistFragment fragment;

    ShareChooserListener(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any index other than 0 and 1 does nothing.
        switch (which) {
            case 0:
                Intent twitter = new Intent(Intent.ACTION_SEND);
                // Binding the package skips the system chooser, so when that app is absent no
                // activity matches and the start throws ActivityNotFoundException.
                twitter.setPackage("com.twitter.android");
                twitter.setType("text/plain");
                twitter.putExtra(Intent.EXTRA_TEXT, fragment.getResources().getString(R.string.share_text));
                try {
                    // Request code 2 marks a Twitter share and 3 a Facebook share in the
                    // fragment's results.
                    fragment.startActivityForResult(twitter, 2);
                } catch (ActivityNotFoundException e) {
                    // The title and message are format strings whose single placeholder is filled
                    // with the app name.
                    new AlertDialog.Builder(fragment.getActivity())
                            .setTitle(String.format(fragment.getResources().getString(R.string.dialog_x_app_not_found_title), "Twitter"))
                            .setMessage(String.format(fragment.getResources().getString(R.string.dialog_x_app_not_found_message), "Twitter"))
                            .setPositiveButton(R.string.dialog_x_app_not_found_install, new TwitterInstallListener(this))
                            .setNegativeButton(R.string.dialog_cancel, new TwitterDialogCancelListener(this))
                            .create().show();
                }
                break;
            case 1:
                Intent facebook = new Intent(Intent.ACTION_SEND);
                facebook.setPackage("com.facebook.katana");
                facebook.setType("text/plain");
                facebook.putExtra(Intent.EXTRA_TEXT, fragment.getResources().getString(R.string.share_text));
                try {
                    // Same flow as the Twitter case, with its own request code and listeners.
                    fragment.startActivityForResult(facebook, 3);
                } catch (ActivityNotFoundException e) {
                    new AlertDialog.Builder(fragment.getActivity())
                            .setTitle(String.format(fragment.getResources().getString(R.string.dialog_x_app_not_found_title), "Facebook"))
                            .setMessage(String.format(fragment.getResources().getString(R.string.dialog_x_app_not_found_message), "Facebook"))
                            .setPositiveButton(R.string.dialog_x_app_not_found_install, new FacebookInstallListener(this))
                            .setNegativeButton(R.string.dialog_cancel, new FacebookDialogCancelListener(this))
                            .create().show();
                }
                break;
        }
    }
}
