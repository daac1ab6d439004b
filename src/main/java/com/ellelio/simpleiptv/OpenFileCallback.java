package com.ellelio.simpleiptv;

import com.ellelio.simpleiptv.model.OpenFileInfo;

/**
 * Called with the file row that was tapped.
 */
public interface OpenFileCallback {
    /**
     * Runs on the tap, with the object the row was bound to.
     */
    void onFileOpened(OpenFileInfo openFileInfo);
}
