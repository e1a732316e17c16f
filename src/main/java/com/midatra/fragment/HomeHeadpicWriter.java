/*
 * Runnable that stores a response string in the fragment's cache under className plus "&headpic",
 * the key HomeDataLoader reads for the banner.
 */
package com.midatra.fragment;

class HomeHeadpicWriter implements Runnable {

    final HomeFragment fragment;

    private final String data;

    HomeHeadpicWriter(HomeFragment fragment, String string) {
        super();
        this.fragment = fragment;
        this.data = string;
    }

    @Override
    public void run() {
        System.out.println("写数据");
        fragment.cache.putString(fragment.className + "&headpic", data);
    }
}
