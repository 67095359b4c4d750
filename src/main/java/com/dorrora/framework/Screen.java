package com.dorrora.framework;

public abstract class Screen {
    protected final Game game;
    /**
     * Set by the screens where an ad may show; nothing here shows one.
     */
    public boolean showAd;

    public Screen(Game game) {
        this.game = game;
    }

    /**
     * GLGame calls this once per frame, before present, with the seconds since the last frame.
     */
    public abstract void update(float deltaTime);
    public abstract void present(float deltaTime);
    public abstract void pause();
    public abstract void resume();
    /**
     * GLGame always calls pause before dispose.
     */
    public abstract void dispose();
}
