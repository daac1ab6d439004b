/*
 * Click handler for the connection-check screen's back button; it pops the top entry off the
 * owning fragment's back stack.
 */
package com.ellelio.simpleiptv;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CheckConnectionFragment owner;

    BackClickListener(CheckConnectionFragment that) {
        owner = that;
    }

    @Override
    public void onClick(View v) {
        owner.getFragmentManager().popBackStack();
    }
}
