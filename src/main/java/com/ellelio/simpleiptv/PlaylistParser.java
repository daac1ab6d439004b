/*
 * Splits the text into trimmed lines, remembers the latest #EXTINF line, and makes a channel from
 * it at the next non-empty line that is not a comment. A group-title seen for the first time adds
 * a category, and channels refer to it by 1-based index. All parsing happens in the constructor;
 * null text leaves both lists empty.
 */
package com.ellelio.simpleiptv;

import android.text.TextUtils;

import com.ellelio.simpleiptv.model.CategoryInfo;
import com.ellelio.simpleiptv.model.ChannelsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses M3U text: each #EXTINF line and the URL line after it make one channel, in file order.
 */
public class PlaylistParser {

    /**
     * Matches key="value" pairs; keys are word characters and dashes, and values cannot contain a
     * quote.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");

    private final List<ChannelsInfo> channels = new ArrayList<>();
    private final List<CategoryInfo> categories = new ArrayList<>();

    public PlaylistParser(String text) {
        if (text == null) {
            return;
        }
        List<String> groupNames = new ArrayList<>();
        // A second #EXTINF before any URL replaces the first, and a URL line with no #EXTINF
        // before it is skipped.
        String extinf = null;
        for (String line : text.split("\\r?\\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                extinf = line;
            } else if (extinf != null && !line.isEmpty() && !line.startsWith("#")) {
                // The channel's 1-based order in the file, used as addedNum and as the number when
                // tvg-chno is missing or not an integer.
                int position = channels.size() + 1;
                String logo = attribute(extinf, "tvg-logo");
                String group = attribute(extinf, "group-title");
                int groupId = 0;
                if (!TextUtils.isEmpty(group)) {
                    if (!groupNames.contains(group)) {
                        groupNames.add(group);
                        categories.add(new CategoryInfo(group));
                    }
                    // Example: groups News, Sport, News give ids 1, 2, 1; a channel without
                    // group-title keeps 0.
                    groupId = groupNames.indexOf(group) + 1;
                }
                channels.add(new ChannelsInfo(name(extinf), line, TextUtils.isEmpty(logo) ? null : logo,
                        number(attribute(extinf, "tvg-chno"), position), position, groupId));
                // Cleared so a further URL line does not make a second channel from the same
                // #EXTINF.
                extinf = null;
            }
        }
    }

    public List<ChannelsInfo> getChannels() {
        return channels;
    }

    public List<CategoryInfo> getCategories() {
        return categories;
    }

    private static String attribute(String extinf, String key) {
        Matcher matcher = ATTRIBUTE.matcher(extinf);
        while (matcher.find()) {
            // Keys compare without case, and the first matching pair wins.
            if (matcher.group(1).equalsIgnoreCase(key)) {
                return matcher.group(2).trim();
            }
        }
        return null;
    }

    // The name is all that follows the first comma that is not inside a quoted attribute value.
    private static String name(String extinf) {
        int comma = -1;
        boolean quoted = false;
        for (int i = 0; i < extinf.length() && comma < 0; i++) {
            char c = extinf.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == ',' && !quoted) {
                comma = i;
            }
        }
        // With no such comma, comma stays -1 and the whole trimmed line is returned.
        return extinf.substring(comma + 1).trim();
    }

    /**
     * A null value also falls back, since Integer.parseInt throws NumberFormatException for null.
     */
    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
