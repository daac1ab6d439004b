/*
 * Callback that receives the name and URL of a chosen channel.
 */
package com.ellelio.simpleiptv;

public interface ChannelSelectListener {

    void onChannelSelected(String channelName, String channelUrl);

}
