/*
 * Checks that every ticker game has the fields the ticker relies on: a status display and game id,
 * plus an image URL, name and score for both the host and the guest team.
 */
package lorveto.com.il.sport5.utils;

import lorveto.com.il.sport5.models.object_results.ticker.Game;
import lorveto.com.il.sport5.models.object_results.ticker.Team;

import java.util.List;

class TickerGameUtils {

    /**
     * An empty list passes, and a single failing game fails the whole list; a null list throws
     * NullPointerException.
     */
    static boolean isGamesOk(List<Game> games) {

        for (Game game : games) {
            if (!isGameOk(game)) {
                return false;
            }
        }
        return true;

    }

    private static boolean isGameOk(Game game) {

        //Game valid?
        if (game == null || game.getStatus_display() == null || game.getGame_id() == null) {
            return false;
        }

        //Host valid?
        Team host = game.getHost();
        if (host == null || host.getImage_url() == null || host.getName() == null || host.getScore() == null) {
            return false;
        }

        //Guest valid?
        Team guest = game.getGuest();
        // Any missing guest field fails the game, in the same way as the host checks above.
        return guest != null && guest.getImage_url() != null && guest.getName() != null && guest.getScore() != null;
    }
}
