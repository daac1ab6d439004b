/*
 * Applies a choice from the sort dialog: stores and saves its index, then rebuilds the current
 * page.
 */
package com.ellelio.simpleiptv;

import android.content.DialogInterface;

class SortDialogClickListener implements DialogInterface.OnClickListener {

    final ChannelListFragment channelFragment;


    SortDialogClickListener(ChannelListFragment channelListFragment) {

        this.channelFragment = channelListFragment;

    }


    @Override
    public void onClick(DialogInterface dialog, int position) {

        // position is the index within menu_sort_channels_items.
        channelFragment.sortMode = position;

        channelFragment.channelsPrefs.setInt("channelsSortKey", channelFragment.sortMode);

        channelFragment.showPage(channelFragment.viewPager.getCurrentItem());

        // Closes the dialog after a single tap.
        dialog.cancel();

    }
}
