/*
 * Handles a click on a channel row by passing that channel's name and URL to the adapter's
 * selection listener.
 */
package com.ellelio.simpleiptv;

import android.view.View;

import com.ellelio.simpleiptv.model.ChannelsInfo;

class ChannelClickListener implements View.OnClickListener {

    final ChannelAdapter adapter;
    final ChannelsInfo channel;

    ChannelClickListener(ChannelAdapter adapter, ChannelsInfo channel) {

        this.adapter = adapter;
        this.channel = channel;

    }


    @Override
    public void onClick(View v) {

        // The listener is read at click time, so one set after binding still gets clicks; with
        // none set, the click does nothing.
        if(adapter.listener != null) {
            adapter.listener.onChannelSelected(channel.getName(), channel.getUrl());
        }

    }

}
