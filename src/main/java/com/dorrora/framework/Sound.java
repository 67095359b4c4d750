/*
 * Playback contract for a sound: play at a volume, stop, release.
 */
package com.dorrora.framework;

public interface Sound {
    void play(float volume);
    void stop();
    void dispose();
}
