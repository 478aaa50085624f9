/*
 * Callback interface whose single method, onSwipe, takes no arguments and returns nothing.
 */
package com.fendeza.evchargerlocator.data.model.listener;

public interface OnSwipeListener
{
    void onSwipe();
}
