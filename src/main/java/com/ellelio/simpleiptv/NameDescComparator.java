/*
 * Reverse of NameComparator: names run from Z to A, ignoring case; used for sort key 2.
 */
package com.ellelio.simpleiptv;

import com.ellelio.simpleiptv.model.ChannelsInfo;

import java.util.Comparator;

class NameDescComparator implements Comparator {
    final ChannelsFragment owner;

    NameDescComparator(ChannelsFragment that) {
        owner = that;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareByNameDesc((ChannelsInfo) first, (ChannelsInfo) second);
    }

    public int compareByNameDesc(ChannelsInfo first, ChannelsInfo second) {
        // Negating flips the sign, so "b" against "a" turns from positive to negative and "b"
        // comes first.
        return first.getName().compareToIgnoreCase(second.getName()) * -1;
    }
}
