/*
 * Checks and saves the add or edit playlist dialog when OK is pressed. It cleans up the link and
 * title, then calls updatePlaylist, addPlaylist or replacePlaylist according to the edit and limit
 * flags captured when the dialog was built.
 */
package com.ellelio.simpleiptv;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.AlexAlexief.iptv.R;

class SavePlaylistClickListener implements View.OnClickListener {
    final PlaylistFragment playlistFragment;
    final EditText titleInput;
    final EditText linkInput;
    final boolean isEditing;
    final int position;
    final boolean limitReached;
    final Spinner replaceSpinner;
    final AlertDialog dialog;

    SavePlaylistClickListener(PlaylistFragment fragment, EditText titleText, EditText linkText, boolean editing, int playlistPosition, boolean limitWasReached, Spinner spinner, AlertDialog alertDialog) {
        playlistFragment = fragment;
        titleInput = titleText;
        linkInput = linkText;
        isEditing = editing;
        position = playlistPosition;
        limitReached = limitWasReached;
        replaceSpinner = spinner;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        String title = titleInput.getText().toString();
        // Removes all whitespace, including inner spaces and line breaks; for example "my
        // list.m3u" becomes "mylist.m3u".
        String link = linkInput.getText().toString().replaceAll("[\\s\\r\\n]+","");
        if (!TextUtils.isEmpty(link)) {
            if (!(link.startsWith("http://") || link.startsWith("https://"))) {
                link = "http://" + link;
            }
            if (TextUtils.isEmpty(title)) {
                // A blank title becomes the text after the last slash, so a link ending in
                // /news.m3u gives news.m3u. A link ending in a slash gives an empty tail, and the
                // title falls back to "Unknown Playlist".
                title = link.substring(link.lastIndexOf("/") + 1);
                if (TextUtils.isEmpty(title)) {
                    title = "Unknown Playlist";
                }
            }
            if (isEditing) {
                playlistFragment.updatePlaylist(position, title, link);
            } else {
                if (!limitReached) {
                    playlistFragment.addPlaylist(title, link, "m3u");
                } else {
                    // Replace mode removes the playlist at the spinner's selected index, which
                    // follows playlists order.
                    playlistFragment.replacePlaylist(replaceSpinner.getSelectedItemPosition(), title, link, "m3u");
                }
            }
            // Any non-empty link closes the dialog, including one the fragment turns down as a
            // duplicate with a toast; only an empty link keeps it open.
            playlistFragment.dialogSaved = true;
        } else {
            playlistFragment.dialogSaved = false;
            if (TextUtils.isEmpty(link)) {
                linkInput.setError(playlistFragment.getResources().getString(R.string.dialog_url_empty));
            }
        }

        if (playlistFragment.dialogSaved) {
            dialog.dismiss();
        }
    }
}
