/*
 * Holds sound and level-progress settings in static fields, read from and written to the app's
 * private shared preferences. load must run before save, because save reuses the activity that
 * load stores. save writes a check value, scrt, built from openLevels and key. load rejects stored
 * progress above level 1 when that check value does not match.
 */
package com.dorrora.windowsgame;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.Random;

class Settings {
	private static final String PREFS_NAME = "windowsgame";
	private static Activity myActivity;
	static boolean soundEnabled = true;
	static int maxLevel = 64;
	static int lastLevel = 1;
	static int openLevels = 1;
	private static int scrt = 1;
	/**
	 * Per-install multiplier for the check value. load recovers it from scrt when progress is
	 * valid, and otherwise draws a new one in 1050 to 1949.
	 */
	private static int key;
	private static final Random rand = new Random();
	
	static void load(Activity activity) {
    	myActivity = activity;
    	SharedPreferences prefs = myActivity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        soundEnabled = prefs.getBoolean("soundEnabled", true);
        lastLevel = prefs.getInt("lastLevel", 1);
        openLevels = prefs.getInt("oLs", 1);
        scrt = prefs.getInt("scrt" , 1);
        // The key is rebuilt from scrt. Unless it gives back scrt exactly, progress goes back to
        // level 1. Example: key 1500 and 5 levels give scrt 7515, and (7515 - 15) / 5 = 1500.
        if(openLevels > 1){
        	// Integer division, so a scrt that is not an exact multiple gives a truncated key, and
        	// the equality check below then fails.
        	key = (scrt - openLevels * 3) / openLevels;
        	if(scrt != openLevels * key + openLevels * 3){
    	        openLevels = 1;
    	        lastLevel = 1;
        		key = rand.nextInt(900) + 1050;
        	}
        }else{
    		key = rand.nextInt(900) + 1050;
	        openLevels = 1;
	        lastLevel = 1;
        }
    }
	static void save() {
    	SharedPreferences prefs = myActivity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
    	editor.putBoolean("soundEnabled", soundEnabled);
        editor.putInt("lastLevel", lastLevel);
        editor.putInt("oLs", openLevels);
        // Recomputed on every save, so a raised openLevels is stored together with a matching
        // check value.
        scrt = openLevels * key + openLevels * 3;
        editor.putInt("scrt", scrt);
        editor.apply();
	}
}
