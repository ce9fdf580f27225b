/*
 * Hosts one video player picked at run time and forwards playback calls to it. initVideoView
 * creates the player class that matches the given VideoViewTypes constant and adds its view
 * centred in this layout. Every other method delegates to that player, so initVideoView must run
 * first or those calls throw NullPointerException. The listener interfaces declared here are
 * passed straight to the player.
 */
package com.calletro.util.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.calletro.player.wrappers.PlayerView;

import unnamed.AkamaiPlayer;
import unnamed.NativePlayer;
import unnamed.VitamioPlayer;

public class APVideoViewWrapper extends LinearLayout
{
    /**
     * Cast from the constructor's context; a context that is not an Activity throws
     * ClassCastException.
     */
    private Activity          activity;
    private PlayerView        player;    

    /**
     * Stays NATIVE until initVideoView records the chosen type.
     */
    private VideoViewTypes type = VideoViewTypes.NATIVE;

    public enum VideoViewTypes { NATIVE, VITAMIO, AKAMAI }


    // CONSTRUCTORS
    public APVideoViewWrapper(Context context, AttributeSet attrs)
    {
       super(context, attrs);
       activity = (Activity)context;
    }


    /**
     * Lazily built table from enum ordinal to the case number used in initVideoView, cached after
     * the first call.
     */
    private static int[] typeOrdinals;


   private static int[] getTypeOrdinals()
   {
      int[] ret = typeOrdinals;

      if (ret == null)
      {
          // Sized by the current enum, so every constant has a slot; a slot left at 0 matches no
          // case.
          ret = new int[VideoViewTypes.values().length];

          try { ret[VideoViewTypes.AKAMAI.ordinal()] = 3; }
          catch (NoSuchFieldError ex0) { }

          try { ret[VideoViewTypes.NATIVE.ordinal()] = 1; }
          catch (NoSuchFieldError ex1) { }

          try { ret[VideoViewTypes.VITAMIO.ordinal()] = 2; }
          catch (NoSuchFieldError ex2) { }

          typeOrdinals = ret;
      }

      return ret;
   }

    public int getCurrentPosition() { return player.getCurrentPosition(); }

    public int getDuration() { return player.getDuration(); }

    public PlayerView getPlayerView() { return player; }

    public VideoViewTypes getType() { return type; }

    public boolean handleReload() { return player.handleReload(); }

    public void initVideoView(VideoViewTypes vt)
    {
        type = vt;

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        // For example, VITAMIO has ordinal 1, which maps to case 2 and creates the second player
        // class.
        switch (getTypeOrdinals()[vt.ordinal()])
        {
           case 1: { player = new NativePlayer(activity); break; }
           case 2: { player = new VitamioPlayer(activity); break; }
           case 3: { player = new AkamaiPlayer(activity); break; }
        }

        // The centred WRAP_CONTENT params go to the player before its view is added to this
        // layout.
        player.setLayoutParams(params);
        
        addView(player.getPlayer());
    }

    public boolean isPlaying() { return player.isPlaying(); }

    public void pause() { player.pause(); }

    public void seekTo(int i) { player.seekTo(i); }

    public void setMediaController(Object controller) { player.setMediaController(controller); }

    /**
     * Takes this class's own listener interface and hands it to the player unchanged; like the
     * other setters, it needs initVideoView to have run.
     */
    public void setOnCompletionListener(final OnCompletionListener l)
    {
        player.setOnCompletionListener(l);
    }

    public void setOnErrorListener(final OnErrorListener l)
    {
        player.setOnErrorListener(l);
    }

    public void setOnPreparedListener(final OnPreparedListener l)
    {
        player.setOnPreparedListener(l);
    }

    public void setVideoURI(final Uri uri)
    {
        player.setVideoURI(uri);
    }

    public void start() { player.start(); }

    public void stopPlayback() { player.stopPlayback(); }

    public void toggleMediaControllerState() { player.toggleMediaControllerState(); }


    // INTERFACES
    public interface OnCompletionListener { public void onCompletion(Object o); }

    public interface OnPreparedListener { public void onPrepared(Object o); }

    public interface OnErrorListener { public boolean onError(Object mediaPlayer, int errorType, int errorCode); }
}
