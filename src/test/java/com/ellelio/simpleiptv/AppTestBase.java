/*
 * Shared helpers for the UI tests: start MainActivity, drain the main looper, seed the playlist
 * preferences, find fragments, rows and dialogs, and drive the add-by-link flow. startMain must
 * run before any helper that reads activity. chooseItem and addByUrl idle after clicking, so the
 * next step sees the result.
 */
package com.ellelio.simpleiptv;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.AlexAlexief.iptv.R;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts MainActivity in Robolectric and drives it as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Kept so a test can pause, stop and destroy the activity before starting another.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    MainActivity startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background tasks and the main looper run until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // 500 tries with 20 ms sleeps give roughly ten seconds before the AssertionError.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    static SharedPreferences playlistPrefs() {
        // The file name must match the one the app reads its saved playlists from.
        return RuntimeEnvironment.getApplication().getSharedPreferences("PlaylistSharedPrefences", 0);
    }

    static SharedPreferences settings() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Saves playlists as the app stores them: pairs of title and link, type "m3u". */
    static void savePlaylists(String... titlesAndLinks) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < titlesAndLinks.length; i += 2) {
            json.append(i == 0 ? "" : ",").append("{\"title\":\"").append(titlesAndLinks[i])
                    .append("\",\"link\":\"").append(titlesAndLinks[i + 1]).append("\",\"type\":\"m3u\"}");
        }
        // commit writes synchronously, so an activity started next reads the new list.
        playlistPrefs().edit().putString("playlistDataSetKey", json.append("]").toString()).commit();
    }

    Fragment current() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is taken as the screen being shown.
        return fragments.get(fragments.size() - 1);
    }

    PlaylistFragment playlistFragment() {
        // The playlist fragment is added first, so it sits at index 0.
        return (PlaylistFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    View row(int position) {
        RecyclerView list = playlistFragment().rootView.findViewById(R.id.recycler_view);
        // A RecyclerView creates no view holders until laid out; the 480 by 800 box gives rows
        // room, and a row outside it has no holder, which makes itemView throw.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static void chooseItem(int index) {
        shadowOf(dialog()).clickOnItem(index);
        idle();
    }

    /** FAB, "Add URL", then the link typed in and OK. Returns the add dialog. */
    AlertDialog addByUrl(String title, String link) {
        playlistFragment().rootView.findViewById(R.id.fab).performClick();
        // The index follows the order of the items in the FAB's dialog.
        chooseItem(1);
        AlertDialog add = dialog();
        ((EditText) add.findViewById(R.id.et_title)).setText(title);
        ((EditText) add.findViewById(R.id.et_link)).setText(link);
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return add;
    }
}
