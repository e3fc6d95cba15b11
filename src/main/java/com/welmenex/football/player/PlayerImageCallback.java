package com.welmenex.football.player;

import com.a.a.k;

/**
 * Image-load callback; both outcomes end the loading indicator, so the two methods are the same.
 */
class PlayerImageCallback implements k {
    final PlayerActivity activity;

    PlayerImageCallback(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.hideImageLoading();
    }

    @Override
    public void b() {
        activity.hideImageLoading();
    }
}
