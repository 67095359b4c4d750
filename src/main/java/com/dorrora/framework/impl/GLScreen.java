/*
 * Base for screens hosted by a GLGame, whose GLGraphics it keeps; any other Game fails the cast.
 */
package com.dorrora.framework.impl;

import com.dorrora.framework.Game;
import com.dorrora.framework.Screen;

public abstract class GLScreen extends Screen {
    protected final GLGraphics glGraphics;

    public GLScreen(Game game) {
        super(game);
        glGraphics = ((GLGame) game).getGLGraphics();
    }
}
