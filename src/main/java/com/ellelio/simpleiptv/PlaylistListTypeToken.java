/*
 * Gson type token for List<PlaylistInfo>. The subclass keeps the generic type, which lets
 * loadPlaylists read back a typed list.
 */
package com.ellelio.simpleiptv;

import com.ellelio.simpleiptv.model.PlaylistInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PlaylistListTypeToken extends TypeToken<List<PlaylistInfo>> {

    final PlaylistStorage storage;

    PlaylistListTypeToken(PlaylistStorage storage) {
        this.storage = storage;
    }
}
