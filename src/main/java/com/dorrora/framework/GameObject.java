package com.dorrora.framework;

import com.dorrora.framework.math.Rectangle;
import com.dorrora.framework.math.Vector2;

/**
 * A thing at a position, with bounds of the given size centred on it.
 */
public class GameObject {
    /**
     * Moving position does not move bounds, so callers must update both.
     */
    public final Vector2 position;
    public final Rectangle bounds;

    public GameObject(float x, float y, float width, float height) {
        position = new Vector2(x, y);
        // Bounds start at the lower left corner: x 5 and width 2 give lowerLeft.x 4.
        bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
    }
}
