/*
 * Background task for a HomeFragment that replays the two cached JSON objects through the
 * fragment's handler, then starts the focus and interests loads.
 */
package com.midatra.fragment;

import org.json.JSONObject;

class HomeDataLoader implements Runnable {

    final HomeFragment fragment;

    HomeDataLoader(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        JSONObject object = fragment.cache
                .getJSONObject(fragment.className + "&headpic");
        // Parsing and list updates are posted to the handler rather than run on this worker
        // thread.
        if (object != null && object.toString() != null) {
            fragment.handler.post(new HomeHeadpicPoster(this, object));
        }
        object = fragment.cache.getJSONObject(fragment.className + "&data");
        if (object != null && object.toString() != null) {
            fragment.handler.post(new HomeDataPoster(this, object));
        }
        fragment.loadFocusList();
        // page is reset before loadInterests so that request starts at the first page.
        fragment.page = 1;
        fragment.loadInterests();
    }
}
