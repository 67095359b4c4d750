package com.dorrora.windowsgame;

import com.dorrora.framework.math.Vector2;

import java.util.ArrayList;
import java.util.List;

class Clock {
    private Vector2 poss = new Vector2();
    List<Hour> hours = new ArrayList<Hour>();
    Clock(float x, float y){
        poss.set(x, y);
    }

    /**
     * Two hour units make one clock step. Steps 0 to 6 add a marker at an angle of 90 minus 60 per
     * step. Later steps flag an existing marker as PM, for example hour 14 gives step 7 and flags
     * hours[0].
     */
    void update(int hour){
        Vector2 pos = new Vector2();
        int h = hour / 2;
        if(h < 7){
            pos.setPoss(90 - h * 60, 12, poss);
            hours.add(new Hour(pos, 90 - h * 60, false));
        }
        else
            hours.get(h - 7).PM = true;
    }

    /**
     * Reverses update, given the hour that undo goes back to, two below the one update had. Below
     * step 6 it removes the marker at that step's index.
     */
    void updateBack(int hour){
        int h = hour / 2;
        if(h == 6)
            hours.get(0).PM = false;
        else if(h > 6)
            hours.get(h - 6).PM = false;
        else
            hours.remove(h);
    }
}
