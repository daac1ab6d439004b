/*
 * Shows the main layout and, on a first start only, adds a PlaylistFragment into
 * frame_playlist_fragment; after a recreate the fragment manager restores it instead. It keeps the
 * current theme in a static field so code without a Context can resolve theme attributes, and
 * opens SettingsActivity from the settings menu item.
 */
package com.ellelio.simpleiptv;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;

import com.AlexAlexief.iptv.R;

/**
 * Hosts the playlist list and the pages opened from it in frame_playlist_fragment.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate; getAttributeResourceId needs a MainActivity to have been created first.
     */
    private static Resources.Theme theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = getTheme();
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_playlist_fragment, new PlaylistFragment()).commit();
        }
    }

    /**
     * Returns the resource id that the current theme gives the attribute, such as an icon.
     */
    public static int getAttributeResourceId(int attr) {
        TypedValue value = new TypedValue();
        // With resolveRefs true a chain of references resolves to the final resource; if the theme
        // lacks the attribute, resourceId stays at its default of 0.
        theme.resolveAttribute(attr, value, true);
        return value.resourceId;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
