/*
 * TypeToken subclass that carries the List<ChannelsInfo> type so Gson can parse the channel JSON
 * in ChannelsFragment.loadChannels.
 */
package com.ellelio.simpleiptv;

import com.ellelio.simpleiptv.model.ChannelsInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ChannelsTypeToken extends TypeToken<List<ChannelsInfo>> {
    final ChannelsFragment owner;

    ChannelsTypeToken(ChannelsFragment that) {
        owner = that;
    }
}
