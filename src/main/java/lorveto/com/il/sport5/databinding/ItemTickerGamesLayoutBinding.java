/*
 * Holds typed references to every view of the item_ticker_games_layout resource. That layout is a
 * row with two game slots, A and B. Each slot has a home and an away icon, name and score, plus a
 * status text, a TickerGameLayout container and a spacer, and a single separator view sits
 * alongside them. Both inflate overloads end in bind, which looks up each child by ID and builds
 * the object only when all of them are found. The root must be a LinearLayout because bind casts
 * it, and that same root is returned by getRoot and stored as gamesLayout.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CustomTextView;
import lorveto.com.il.sport5.views.TickerGameLayout;

public final class ItemTickerGamesLayoutBinding implements ViewBinding {
  /**
   * The top-level view returned by getRoot; bind stores the same object in gamesLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView gameAAwayTeamIcon;

  @NonNull
  public final CustomTextView gameAAwayTeamName;

  @NonNull
  public final CustomTextView gameAAwayTeamScore;

  @NonNull
  public final ImageView gameAHomeTeamIcon;

  @NonNull
  public final CustomTextView gameAHomeTeamName;

  @NonNull
  public final CustomTextView gameAHomeTeamScore;

  /**
   * Container for slot A, found by R.id.game_a_layout and typed as the app's TickerGameLayout, so
   * a view of another class under that ID fails in bind.
   */
  @NonNull
  public final TickerGameLayout gameALayout;

  /**
   * Declared as plain View, so callers can only use View methods such as visibility or layout
   * params on it.
   */
  @NonNull
  public final View gameASpaceSeparator;

  @NonNull
  public final CustomTextView gameAStatusText;

  @NonNull
  public final ImageView gameBAwayTeamIcon;

  @NonNull
  public final CustomTextView gameBAwayTeamName;

  @NonNull
  public final CustomTextView gameBAwayTeamScore;

  @NonNull
  public final ImageView gameBHomeTeamIcon;

  @NonNull
  public final CustomTextView gameBHomeTeamName;

  @NonNull
  public final CustomTextView gameBHomeTeamScore;

  @NonNull
  public final TickerGameLayout gameBLayout;

  @NonNull
  public final View gameBSpaceSeparator;

  @NonNull
  public final CustomTextView gameBStatusText;

  /**
   * Plain View found by R.id.game_separator; like the space separators it carries no
   * widget-specific type.
   */
  @NonNull
  public final View gameSeparator;

  /**
   * Not a child lookup: bind assigns the cast root itself here, so gamesLayout and getRoot()
   * return one object.
   */
  @NonNull
  public final LinearLayout gamesLayout;

  /**
   * Private, so instances come only from bind, after every required view has been found non-null.
   */
  private ItemTickerGamesLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView gameAAwayTeamIcon, @NonNull CustomTextView gameAAwayTeamName,
      @NonNull CustomTextView gameAAwayTeamScore, @NonNull ImageView gameAHomeTeamIcon,
      @NonNull CustomTextView gameAHomeTeamName, @NonNull CustomTextView gameAHomeTeamScore,
      @NonNull TickerGameLayout gameALayout, @NonNull View gameASpaceSeparator,
      @NonNull CustomTextView gameAStatusText, @NonNull ImageView gameBAwayTeamIcon,
      @NonNull CustomTextView gameBAwayTeamName, @NonNull CustomTextView gameBAwayTeamScore,
      @NonNull ImageView gameBHomeTeamIcon, @NonNull CustomTextView gameBHomeTeamName,
      @NonNull CustomTextView gameBHomeTeamScore, @NonNull TickerGameLayout gameBLayout,
      @NonNull View gameBSpaceSeparator, @NonNull CustomTextView gameBStatusText,
      @NonNull View gameSeparator, @NonNull LinearLayout gamesLayout) {
    this.rootView = rootView;
    this.gameAAwayTeamIcon = gameAAwayTeamIcon;
    this.gameAAwayTeamName = gameAAwayTeamName;
    this.gameAAwayTeamScore = gameAAwayTeamScore;
    this.gameAHomeTeamIcon = gameAHomeTeamIcon;
    this.gameAHomeTeamName = gameAHomeTeamName;
    this.gameAHomeTeamScore = gameAHomeTeamScore;
    this.gameALayout = gameALayout;
    this.gameASpaceSeparator = gameASpaceSeparator;
    this.gameAStatusText = gameAStatusText;
    this.gameBAwayTeamIcon = gameBAwayTeamIcon;
    this.gameBAwayTeamName = gameBAwayTeamName;
    this.gameBAwayTeamScore = gameBAwayTeamScore;
    this.gameBHomeTeamIcon = gameBHomeTeamIcon;
    this.gameBHomeTeamName = gameBHomeTeamName;
    this.gameBHomeTeamScore = gameBHomeTeamScore;
    this.gameBLayout = gameBLayout;
    this.gameBSpaceSeparator = gameBSpaceSeparator;
    this.gameBStatusText = gameBStatusText;
    this.gameSeparator = gameSeparator;
    this.gamesLayout = gamesLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTickerGamesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTickerGamesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the inflater returns the layout's
    // own root rather than parent, while parent still supplies layout params; attaching is then
    // done by addView.
    View root = inflater.inflate(R.layout.item_ticker_games_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the new root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static ItemTickerGamesLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Each lookup sets id and then searches; a null result breaks out of this block, skipping the
    // return, and lands on the throw below. For example, if game_b_layout is absent, the fifteen
    // lookups before it succeed and id still holds R.id.game_b_layout at the break.
    missingId: {
      id = R.id.game_a_away_team_icon;
      // findChildViewById searches below rootView; its generic result is cast to the declared type
      // at this assignment, so a view of a different class under this ID throws ClassCastException
      // here rather than the missing-view error.
      ImageView gameAAwayTeamIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameAAwayTeamIcon == null) {
        break missingId;
      }

      id = R.id.game_a_away_team_name;
      CustomTextView gameAAwayTeamName = ViewBindings.findChildViewById(rootView, id);
      if (gameAAwayTeamName == null) {
        break missingId;
      }

      id = R.id.game_a_away_team_score;
      CustomTextView gameAAwayTeamScore = ViewBindings.findChildViewById(rootView, id);
      if (gameAAwayTeamScore == null) {
        break missingId;
      }

      id = R.id.game_a_home_team_icon;
      ImageView gameAHomeTeamIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameAHomeTeamIcon == null) {
        break missingId;
      }

      id = R.id.game_a_home_team_name;
      CustomTextView gameAHomeTeamName = ViewBindings.findChildViewById(rootView, id);
      if (gameAHomeTeamName == null) {
        break missingId;
      }

      id = R.id.game_a_home_team_score;
      CustomTextView gameAHomeTeamScore = ViewBindings.findChildViewById(rootView, id);
      if (gameAHomeTeamScore == null) {
        break missingId;
      }

      id = R.id.game_a_layout;
      TickerGameLayout gameALayout = ViewBindings.findChildViewById(rootView, id);
      if (gameALayout == null) {
        break missingId;
      }

      id = R.id.game_a_space_separator;
      View gameASpaceSeparator = ViewBindings.findChildViewById(rootView, id);
      if (gameASpaceSeparator == null) {
        break missingId;
      }

      id = R.id.game_a_status_text;
      CustomTextView gameAStatusText = ViewBindings.findChildViewById(rootView, id);
      if (gameAStatusText == null) {
        break missingId;
      }

      id = R.id.game_b_away_team_icon;
      ImageView gameBAwayTeamIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameBAwayTeamIcon == null) {
        break missingId;
      }

      id = R.id.game_b_away_team_name;
      CustomTextView gameBAwayTeamName = ViewBindings.findChildViewById(rootView, id);
      if (gameBAwayTeamName == null) {
        break missingId;
      }

      id = R.id.game_b_away_team_score;
      CustomTextView gameBAwayTeamScore = ViewBindings.findChildViewById(rootView, id);
      if (gameBAwayTeamScore == null) {
        break missingId;
      }

      id = R.id.game_b_home_team_icon;
      ImageView gameBHomeTeamIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameBHomeTeamIcon == null) {
        break missingId;
      }

      id = R.id.game_b_home_team_name;
      CustomTextView gameBHomeTeamName = ViewBindings.findChildViewById(rootView, id);
      if (gameBHomeTeamName == null) {
        break missingId;
      }

      id = R.id.game_b_home_team_score;
      CustomTextView gameBHomeTeamScore = ViewBindings.findChildViewById(rootView, id);
      if (gameBHomeTeamScore == null) {
        break missingId;
      }

      id = R.id.game_b_layout;
      TickerGameLayout gameBLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameBLayout == null) {
        break missingId;
      }

      id = R.id.game_b_space_separator;
      View gameBSpaceSeparator = ViewBindings.findChildViewById(rootView, id);
      if (gameBSpaceSeparator == null) {
        break missingId;
      }

      id = R.id.game_b_status_text;
      CustomTextView gameBStatusText = ViewBindings.findChildViewById(rootView, id);
      if (gameBStatusText == null) {
        break missingId;
      }

      id = R.id.game_separator;
      View gameSeparator = ViewBindings.findChildViewById(rootView, id);
      if (gameSeparator == null) {
        break missingId;
      }

      // No lookup and no id change here: the root is cast directly, so a root that is not a
      // LinearLayout fails with ClassCastException instead of the missing-view message.
      LinearLayout gamesLayout = (LinearLayout) rootView;

      // The root is cast again for the rootView parameter; it is the same object passed as
      // gamesLayout.
      return new ItemTickerGamesLayoutBinding((LinearLayout) rootView, gameAAwayTeamIcon,
          gameAAwayTeamName, gameAAwayTeamScore, gameAHomeTeamIcon, gameAHomeTeamName,
          gameAHomeTeamScore, gameALayout, gameASpaceSeparator, gameAStatusText, gameBAwayTeamIcon,
          gameBAwayTeamName, gameBAwayTeamScore, gameBHomeTeamIcon, gameBHomeTeamName,
          gameBHomeTeamScore, gameBLayout, gameBSpaceSeparator, gameBStatusText, gameSeparator,
          gamesLayout);
    }
    // Turns the int ID into its resource name in package:type/entry form, so a missing
    // game_b_layout gives a message ending in id/game_b_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
