/*
 * Carries the arguments of one upload from FileUploader.upload to the thread that upload starts,
 * where run hands them to postFile.
 */
package com.midatra.util;

import java.io.File;
import java.util.Map;

/**
 * Runs one FileUploader.postFile call on whichever thread executes it, passing its arguments
 * through unchanged.
 */
class UploadTask implements Runnable {
    final FileUploader uploader;
    private final File file;
    private final String fileKey;
    private final String url;
    private final Map params;

    UploadTask(FileUploader uploader, File file, String fileKey, String url, Map params) {
        this.uploader = uploader;
        this.file = file;
        this.fileKey = fileKey;
        this.url = url;
        this.params = params;
    }

    public void run() {
        // I/O failures are caught inside postFile and reported as code -1, so they do not end this
        // thread with an exception.
        this.uploader.postFile(this.file, this.fileKey, this.url, this.params);
    }
}
