/*
 * Loads an image from the app's assets into an OpenGL texture and keeps its id and its pixel size
 * for TextureRegion. load makes a texture name, decodes the bitmap, uploads it with linear
 * filtering and frees the bitmap; reload repeats all of this. It must run where the GL context is
 * current, such as onSurfaceCreated.
 */
package com.dorrora.framework.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.dorrora.framework.impl.GLGame;
import com.dorrora.framework.impl.GLGraphics;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * A PNG under assets/ uploaded as a GL texture.
 */
public class Texture {
    private final GLGame game;
    private final GLGraphics glGraphics;
    private final String fileName;
    private int textureId;
    /**
     * Package-visible pixel size so TextureRegion can turn pixels into 0 to 1 coordinates. It is
     * set only after a successful upload.
     */
    int width;
    int height;

    public Texture(GLGame game, String fileName) {
        this.game = game;
        this.glGraphics = game.getGLGraphics();
        this.fileName = fileName;
        load();
    }

    private void load() {
        GL10 gl = glGraphics.getGL();
        int[] textureIds = new int[1];
        // Each load asks for a new name, since a rebuilt context has none of the old ones.
        gl.glGenTextures(1, textureIds, 0);
        textureId = textureIds[0];

        try (InputStream in = game.getAssets().open(fileName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            // Leaves no texture bound after loading; SpriteBatcher binds it again through bind.
            gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            // The pixels now live in GL, so the bitmap's memory is freed at once.
            bitmap.recycle();
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
        }
    }

    /**
     * Uploads the image again, as a lost GL context takes its textures with it.
     */
    public void reload() {
        load();
    }

    void bind() {
        glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
    }
}
