/*
 * Shows the new-playlist chooser. Two icon rows are built from the new_playlist_items string array
 * and theme icon attributes, and each click goes to a NewPlaylistChoiceListener that holds this
 * listener so it can reach the fragment.
 */
package com.ellelio.simpleiptv;

import android.app.AlertDialog;
import android.view.View;

import com.AlexAlexief.iptv.R;

import java.util.ArrayList;
import java.util.List;

class NewPlaylistClickListener implements View.OnClickListener {

    final PlaylistFragment fragment;

    NewPlaylistClickListener(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String[] itemTitles = fragment.getResources().getStringArray(R.array.new_playlist_items);
        List<IconListItem> items = new ArrayList<>();
        // The order matters: NewPlaylistChoiceListener treats index 0 as open file and index 1 as
        // add URL, and the string array needs at least two entries.
        items.add(new IconListItem(itemTitles[0], MainActivity.getAttributeResourceId(R.attr.open_file_icon)));
        items.add(new IconListItem(itemTitles[1], MainActivity.getAttributeResourceId(R.attr.add_url_icon)));

        IconListItemAdapter adapter = new IconListItemAdapter(fragment.getActivity(), items);

        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(R.string.new_playlist_title)
                .setAdapter(adapter, new NewPlaylistChoiceListener(this))
                .create()
                .show();
    }
}
