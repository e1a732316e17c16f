/*
 * Accepts only names with the "cache_" prefix that buildCachePath puts on cache files.
 */
package com.midatra.util;

import java.io.File;
import java.io.FilenameFilter;

class CacheFileFilter implements FilenameFilter {
	@Override
	public boolean accept(File dir, String filename) {
		return filename.startsWith("cache_");
	}
}
