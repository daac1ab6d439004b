/*
 * Wraps one private SharedPreferences file, named by the constructor's ref, with typed getters and
 * setters and with Gson storage of playlist lists. Each setter opens a new editor and applies it,
 * so every key is written on its own. loadPlaylists reads a list back, and if the first entry has
 * no title or link it parses the same JSON again from the short keys a, b and d.
 */
package com.ellelio.simpleiptv;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellelio.simpleiptv.model.PlaylistInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PlaylistStorage {
    Context context;
    SharedPreferences sharedPreferences;
    /**
     * Holds the editor of the latest write; every setter replaces it before use.
     */
    SharedPreferences.Editor editor;

    public PlaylistStorage(Context context, String ref) {
        this.context = context;
        // Instances built with the same ref read and write the same preferences file.
        sharedPreferences = context.getSharedPreferences(ref, Context.MODE_PRIVATE);
    }

    public void setString(String key, String value) {
        // apply() updates memory at once and disk in the background, so a following getString
        // already sees the new value.
        editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    // Save Int Data
    public void setInt(String key, int value) {
        editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    // Get Int Data
    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    // Save Boolean Data
    public void setBoolean(String key, boolean value) {
        editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    // Get Boolean Data
    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    // Save Playlist Data
    public void savePlaylists(String ref, List<PlaylistInfo> list) {
        // Here ref is a key inside the preferences file, not a file name; the whole list is stored
        // as one JSON string.
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor = sharedPreferences.edit();
        editor.putString(ref, json);
        editor.apply();
    }

    // Load Playlist Data
    public List<PlaylistInfo> loadPlaylists(String ref) {
        Gson gson = new Gson();
        // a list holding only an empty object is read as an empty list
        String json = sharedPreferences.getString(ref, "[]");
        if (json.equals("[{}]"))
            json = "[]";
        // Gson needs the token's generic type to build PlaylistInfo objects and not untyped maps.
        List<PlaylistInfo> list = gson.fromJson(json, new PlaylistListTypeToken(this).getType());
        // entries without title or link are in the older key format
        return list.size() > 0 && (list.get(0).getTitle() == null || list.get(0).getLink() == null) ? parsePlaylists(json) : list;
    }

    // parse string gson array to array list
    private List<PlaylistInfo> parsePlaylists(String json) {
        List<PlaylistInfo> list = new ArrayList<>();
        try {
            // Each element must carry the string fields a, b and d, passed in that order to
            // PlaylistInfo.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(new PlaylistInfo(array.getJSONObject(i).getString("a"), array.getJSONObject(i).getString("b"), array.getJSONObject(i).getString("d")));
            }
        } catch (JSONException e) {
            // A missing field or malformed JSON empties the list, so one bad entry drops all of
            // them.
            list.clear();
        }

        return list;
    }
}
