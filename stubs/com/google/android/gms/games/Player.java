// Stand-in for Play Games (absent here): a player.
package com.google.android.gms.games;

public interface Player {
    String getPlayerId();
}
