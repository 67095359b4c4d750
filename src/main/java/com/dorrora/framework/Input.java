package com.dorrora.framework;

import java.util.List;

public interface Input {
    class KeyEvent {
        public static final int KEY_DOWN = 0;
        public static final int KEY_UP = 1;
        /**
         * Either KEY_DOWN or KEY_UP.
         */
        public int type;
        public int keyCode;
    }

    /**
     * x and y are in view pixels, y growing downwards.
     */
    class TouchEvent {
        public static final int TOUCH_DOWN = 0;
        public static final int TOUCH_UP = 1;
        public static final int TOUCH_DRAGGED = 2;
        /**
         * One of the TOUCH_ constants. AndroidInput also reports a cancelled gesture as TOUCH_UP.
         */
        public int type;
        public int x, y;
    }

    /**
     * Each call hands over the events since the last one, in a list the caller may change.
     */
    List<TouchEvent> getTouchEvents();
    /**
     * Hands over key events the same way as getTouchEvents.
     */
    List<KeyEvent> getKeyEvents();
}
