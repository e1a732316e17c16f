/*
 * Replays cached post-list JSON through the fragment's handleResponse with the second argument
 * false. PostListLoadRunnable posts it to the fragment's handler, and it reaches the fragment
 * through owner.owner.
 */
package com.midatra.fragment;

import org.json.JSONObject;

class PostListCacheRunnable implements Runnable {
    final PostListLoadRunnable owner;
    private final JSONObject json;

    PostListCacheRunnable(PostListLoadRunnable owner, JSONObject json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        this.owner.owner.handleResponse(json.toString(), false);
    }
}
