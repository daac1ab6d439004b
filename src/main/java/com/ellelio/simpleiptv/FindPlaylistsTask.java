/*
 * Runs a playlist search for AutoFindFileFragment in the background. The fragment's views go to a
 * searching state, scanDirectory fills the fragment's foundFiles from the given directory, and
 * then the files or a no-files message are shown. The task works on the fragment's fields
 * directly, so its views and list must exist when the task starts.
 */
package com.ellelio.simpleiptv;

import android.os.AsyncTask;
import android.view.View;

import com.AlexAlexief.iptv.R;

class FindPlaylistsTask extends AsyncTask<String, Integer, Void> {

    final AutoFindFileFragment fragment;


    FindPlaylistsTask(AutoFindFileFragment autoFindFileFragment) {

        this.fragment = autoFindFileFragment;

    }


    @Override
    protected void onPreExecute() {

        super.onPreExecute();

        fragment.getToolbar().setSubtitle(null);
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.errorText.setVisibility(View.VISIBLE);
        fragment.errorText.setText(fragment.getString(R.string.searching_playlists));
        fragment.recyclerView.setAdapter(null);
        // Cleared before the scan so a rerun does not keep earlier results.
        fragment.foundFiles.clear();

    }

    @Override
    protected Void doInBackground(String... params) {

        // params[0] is the directory to scan; this runs off the main thread.
        fragment.scanDirectory(params[0]);
        return null;

    }

    @Override
    protected void onPostExecute(Void result) {

        super.onPostExecute(result);

        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }

        if (fragment.errorText != null) {
            fragment.errorText.setVisibility(View.GONE);
        }

        if (fragment.foundFiles.size() > 0) {

            fragment.showFiles(fragment.foundFiles);
            // The count picks the plural form and also fills its placeholder.
            fragment.getToolbar()
                    .setSubtitle(fragment.getResources().getQuantityString(R.plurals.x_playlist_found, fragment.foundFiles.size(),
                            fragment.foundFiles.size()));

        } else {
            fragment.showNoFilesError();
        }

    }

}
