/*
 * Hands the file bound to a row to the adapter's OpenFileCallback on tap; the callback field is
 * read at click time, so one set after binding still applies.
 */
package com.ellelio.simpleiptv;

import android.view.View;

import com.ellelio.simpleiptv.model.OpenFileInfo;

class FileClickListener implements View.OnClickListener {

    final FileListAdapter adapter;
    final OpenFileInfo file;

    FileClickListener(FileListAdapter adapter, OpenFileInfo file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        if (adapter.callback != null) {
            adapter.callback.onFileOpened(file);
        }
    }
}
