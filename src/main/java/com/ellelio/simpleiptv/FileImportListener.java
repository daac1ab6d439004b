/*
 * Dialog button handler that replaces a playlist using the title and link fixed at construction,
 * with the source tagged "file".
 */
package com.ellelio.simpleiptv;

import android.content.DialogInterface;
import android.widget.Spinner;

class FileImportListener implements DialogInterface.OnClickListener {

    final PlaylistFragment fragment;
    final Spinner spinner;
    final String title;
    final String link;

    FileImportListener(PlaylistFragment fragment, Spinner spinner, String title, String link) {
        this.fragment = fragment;
        this.spinner = spinner;
        this.title = title;
        this.link = link;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The spinner is read at click time, so the position passed is the user's latest choice,
        // not the one when the dialog was built.
        fragment.replacePlaylist(spinner.getSelectedItemPosition(), title, link, "file");
    }
}
