/*
 * Robolectric check that a first start with nothing stored shows the Simple IPTV title, the
 * empty-list text and the add button, with the list header hidden.
 */
package com.ellelio.simpleiptv;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.AlexAlexief.iptv.R;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsTheEmptyPlaylistScreen() {
        startMain();
        assertEquals("Simple IPTV", activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_text).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_header).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
    }
}
