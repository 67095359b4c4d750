package com.dorrora.framework.gl;

/**
 * A row-by-row grid of glyph cells in a texture. Each glyph is drawn centred on x, and x steps on
 * by the glyph width.
 */
public class Font {
    private final TextureRegion[] glyphs;
    private final char first;
    private final int glyphWidth;
    private final int glyphHeight;

    /**
     * The 96 printable ASCII glyphs from the space on, glyphsPerRow to a row.
     */
    public Font(Texture texture, int offsetX, int offsetY, int glyphsPerRow, int glyphWidth,
                int glyphHeight) {
        // The 96 glyphs cover char codes 32 to 127.
        this(texture, offsetX, offsetY, glyphsPerRow, glyphWidth, glyphHeight, ' ', 96);
    }

    /**
     * The digits 0 to 9 in one row of square cells of the given size.
     */
    public Font(Texture texture, int offsetX, int offsetY, int size) {
        this(texture, offsetX, offsetY, 10, size, size, '0', 10);
    }

    private Font(Texture texture, int offsetX, int offsetY, int glyphsPerRow, int glyphWidth,
                 int glyphHeight, char first, int count) {
        this.glyphWidth = glyphWidth;
        this.glyphHeight = glyphHeight;
        this.first = first;
        glyphs = new TextureRegion[count];
        for (int i = 0; i < count; i++) {
            // Example: with 16 glyphs per row and width 8, glyph 17 sits at offsetX + 8 and
            // offsetY + glyphHeight.
            glyphs[i] = new TextureRegion(texture, offsetX + i % glyphsPerRow * glyphWidth,
                    offsetY + i / glyphsPerRow * glyphHeight, glyphWidth, glyphHeight);
        }
    }

    public void drawText(SpriteBatcher batcher, String text, float x, float y) {
        for (int i = 0; i < text.length(); i++) {
            int index = text.charAt(i) - first;
            // A character outside the range draws nothing but still takes up a glyph width, so the
            // spacing holds.
            if (index >= 0 && index < glyphs.length)
                batcher.drawSprite(x, y, glyphWidth, glyphHeight, glyphs[index]);
            x += glyphWidth;
        }
    }

    /**
     * This does the same as drawText. With the digit font, any other character just leaves a gap.
     */
    public void drawNums(SpriteBatcher batcher, String text, float x, float y) {
        drawText(batcher, text, x, y);
    }
}
