package com.ellelio.simpleiptv;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.AlexAlexief.iptv.R;

/**
 * The settings screen; its values go to the default shared preferences that the app reads.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        addPreferencesFromResource(R.xml.preferences);
        // settings_close must be in activity_settings, or findViewById returns null and this
        // throws.
        findViewById(R.id.settings_close).setOnClickListener(new SettingsCloseListener(this));
    }
}
