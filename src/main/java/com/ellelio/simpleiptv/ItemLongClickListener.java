/*
 * Callback for a long press on a list row, given the row's position.
 */
package com.ellelio.simpleiptv;

import android.view.View;

public interface ItemLongClickListener {
    void onItemLongClick(View view, int position);
}
