package com.ellelio.simpleiptv.model;

import java.io.File;

/**
 * A file found by the file finder, with the kind of entry it is.
 */
public class OpenFileInfo {
    /**
     * Its getName and getParent fill the row's two lines.
     */
    private File file;
    private int kind;

    public OpenFileInfo(File file, int kind) {
        this.file = file;
        this.kind = kind;
    }

    public File getFile() {
        return file;
    }
}
