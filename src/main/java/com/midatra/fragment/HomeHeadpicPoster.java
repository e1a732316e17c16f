/*
 * Runnable posted by HomeDataLoader that hands a cached "&headpic" object to
 * HomeFragment.handleFocusList as a string, with false as the second argument.
 */
package com.midatra.fragment;

import org.json.JSONObject;

class HomeHeadpicPoster implements Runnable {

    final HomeDataLoader loader;

    private final JSONObject json;

    HomeHeadpicPoster(HomeDataLoader loader, JSONObject json) {
        super();
        this.loader = loader;
        this.json = json;
    }

    @Override
    public void run() {
        loader.fragment.handleFocusList(json.toString(), false);
    }
}
