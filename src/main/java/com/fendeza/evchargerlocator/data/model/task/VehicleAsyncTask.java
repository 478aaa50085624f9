package com.fendeza.evchargerlocator.data.model.task;

import android.os.AsyncTask;

import com.fendeza.evchargerlocator.data.model.Vehicle;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * This VehicleAsyncTask class is utilized to load a list of vehicle makes and models for the user to choose from
 * on the app.
 */

public class VehicleAsyncTask extends AsyncTask {
    final int MAX_TRIES = 5;

    /**
     * This method attempts to load the vehicle makes and models that the user can select.
     * @param objects Parameter from an Object array
     * @return Returns the vehicle list JSON, or null if loading failed
     */

    @Override
    protected Object doInBackground(Object[] objects) {
        // Stays null on a network or parse failure, or when the top-level JSON value is not an
        // object. Any other kind of value throws ClassCastException instead.
        JSONObject vehiclesJSON = null;
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        //Returns vehicle list from the API, or null if an exception occurs in retrieving the vehicle information
        try {
            URL url = new URL("https://apiv2.chargehub.com/api/vehiclelist");
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String json = "";
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without their breaks. This is harmless for JSON, where breaks
                // only separate tokens.
                json += line;
            }
            reader.close();
            inputStream.close();
            connection.disconnect();
            vehiclesJSON = (JSONObject) new JSONTokener(json).nextValue();

        } catch(IOException | JSONException p) {
            p.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return vehiclesJSON;
    }

    /**
     * This method deals with the vehicle makes if load attempted fails or succeeds.
     * @param object The vehicle list JSON returned by doInBackground, or null
     */

    @Override
    protected void onPostExecute(Object object) {
        //Retries the download if it failed, up to MAX_TRIES times
        if (object == null && Vehicle.tryToLoadVehicles <= MAX_TRIES) {
            Vehicle.tryToLoadVehicles++;
            new VehicleAsyncTask().execute();
        } else if (Vehicle.tryToLoadVehicles <= MAX_TRIES) {
            JSONObject vehiclesJSON = (JSONObject) object;
            JSONArray vehiclesJSONArray;
            try {
                vehiclesJSONArray = vehiclesJSON.getJSONArray("Results");
                Vehicle.sVehicles = new ArrayList<>(vehiclesJSONArray.length());
                Vehicle.sVehicleArray = new String[vehiclesJSONArray.length()];
                Vehicle.sPorts = new HashMap<>(vehiclesJSONArray.length());
                //Retrieves the vehicle make complete listing from the ChargeHub
                for (int i = 0; i < vehiclesJSONArray.length(); i++) {
                    JSONObject jsonObject = vehiclesJSONArray.getJSONObject(i);
                    boolean deleted = jsonObject.getBoolean("__deleted");
                    if (!deleted) {
                        String make = jsonObject.getString("make");
                        String model = jsonObject.getString("model");
                        String shortName = jsonObject.getString("connectorfilter");
                        // org.json returns the text "null" for JSON nulls. When both make and
                        // model are null, the whole parse is aborted: the list filled so far is
                        // dropped, so gotVehicles() is false, and the count is not reset.
                        if (make.equals("null") && model.equals("null")) {
                            throw new JSONException("Vehicle not found");
                        }
                        // Label rule: a blank make uses the model and a blank model uses the make.
                        // Otherwise the label is "make model", so "A" and "B" give "A B".
                        make = StringUtils.isBlank(make) ? model
                                : (StringUtils.isBlank(model) ? make : make + " " + model);
                        Vehicle.sVehicles.add(make);
                        // Indexed by position in the response, so entries skipped as deleted leave
                        // their slot in sVehicleArray unset.
                        Vehicle.sVehicleArray[i] = make;
                        // A repeated label overwrites the earlier port, while sVehicles keeps both
                        // entries.
                        Vehicle.sPorts.put(make, shortName);
                    }
                }
                Vehicle.sort();
                // A successful parse resets the count, so a later load gets its full set of
                // retries again.
                Vehicle.tryToLoadVehicles = 1;

            } catch(JSONException j) {
                j.printStackTrace();
                Vehicle.sVehicles = null;
            }

        }
    }
    /**
     * This method checks whether vehicle makes and models were loaded successfully
     * @return boolean value that indicates whether vehicle makes and models were loaded or not
     */

    public static boolean gotVehicles() {
        // False both before any load and after a load that produced no vehicles.
        if (Vehicle.sVehicles == null) {
            return false;
        } else {
            return !Vehicle.sVehicles.isEmpty();
        }
    }

}
