/*
 * Sends each change of the search text to the page that MenuExpandListener picked for filtering.
 */
package com.ellelio.simpleiptv;

import androidx.appcompat.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final ChannelListFragment channelFragment;

    SearchQueryListener(ChannelListFragment channelListFragment) {

        this.channelFragment = channelListFragment;

    }


    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to the SearchView's default handling.
        return false;
    }

    // Filters the current filter page by the lower-cased query.
    @Override
    public boolean onQueryTextChange(String s) {

        // toLowerCase uses the default locale.
        String filter = s.toLowerCase();

        // Null until search has been expanded once.
        if (channelFragment.currentFilterPage != null) {
            channelFragment.currentFilterPage.filterChannels(filter);
        }

        return true;

    }
}
