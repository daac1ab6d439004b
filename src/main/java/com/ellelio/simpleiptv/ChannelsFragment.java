/*
 * Shows one playlist's channels as a grid or a list and hands a tapped channel to PlayerLauncher.
 * newInstance packs the channel list as JSON into the fragment arguments; onCreateView then parses
 * it, reads the stored sort and view keys, sorts, picks a column count from the screen_type
 * resource and builds the RecyclerView. channels is the list the adapter shows, while allChannels
 * is an unfiltered copy that filterChannels rebuilds channels from on each search.
 */
package com.ellelio.simpleiptv;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.AlexAlexief.iptv.R;
import com.ellelio.simpleiptv.model.ChannelsInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p/>
 * Shows channel list of a Playlist
 */

public class ChannelsFragment extends Fragment {
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    ChannelAdapter adapter;
    /**
     * The list handed to the adapter; sortChannels and filterChannels change it in place, and the
     * adapter sees the changes after notifyDataSetChanged.
     */
    List<ChannelsInfo> channels;
    /**
     * The full parsed list, kept so that an empty query brings back every channel.
     */
    List<ChannelsInfo> allChannels;
    /**
     * 0 selects the grid layout and 1 the list layout.
     */
    int viewKey;
    int sortKey;
    /**
     * Store named ChannelsSharedPreferences that holds the sort and view keys.
     */
    PlaylistStorage channelPrefs;
    /**
     * Default app preferences; PlayerLauncher reads the preferred player from here.
     */
    SharedPreferences preferences;
    ViewPager viewPager;
    int columnCount = 3;
    boolean ready = false;
    boolean dirty = false;
    ActionBar actionBar;

    View rootView;

    //Arguments - "position", "data"

    public static ChannelsFragment newInstance(int position, List<ChannelsInfo> channels) {
        String json;
        // Gson turns the list into a string so it fits in the Bundle; loadChannels reverses this
        // with ChannelsTypeToken.
        json = new Gson().toJson(channels); //Convert list to Json

        ChannelsFragment f = new ChannelsFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("data", json);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_channels, container, false);
        // The container is cast to ViewPager, so placing this fragment in any other parent throws
        // ClassCastException.
        viewPager = (ViewPager) container;

        // Order matters: sorting needs both the list from loadChannels and the sortKey read by
        // initPreferences.
        loadChannels();
        initPreferences();
        sortChannels(sortKey);

        //Sets number of columns according to the device screen
        if (getResources().getString(R.string.screen_type).equals("phone")) columnCount = 3;
        else if (getResources().getString(R.string.screen_type).equals("7-inch-tablet"))
            columnCount = 6;
        else if (getResources().getString(R.string.screen_type).equals("10-inch-tablet"))
            columnCount = 8;
        // Runs after columnCount is set because the grid layout manager takes the count when it is
        // built; e.g. a 10-inch-tablet screen_type gives 8 columns.
        setupRecyclerView();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void loadChannels() {//Get channels data from Json
        channels = new ArrayList<>();
        allChannels = new ArrayList<>();
        // The TypeToken subclass keeps the generic List<ChannelsInfo> type, so Gson builds
        // ChannelsInfo objects from the JSON array.
        channels = new Gson().fromJson(getArguments().getString("data"), new ChannelsTypeToken(this).getType());
        // Copying into a separate list means that clearing channels during a search leaves
        // allChannels intact.
        allChannels.addAll(channels); //Keep the all list for filtering
    }

    private void initPreferences() {
        channelPrefs = new PlaylistStorage(getActivity(), "ChannelsSharedPreferences");
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Both keys default to 0, so with nothing stored the channels are in added order and shown
        // as a grid.
        sortKey = channelPrefs.getInt("channelsSortKey", 0);
        viewKey = channelPrefs.getInt("channelsViewKey", 0);
    }

    private void sortChannels(int sortKey) {
        /* Sort keys - 0 'Added order', 1 'Name', 2 'Name (desc)', 3 'Tvg number',
                       4 'Tvg number (desc)', otherwise 'Added order' */
        switch (sortKey) {
            case 0:
                Collections.sort(channels, new AddedNumComparator(this));
                break;
            case 1:
                Collections.sort(channels, new NameComparator(this));
                break;
            case 2:
                Collections.sort(channels, new NameDescComparator(this));
                break;
            case 3:
                Collections.sort(channels, new TvgNumComparator(this));
                break;
            case 4:
                Collections.sort(channels, new TvgNumDescComparator(this));
                break;
            default:
                // Any other key, such as 7, falls back to added-number order, the same as key 0.
                Collections.sort(channels, new DefaultOrderComparator(this));
        }
    }

    private void setupRecyclerView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.channels_recycler_view);
        // A fixed size lets RecyclerView skip re-measuring itself when the item contents change.
        recyclerView.setHasFixedSize(true);

        //RecyclerView for Grid
        if (viewKey == 0) {
            adapter = new ChannelAdapter(getActivity(), channels, R.layout.channels_view);
            layoutManager = new GridLayoutManager(getActivity(), columnCount);
        }
        //RecyclerView for List
        else if (viewKey == 1) {
            adapter = new ChannelAdapter(getActivity(), channels, R.layout.channels_view_list);
            layoutManager = new LinearLayoutManager(getActivity());
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // A tap on a channel goes to PlayerLauncher, which reads preferences from this fragment;
        // initPreferences has already set it by this point.
        adapter.setChannelSelectListener(new PlayerLauncher(this));
    }

    /**
     * Asks PackageManager for the package and treats NameNotFoundException as not installed; any
     * successful lookup counts as installed.
     */
    boolean isAppInstalled(String packageName) {
        PackageManager pm = getActivity().getPackageManager();
        boolean appInstalled;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }

    //Filter channels - for SearchView
    public void filterChannels(String query) {
        // The shown list is rebuilt from allChannels on every call, so each query searches all
        // channels and not the previous result.
        channels.clear();
        if (query.length() == 0) {
            channels.addAll(allChannels);
        } else {
            for (int i = 0; i < allChannels.size(); i++) {
                String name = allChannels.get(i).getName();
                // The channel name is lowercased before the substring test; e.g. the query "news"
                // matches "Sports News".
                if (name.toLowerCase().contains(query))
                    channels.add(allChannels.get(i));
            }
        }
        // Matches are appended in allChannels order, which is the JSON order, so re-sorting
        // restores the chosen order before the adapter redraws.
        sortChannels(sortKey);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Puts the app name back as the title when the view goes away, if an action bar was set.
        if (actionBar != null)
            actionBar.setTitle(R.string.app_name);
    }
}
