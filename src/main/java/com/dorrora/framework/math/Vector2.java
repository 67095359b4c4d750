package com.dorrora.framework.math;

/**
 * Angles are in degrees, counted anticlockwise from the x axis.
 */
public class Vector2 {
    public float x, y;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Returns this so calls chain. Every method here changes this vector in place.
     */
    public Vector2 set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2 set(Vector2 other) {
        return set(other.x, other.y);
    }

    public Vector2 sub(float x, float y) {
        this.x -= x;
        this.y -= y;
        return this;
    }

    /**
     * Example: from (0, 0) to (3, 4) the distance is 5.
     */
    public float dist(Vector2 other) {
        float dx = x - other.x;
        float dy = y - other.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Puts this vector distance away from centre, in the direction of angle.
     */
    public Vector2 setPoss(float angle, float distance, Vector2 centre) {
        // centre is only read, so this vector may be centre itself.
        return set(centre).addPoss(angle, distance);
    }

    /**
     * Moves this vector distance further in the direction of angle.
     */
    public Vector2 addPoss(float angle, float distance) {
        double radians = Math.toRadians(angle);
        // Example: angle 90 and distance 2 add (0, 2), give or take float rounding.
        x += (float) (Math.cos(radians) * distance);
        y += (float) (Math.sin(radians) * distance);
        return this;
    }
}
