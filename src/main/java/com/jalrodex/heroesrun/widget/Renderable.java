/*
 * Marker interface with no methods, implemented here by AnimationSet and Carousel.
 */
package com.jalrodex.heroesrun.widget;

public interface Renderable {
}
