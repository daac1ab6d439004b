/*
 * Passes the absolute path of a file the user opened on to the fragment's listener.
 */
package com.ellelio.simpleiptv;

import com.ellelio.simpleiptv.model.OpenFileInfo;

class OpenFileListener implements OpenFileCallback {

    final AutoFindFileFragment fragment;


    OpenFileListener(AutoFindFileFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onFileOpened(OpenFileInfo openFileInfo) {
        fragment.listener.openFile(openFileInfo.getFile().getAbsolutePath());
    }

}
