package com.calletro.util.ui;

import com.calletro.activities.Player;

/**
 * A MenuHandler for the Player. One instance is shared through Player.playerConfig, so each Player
 * binds itself to it with setPlayer when it starts.
 */
public abstract class PlayerMenuHandler implements MenuHandler {

	protected Player player;

	public void setPlayer(Player player) {
		this.player = player;
	}
}
