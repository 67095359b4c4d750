/*
 * One clock mark: a position copied into its own vector, an angle, and an AM/PM flag.
 */
package com.dorrora.windowsgame;

import com.dorrora.framework.math.Vector2;

public class Hour {

    Vector2 pos = new Vector2();
    float angle;
    boolean PM;

    Hour(Vector2 hPos, float hAngle, boolean hPM) {
        pos.set(hPos);
        angle = hAngle;
        PM = hPM;
    }
}
