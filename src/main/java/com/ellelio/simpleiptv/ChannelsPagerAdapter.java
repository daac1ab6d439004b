/*
 * Supplies the pages of a channel pager: page 0 holds every channel and each later page holds the
 * channels of one category, so there is one more page than there are categories. Pages are built
 * by getItem. instantiateItem and destroyItem keep a map from position to live fragment, so
 * getCachedFragment returns the fragment now shown at a position, or null once the pager has
 * released it.
 */
package com.ellelio.simpleiptv;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.AlexAlexief.iptv.R;
import com.ellelio.simpleiptv.model.CategoryInfo;
import com.ellelio.simpleiptv.model.ChannelsInfo;

import java.util.ArrayList;
import java.util.List;

public class ChannelsPagerAdapter extends FragmentStatePagerAdapter {
    Context context;
    List<ChannelsInfo> channels;
    List<CategoryInfo> categories;

    /**
     * Holds only fragments currently attached by the pager, keyed by page position.
     */
    SparseArray<Fragment> fragments = new SparseArray<>();

    public ChannelsPagerAdapter(FragmentManager fragmentManager, Context context, List<ChannelsInfo> channels, List<CategoryInfo> groups) {
        super(fragmentManager);

        this.context = context;
        this.channels = channels;
        this.categories = groups;
    }
    /*
    fragment create
     */
    @Override
    public Fragment getItem(int position) {
        // Page p other than 0 lists channels whose group id equals p, so page 3 shows channels
        // with group id 3; the list is filtered anew on each call.
        if (position == 0)
            return ChannelsFragment.newInstance(position, channels);
        else
            return ChannelsFragment.newInstance(position, getChannelsInGroup(position));
    }

    /*
    keep a reference to each instantiated fragment
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The super call may hand back a fragment restored from saved state instead of calling
        // getItem, so the map is filled here rather than in getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the entry first means a later getCachedFragment for this position yields null
        // instead of a detached fragment.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getCachedFragment(int position) {
        return fragments.get(position);
    }

    /*
    Fragment count
     */
    @Override
    public int getCount() {
        // With no categories this is 1, leaving only the all-channels page.
        return categories.size() + 1;
    }

    /*
    tab title
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are shifted by one against the category list, so position 1 is titled by
        // categories.get(0).
        if (position == 0)
            return context.getResources().getString(R.string.all_channels);
        else
            return categories.get(position - 1).getName();
    }

    /*
    get channels by category
     */
    public List<ChannelsInfo> getChannelsInGroup(int groupId) {
        // A linear scan that keeps the original channel order; an id no channel carries gives an
        // empty list, never null.
        List<ChannelsInfo> fChannels = new ArrayList<>();

        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getGroupId() == groupId)
                fChannels.add(channels.get(i));
        }

        return fChannels;
    }
}
