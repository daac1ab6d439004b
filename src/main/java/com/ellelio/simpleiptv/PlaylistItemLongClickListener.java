/*
 * Builds the long-press menu for one playlist row as an icon list titled with the playlist's name.
 * File playlists get only play and delete, handled by FilePlaylistOptionListener; other types get
 * play, edit and delete, handled by PlaylistOptionListener. Labels are the first three entries of
 * playlist_long_click_options, in that order.
 */
package com.ellelio.simpleiptv;

import android.app.AlertDialog;
import android.view.View;

import com.AlexAlexief.iptv.R;

import java.util.ArrayList;
import java.util.List;

class PlaylistItemLongClickListener implements ItemLongClickListener {

    final PlaylistFragment fragment;

    PlaylistItemLongClickListener(PlaylistFragment playlistFragment) {
        fragment = playlistFragment;
    }

    @Override
    public void onItemLongClick(View view, int position) {
        String[] playlist_long_click_options = fragment.getResources().getStringArray(R.array.playlist_long_click_options);
        List<IconListItem> play_edit_delete_items = new ArrayList<>();
        // Item order is 0 play, 1 edit, 2 delete, the indexes PlaylistOptionListener switches on.
        play_edit_delete_items.add(new IconListItem(playlist_long_click_options[0], MainActivity.getAttributeResourceId(R.attr.play_icon)));
        play_edit_delete_items.add(new IconListItem(playlist_long_click_options[1], MainActivity.getAttributeResourceId(R.attr.edit_icon)));
        play_edit_delete_items.add(new IconListItem(playlist_long_click_options[2], MainActivity.getAttributeResourceId(R.attr.delete_icon)));
        IconListItemAdapter adapter = new IconListItemAdapter(fragment.getActivity(), play_edit_delete_items);
        final String title = fragment.adapter.getTitle(position);
        final String link = fragment.adapter.getLink(position);

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(title);

        if (fragment.adapter.getType(position).equals("file")) {
            // Leaving out edit moves delete to index 1, which FilePlaylistOptionListener expects.
            List<IconListItem> play_delete_items = new ArrayList<>();
            play_delete_items.add(play_edit_delete_items.get(0));
            play_delete_items.add(play_edit_delete_items.get(2));
            builder.setAdapter(new IconListItemAdapter(fragment.getActivity(), play_delete_items), new FilePlaylistOptionListener(this, position));
        } else {
            builder.setAdapter(adapter, new PlaylistOptionListener(this, position, title, link));
        }
        builder.create().show();
        // Refreshes the list state as soon as the menu is shown, before any choice is made.
        fragment.updateViewState();
    }
}
