/*
 * Holds a cloud's size; reset picks a random spot, y from 200 to 295.
 */
package com.dorrora.windowsgame;

import java.util.Random;

class Cloud {
    private Random rand = new Random();
    float x, y, w, h;
    Cloud(float cW, float cH){
        w = cW;
        h = cH;
    }
    void reset(float screenWidth){
        this.y = rand.nextInt(96) + 200;
        // w must be below 320, or nextInt gets a non-positive bound and throws.
        int width = (int) (320 - w);
        this.x = ((screenWidth - width) / 2f) + rand.nextInt(width);
    }
}
