/*
 * An axis-aligned box held as its lower-left corner plus width and height, all changeable in
 * place.
 */
package com.dorrora.framework.math;

public class Rectangle {
    public final Vector2 lowerLeft;
    public float width, height;

    public Rectangle(float x, float y, float width, float height) {
        lowerLeft = new Vector2(x, y);
        this.width = width;
        this.height = height;
    }
}
