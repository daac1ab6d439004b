/*
 * Orders channel entries by ascending getAddedNum value; ChannelsFragment sorts with it when the
 * stored sort key is 0.
 */
package com.ellelio.simpleiptv;

import com.ellelio.simpleiptv.model.ChannelsInfo;

import java.util.Comparator;

class AddedNumComparator implements Comparator {
    final ChannelsFragment owner;

    AddedNumComparator(ChannelsFragment that) {
        owner = that;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareByAddedNum((ChannelsInfo) first, (ChannelsInfo) second);
    }

    public int compareByAddedNum(ChannelsInfo first, ChannelsInfo second) {
        // The sign of the difference decides the order: added numbers 3 and 7 give -4, so the
        // first entry stays ahead.
        return first.getAddedNum() - second.getAddedNum();
    }
}
