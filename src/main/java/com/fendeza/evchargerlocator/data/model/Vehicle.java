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
     * Both sVehicleArray and sVehicles must be set before this is called. A comparison whose first
     * element is "Other" reports a tie; all other comparisons use String order.
     */
    public static void sort() {
        Arrays.sort(sVehicleArray, (s1, s2) -> {
            if (s1.equals("Other")) {
                return 0;
            } else {
                return s1.compareTo(s2);
            }
        });
        Collections.sort(sVehicles, (s1, s2) -> {
            if (s1.equals("Other")) {
                return 0;
            } else {
                return s1.compareTo(s2);
            }
        });
    }
}
