/*
 * Plays a raw sound resource when the pull-to-refresh widget enters a state that has a sound
 * mapped to it. States with no entry make no sound. One MediaPlayer is kept, and it is replaced on
 * every play.
 */
package com.pritaza.msdelivery.library.extras;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.pritaza.msdelivery.library.PullToRefreshBase;

import java.util.HashMap;

public class SoundPullEventListener<V extends View> implements PullToRefreshBase.OnPullEventListener<V> {

	private final Context context;
	private final HashMap<PullToRefreshBase.State, Integer> soundMap;

	private MediaPlayer mediaPlayer;

	public SoundPullEventListener(Context context) {
		this.context = context;
		this.soundMap = new HashMap<PullToRefreshBase.State, Integer>();
	}

	@Override
	public final void onPullEvent(PullToRefreshBase<V> refreshView, PullToRefreshBase.State state,
			PullToRefreshBase.Mode direction) {
		Integer soundResId = soundMap.get(state);
		if (null != soundResId) {
			playSound(soundResId.intValue());
		}
	}

	public void setSound(PullToRefreshBase.State event, int soundResId) {
		// A later call for the same state replaces the earlier sound.
		soundMap.put(event, soundResId);
	}

	public void clearSounds() {
		soundMap.clear();
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	private void playSound(int resId) {
		// The previous player is stopped and released before a new one is made, so a fast run of
		// events cuts off the old sound instead of stacking players.
		if (null != mediaPlayer) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}

		mediaPlayer = MediaPlayer.create(context, resId);
		// MediaPlayer.create returns null when the resource cannot be prepared. The field then
		// stays null, and the next call skips the release.
		if (null != mediaPlayer) {
			mediaPlayer.start();
		}
	}
}
