/*
 * Stores a hole's position, a small offset from its grid index, and a width scaled by type.
 */
package com.dorrora.windowsgame;

class Hole {

    float x, y, fX, fY, w, h;
    int type;

    Hole(float hX, float hY, int hType, int index) {
        x = hX;
        y = hY;
        fX = x + (2.2f - index % 4 / 2);
        fY = y - 1.5f + index / 4 * 0.8f;
        h = 25;
        type = hType;
        w = type*20 + 5;
    }
}
