/*
 * Orders buckets newest first: comparing addtime 100 with 200 gives 200 - 100 = 100, so the 200
 * bucket sorts ahead.
 */
package com.midatra.util;

import com.midatra.bean.Bucket;

import java.util.Comparator;

class BucketComparator implements Comparator {
	public int compare(Object obj1, Object obj2) {
		return compareBuckets((Bucket) obj1, (Bucket) obj2);
	}
	
	public int compareBuckets(Bucket bucket1, Bucket bucket2) {
		return (int) (bucket2.getAddtime() - bucket1.getAddtime());
	}
}
