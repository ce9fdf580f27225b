/*
 * Supplies the pages of the ticker carousel, each page showing up to two games taken from one
 * gameA/gameB map. With two or more maps it reports Integer.MAX_VALUE items and wraps positions
 * with modulo, so the ViewPager2 can be swiped without end; with zero or one map it reports that
 * exact count. Binding writes the games' status, team names, scores and logos into the two halves
 * of the holder. It also wires each half to open that game's page through UrlNavigationManager.
 */
package lorveto.com.il.sport5.models.feed_item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.models.object_results.ticker.Game;
import lorveto.com.il.sport5.models.object_results.ticker.Team;
import lorveto.com.il.sport5.models.url.Type;
import lorveto.com.il.sport5.models.url.UrlType;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import lorveto.com.il.sport5.utils.glide.GlideUtils;
import lorveto.com.il.sport5.utils.glide.Options;
import lorveto.com.il.sport5.views.TickerGameLayout;
import lorveto.com.il.sport5.views.view_holders.TickerGameViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class TickerCarouselAdapter extends RecyclerView.Adapter<TickerGameViewHolder> {

    private final Context mContext;
    /**
     * The caller's list of page maps, held by reference.
     */
    private final ArrayList<HashMap<String, Game>> mGames;
    /**
     * Holder being bound; setGamesData writes into it, so onBindViewHolder sets it before calling
     * that method.
     */
    private TickerGameViewHolder mHolder;
    private final UrlNavigationManager mNavigationManager;

    TickerCarouselAdapter(Context context, ArrayList<HashMap<String, Game>> games) {
        mContext = context;
        mGames = games;
        mNavigationManager = UrlNavigationManager.getInstance();
    }


    @NonNull
    @Override
    public TickerGameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ticker_games_layout, parent, false);
        return new TickerGameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TickerGameViewHolder holder, int position) {
        mHolder = holder;
        // Example: with 3 maps, position 1073741825 reads map 2.
        HashMap<String, Game> map = mGames.get(position % mGames.size());
        Game gameA = map.get("gameA");
        Game gameB = map.get("gameB");
        setGamesData(gameA, gameB);
        // Listeners are set even for a missing game; a click then returns without navigating.
        setGameLayoutClick(mHolder.mGameALayout, gameA);
        setGameLayoutClick(mHolder.mGameBLayout, gameB);
    }

    @Override
    public int getItemCount() {
        // A single page gives a count of 1, so it cannot be swiped.
        return mGames.size() > 1 ? Integer.MAX_VALUE : mGames.size();
    }

    /**
     * Every image, including the replacement logo, loads through GlideUtils with default options.
     */
    private void glidePhoto(ImageView imageView, String imageUrl) {
        // "branches" images are replaced by a fixed logo
        if (imageUrl.contains("branches")) {
            imageUrl = "https://cdn.example/teamlogos/Tlogo/11428.png";
        }
        GlideUtils.getInstance().glideWithImageView(mContext, imageView, imageUrl, new Options.GlideOptions().build());
    }

    private void setGameLayoutClick(TickerGameLayout gameLayout, final Game game) {
        gameLayout.setOnClickListener(v -> {
            if (game == null || mContext == null) {
                return;
            }
            String gameId = game.getGame_id();
            // The URL is the ticker_games_url string, then the game id, then a flag that hides the
            // header; it opens as a branded page.
            String url = mContext.getString(R.string.ticker_games_url) + gameId + "&showheader=false";
            UrlType urlType = new UrlType(Type.BRANDED_PAGE, url);
            mNavigationManager.handleUrl(mContext, urlType, true );
        });
    }

    /**
     * A null game skips its half, so none of that half's views are written. The status shows only
     * the text before the first space, and a status with no space or a leading space is shown
     * whole. Example: "Half time" shows "Half".
     */
    private void setGamesData(Game gameA, Game gameB) {
        if (gameA != null) {
            Team homeTeam = gameA.getHost();
            Team awayTeam = gameA.getGuest();
            int firstWhiteSpaceIndex = gameA.getStatus_display().indexOf(" ");
            if (firstWhiteSpaceIndex > 0) {
                mHolder.mGameAStatus.setText(gameA.getStatus_display().substring(0, firstWhiteSpaceIndex));
            } else {
                mHolder.mGameAStatus.setText(gameA.getStatus_display());
            }
            mHolder.mGameAHomeTeamName.setText(homeTeam.getName());
            mHolder.mGameAAwayTeamName.setText(awayTeam.getName());
            mHolder.mGameAHomeTeamScore.setText(homeTeam.getScore());
            mHolder.mGameAAwayTeamScore.setText(awayTeam.getScore());

            glidePhoto(mHolder.mGameAHomeIcon, homeTeam.getImage_url());
            glidePhoto(mHolder.mGameAAwayIcon, awayTeam.getImage_url());
        }
        if (gameB != null) {
            Team homeTeam = gameB.getHost();
            Team awayTeam = gameB.getGuest();
            int firstWhiteSpaceIndex = gameB.getStatus_display().indexOf(" ");
            if (firstWhiteSpaceIndex > 0) {
                mHolder.mGameBStatus.setText(gameB.getStatus_display().substring(0, firstWhiteSpaceIndex));
            } else {
                mHolder.mGameBStatus.setText(gameB.getStatus_display());
            }
            mHolder.mGameBHomeTeamName.setText(homeTeam.getName());
            mHolder.mGameBAwayTeamName.setText(awayTeam.getName());
            mHolder.mGameBHomeTeamScore.setText(homeTeam.getScore());
            mHolder.mGameBAwayTeamScore.setText(awayTeam.getScore());

            glidePhoto(mHolder.mGameBHomeIcon, homeTeam.getImage_url());
            glidePhoto(mHolder.mGameBAwayIcon, awayTeam.getImage_url());
        }

    }
}
