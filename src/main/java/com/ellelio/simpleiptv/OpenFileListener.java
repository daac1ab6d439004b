package com.ellelio.simpleiptv;

import com.ellelio.simpleiptv.model.OpenFileInfo;

/**
 * Hands the opened file's absolute path to the fragment's listener.
 */
class OpenFileListener implements OpenFileCallback {

    final AutoFindFileFragment playlistFragment;


    OpenFileListener(AutoFindFileFragment playlistFragment) {
        this.playlistFragment = playlistFragment;
    }


    @Override
    public void onFileOpened(OpenFileInfo openFileInfo) {
        playlistFragment.listener.openFile(openFileInfo.getFile().getAbsolutePath());
    }

}
