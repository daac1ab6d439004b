/*
 * Inflates the error layout without attaching it to the container and fills its message view from
 * the fragment's arguments.
 */
package com.ellelio.simpleiptv;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.AlexAlexief.iptv.R;

/**
 * Shows the "ErrorMessage" argument over the channel list.
 */
public class ErrorFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must hold a bundle here; a missing ErrorMessage key gives null, which the
        // TextView shows as empty text.
        View rootView = inflater.inflate(R.layout.fragment_error, container, false);
        ((TextView) rootView.findViewById(R.id.error_message)).setText(getArguments().getString("ErrorMessage"));
        return rootView;
    }
}
