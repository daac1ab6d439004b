package com.ellelio.simpleiptv;

/**
 * A dialog row: its text and the drawable shown before it.
 */
public class IconListItem {
    final String text;
    /**
     * A drawable resource id. 0 shows no icon.
     */
    final int icon;

    public IconListItem(String text, int icon) {
        this.text = text;
        this.icon = icon;
    }
}
