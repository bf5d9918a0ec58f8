// Stand-in for Play Games (absent here): without the service no player can be read, and popups
// have nowhere to show.
package com.google.android.gms.games;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class Games {
    public static PlayersClient getPlayersClient(Activity activity, GoogleSignInAccount account) {
        return new PlayersClient();
    }

    public static GamesClient getGamesClient(Activity activity, GoogleSignInAccount account) {
        return new GamesClient();
    }

    public static class PlayersClient {
        public Task<Player> getCurrentPlayer() {
            return Task.failed(new IllegalStateException("Play Games is not available"));
        }
    }

    public static class GamesClient {
        public Task<Void> setViewForPopups(View view) {
            return Task.failed(new IllegalStateException("Play Games is not available"));
        }
    }
}
