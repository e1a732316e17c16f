/*
 * Writes a response string to the fragment's cache under cacheKey, the same key
 * PostListLoadRunnable reads from when loading starts.
 */
package com.midatra.fragment;

class PostListSaveRunnable implements Runnable {
    final PostListFragment owner;
    private final String content;

    PostListSaveRunnable(PostListFragment owner, String content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public void run() {
        this.owner.cache.putString(owner.cacheKey, content);
    }
}
