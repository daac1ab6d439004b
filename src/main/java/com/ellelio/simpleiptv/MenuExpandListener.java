/*
 * Moves ChannelListFragment into a search mode while the search action is expanded and back out
 * when it collapses. The fragment's savedPagerPosition and currentFilterPage carry the state
 * between expanding, filtering in SearchQueryListener and collapsing. Because collapsing
 * reattaches the adapter through showPage, the filtered first page is rebuilt from the full list.
 */
package com.ellelio.simpleiptv;

import androidx.core.view.MenuItemCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.AlexAlexief.iptv.R;

class MenuExpandListener implements MenuItemCompat.OnActionExpandListener {

    final ChannelListFragment channelFragment;


    MenuExpandListener(ChannelListFragment channelListFragment) {

        this.channelFragment = channelListFragment;

    }


    // Locks the pager on the first page for filtering and hides the tabs and menu items.
    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {

        // Saved so onMenuItemActionCollapse() can go back to the same page.
        channelFragment.savedPagerPosition = channelFragment.viewPager.getCurrentItem();
        // No scroll animation, so page 0 is current before its cached fragment is read.
        channelFragment.viewPager.setCurrentItem(0, false);
        // This becomes the target of SearchQueryListener, which skips filtering while it is null.
        channelFragment.currentFilterPage = (ChannelsFragment) channelFragment.pagerAdapter.getCachedFragment(0);

        channelFragment.viewPager.setPagingEnabled(false);
        channelFragment.tabStrip.setVisibility(View.GONE);

        if (channelFragment.getResources().getString(R.string.screen_type).equals("phone")) {
            ActionBar actionBar = ((AppCompatActivity) channelFragment.getActivity()).getSupportActionBar();
            // With the tabs hidden, phones give the action bar its shadow back.
            actionBar.setElevation(8f);
        }

        // Every item is hidden, the search item included, until collapse shows them all again.
        for (int index = 0; index < channelFragment.menu.size(); index++) {
            channelFragment.menu.getItem(index).setVisible(false);
        }

        return true;

    }


    // Restores the saved page, the tabs and the menu items.
    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {

        channelFragment.viewPager.setPagingEnabled(true);

        // showPage reattaches the adapter, which also recreates the filtered page.
        channelFragment.showPage(channelFragment.savedPagerPosition);

        // Tabs and the zero bar elevation only come back when there is more than one page, as in
        // refreshView.
        if (channelFragment.pagerAdapter.getCount() > 1) {
            channelFragment.tabStrip.setVisibility(View.VISIBLE);

            if (channelFragment.getResources().getString(R.string.screen_type).equals("phone")) {
                ActionBar actionBar = ((AppCompatActivity) channelFragment.getActivity()).getSupportActionBar();
                actionBar.setElevation(0f);
            }
        }

        for (int index = 0; index < channelFragment.menu.size(); index++) {
            channelFragment.menu.getItem(index).setVisible(true);
        }

        return true;

    }

}
