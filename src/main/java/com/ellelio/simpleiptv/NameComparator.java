/*
 * Orders channels alphabetically by name, ignoring case; ChannelsFragment uses it for sort key 1.
 */
package com.ellelio.simpleiptv;

import com.ellelio.simpleiptv.model.ChannelsInfo;

import java.util.Comparator;

class NameComparator implements Comparator {
    final ChannelsFragment owner;

    NameComparator(ChannelsFragment that) {
        owner = that;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareByName((ChannelsInfo) first, (ChannelsInfo) second);
    }

    public int compareByName(ChannelsInfo first, ChannelsInfo second) {
        // Case is ignored, so "abc" and "ABD" compare by letters alone and "abc" comes first.
        return first.getName().compareToIgnoreCase(second.getName());
    }
}
