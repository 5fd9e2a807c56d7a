/*
 * Single-method listener that KgNumberLayout implements and forwards scale changes to.
 */
package com.util.Ruler;

/**
 * Told the ruler's scale (its position, not the shown value) whenever it moves.
 */
public interface RulerCallback {
    void onScaleChanging(float scale);
}
