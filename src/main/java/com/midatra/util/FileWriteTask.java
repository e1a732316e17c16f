package com.midatra.util;

import java.io.File;
import java.util.Map;

/**
 * Runs one FileCacheHelper.writeFile call on whichever thread executes it, passing its arguments
 * through unchanged.
 */
class FileWriteTask implements Runnable {
    final FileCacheHelper helper;
    private final File file;
    private final String name;
    private final String content;
    private final Map params;

    FileWriteTask(FileCacheHelper helper, File f, String n, String c, Map p) {
        this.helper = helper;
        this.file = f;
        this.name = n;
        this.content = c;
        this.params = p;
    }

    public void run() {
        this.helper.writeFile(this.file, this.name, this.content, this.params);
    }
}
