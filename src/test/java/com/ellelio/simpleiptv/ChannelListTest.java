/*
 * Tests loading a playlist into the channel screen from a link served by a local HTTP server and
 * from a local file, the error and no-connection pages, and the channel menu's view toggle,
 * sorting, search and refresh. Each test seeds one saved playlist, starts the app, taps its row
 * and waits until loading ends. A server started by a test is stopped after it.
 */
package com.ellelio.simpleiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.AlexAlexief.iptv.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ChannelListTest extends AppTestBase {

    /**
     * Three channels in two groups: News holds Zeta and Mid, Sport holds Alpha; Alpha has no
     * tvg-chno, so the parser gives it its file position 2.
     */
    static final String PLAYLIST = "#EXTM3U\n"
            + "#EXTINF:-1 tvg-chno=\"7\" group-title=\"News\",Zeta News\nhttp://tv/zeta\n"
            + "#EXTINF:-1 group-title=\"Sport\",Alpha Sport\nhttp://tv/alpha\n"
            + "#EXTINF:-1 tvg-chno=\"1\" group-title=\"News\",Mid News\nhttp://tv/mid\n";

    HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    String serve(String body) throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only /list.m3u has a handler; any other path gets the server's 404 reply.
        server.createContext("/list.m3u", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count, which can differ from the string's
            // character count.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Replaces all saved playlists with one titled Mine, opens it from row 0, and returns the
     * channel fragment once loading is false, or null when none was added.
     */
    ChannelListFragment open(String link, String type) throws Exception {
        playlistPrefs().edit().putString("playlistDataSetKey", "[{\"title\":\"Mine\",\"link\":\""
                + link + "\",\"type\":\"" + type + "\"}]").commit();
        startMain();
        row(0).performClick();
        idle();
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChannelListFragment) {
                // loading ends only after background work, so it is polled while the looper is
                // idled.
                waitFor(() -> !((ChannelListFragment) fragment).loading);
                return (ChannelListFragment) fragment;
            }
        }
        return null;
    }

    String errorText() {
        assertTrue(current() instanceof ErrorFragment);
        return ((TextView) current().getView().findViewById(R.id.error_message)).getText().toString();
    }

    /**
     * Switching to the page first makes the pager create its fragment, so getCachedFragment can
     * return it.
     */
    static int channelsOnPage(ChannelListFragment fragment, int page) {
        fragment.viewPager.setCurrentItem(page, false);
        idle();
        return ((ChannelsFragment) fragment.pagerAdapter.getCachedFragment(page)).adapter.getItemCount();
    }

    @Test
    public void linkPlaylistLoadsPagesOfChannels() throws Exception {
        ChannelListFragment fragment = open(serve(PLAYLIST) + "/list.m3u", "m3u");
        assertEquals("Mine", activity.getSupportActionBar().getTitle().toString());
        // One page for all channels, then one per group in first-seen order.
        assertEquals(3, fragment.pagerAdapter.getCount());
        assertEquals("All channels", fragment.pagerAdapter.getPageTitle(0));
        assertEquals("News", fragment.pagerAdapter.getPageTitle(1));
        assertEquals("Sport", fragment.pagerAdapter.getPageTitle(2));
        // 3 on the all page, 2 in News (Zeta, Mid), 1 in Sport (Alpha).
        assertEquals(3, channelsOnPage(fragment, 0));
        assertEquals(2, channelsOnPage(fragment, 1));
        assertEquals(1, channelsOnPage(fragment, 2));
    }

    @Test
    public void missingPlaylistAndServerShowTheErrorPage() throws Exception {
        String base = serve(PLAYLIST);
        open(base + "/gone.m3u", "m3u");
        // The path has no handler, so the error text holds the link, a space, comma and space,
        // then the 404 message.
        assertTrue(errorText().contains(base + "/gone.m3u , " + activity.getString(R.string.http_error_404)));

        // With the server stopped the request cannot connect.
        server.stop(0);
        server = null;
        // The old activity is ended so the next open starts a fresh one and finds its channel
        // fragment.
        controller.pause().stop().destroy();
        open(base + "/list.m3u", "m3u");
        // errorText itself asserts that the error page is the current fragment.
        errorText();
    }

    @Test
    public void filePlaylistOpensWithoutNetworkAndEmptyFileShowsNotFound() throws Exception {
        // A file playlist has to open even with no active network.
        noNetwork();
        File file = File.createTempFile("list", ".m3u");
        Files.write(file.toPath(), PLAYLIST.getBytes(StandardCharsets.UTF_8));
        ChannelListFragment fragment = open(file.getAbsolutePath(), "file");
        assertEquals(3, channelsOnPage(fragment, 0));

        // A file with only the header gives no channels, so a reload ends on the not-found
        // message.
        Files.write(file.toPath(), "#EXTM3U\n".getBytes(StandardCharsets.UTF_8));
        fragment.loadPlaylist(fragment.link, fragment.title, fragment.type);
        waitFor(() -> !fragment.loading);
        assertEquals(activity.getString(R.string.channels_error_notfound), errorText());
    }

    static void noNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void noNetworkShowsTheCheckConnectionPage() throws Exception {
        noNetwork();
        // With no active network a link playlist leads to the check-connection page.
        open("http://tv.example/list.m3u", "m3u");
        assertTrue(current() instanceof CheckConnectionFragment);
        // Back returns to the playlist list.
        activity.findViewById(R.id.btnBack).performClick();
        idle();
        assertTrue(current() instanceof PlaylistFragment);

        row(0).performClick();
        idle();
        // The settings button starts the system settings screen, and the playlist list is current
        // afterwards.
        activity.findViewById(R.id.btnSettings).performClick();
        idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(current() instanceof PlaylistFragment);
    }

    @Test
    public void menuTogglesViewSortsSearchesAndRefreshes() throws Exception {
        ChannelListFragment fragment = open(serve(PLAYLIST) + "/list.m3u", "m3u");
        idle();
        assertEquals(activity.getString(R.string.menu_view_list), fragment.viewMenuItem.getTitle().toString());
        // Menu indexes used here: 2 toggles the view, 3 opens the sort dialog, 4 refreshes.
        shadowOf(activity).clickMenuItem(2);
        // After the toggle the stored view value is 1 and the menu title offers the grid view.
        assertEquals(1, new PlaylistStorage(activity, "ChannelsSharedPreferences").getInt("channelsViewKey", 0));
        assertEquals(activity.getString(R.string.menu_view_grid), fragment.viewMenuItem.getTitle().toString());
        idle();
        assertTrue(((ChannelsFragment) fragment.pagerAdapter.getCachedFragment(0)).layoutManager
                instanceof androidx.recyclerview.widget.LinearLayoutManager);

        // The expected first name on the all page for each of the five sort choices over the three
        // channels of PLAYLIST.
        String[] firstBySort = {"Zeta News", "Alpha Sport", "Zeta News", "Mid News", "Zeta News"};
        for (int sort = 0; sort < 5; sort++) {
            shadowOf(activity).clickMenuItem(3);
            chooseItem(sort);
            assertEquals(sort, new PlaylistStorage(activity, "ChannelsSharedPreferences").getInt("channelsSortKey", -1));
            assertEquals(firstBySort[sort], page0().channels.get(0).getName());
        }

        fragment.searchMenuItem.expandActionView();
        idle();
        ((SearchView) fragment.searchMenuItem.getActionView()).setQuery("NEWS", false);
        assertEquals(2, page0().channels.size());
        // Collapsing the search brings back all three channels.
        fragment.searchMenuItem.collapseActionView();
        idle();
        assertEquals(3, page0().channels.size());

        // A refresh with the server gone has to end on the error page.
        server.stop(0);
        server = null;
        shadowOf(activity).clickMenuItem(4);
        waitFor(() -> !fragment.loading);
        assertTrue(current() instanceof ErrorFragment);
    }

    /**
     * Reads page 0 of whichever channel screen is current, so it still works after a reload
     * replaces the fragment.
     */
    ChannelsFragment page0() {
        return (ChannelsFragment) ((ChannelListFragment) current()).pagerAdapter.getCachedFragment(0);
    }
}
