/*
 * Starts the post list. It reads cached JSON under the fragment's cacheKey and, when found, posts
 * it to the fragment's handler for display. It then resets page to 1 and requests fresh posts.
 */
package com.midatra.fragment;

import org.json.JSONObject;

class PostListLoadRunnable implements Runnable {
    final PostListFragment owner;

    PostListLoadRunnable(PostListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        JSONObject object = owner.cache.getJSONObject(owner.cacheKey);
        if (!(object == null || object.toString() == null)) {
            owner.handler.post(new PostListCacheRunnable(this, object));
        }
        // Page is reset only after the cached replay is queued, so the network request starts from
        // the first page.
        owner.page = 1;
        owner.loadPosts();
    }
}
