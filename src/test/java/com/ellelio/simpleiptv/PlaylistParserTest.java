/*
 * Plain unit tests that feed M3U text straight to PlaylistParser and check which lines become
 * channels and how names, numbers, logos and group ids are assigned.
 */
package com.ellelio.simpleiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ellelio.simpleiptv.model.ChannelsInfo;

import org.junit.Test;

import java.util.List;

public class PlaylistParserTest {

    @Test
    public void parsesChannelsAndCategoriesInFileOrder() {
        // The text mixes CRLF and LF endings, puts an #EXTVLCOPT line and a blank line between an
        // #EXTINF and its link, and ends with an #EXTINF that has no link, which is dropped,
        // leaving four channels.
        PlaylistParser parser = new PlaylistParser("#EXTM3U\r\n"
                + "#EXTINF:-1 tvg-logo=\"http://l/a.png\" group-title=\"Kids, Family\",Cartoons, HD\r\n"
                + "#EXTVLCOPT:http-user-agent=x\r\nhttp://tv/a\r\n"
                + "#EXTINF:-1 tvg-chno=\"12\" tvg-logo=\"\",Plain\nhttp://tv/b\n"
                + "#EXTINF:-1 tvg-chno=\"x\" group-title=\"Music\",Tunes\n\nhttp://tv/c\n"
                + "#EXTINF:-1 group-title=\"Kids, Family\",Toons\nhttp://tv/d\n"
                + "#EXTINF:-1,No link\n");
        List<ChannelsInfo> channels = parser.getChannels();
        assertEquals(4, channels.size());
        ChannelsInfo first = channels.get(0);
        // The name is everything after the comma that ends the attributes, so commas inside a
        // quoted group-title or inside the name do not split it.
        assertEquals("Cartoons, HD", first.getName());
        assertEquals("http://tv/a", first.getUrl());
        assertEquals("http://l/a.png", first.getLogo());
        // With no tvg-chno the number falls back to the 1-based position; a non-numeric tvg-chno
        // does the same, giving 3 for the third channel.
        assertEquals(1, first.getTvgNum());
        assertEquals(1, first.getGroupId());

        ChannelsInfo plain = channels.get(1);
        assertEquals("Plain", plain.getName());
        // An empty tvg-logo becomes null, not an empty string.
        assertNull(plain.getLogo());
        assertEquals(12, plain.getTvgNum());
        assertEquals(2, plain.getAddedNum());
        // Group ids count from 1 in order of first appearance, 0 means no group-title, and a
        // repeated title reuses its id, as the fourth channel shows.
        assertEquals(0, plain.getGroupId());

        assertEquals(3, channels.get(2).getTvgNum());
        assertEquals(2, channels.get(2).getGroupId());
        assertEquals(1, channels.get(3).getGroupId());
        assertEquals(2, parser.getCategories().size());
        assertEquals("Kids, Family", parser.getCategories().get(0).getName());
        assertEquals("Music", parser.getCategories().get(1).getName());
    }

    @Test
    public void nullOrChannelFreeTextGivesEmptyLists() {
        assertTrue(new PlaylistParser(null).getChannels().isEmpty());
        PlaylistParser parser = new PlaylistParser("<html>not a playlist</html>");
        assertTrue(parser.getChannels().isEmpty());
        assertTrue(parser.getCategories().isEmpty());
    }
}
