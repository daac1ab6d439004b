/*
 * Passes a long press on one adapter row, using the row index captured at construction, to the
 * adapter's item long-click listener when one is set.
 */
package com.ellelio.simpleiptv;

import android.view.View;

class AdapterLongClickListener implements View.OnLongClickListener {

    final PlaylistAdapter adapter;
    final int position;

    AdapterLongClickListener(PlaylistAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        if (adapter.onItemLongClickListener != null) {
            adapter.onItemLongClickListener.onItemLongClick(view, position);
        }
        // Returning true consumes the long press even when no listener is set.
        return true;
    }
}
