/*
 * Orders channels by ascending tvg number; ChannelsFragment uses it for sort key 3.
 */
package com.ellelio.simpleiptv;

import com.ellelio.simpleiptv.model.ChannelsInfo;

import java.util.Comparator;

class TvgNumComparator implements Comparator {
    final ChannelsFragment owner;

    TvgNumComparator(ChannelsFragment that) {
        owner = that;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareByTvgNum((ChannelsInfo) first, (ChannelsInfo) second);
    }

    public int compareByTvgNum(ChannelsInfo first, ChannelsInfo second) {
        // Numbers 10 and 4 give 6, so the channel numbered 4 sorts first.
        return first.getTvgNum() - second.getTvgNum();
    }
}
