/*
 * Rebuilds a SizeLimitedFileCache's bookkeeping from disk. It records each file's modification
 * time, then sets the cache's total size and file count to the sums found.
 */
package com.midatra.util;

import java.io.File;

class CacheScanTask implements Runnable {
    final SizeLimitedFileCache cache;

    CacheScanTask(SizeLimitedFileCache cache) {
        this.cache = cache;
    }

    public void run() {
        File dir = this.cache.directory;
        File[] files = dir.listFiles();
        // listFiles returns null when the directory is missing or unreadable, and the counters are
        // then left unchanged.
        if (files != null) {
            int totalSize = 0;
            int totalCount = 0;
            for (File file : files) {
                totalSize = (int) (totalSize + this.cache.fileSize(file));
                totalCount++;
                this.cache.fileTimestamps.put(file, file.lastModified());
            }
            this.cache.currentSize.set(totalSize);
            this.cache.currentCount.set(totalCount);
        }
    }
}
