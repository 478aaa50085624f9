/*
 * Holds the data-binding property id table, declaring only `_all` at 0.
 */
package com.fendeza.evchargerlocator;

public class BR {
    public static final int _all = 0;
}
