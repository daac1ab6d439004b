/*
 * Tests the file finder and the path it hands back. The finder lists the .m3u files under the
 * external storage root, subfolders included, and returns the tapped one; the playlist screen then
 * adds the returned path as a file playlist that opens without network, refuses a link already
 * saved, and with five saved playlists asks which one to replace.
 */
package com.ellelio.simpleiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.AlexAlexief.iptv.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class OpenFileTest extends AppTestBase {

    static File write(String path, String text) throws Exception {
        // Paths are relative to the external storage root, where the finder starts.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Creates sub folders such as sub for b.m3u.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** FAB, "Open file", and the finder's answer handed back to the playlist screen. */
    void pick(String path) {
        activity.findViewById(R.id.fab).performClick();
        chooseItem(0);
        // Robolectric records the started intent instead of launching it, so the test answers for
        // the finder.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OpenFileActivity.class.getName(), request.getComponent().getClassName());
        // The result is fed back as if OpenFileActivity had returned this path.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("filePath", path));
        idle();
    }

    @Test
    public void finderListsPlaylistFilesAndThePickedOneIsAddedAndOpens() throws Exception {
        File a = write("a.m3u", ChannelListTest.PLAYLIST);
        write("sub/b.m3u", ChannelListTest.PLAYLIST);
        write("c.txt", "not a playlist");
        OpenFileActivity finder = Robolectric.buildActivity(OpenFileActivity.class).setup().get();
        RecyclerView list = finder.findViewById(R.id.recycler_found_file_list);
        // Waits until the finder has set an adapter on its list.
        waitFor(() -> list.getAdapter() != null);
        // a.m3u and sub/b.m3u are counted; c.txt is not.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("2 playlists found", ((androidx.appcompat.widget.Toolbar) finder.findViewById(R.id.file_toolbar)).getSubtitle().toString());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // Rebuilds the full path from the shown folder and name so it can be compared with the
        // returned extra.
        String picked = new File(((TextView) first.findViewById(R.id.file_folder)).getText().toString(),
                ((TextView) first.findViewById(R.id.file_name)).getText().toString()).getAbsolutePath();
        first.performClick();
        assertTrue(finder.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(finder).getResultCode());
        assertEquals(picked, shadowOf(finder).getResultIntent().getStringExtra("filePath"));

        startMain();
        // Opening the file playlist must not need the network.
        ChannelListTest.noNetwork();
        pick(a.getAbsolutePath());
        PlaylistFragment playlists = playlistFragment();
        // A picked file is titled with its file name and stored with type file.
        assertEquals("a.m3u", playlists.adapter.getTitle(0));
        assertEquals("file", playlists.adapter.getType(0));
        row(0).performClick();
        waitFor(() -> current() instanceof ChannelListFragment && !((ChannelListFragment) current()).loading);
        assertEquals(3, ((ChannelListFragment) current()).channels.size());
    }

    @Test
    public void emptyRootDuplicateFileAndFullListReplace() throws Exception {
        OpenFileActivity finder = Robolectric.buildActivity(OpenFileActivity.class).setup().get();
        TextView error = finder.findViewById(R.id.error_find_file);
        // An empty storage root ends with the no-playlist message shown.
        waitFor(() -> error.getText().toString().equals(finder.getString(R.string.no_playlist_found)));
        assertEquals(View.VISIBLE, error.getVisibility());

        savePlaylists("P0", "http://a/0", "P1", "http://a/1", "P2", "http://a/2", "P3", "http://a/3", "P4", "http://a/4");
        startMain();
        // Picking a link that is already saved shows the same-playlist toast.
        pick("http://a/3");
        assertEquals(activity.getString(R.string.same_playlist_found), ShadowToast.getTextOfLatestToast());

        // With five playlists saved, a new pick opens a replace dialog; spinner entry 1 chooses P1
        // to drop.
        pick("/sdcard/x.m3u");
        AlertDialog replace = dialog();
        ((Spinner) replace.findViewById(R.id.dialog_spinner_change)).setSelection(1);
        replace.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        PlaylistFragment playlists = playlistFragment();
        // The count stays 5: P1 is gone, the rest move up one, and x.m3u is added last.
        assertEquals(5, playlists.adapter.getItemCount());
        assertEquals("P2", playlists.adapter.getTitle(1));
        assertEquals("x.m3u", playlists.adapter.getTitle(4));
        assertEquals("file", playlists.adapter.getType(4));
    }
}
