/*
 * Orders channels by ascending getAddedNum, the same rule as AddedNumComparator; ChannelsFragment
 * uses it for any sort key outside 0 to 4.
 */
package com.ellelio.simpleiptv;

import com.ellelio.simpleiptv.model.ChannelsInfo;

import java.util.Comparator;

class DefaultOrderComparator implements Comparator {
    final ChannelsFragment owner;

    DefaultOrderComparator(ChannelsFragment that) {
        owner = that;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareByAddedNum((ChannelsInfo) first, (ChannelsInfo) second);
    }

    public int compareByAddedNum(ChannelsInfo first, ChannelsInfo second) {
        // Added numbers 5 and 2 give 3, which places the second entry first.
        return first.getAddedNum() - second.getAddedNum();
    }
}
