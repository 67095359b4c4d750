/*
 * Loads a named sound file into a Sound the caller can play.
 */
package com.dorrora.framework;

public interface Audio {
    Sound newSound(String fileName);
}
