/*
 * Picasso callback that hides the player activity's loading indicator whether the portrait loads
 * or fails.
 */
package com.welmenex.football.player;

import com.squareup.picasso.Callback;

class PlayerImageCallback implements Callback {
    final PlayerActivity activity;

    PlayerImageCallback(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.hideImageLoading();
    }

    @Override
    public void onError() {
        activity.hideImageLoading();
    }
}
