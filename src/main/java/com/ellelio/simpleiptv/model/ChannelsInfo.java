/*
 * Holds one parsed channel's values, set once in the constructor and afterwards only read.
 */
package com.ellelio.simpleiptv.model;

/**
 * One channel of a playlist; groupId is the 1-based index of its category, 0 when it has none.
 */
public class ChannelsInfo {
    private String name;
    private String url;
    private String logo;
    /**
     * The playlist's tvg-chno, or the channel's file position when that is missing or not an
     * integer.
     */
    private int tvgNum;
    /**
     * The 1-based position of the channel in the playlist file.
     */
    private int addedNum;
    private int groupId;

    public ChannelsInfo(String name, String url, String logo, int tvgNum, int addedNum, int groupId) {
        this.name = name;
        this.url = url;
        this.logo = logo;
        this.tvgNum = tvgNum;
        this.addedNum = addedNum;
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getLogo() {
        return logo;
    }

    public int getTvgNum() {
        return tvgNum;
    }

    public int getAddedNum() {
        return addedNum;
    }

    public int getGroupId() {
        return groupId;
    }
}
