/*
 * Forwards a tap on a playlist row to the adapter's item click listener, using the position fixed
 * when the row was bound; nothing happens while no listener is set.
 */
package com.ellelio.simpleiptv;

import android.view.View;

class AdapterClickListener implements View.OnClickListener {

    final PlaylistAdapter adapter;
    final int position;

    AdapterClickListener(PlaylistAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.onItemClickListener != null) {
            adapter.onItemClickListener.onItemClick(view, position);
        }
    }
}
