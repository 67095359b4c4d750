/*
 * Builds Sound objects from asset files. All of them share one SoundPool that plays at most 20
 * streams at once.
 */
package com.dorrora.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.dorrora.framework.Audio;
import com.dorrora.framework.Sound;

import java.io.IOException;

/**
 * Plays the clips under assets/ through one SoundPool.
 */
class AndroidAudio implements Audio {
    private final AssetManager assets;
    private final SoundPool soundPool;

    AndroidAudio(Activity activity) {
        // The volume keys then set the music stream while this activity is in front.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        assets = activity.getAssets();
        soundPool = new SoundPool.Builder().setMaxStreams(20).build();
    }

    @Override
    public Sound newSound(String fileName) {
        try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
            // load returns a sample id straight away with priority 0; try-with-resources closes
            // the descriptor either way.
            return new AndroidSound(soundPool, soundPool.load(descriptor, 0));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
        }
    }
}
