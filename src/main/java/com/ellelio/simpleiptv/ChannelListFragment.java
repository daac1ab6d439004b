/*
 * Shows one playlist's channels in a tabbed ViewPager, loading them in the background before
 * building the pages. A load starts from the fragment arguments in onCreateView or from the
 * refresh item. LoadChannelsTask refills the shared channels and categories lists, using readFile
 * for a local file or downloadText for a URL, then calls refreshView or showError. The options
 * menu holds search, view, refresh and sort items; the view and sort choices are saved to
 * preferences and applied by reattaching the pager through showPage. The loading and paused flags
 * let the task block a second load and skip page building after a pause.
 */
package com.ellelio.simpleiptv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.AlexAlexief.iptv.R;
import com.ellelio.simpleiptv.model.CategoryInfo;
import com.ellelio.simpleiptv.model.ChannelsInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ChannelListFragment extends Fragment {

    /**
     * Source of the current playlist: a URL when type is "m3u", a file path when type is "file".
     */
    String link;
    String title;
    /**
     * LoadChannelsTask reads link only for the values "file" and "m3u".
     */
    String type;
    View rootView;
    /**
     * LoadChannelsTask clears and refills these lists in place, and each new ChannelsPagerAdapter
     * is built from them.
     */
    List<ChannelsInfo> channels;
    /**
     * The page shown before search expanded; MenuExpandListener goes back to it on collapse.
     */
    int savedPagerPosition;
    /**
     * The first page's fragment, which SearchQueryListener filters while search is open; it stays
     * null until search is first expanded.
     */
    ChannelsFragment currentFilterPage;
    List<CategoryInfo> categories;
    /**
     * Static, so the flag is shared by every instance; onResume() only acts on it once and then clears
     * it.
     */
    static boolean resumeRefresh = false;
    /**
     * The menu items are created in onCreateOptionsMenu, and onOptionsItemSelected compares ids
     * against them, so they must exist before any item is chosen.
     */
    MenuItem viewMenuItem;
    MenuItem refreshMenuItem;
    MenuItem sortMenuItem;
    MenuItem searchMenuItem;
    /**
     * Replaced by refreshView after each successful load; showPage reattaches this same instance.
     */
    ChannelsPagerAdapter pagerAdapter;
    /**
     * Kept so MenuExpandListener can hide and show every item.
     */
    Menu menu;
    /**
     * True from the task's onPreExecute to the end of its onPostExecute; loadPlaylist starts no
     * new task while it is set.
     */
    boolean loading = false;
    /**
     * Set on pause and destroy and cleared when a task finishes; while it is set, a finished load
     * neither rebuilds the pager nor shows a load error.
     */
    boolean paused = false;
    /**
     * Either 0 or 1, saved under channelsViewKey; the view item switches between the two values.
     */
    int viewMode = 0;
    /**
     * Index of the chosen entry in menu_sort_channels_items, saved under channelsSortKey.
     */
    int sortMode = 0;
    PlaylistStorage channelsPrefs;
    /**
     * A separate store from channelsPrefs, holding the playlist limit and share flags that
     * onActivityResult updates.
     */
    PlaylistStorage playlistPrefs;
    ActionBar actionBar;
    PagerTabStrip tabStrip;
    TextView loadingText;
    ProgressBar loadingProgressBar;
    CustomViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_view_pager, container, false);

        loadingText = (TextView) rootView.findViewById(R.id.loading_text);
        loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.loading_progress_bar);
        viewPager = (CustomViewPager) rootView.findViewById(R.id.view_pager);
        tabStrip = (PagerTabStrip) rootView.findViewById(R.id.view_pager_title_strip);

        // The tabs stay hidden until refreshView finds more than one page.
        tabStrip.setVisibility(View.GONE);
        // The lists must exist before loadPlaylist runs, because LoadChannelsTask clears and fills
        // them.
        initLists();
        initPrefs();

        // Without arguments nothing loads until loadPlaylist is called from outside.
        if (getArguments() != null) {
            loadPlaylist(getArguments().getString("Link"), getArguments().getString("Title"), getArguments().getString("Type"));
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        actionBar = activity.getSupportActionBar();
        // title was set by loadPlaylist earlier in onCreateView, and is null if there were no
        // arguments.
        actionBar.setTitle(title);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reattaching the adapter rebuilds the pages in place and keeps the current tab; clearing
        // the flag after that makes this happen once per request.
        if (resumeRefresh) {
            showPage(viewPager.getCurrentItem());
            resumeRefresh = false;
        }
    }

    private void initPrefs() {
        channelsPrefs = new PlaylistStorage(getActivity(),
                "ChannelsSharedPreferences");

        playlistPrefs = new PlaylistStorage(getActivity(),
                "PlaylistSharedPrefences");

        // Both modes default to 0 when nothing has been saved.
        viewMode = channelsPrefs.getInt("channelsViewKey", 0);
        sortMode = channelsPrefs.getInt("channelsSortKey", 0);
        // Clears any request left by an earlier instance, since this one builds its pages from
        // scratch.
        resumeRefresh = false;
    }

    public void loadPlaylist(String link, String title, String type) {
        // Detaching the pages at once keeps the old channels off screen while the new list loads.
        viewPager.setAdapter(null);

        this.link = link;
        this.title = title;
        this.type = type;

        // While a load runs, the new link, title and type are stored but not loaded; the next call
        // or refresh loads them.
        if (!loading) {
            LoadChannelsTask loadTask = new LoadChannelsTask(this);
            // The task reads these as params[0] and params[1].
            loadTask.execute(this.link, this.type);
        }
    }

    private void initLists() {
        channels = new ArrayList<>();
        categories = new ArrayList<>();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Twitter share dialog
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // The limit comes from the arguments; below 7 and if this kind of share has not been
            // counted yet, it is raised by one and saved, so 5 becomes 6 under maxPlaylistSizeKey
            // and the flag stops a second raise.
            int maxPlaylistSize = getArguments().getInt("PlaylistSize");
            boolean sharedTwitterPref = playlistPrefs
                    .getBoolean("twitterShareStatusKey", false);

            if (maxPlaylistSize < 7) {
                if (!sharedTwitterPref) {
                    maxPlaylistSize++;
                    playlistPrefs.setInt("maxPlaylistSizeKey", maxPlaylistSize);
                    playlistPrefs.setBoolean("twitterShareStatusKey", true);
                    Toast.makeText(
                            getActivity(),
                            getResources().getString(R.string.share_successful),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

        //Facebook share dialog
        if (requestCode == 3) {
            // Same steps as request code 2, but with its own status flag and without a resultCode
            // check.
            int maxPlaylistSize = getArguments().getInt("PlaylistSize");
            boolean sharedFacebookPref = playlistPrefs
                    .getBoolean("facebookShareStatusKey", false);

            if (maxPlaylistSize < 7) {
                if (!sharedFacebookPref) {
                    maxPlaylistSize++;
                    playlistPrefs.setInt("maxPlaylistSizeKey", maxPlaylistSize);
                    playlistPrefs.setBoolean("facebookShareStatusKey", true);
                    Toast.makeText(
                            getActivity(),
                            getResources().getString(R.string.share_successful),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tells a running LoadChannelsTask not to build pages when it finishes.
        paused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        paused = true;
    }


    /**
     * Does a blocking HTTP GET of urlStr and returns the body as text; it runs on the task's
     * worker thread. A status of 300 or above fails: 404 with the URL and a not-found message, any
     * other with the server's reason phrase.
     */
    String downloadText(String urlStr) throws Exception {
        String bufferString;
        HttpEntity entity;
        InputStream is = null;
        InputStreamReader isr;
        BufferedReader reader;
        StringBuilder stringBuilder;
        HttpClient client = null;

        try {
            client = new DefaultHttpClient();
            HttpGet request = new HttpGet(urlStr);
            HttpResponse response = client.execute(request);

            StatusLine statusLine = response.getStatusLine();

            if (statusLine.getStatusCode() >= 300) {
                if (statusLine.getStatusCode() == 404) {
                    throw new HttpResponseException(statusLine.getStatusCode(),
                            urlStr + " , " + getResources().getString(R.string.http_error_404));
                } else {
                    throw new HttpResponseException(statusLine.getStatusCode(),
                            statusLine.getReasonPhrase());
                }
            }

            entity = response.getEntity();
            is = entity.getContent();
            // No charset is given, so the platform default charset decodes the body.
            isr = new InputStreamReader(is);
            reader = new BufferedReader(isr);
            stringBuilder = new StringBuilder();

            while ((bufferString = reader.readLine()) != null) {
                // readLine drops line endings, so each line gets "\n" again; a body of "a\r\nb"
                // becomes "a\nb\n".
                stringBuilder.append(bufferString).append("\n");
            }

            return stringBuilder.toString();
        } catch (Exception e) {
            // Every failure, including the status errors above, is wrapped; the wrapper's message
            // is the cause's toString(), so showError shows the exception class before its text.
            throw new Exception(e);
        } finally {
            // The content stream stays null if the request fails before the body is read; shutting
            // the client down also releases a connection whose body was never read.
            if (is != null) {
                is.close();
            }
            if (client != null) {
                // Shutting the manager down frees the connection and its resources once this
                // single request is done.
                client.getConnectionManager().shutdown();
            }
        }

    }

    // Reads the file at the stored link; the argument is not used.
    String readFile(String m3uFileLink) throws Exception {
        StringBuilder builder = new StringBuilder();
        // try-with-resources closes the reader whether reading succeeds or fails.
        try (BufferedReader br = new BufferedReader(new FileReader(link))) {
            String line;

            while ((line = br.readLine()) != null) {
                // Line endings become "\n" here as in downloadText, so the parser gets the same
                // form from both sources.
                builder.append(line).append("\n");
            }
        } catch (Exception e){
            throw new Exception(e);
        }

        return builder.toString();
    }

    /**
     * Builds a new ChannelsPagerAdapter from the current lists and attaches it; the tabs appear
     * only when there is more than one page. LoadChannelsTask calls this on the main thread after
     * a successful load, and it turns back on the options menu the task turned off.
     */
    final void refreshView() {
        if (viewPager != null) {
            pagerAdapter = new ChannelsPagerAdapter(getChildFragmentManager(), getActivity(),
                    channels, categories);
            viewPager.setAdapter(pagerAdapter);
            if (pagerAdapter.getCount() > 1) {
                tabStrip.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // On Lollipop and later phones the elevation moves from the action bar to the
                    // tab strip, so the shadow falls below the tabs.
                    if (getResources().getString(R.string.screen_type).equals("phone")) {
                        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                        if (actionBar != null) {
                            actionBar.setElevation(0f);
                            tabStrip.setElevation(8f);
                        }
                    }
                }
            }
        }

        setHasOptionsMenu(true);
    }

    /**
     * Adds an ErrorFragment carrying the message to frame_playlist_fragment on the back stack, so
     * Back removes it.
     */
    void showError(String error) {
        ErrorFragment errorFragment = new ErrorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ErrorMessage", error);
        errorFragment.setArguments(bundle);
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.frame_playlist_fragment, errorFragment, "ErrorFragment")
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Kept for MenuExpandListener, which hides and shows all items during search.
        this.menu = menu;
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(
                Context.SEARCH_SERVICE);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The action bar's themed context makes the field match the bar's colours.
        SearchView searchView = new SearchView(activity.getSupportActionBar().getThemedContext());

        searchView.setMaxWidth(2560000);

        ImageView closeIcon = (ImageView) searchView
                .findViewById(R.id.search_mag_icon);
        // A 0 by 0 layout hides the magnifier icon inside the field.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
        closeIcon.setLayoutParams(params);

        View plate = searchView.findViewById(R.id.search_plate);
        TextView textView = (TextView) searchView
                .findViewById(R.id.search_src_text);
        textView.setTextSize(22);
        if (plate != null) {
            plate.setBackgroundColor(Color.TRANSPARENT);
        }

        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint(getResources().getString(R.string.menu_search_channels));
        // Ties the field to the activity's searchable configuration.
        searchView.setSearchableInfo(searchManager
                .getSearchableInfo(getActivity().getComponentName()));

        // The items use ids 1, 2, 4 and 3 with order values 1 to 4, so refresh is placed before
        // sort.
        searchMenuItem = menu.add(0, 1, 1, R.string.menu_search_channels);
        MenuItemCompat.setShowAsAction(searchMenuItem,
                MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(searchMenuItem, searchView);
        searchMenuItem.setIcon(MainActivity.getAttributeResourceId(R.attr.search_menu_icon));

        // viewMode must be 0 or 1 here, since only those add the view item that
        // onOptionsItemSelected reads.
        if (viewMode == 0) {
            viewMenuItem = menu.add(0, 2, 2,
                    R.string.menu_view_list);
            MenuItemCompat.setShowAsAction(viewMenuItem,
                    MenuItem.SHOW_AS_ACTION_IF_ROOM);
            viewMenuItem.setIcon(MainActivity.getAttributeResourceId(R.attr.view_menu_list_icon));
        } else if (viewMode == 1) {
            viewMenuItem = menu.add(0, 2, 2,
                    R.string.menu_view_grid);
            MenuItemCompat.setShowAsAction(viewMenuItem,
                    MenuItem.SHOW_AS_ACTION_IF_ROOM);
            viewMenuItem.setIcon(MainActivity.getAttributeResourceId(R.attr.view_menu_grid_icon));
        }

        refreshMenuItem = menu.add(0, 4, 3,
                R.string.menu_refresh);
        MenuItemCompat.setShowAsAction(refreshMenuItem,
                MenuItem.SHOW_AS_ACTION_IF_ROOM);
        refreshMenuItem.setIcon(MainActivity.getAttributeResourceId(R.attr.refresh_menu_icon));

        sortMenuItem = menu.add(0, 3, 4,
                R.string.menu_sort_channels);
        MenuItemCompat.setShowAsAction(sortMenuItem,
                MenuItem.SHOW_AS_ACTION_IF_ROOM);
        sortMenuItem.setIcon(MainActivity.getAttributeResourceId(R.attr.sort_menu_icon));

        // The listeners get this fragment so they can reach its pager, pages and menu.
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        MenuItemCompat.setOnActionExpandListener(searchMenuItem,
                new MenuExpandListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sort opens a dialog, and view and refresh act at once; only the non-sort paths also go
        // through the base class.
        int itemId = item.getItemId();
        boolean result = true;

        if (itemId == sortMenuItem.getItemId()) {
            AlertDialog.Builder sortDialog = new AlertDialog.Builder(getActivity());

            // The current sortMode is preselected, and SortDialogClickListener applies the new
            // choice.
            sortDialog.setTitle(R.string.menu_sort_channels)
                    .setSingleChoiceItems(R.array.menu_sort_channels_items, sortMode,
                            new SortDialogClickListener(this))
                    .create()
                    .show();
        } else {
            // Title and icon follow the new viewMode as in onCreateOptionsMenu: 1 gets the grid
            // ones, 0 the list ones.
            if (itemId == viewMenuItem.getItemId()) {
                if (viewMode == 0) {
                    viewMenuItem.setTitle(R.string.menu_view_grid);
                    viewMenuItem.setIcon(MainActivity.getAttributeResourceId(R.attr.view_menu_grid_icon));
                    viewMode = 1;
                } else if (viewMode == 1) {
                    viewMenuItem.setTitle(R.string.menu_view_list);
                    viewMenuItem.setIcon(MainActivity.getAttributeResourceId(R.attr.view_menu_list_icon));
                    viewMode = 0;
                }

                channelsPrefs.setInt("channelsViewKey", viewMode);

                // Reattaching the adapter redraws the pages in the new mode on the same tab.
                showPage(viewPager.getCurrentItem());
            }

            if (itemId == refreshMenuItem.getItemId()) {
                // Reloads the stored playlist; this does nothing while a load is already running.
                loadPlaylist(link, title, type);
            }

            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Setting the adapter again makes the ViewPager recreate its pages, then it moves back to
     * page.
     */
    public void showPage(int page) {
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(page);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Puts back the app title that onActivityCreated replaced.
        actionBar.setTitle(R.string.app_name);
    }


}
