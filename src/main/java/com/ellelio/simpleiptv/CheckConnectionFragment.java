/*
 * Shows the connection-check screen with two buttons. Back pops the back stack, and settings opens
 * the system settings and then pops the back stack as well. Both listeners are attached in
 * onCreateView right after inflation, because the buttons exist only once the layout has been
 * inflated.
 */
package com.ellelio.simpleiptv;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.AlexAlexief.iptv.R;

public class CheckConnectionFragment extends Fragment {
    View rootView;
    Button backButton;
    Button settingsButton;

    /**
     * The empty public constructor lets the framework recreate the fragment.
     */
    public CheckConnectionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_check_connection, container, false);

        backButton = (Button) rootView.findViewById(R.id.btnBack);
        settingsButton = (Button) rootView.findViewById(R.id.btnSettings);
        backButton.setOnClickListener(new BackClickListener(this));
        settingsButton.setOnClickListener(new SettingsClickListener(this));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
