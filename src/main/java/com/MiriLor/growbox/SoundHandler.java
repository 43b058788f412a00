/*
 * Loads each listed raw effect into one SoundPool and keeps the pool's sound id for it in a
 * SparseIntArray; play looks the effect up there. When sound is on, initializeSoundFx must run
 * before the first play.
 */
package com.MiriLor.growbox;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * The egg game's sound effects, loaded into one SoundPool. A play call does nothing when the
 * player has turned sound off.
 */
public class SoundHandler {

	/**
	 * play finds only these ids, so every effect the game plays must be listed here.
	 */
	private static final int[] EFFECTS = {
		R.raw.countdown_sec, R.raw.countdown_sec_go, R.raw.egg_dropped, R.raw.gone,
		R.raw.laying_hen_white, R.raw.laying_hen_gold, R.raw.score, R.raw.score_2, R.raw.score_neg };

	private final Context context;
	private final boolean soundOn;
	private SoundPool soundPool;
	// raw resource id -> the pool's sound id
	private final SparseIntArray sounds = new SparseIntArray();

	public SoundHandler(Context context, boolean soundOn) {
		this.context = context;
		this.soundOn = soundOn;
	}

	public void initializeSoundFx() {
		soundPool = new SoundPool.Builder()
				.setMaxStreams(4)
				.setAudioAttributes(new AudioAttributes.Builder()
						.setUsage(AudioAttributes.USAGE_GAME)
						.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
						.build())
				.build();
		for (int effect : EFFECTS) {
			// SoundPool loads asynchronously, so a sound played before its load finishes may not
			// be heard.
			sounds.put(effect, soundPool.load(context, effect, 1));
		}
	}

	/** Plays one of the raw effects, when sound is on. */
	public void play(int effect) {
		if (soundOn) {
			soundPool.play(sounds.get(effect), 1f, 1f, 0, 0, 1f);
		}
	}

	public SoundPool getSoundPool() {
		return soundPool;
	}
}
