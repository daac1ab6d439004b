package com.ellelio.simpleiptv;

import android.os.AsyncTask;
import android.view.View;

import com.AlexAlexief.iptv.R;

/**
 * Searches for playlist files in the background and lists what it finds, or shows the no files
 * error.
 */
class FindPlaylistsTask extends AsyncTask<String, Integer, Void> {

    final AutoFindFileFragment playlistFragment;


    FindPlaylistsTask(AutoFindFileFragment autoFindFileFragment) {

        this.playlistFragment = autoFindFileFragment;

    }


    @Override
    protected void onPreExecute() {

        super.onPreExecute();

        // The old count is cleared and the list emptied before each new search.
        playlistFragment.getToolbar().setSubtitle(null);
        playlistFragment.progressBar.setVisibility(View.VISIBLE);
        playlistFragment.errorText.setVisibility(View.VISIBLE);
        playlistFragment.errorText.setText(playlistFragment.getString(R.string.searching_playlists));
        playlistFragment.recyclerView.setAdapter(null);
        playlistFragment.foundFiles.clear();

    }

    @Override
    protected Void doInBackground(String... params) {

        // Runs off the main thread; it is expected to fill foundFiles.
        playlistFragment.scanDirectory(params[0]);
        return null;

    }

    @Override
    protected void onPostExecute(Void result) {

        super.onPostExecute(result);

        if (playlistFragment.progressBar != null) {
            playlistFragment.progressBar.setVisibility(View.GONE);
        }

        if (playlistFragment.errorText != null) {
            playlistFragment.errorText.setVisibility(View.GONE);
        }

        if (playlistFragment.foundFiles.size() > 0) {

            playlistFragment.showFiles(playlistFragment.foundFiles);
            // The count is both the plural selector and the number in the text.
            playlistFragment.getToolbar()
                    .setSubtitle(playlistFragment.getResources().getQuantityString(R.plurals.x_playlist_found, playlistFragment.foundFiles.size(),
                            Integer.valueOf(playlistFragment.foundFiles.size())));

        } else {
            playlistFragment.showNoFilesError();
        }

    }

}
