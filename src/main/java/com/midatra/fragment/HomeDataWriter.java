/*
 * Runnable that stores a response string in the fragment's cache under className plus "&data", the
 * key HomeDataLoader reads back when the fragment loads.
 */
package com.midatra.fragment;

class HomeDataWriter implements Runnable {

    final HomeFragment fragment;

    private final String data;

    HomeDataWriter(HomeFragment fragment, String string) {
        super();
        this.fragment = fragment;
        this.data = string;
    }

    @Override
    public void run() {
        System.out.println("写数据");
        fragment.cache.putString(fragment.className + "&data", data);
    }
}
