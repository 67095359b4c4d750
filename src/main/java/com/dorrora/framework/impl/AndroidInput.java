/*
 * Records touch and key events from the UI thread, and the game thread takes them away as whole
 * lists. The listeners and getters all hold this object's lock. A getter swaps in a fresh list, so
 * each event is handed out exactly once.
 */
package com.dorrora.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import com.dorrora.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the touches and keys of the GL view until the screen asks for them.
 */
class AndroidInput implements Input, View.OnTouchListener, View.OnKeyListener {
    private List<TouchEvent> touchEvents = new ArrayList<>();
    private List<KeyEvent> keyEvents = new ArrayList<>();

    AndroidInput(View view) {
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        // Focusable and focused, so key events reach onKey as well as touches.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    @Override
    public synchronized boolean onTouch(View v, MotionEvent event) {
        TouchEvent touchEvent = new TouchEvent();
        // Masking removes the pointer index, so a second finger's ACTION_POINTER_DOWN also becomes
        // TOUCH_DOWN, and a cancel counts as a release.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                touchEvent.type = TouchEvent.TOUCH_DOWN;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                touchEvent.type = TouchEvent.TOUCH_UP;
                break;
            case MotionEvent.ACTION_MOVE:
                touchEvent.type = TouchEvent.TOUCH_DRAGGED;
                break;
            default:
                // Other actions, such as ACTION_OUTSIDE, are left unhandled and nothing is
                // recorded.
                return false;
        }
        // For ACTION_MOVE this index is 0, so only the first pointer's position is recorded.
        int pointer = event.getActionIndex();
        touchEvent.x = (int) event.getX(pointer);
        touchEvent.y = (int) event.getY(pointer);
        touchEvents.add(touchEvent);
        return true;
    }

    @Override
    public synchronized boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
        // Batched ACTION_MULTIPLE events are skipped; any other action that is not ACTION_DOWN is
        // recorded as KEY_UP.
        if (event.getAction() == android.view.KeyEvent.ACTION_MULTIPLE)
            return false;
        KeyEvent keyEvent = new KeyEvent();
        keyEvent.keyCode = keyCode;
        keyEvent.type = event.getAction() == android.view.KeyEvent.ACTION_DOWN
                ? KeyEvent.KEY_DOWN : KeyEvent.KEY_UP;
        keyEvents.add(keyEvent);
        // Returning false lets the view and the activity also handle the key, for example back.
        return false;
    }

    @Override
    public synchronized List<TouchEvent> getTouchEvents() {
        List<TouchEvent> events = touchEvents;
        // Swapping, rather than clearing, leaves the old list wholly to the caller.
        touchEvents = new ArrayList<>();
        return events;
    }

    @Override
    public synchronized List<KeyEvent> getKeyEvents() {
        List<KeyEvent> events = keyEvents;
        keyEvents = new ArrayList<>();
        return events;
    }
}
