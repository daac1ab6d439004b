/*
 * Loads and parses one playlist for ChannelListFragment off the main thread. onPreExecute marks
 * the fragment as loading, empties its channel and category lists and shows a spinner.
 * doInBackground reads the text from a file or URL and fills the lists through PlaylistParser.
 * onPostExecute then builds the pages or shows an error and clears the loading and paused flags.
 */
package com.ellelio.simpleiptv;

import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import com.AlexAlexief.iptv.R;

public class LoadChannelsTask extends AsyncTask<String, Integer, Void> {

    final ChannelListFragment channelFragment;
    private String playlistText;
    /**
     * Set in doInBackground and read in onPostExecute; null means the text was read.
     */
    private Exception loadError = null;

    public LoadChannelsTask(ChannelListFragment channelListFragment){

        this.channelFragment = channelListFragment;

    }


    @Override
    protected void onPreExecute() {

        super.onPreExecute();

        channelFragment.loading = true;

        if (channelFragment.channels.size() > 0) {
            channelFragment.channels.clear();
        }

        if (channelFragment.categories.size() > 0) {
            channelFragment.categories.clear();
        }

        // The menu stays hidden during the load; refreshView turns it back on.
        channelFragment.setHasOptionsMenu(false);

        if (channelFragment.tabStrip != null) {
            channelFragment.tabStrip.setVisibility(View.GONE);
        }

        channelFragment.loadingProgressBar.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) channelFragment.loadingText
                .getLayoutParams();
        // Places the loading text under the spinner.
        params.addRule(RelativeLayout.BELOW, R.id.loading_progress_bar);
        channelFragment.loadingText.setLayoutParams(params);
        channelFragment.loadingText.setVisibility(View.VISIBLE);
        channelFragment.loadingText.setText(R.string.loading);

    }

    @Override
    protected Void doInBackground(String... params) {

        // params hold link and type from loadPlaylist; a type other than "file" or "m3u" leaves
        // playlistText null.
        if (params[1].equals("file")) {
            try {
                playlistText = channelFragment.readFile(params[0]);
            } catch (Exception e) {
                loadError = e;
            }
        } else if (params[1].equals("m3u")) {

            try {
                playlistText = channelFragment.downloadText(params[0]);
            } catch (Exception e) {
                loadError = e;
            }
        }

        if (loadError == null) {

            PlaylistParser parser = new PlaylistParser(playlistText);
            // The lists are filled on the worker thread, and the pager is only built from them
            // later in onPostExecute.
            channelFragment.categories.addAll(parser.getCategories());
            channelFragment.channels.addAll(parser.getChannels());

        }

        return null;

    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        if (channelFragment.loadingProgressBar != null) {
            channelFragment.loadingProgressBar.setVisibility(View.GONE);
        }

        if (loadError == null) {
            if (channelFragment.loadingText != null) {
                channelFragment.loadingText.setVisibility(View.GONE);
            }

            // A paused fragment gets no new pages, but an empty result still reaches the not-found
            // error below.
            if (!channelFragment.paused) {
                channelFragment.refreshView();
            }

            // An empty parse counts as failure: the menu is hidden and a not-found error is shown.
            if (channelFragment.channels.size() == 0) {
                channelFragment.setHasOptionsMenu(false);
                channelFragment.showError(channelFragment.getString(R.string.channels_error_notfound));
            }
        } else {
            if (!channelFragment.paused) {
                channelFragment.showError(loadError.getLocalizedMessage());
            }
        }

        // Both flags reset on every outcome, so the next loadPlaylist can start a task.
        channelFragment.paused = false;
        channelFragment.loading = false;
    }

}
