/*
 * Robolectric tests that open a one-channel playlist file, tap its channel and check which
 * external player intent is started, and that the settings screen and its stored preferences
 * change what the app does. openNewsPlaylist and channelRow set up and reach the row that play
 * taps. install decides which player packages count as installed, and checkActivities(true) makes
 * intents with no matching activity fail so that the not-found paths run.
 */
package com.ellelio.simpleiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.preference.ListPreference;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.AlexAlexief.iptv.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PlayerAndSettingsTest extends AppTestBase {

    /**
     * Stores the temp file as a file-type playlist before startMain reads the list, then opens it;
     * the returned path is later compared with the last-opened link.
     */
    String openNewsPlaylist() throws Exception {
        File file = File.createTempFile("news", ".m3u");
        Files.write(file.toPath(), "#EXTM3U\n#EXTINF:-1 tvg-chno=\"5\",News\nhttp://tv/news\n"
                .getBytes(StandardCharsets.UTF_8));
        playlistPrefs().edit().putString("playlistDataSetKey", "[{\"title\":\"News\",\"link\":\""
                + file.getAbsolutePath() + "\",\"type\":\"file\"}]").commit();
        startMain();
        row(0).performClick();
        // Waiting also for loading to clear lets channelRow find the channel already in place.
        waitFor(() -> current() instanceof ChannelListFragment && !((ChannelListFragment) current()).loading);
        return file.getAbsolutePath();
    }

    TextView channelRow() {
        ChannelListFragment list = (ChannelListFragment) current();
        RecyclerView channels = ((ChannelsFragment) list.pagerAdapter.getCachedFragment(0)).recyclerView;
        // A RecyclerView binds no view holders until it is measured and laid out, so without these
        // two calls findViewHolderForAdapterPosition(0) would give null.
        channels.measure(0, 0);
        channels.layout(0, 0, 480, 800);
        return channels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.channels_name);
    }

    /**
     * Registered packages stay installed for the rest of the test.
     */
    static void install(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    Intent play(String player) {
        // Committed before the tap so the click reads the new choice; the view clicked is the row,
        // the name view's parent.
        settings().edit().putString("preferencesSelectPlayerKey", player).commit();
        ((android.view.View) channelRow().getParent()).performClick();
        // Null when the tap started nothing, as when the chosen player is missing and a dialog
        // shows instead.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tappedChannelOpensInThePreferredInstalledPlayer() throws Exception {
        openNewsPlaylist();
        // With only the free MX package, the intent names its ActivityScreen component explicitly.
        install("com.mxtech.videoplayer.ad");
        Intent intent = play("MX Player");
        assertEquals("com.mxtech.videoplayer.ad.ActivityScreen", intent.getComponent().getClassName());
        // With several editions present the choice goes by package: MX pro over the ad build,
        // BSPlayer full over free, and org.videolan.vlc over betav7neon.
        install("com.mxtech.videoplayer.pro", "com.bsplayer.bspandroid.free", "com.bsplayer.bspandroid.full",
                "org.videolan.vlc.betav7neon", "org.videolan.vlc");
        intent = play("MX Player");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://tv/news", intent.getDataString());
        assertEquals("News", intent.getStringExtra("title"));
        assertEquals("com.mxtech.videoplayer.pro", intent.getPackage());
        assertEquals("com.bsplayer.bspandroid.full", play("BSPlayer").getPackage());
        assertEquals("org.videolan.vlc", play("VLC").getPackage());

        // Always ask sets no package, leaving the choice to the system, but still carries the
        // stream link.
        intent = play("Always ask");
        assertNull(intent.getPackage());
        assertEquals("http://tv/news", intent.getDataString());
        // From here an intent no activity can resolve fails, and the app reports it with the
        // not_found_app toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        play("Always ask");
        assertEquals(activity.getString(R.string.not_found_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingPlayerOffersItsStorePage() throws Exception {
        openNewsPlaylist();
        // Nothing is installed, so the tap starts no activity and a dialog titled after the chosen
        // player appears.
        assertNull(play("VLC"));
        AlertDialog notFound = dialog();
        assertEquals("VLC not found", shadowOf(notFound).getTitle().toString());
        // Positive opens the market page for the player's package id; idle lets the click's work
        // finish before the intent is read.
        notFound.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=org.videolan.vlc", shadowOf(activity).getNextStartedActivity().getDataString());

        // Now the market link cannot resolve either, so a toast appears instead of the store page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        play("BSPlayer");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Google Play is not installed on this device.", ShadowToast.getTextOfLatestToast());
        play("MX Player");
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog().isShowing());
    }

    @Test
    public void settingsScreenShowsEachPreferenceAndCloses() {
        // Built on its own, outside the main activity; its close view must finish it.
        SettingsActivity settingsActivity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertNotNull(settingsActivity.findPreference("preferencesOpenLastPlaylistKey"));
        assertNotNull(settingsActivity.findPreference("preferencesOpenPlaylistDirectlyKey"));
        assertNotNull(settingsActivity.findPreference("preferencesShowChannelNumbersKey"));
        ListPreference player = (ListPreference) settingsActivity.findPreference("preferencesSelectPlayerKey");
        assertEquals("MX Player", player.getValue());
        assertEquals(4, player.getEntryValues().length);
        settingsActivity.findViewById(R.id.settings_close).performClick();
        assertTrue(settingsActivity.isFinishing());

        startMain();
        // The main screen's settings menu item reaches the same activity by explicit class name.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsChangeWhatTheAppDoes() throws Exception {
        // Channel numbers go on before opening, so the row prefixes the tvg-chno value 5.
        settings().edit().putBoolean("preferencesShowChannelNumbersKey", true).commit();
        String link = openNewsPlaylist();
        assertEquals("5. News", channelRow().getText().toString());

        settings().edit().putBoolean("preferencesOpenLastPlaylistKey", true).commit();
        // A full restart rereads the settings; with open-last on, the new start lands straight on
        // the channel list of the file recorded when it was opened.
        controller.pause().stop().destroy();
        startMain();
        assertEquals(link, playlistPrefs().getString("playlistLastOpenedKey", null));
        assertTrue(current() instanceof ChannelListFragment);

        // With open-directly on, adding by URL opens the channels at once, titled after the link's
        // last path part since the title is empty.
        settings().edit().putBoolean("preferencesOpenPlaylistDirectlyKey", true).commit();
        activity.onBackPressed();
        idle();
        addByUrl("", "http://tv/direct.m3u");
        assertTrue(current() instanceof ChannelListFragment);
        assertEquals("direct.m3u", activity.getSupportActionBar().getTitle().toString());
    }
}
