/*
 * Declares what a media controller supports: visibility, toggling, live mode, player binding and a
 * URL setter.
 */
package com.calletro.player.controller;

import com.calletro.util.ui.APVideoViewWrapper;

public interface APMediaControllerI {
	
	void show();
	void hide();
	
	void setIsLive(boolean isLive);
	void setPlayer(APVideoViewWrapper player);
	void toggleMediaControllerState();
	void setFBObjectUrl(String url);
}
