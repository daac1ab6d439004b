/*
 * Click handler that opens the store page of a fixed package through a market: URI, started from
 * the playlist fragment.
 */
package com.ellelio.simpleiptv;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.AlexAlexief.iptv.R;

class GooglePlayProListener implements View.OnClickListener {

    final PlaylistFragment fragment;

    GooglePlayProListener(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.example.simpleiptv.pro"));
        // On a device with no app for market: URIs startActivity throws; the catch shows a short
        // toast naming Google Play rather than letting the click crash.
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.getActivity(), String.format(fragment.getResources().getString(R.string.dialog_x_app_not_found_message), "Google Play"), Toast.LENGTH_SHORT).show();
        }
    }
}
