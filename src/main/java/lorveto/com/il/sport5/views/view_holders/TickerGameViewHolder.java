/*
 * Caches the widgets of a ticker page that shows two games, labelled A and B, each with a status
 * line, home and away team names, scores and team icons. It extends RecyclerView.ViewHolder
 * directly and takes no FlexibleAdapter, so it works with a plain RecyclerView adapter. Each
 * lookup happens once in the constructor, and binding code writes into the public fields.
 */
package lorveto.com.il.sport5.views.view_holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.TickerGameLayout;

public class TickerGameViewHolder extends RecyclerView.ViewHolder{

    /**
     * Containers for the two games. Every field after these comes in an A and a B copy, found
     * under ids that start with game_a_ and game_b_.
     */
    public TickerGameLayout mGameALayout;
    public TickerGameLayout mGameBLayout;
    public TextView mGameAStatus;
    public TextView mGameAHomeTeamName;
    public TextView mGameAHomeTeamScore;
    public TextView mGameAAwayTeamName;
    public TextView mGameAAwayTeamScore;
    public ImageView mGameAHomeIcon;
    public ImageView mGameAAwayIcon;
    public TextView mGameBStatus;
    public TextView mGameBHomeTeamName;
    public TextView mGameBHomeTeamScore;
    public TextView mGameBAwayTeamName;
    public TextView mGameBAwayTeamScore;
    public ImageView mGameBHomeIcon;
    public ImageView mGameBAwayIcon;

    public TickerGameViewHolder(View view) {
        super(view);
        // Each cast throws if the id resolves to another view type, and a missing id leaves its
        // field null. Both game blocks in the layout must therefore keep all eight of their ids.
        this.mGameALayout = (TickerGameLayout) view.findViewById(R.id.game_a_layout);
        this.mGameBLayout = (TickerGameLayout) view.findViewById(R.id.game_b_layout);
        this.mGameAStatus = (TextView) view.findViewById(R.id.game_a_status_text);
        this.mGameAHomeTeamName = (TextView) view.findViewById(R.id.game_a_home_team_name);
        this.mGameAHomeTeamScore = (TextView) view.findViewById(R.id.game_a_home_team_score);
        this.mGameAAwayTeamName = (TextView) view.findViewById(R.id.game_a_away_team_name);
        this.mGameAAwayTeamScore = (TextView) view.findViewById(R.id.game_a_away_team_score);
        this.mGameAHomeIcon = (ImageView) view.findViewById(R.id.game_a_home_team_icon);
        this.mGameAAwayIcon = (ImageView) view.findViewById(R.id.game_a_away_team_icon);
        this.mGameBStatus = (TextView) view.findViewById(R.id.game_b_status_text);
        this.mGameBHomeTeamName = (TextView) view.findViewById(R.id.game_b_home_team_name);
        this.mGameBHomeTeamScore = (TextView) view.findViewById(R.id.game_b_home_team_score);
        this.mGameBAwayTeamName = (TextView) view.findViewById(R.id.game_b_away_team_name);
        this.mGameBAwayTeamScore = (TextView) view.findViewById(R.id.game_b_away_team_score);
        this.mGameBHomeIcon = (ImageView) view.findViewById(R.id.game_b_home_team_icon);
        this.mGameBAwayIcon = (ImageView) view.findViewById(R.id.game_b_away_team_icon);
    }
}
