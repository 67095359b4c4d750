/*
 * A short-lived rectangle that fades out: its size comes from a type code or is copied from a
 * window, and update grows and fades it every frame.
 */
package com.dorrora.windowsgame;

class Flash {

    float alpha = 1, x, y, w, h;
    int type;

    Flash(float fX, float fY, int fType) {
        x = fX;
        y = fY;
        type = fType;
        // Types 1 to 5 pick a preset size, and any other type leaves w and h at 0.
        switch (type) {
            case 1:
                w = h = 20;
                break;
            case 2:
                w = 40;
                h = 20;
                break;
            case 3:
                w = 60;
                h = 20;
                break;
            case 4:
                w = 20;
                h = 40;
                break;
            case 5:
                w = 20;
                h = 60;
                break;
        }
    }

    Flash(Window window) {
        x = window.position.x;
        y = window.position.y;
        w = window.width;
        h = window.height;
        type = window.type;
    }

    /**
     * Alpha drops by 2 per second, so a flash is gone in about half a second, while each side
     * grows by about 10 units over that time.
     */
    void update(float deltaTime) {
        alpha -= 2 * deltaTime;
        w += 20 * deltaTime;
        h += 20 * deltaTime;
    }
}
