/*
 * Robolectric tests of the playlist screen: listing stored playlists, adding by URL or from the
 * clipboard, editing and deleting through the long-press menu, and the limit card shown once the
 * list is full. Each test seeds SharedPreferences, starts the main activity through the base
 * helpers and acts through views and dialogs. Results are then checked with stored(), which
 * rereads the saved list, so the asserts cover what was persisted and not only what is on screen.
 * The limit tests rely on a cap of five playlists that shares raise through maxPlaylistSizeKey.
 */
package com.ellelio.simpleiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.AlexAlexief.iptv.R;
import com.ellelio.simpleiptv.model.PlaylistInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class PlaylistScreenTest extends AppTestBase {

    /**
     * A new PlaylistStorage on each call, so every check reads the latest commit rather than a
     * cached list.
     */
    private List<PlaylistInfo> stored() {
        return new PlaylistStorage(RuntimeEnvironment.getApplication(), "PlaylistSharedPrefences")
                .loadPlaylists("playlistDataSetKey");
    }

    @Test
    public void savedPlaylistsAreListedInBothStoredFormats() {
        savePlaylists("News", "http://a/news.m3u", "Sport", "http://a/sport.m3u");
        startMain();
        assertEquals(2, playlistFragment().adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recycler_header).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_text).getVisibility());

        // An entry in the older short-key form, title under a and link under b, must still load.
        playlistPrefs().edit().putString("playlistDataSetKey",
                "[{\"a\":\"Old\",\"b\":\"http://a/old.m3u\",\"d\":\"m3u\"}]").commit();
        List<PlaylistInfo> old = stored();
        assertEquals("Old", old.get(0).getTitle());
        assertEquals("http://a/old.m3u", old.get(0).getLink());
    }

    @Test
    public void addByUrlSavesTheLinkAndRefusesEmptyAndDuplicateLinks() {
        startMain();
        // An empty link is refused: the dialog stays open and the link field carries the
        // dialog_url_empty error.
        AlertDialog add = addByUrl("", "");
        assertTrue(add.isShowing());
        assertEquals(activity.getString(R.string.dialog_url_empty),
                ((EditText) add.findViewById(R.id.et_link)).getError().toString());

        add = addByUrl("", "example.com/a.m3u");
        assertFalse(add.isShowing());
        assertEquals("a.m3u", stored().get(0).getTitle());
        assertEquals("http://example.com/a.m3u", stored().get(0).getLink());

        // Duplicates are found by link, not title: this one has a new title and the same full link
        // as the first, yet is refused.
        addByUrl("Again", "http://example.com/a.m3u");
        assertEquals(activity.getString(R.string.same_playlist_found), ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored().size());

        // Restarting shows one playlist, so the refused duplicate was never written.
        controller.pause().stop().destroy();
        startMain();
        assertEquals(1, playlistFragment().adapter.getItemCount());
    }

    @Test
    public void clipboardLinkIsPrefilled() {
        startMain();
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", "http://b.tv/list.m3u"));
        // Item 1 of the add menu opens the by-URL dialog, whose link field starts filled with the
        // clipboard text.
        activity.findViewById(R.id.fab).performClick();
        chooseItem(1);
        assertEquals("http://b.tv/list.m3u", ((EditText) dialog().findViewById(R.id.et_link)).getText().toString());
    }

    @Test
    public void editAndDeleteFollowTheLastOpenedLink() {
        savePlaylists("One", "http://a/1.m3u", "Two", "http://a/2.m3u");
        // Marking One as last opened lets the test see edit and delete keep that pointer in step
        // with the link.
        playlistPrefs().edit().putString("playlistLastOpenedKey", "http://a/1.m3u").commit();
        startMain();

        // In a URL playlist's long-press menu item 1 edits and item 2 deletes.
        row(0).performLongClick();
        chooseItem(1);
        AlertDialog edit = dialog();
        ((EditText) edit.findViewById(R.id.et_title)).setText("First");
        ((EditText) edit.findViewById(R.id.et_link)).setText("http://a/first.m3u");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("First", stored().get(0).getTitle());
        assertEquals("http://a/first.m3u", stored().get(0).getLink());
        // Because the edited link was the last-opened one, the pointer moves to the new link.
        assertEquals("http://a/first.m3u", playlistPrefs().getString("playlistLastOpenedKey", null));

        row(0).performLongClick();
        chooseItem(2);
        // The toast is the title followed directly by the delete_playlist_successful string.
        assertEquals("First" + activity.getString(R.string.delete_playlist_successful), ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored().size());
        assertEquals("Two", stored().get(0).getTitle());
        // Deleting the last-opened playlist sets the pointer to an empty string rather than
        // removing the key.
        assertEquals("", playlistPrefs().getString("playlistLastOpenedKey", null));
        // The row left behind reports its new position.
        row(0).performLongClick();
        assertEquals("Two", shadowOf(dialog()).getTitle().toString());
    }

    @Test
    public void filePlaylistMenuHasOnlyPlayAndDelete() {
        // A file-type playlist has no edit entry, so its menu has two items and item 1 deletes,
        // where URL playlists use item 2.
        playlistPrefs().edit().putString("playlistDataSetKey",
                "[{\"title\":\"f.m3u\",\"link\":\"/sdcard/f.m3u\",\"type\":\"file\"}]").commit();
        startMain();
        row(0).performLongClick();
        ListView items = dialog().getListView();
        assertEquals(2, items.getAdapter().getCount());
        chooseItem(1);
        assertEquals(0, stored().size());
    }

    @Test
    public void fullListNeedsAPlaylistPickedToReplace() {
        // Five playlists reach the limit, so the info card shows and the add dialog offers to
        // replace one instead of adding.
        savePlaylists("P0", "http://a/0", "P1", "http://a/1", "P2", "http://a/2", "P3", "http://a/3", "P4", "http://a/4");
        startMain();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_info).getVisibility());

        playlistFragment().rootView.findViewById(R.id.fab).performClick();
        chooseItem(1);
        AlertDialog add = dialog();
        assertEquals(View.VISIBLE, add.findViewById(R.id.layout_change).getVisibility());
        ((Spinner) add.findViewById(R.id.spinner_change)).setSelection(2);
        ((EditText) add.findViewById(R.id.et_link)).setText("http://a/new.m3u");
        // Replacing keeps the size at five: P2, at spinner position 2, is removed and the new link
        // appended, so P0,P1,P2,P3,P4 becomes P0,P1,P3,P4,new and P3 moves to index 2.
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        List<PlaylistInfo> after = stored();
        assertEquals(5, after.size());
        assertEquals("P3", after.get(2).getTitle());
        assertEquals("http://a/new.m3u", after.get(4).getLink());
    }

    @Test
    public void limitCardCloseDontShowAgainAndGetPro() {
        savePlaylists("P0", "http://a/0", "P1", "http://a/1", "P2", "http://a/2", "P3", "http://a/3", "P4", "http://a/4");
        startMain();
        View card = activity.findViewById(R.id.card_info);
        // Get Pro opens the market page of the pro package.
        activity.findViewById(R.id.info_button_get_pro).performClick();
        assertEquals("market://details?id=com.example.simpleiptv.pro",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // When market links cannot resolve, the app shows the app-not-found message filled with
        // Google Play.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.info_button_get_pro).performClick();
        assertEquals(String.format(activity.getString(R.string.dialog_x_app_not_found_message), "Google Play"),
                ShadowToast.getTextOfLatestToast());

        // Close hides the card for this activity only, so after a restart it shows again.
        activity.findViewById(R.id.info_button_close).performClick();
        assertEquals(View.GONE, card.getVisibility());
        controller.pause().stop().destroy();
        startMain();
        card = activity.findViewById(R.id.card_info);
        assertEquals(View.VISIBLE, card.getVisibility());

        // Don't-show-again is kept across the restart, unlike close above.
        activity.findViewById(R.id.info_button_dont_show).performClick();
        assertEquals(View.GONE, card.getVisibility());
        controller.pause().stop().destroy();
        startMain();
        assertEquals(View.GONE, activity.findViewById(R.id.card_info).getVisibility());
    }

    /**
     * Taps share, picks a network by menu index, 0 for Twitter and 1 for Facebook as the package
     * asserts show, then hands resultCode back for the intent started for a result, as the share
     * app returning would. Returns that intent for package checks.
     */
    private Intent share(int network, int resultCode) {
        activity.findViewById(R.id.info_button_share).performClick();
        chooseItem(network);
        Intent shared = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(shared, resultCode, null);
        return shared;
    }

    @Test
    public void sharingRaisesTheLimitOncePerNetworkUpToSeven() {
        savePlaylists("P0", "http://a/0", "P1", "http://a/1", "P2", "http://a/2", "P3", "http://a/3", "P4", "http://a/4");
        startMain();
        // A cancelled Twitter share leaves the limit at 5.
        assertEquals("com.twitter.android", share(0, Activity.RESULT_CANCELED).getPackage());
        assertEquals(5, playlistFragment().maxPlaylistSize);
        // Two successful Twitter shares raise the stored limit only once, from 5 to 6; five
        // playlists no longer fill it, so the card hides.
        share(0, Activity.RESULT_OK);
        share(0, Activity.RESULT_OK);
        assertEquals(6, playlistPrefs().getInt("maxPlaylistSizeKey", 0));
        assertEquals(View.GONE, activity.findViewById(R.id.card_info).getVisibility());

        // A sixth playlist fills the raised limit and brings the card back.
        addByUrl("", "http://a/5");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_info).getVisibility());
        // Facebook counts even when its share is cancelled, raising the limit to 7 and setting its
        // share flag, unlike the cancelled Twitter share above.
        assertEquals("com.facebook.katana", share(1, Activity.RESULT_CANCELED).getPackage());
        assertEquals(7, playlistPrefs().getInt("maxPlaylistSizeKey", 0));
        assertTrue(playlistPrefs().getBoolean("facebookShareStatusKey", false));
    }

    @Test
    public void missingShareAppOffersTheInstallDialog() {
        savePlaylists("P0", "http://a/0", "P1", "http://a/1", "P2", "http://a/2", "P3", "http://a/3", "P4", "http://a/4");
        startMain();
        // Facebook is not installed and intents must now resolve; choosing it shows the install
        // dialog titled for Facebook and starts no activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.info_button_share).performClick();
        chooseItem(1);
        assertEquals(String.format(activity.getString(R.string.dialog_x_app_not_found_title), "Facebook"),
                shadowOf(dialog()).getTitle().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
