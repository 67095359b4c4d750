/*
 * Gathers sprites as vertex data in a plain float array and draws them all with one indexed
 * glDrawElements call. The constructor fills a fixed index buffer once. beginBatch binds the
 * texture and resets the counts, each drawSprite appends four vertices, and endBatch copies the
 * used floats into a direct buffer and draws. Calls must go beginBatch, then drawSprite up to
 * maxSprites times, then endBatch; one more sprite makes the next corner write throw
 * ArrayIndexOutOfBoundsException.
 */
package com.dorrora.framework.gl;

import com.dorrora.framework.impl.GLGraphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Collects textured quads of one texture and draws them in one call. Each vertex is the four
 * floats x, y, u, v.
 */
public class SpriteBatcher {
    private static final int VERTEX_SIZE = 4;
    private final GLGraphics glGraphics;
    private final float[] verticesBuffer;
    private final FloatBuffer vertices;
    private final ShortBuffer indices;
    private int bufferIndex;
    private int numSprites;

    public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
        this.glGraphics = glGraphics;
        // Four corners per sprite and four floats per corner, so 100 sprites take 1,600 floats.
        verticesBuffer = new float[maxSprites * 4 * VERTEX_SIZE];
        // Direct, native-order memory at four bytes per float, which the GL10 pointer calls can
        // read outside the Java heap.
        vertices = ByteBuffer.allocateDirect(verticesBuffer.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Six indices per sprite at two bytes each; drawn as GL_UNSIGNED_SHORT, vertex numbers
        // stay exact up to 65535, that is 16384 sprites.
        indices = ByteBuffer.allocateDirect(maxSprites * 6 * 2)
                .order(ByteOrder.nativeOrder()).asShortBuffer();
        // Sprite n owns vertices 4n to 4n+3 in drawSprite's corner order; for n = 1 the indices
        // are 4,5,6 and 6,7,4, two triangles sharing the diagonal from corner 4 to corner 6.
        for (int i = 0, j = 0; i < maxSprites * 6; i += 6, j += 4) {
            indices.put(new short[]{(short) j, (short) (j + 1), (short) (j + 2),
                    (short) (j + 2), (short) (j + 3), (short) j});
        }
        // The limit becomes the written count and the position returns to 0, ready for reading.
        indices.flip();
    }

    public void beginBatch(Texture texture) {
        texture.bind();
        // Resetting here means a batch draws only its own sprites.
        numSprites = 0;
        bufferIndex = 0;
    }

    public void endBatch() {
        GL10 gl = glGraphics.getGL();
        vertices.clear();
        // Copies only this batch's floats; bufferIndex is 16 times numSprites.
        vertices.put(verticesBuffer, 0, bufferIndex);
        vertices.flip();
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // Stride is 16 bytes, one vertex; positions are read from float 0 of each vertex.
        gl.glVertexPointer(2, GL10.GL_FLOAT, VERTEX_SIZE * 4, vertices);
        // Texture coordinates start at float 2, u and v, with the same stride. This must come
        // after glVertexPointer, which takes the buffer's position at the time of the call.
        vertices.position(2);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, VERTEX_SIZE * 4, vertices);
        indices.position(0);
        gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
        // Both arrays are switched off again so later GL drawing does not read this data.
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    /**
     * x and y are the sprite's centre.
     */
    public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
        drawSprite(x, y, width, height, 0, region);
    }

    /**
     * The sprite is turned by angle degrees, anticlockwise, about its centre.
     */
    public void drawSprite(float x, float y, float width, float height, float angle,
                           TextureRegion region) {
        // Each corner is (±halfWidth, ±halfHeight) rotated by angle and then moved to (x, y). At
        // angle 0, where cos is 1 and sin is 0, the first corner is (x - halfWidth, y -
        // halfHeight).
        float halfWidth = width / 2;
        float halfHeight = height / 2;
        float cos = (float) Math.cos(Math.toRadians(angle));
        float sin = (float) Math.sin(Math.toRadians(angle));
        // Corners go lower left, lower right, upper right, upper left. The lower ones take v2
        // because region v grows downward from the texture's top.
        corner(x + (-halfWidth * cos + halfHeight * sin), y + (-halfWidth * sin - halfHeight * cos),
                region.u1, region.v2);
        corner(x + (halfWidth * cos + halfHeight * sin), y + (halfWidth * sin - halfHeight * cos),
                region.u2, region.v2);
        corner(x + (halfWidth * cos - halfHeight * sin), y + (halfWidth * sin + halfHeight * cos),
                region.u2, region.v1);
        corner(x + (-halfWidth * cos - halfHeight * sin), y + (-halfWidth * sin + halfHeight * cos),
                region.u1, region.v1);
        numSprites++;
    }

    /**
     * Appends one vertex and moves bufferIndex on by 4.
     */
    private void corner(float x, float y, float u, float v) {
        verticesBuffer[bufferIndex++] = x;
        verticesBuffer[bufferIndex++] = y;
        verticesBuffer[bufferIndex++] = u;
        verticesBuffer[bufferIndex++] = v;
    }
}
