package com.ellelio.simpleiptv;

import android.support.v7.widget.fz;

/**
 * Filters channels while the user types; submitting does nothing extra.
 */
class SearchQueryListener implements fz {

    final ChannelListFragment channelFragment;

    SearchQueryListener(ChannelListFragment channelListFragment) {

        this.channelFragment = channelListFragment;

    }


    @Override
    public boolean a(String s) {
        // Returning false leaves submit to the SearchView's default handling.
        return false;
    }

    // Filters the current filter page by the lower-cased query.
    @Override
    public boolean b(String s) {

        String filter = s.toLowerCase();

        // Null until the search item has been expanded.
        if (channelFragment.currentFilterPage != null) {
            channelFragment.currentFilterPage.filterChannels(filter);
        }

        return true;

    }
}
