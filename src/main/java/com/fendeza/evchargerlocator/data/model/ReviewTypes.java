/*
 * Five review categories; the declaration order sets each constant's ordinal.
 */
package com.fendeza.evchargerlocator.data.model;

public enum ReviewTypes {
    positive,
    negative,
    neutral,
    report,
    normal
}
