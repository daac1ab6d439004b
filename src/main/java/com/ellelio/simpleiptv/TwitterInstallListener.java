/*
 * Positive-button handler of the missing-Twitter dialog: it opens the app's store page through a
 * market: URI, started from the fragment that the share listener holds.
 */
package com.ellelio.simpleiptv;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.AlexAlexief.iptv.R;

class TwitterInstallListener implements DialogInterface.OnClickListener {

    final ShareChooserListener parent;

    TwitterInstallListener(ShareChooserListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.twitter.android"));
        // With no app that handles market: URIs the launch throws, and a short toast fills the
        // not-found message with the name Google Play instead.
        try {
            parent.fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(parent.fragment.getActivity(), String.format(parent.fragment.getResources().getString(R.string.dialog_x_app_not_found_message), "Google Play"), Toast.LENGTH_SHORT).show();
        }
    }
}
