/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.fendeza.evchargerlocator;

@SuppressWarnings({"RedundantSuppression"})
public class DataBindingTriggerClass {

}
