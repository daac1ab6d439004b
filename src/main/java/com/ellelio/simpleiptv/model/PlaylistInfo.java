package com.ellelio.simpleiptv.model;

/**
 * One saved playlist; type is "m3u" for a link or "file" for a local file. Gson stores the fields
 * under these names.
 */
public class PlaylistInfo {
    /**
     * Renaming a field changes its stored JSON key, so saved playlists would lose that value.
     */
    private String title;
    private String link;
    /**
     * Compared with equals("file") for the row icon. Any other value counts as a link.
     */
    private String type;

    public PlaylistInfo(String title, String link, String type) {
        this.title = title;
        this.link = link;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getType() {
        return type;
    }
}
