package com.fendeza.evchargerlocator.data.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

public class Vehicle {
    public Vehicle() { }
    public static int tryToLoadVehicles = 1;
    public static String[] sVehicleArray;
    public static ArrayList<String> sVehicles;
    public static HashMap<String, String> sPorts;
    public static final String sUrlString = "https://apiv2.chargehub.com/api/vehiclelist";

    /**
     * Both sVehicleArray and sVehicles must be set before this is called. The element "Other"
     * sorts after every other name; all other comparisons use String order.
     */
    public static void sort() {
        Arrays.sort(sVehicleArray, (s1, s2) -> {
            if (s1.equals("Other")) {
                return s2.equals("Other") ? 0 : 1;
            } else if (s2.equals("Other")) {
                return -1;
            } else {
                return s1.compareTo(s2);
            }
        });
        Collections.sort(sVehicles, (s1, s2) -> {
            if (s1.equals("Other")) {
                return s2.equals("Other") ? 0 : 1;
            } else if (s2.equals("Other")) {
                return -1;
            } else {
                return s1.compareTo(s2);
            }
        });
    }
}
