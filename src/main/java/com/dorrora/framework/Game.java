package com.dorrora.framework;

/**
 * The host of the screens: it hands out input and audio and runs one screen at a time.
 */
public interface Game {
    Input getInput();
    Audio getAudio();
    /**
     * GLGame pauses and then disposes the current screen before the new one takes over.
     */
    void setScreen(Screen screen);
    Screen getCurrentScreen();
    Screen getStartScreen();
}
