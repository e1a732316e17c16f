/*
 * Keeps a directory of cache files under both a byte budget and a file-count budget, evicting the
 * file with the oldest recorded access time when either would be exceeded. Files are named by
 * their key's hash code, and each touch or add stamps both the file's modified time and an
 * in-memory timestamp map that eviction searches. Size and count totals live in atomics, and
 * construction starts a thread running a CacheScanTask over this instance.
 */
package com.midatra.util;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 按总大小和文件个数限制的文件缓存.
 * 
 */
public class SizeLimitedFileCache {
	
	final FileCache	owner;

			/**
			 * Maps each tracked file to its last access time in milliseconds; being a synchronized
			 * map, it must be locked while iterated, as evictOldest does.
			 */
			final Map<File, Long>	fileTimestamps;
	private final int				maxCount;
			private final long maxSize;
    protected File 	directory;
    
    /** 当前的大小 */
    final AtomicLong	currentSize;
    
     /** 当前文件个数 */
    final AtomicInteger	currentCount;
    
		SizeLimitedFileCache(FileCache owner, File dir, long maxSize, int maxFileCount) {
			super();
			this.owner = owner;
			this.fileTimestamps = Collections.synchronizedMap(new HashMap<File,Long>());
			this.directory = dir;
			this.maxSize = maxSize;
			this.maxCount = maxFileCount;
			this.currentSize = new AtomicLong();
			this.currentCount = new AtomicInteger();
			startScanThread();
		}

		/**
		 * 根据键获取实际的文件，并更新其访问时间.
		 *
		 * @param key the key
		 * @return the file
		 */
		private File touchFile(String key) {
				// Stamps the same millisecond on disk and in the map so eviction order follows the
				// latest access.
				File f = fileForKey(key);
				long newModifiedTime = System.currentTimeMillis();  
				f.setLastModified(newModifiedTime);  
				fileTimestamps.put(f, newModifiedTime);
				return f;
			}

		private void startScanThread() {
			Thread	thread	= new Thread(new CacheScanTask(this));
			thread.start();
		}

		void addFile(File file) {
			int	fileCount	= currentCount.get();
			while (true) {
				// Evicts until one more file fits under maxCount; e.g. with maxCount 3 and count
				// 3, one oldest file goes, count drops to 2, and the new file brings it back to 3.
				if (++fileCount > maxCount) {
					long size = evictOldest();
					currentSize.addAndGet(-size);
					fileCount = currentCount.addAndGet(-1);
				} else
					break;
			}
			currentCount.addAndGet(1);
			long fileSize = fileSize(file);			
			long originSize = currentSize.get();
			while (true) {
				// Same for bytes: oldest files are removed until the new file's length fits within
				// maxSize, rechecking against the total left after each eviction.
				if ( originSize + fileSize > maxSize) {
					long evictedSize = evictOldest();
					originSize = currentSize.addAndGet(-evictedSize);
				} else {
					break;
				}
			}
			currentSize.addAndGet(fileSize);			
			long newModifiedTime = System.currentTimeMillis();  
			file.setLastModified(newModifiedTime);  
			fileTimestamps.put(file, newModifiedTime);
		}

		/**
		 * Linear scan for the smallest timestamp, returning the evicted file's length so callers
		 * can lower currentSize; an empty map evicts nothing and returns 0.
		 */
		private long evictOldest() {
			if (fileTimestamps.isEmpty())
				return 0;
			Set<Map.Entry<File, Long>> entries = fileTimestamps.entrySet();
			File oldestFile = null;
			Long oldestTimestamp=null;
			synchronized(fileTimestamps){
				for (Map.Entry<File, Long> entry : entries) {
					if (null == oldestFile) {
						oldestFile = entry.getKey();
						oldestTimestamp = entry.getValue();
					}else{
						Long currentTimestamp = entry.getValue();
						if (currentTimestamp < oldestTimestamp) {
							oldestFile = entry.getKey();
							oldestTimestamp = currentTimestamp;
						}
					}
				}
			}			
			long	fileSize	= fileSize(oldestFile);
			if (oldestFile.delete())
				fileTimestamps.remove(oldestFile);			
			return fileSize;
		}

		long fileSize(File file) {
			return file.length();
		}

		/**
		 * 根据键取得实际文件的 File 对象.
		 *
		 * @param key the key
		 * @return the file
		 */
		File fileForKey(String key) {
			// Keys with equal hash codes share one file; e.g. "Aa" and "BB" both hash to 2112.
			return new File(directory, key.hashCode() + "");
		}

		/**
		 * If deletion fails, false is returned and the totals stay unchanged, though the file has
		 * already left the timestamp map.
		 */
		final boolean remove(String key) {
			File file = touchFile(key);
			long size = fileSize(file);
			fileTimestamps.remove(file);
			if (!file.delete())
				return false;
			currentSize.addAndGet(-size);
			currentCount.addAndGet(-1);
			return true;
		}

	}
