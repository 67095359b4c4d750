/*
 * Plays one loaded clip from the shared SoundPool and remembers the stream of its latest play for
 * stop.
 */
package com.dorrora.framework.impl;

import android.media.SoundPool;

import com.dorrora.framework.Sound;

class AndroidSound implements Sound {
    private final SoundPool soundPool;
    private final int soundId;
    private int streamId;

    AndroidSound(SoundPool soundPool, int soundId) {
        this.soundPool = soundPool;
        this.soundId = soundId;
    }

    @Override
    public void play(float volume) {
        // Same volume on both sides, priority 0, no loop, rate 1; a failed play returns stream 0.
        streamId = soundPool.play(soundId, volume, volume, 0, 0, 1);
    }

    /**
     * Stops the last play of this clip.
     */
    @Override
    public void stop() {
        soundPool.stop(streamId);
    }

    @Override
    public void dispose() {
        soundPool.unload(soundId);
    }
}
