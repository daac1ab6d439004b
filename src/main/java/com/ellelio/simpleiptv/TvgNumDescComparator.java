/*
 * Orders channels by descending tvg number; ChannelsFragment uses it for sort key 4.
 */
package com.ellelio.simpleiptv;

import com.ellelio.simpleiptv.model.ChannelsInfo;

import java.util.Comparator;

class TvgNumDescComparator implements Comparator {
    final ChannelsFragment owner;

    TvgNumDescComparator(ChannelsFragment that) {
        owner = that;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareByTvgNumDesc((ChannelsInfo) first, (ChannelsInfo) second);
    }

    public int compareByTvgNumDesc(ChannelsInfo first, ChannelsInfo second) {
        // Swapping the operands reverses the order: first 4 and second 10 give 6, so the channel
        // numbered 10 comes first.
        return second.getTvgNum() - first.getTvgNum();
    }
}
