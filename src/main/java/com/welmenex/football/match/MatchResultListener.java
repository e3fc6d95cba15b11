/*
 * Callbacks a score request reports through: acceptance, rejection, a parsed score, or failure.
 */
package com.welmenex.football.match;

public interface MatchResultListener {
    public void onAccepted();
    public void onRejected();
    public void onScoreReceived(int home, int away, int minute);
    public void onError();
}
