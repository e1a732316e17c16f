package com.midatra.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewHolderUtil {
	// Finds a child view, caching lookups in a SparseArray kept as the view's tag
	@SuppressWarnings("unchecked")
	public static <T extends View> T findCachedView(View view, int id) {
		// The view's tag is reserved for this cache. A tag of any other type makes this cast fail.
		SparseArray<View> viewCache = (SparseArray<View>) view.getTag();
		if (viewCache == null) {
			viewCache = new SparseArray<View>();
			view.setTag(viewCache);
		}
		View child = viewCache.get(id);
		// A missing id caches null, so it is looked up again on every call.
		if (child == null) {
			child = view.findViewById(id);
			viewCache.put(id, child);
		}
		return (T) child;
	}
}
