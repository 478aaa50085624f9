/*
 * Fetches ground elevations for map coordinates from a web elevation service on a background
 * thread and reports the height difference between two points. getElevationDifference packs two
 * LatLng values into a GetElevationsTask. Its doInBackground builds a points query, reads the JSON
 * reply and parses it into a list of elevations in point order. onPostExecute then hands that
 * list, on the main thread, to an adapter listener that subtracts the first value from the second.
 * The single static task reference is shared with cancelElevationDifferenceTask, which can stop
 * the most recent request.
 */
package com.fendeza.evchargerlocator.data.model.api;

import android.os.AsyncTask;

import com.fendeza.evchargerlocator.data.model.listener.OnResponseListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapsAPI {
    /**
     * Only the most recently started task is kept here; each call to getElevationDifference
     * overwrites it, so an earlier request that is still running can no longer be cancelled
     * through this class.
     */
    private static GetElevationsTask mElevationDifferenceTask;

    /**
     * Reports the elevation of latLng2 minus the elevation of latLng1 through onResponse, or a
     * message through onError. Point order matters because the task returns its results in the
     * order of its arguments.
     */
    public static void getElevationDifference(LatLng latLng1, LatLng latLng2, final OnResponseListener<Double> onResponseListener) {
        ArrayList<LatLng> locations = new ArrayList<>();
        locations.add(latLng1);
        locations.add(latLng2);
        mElevationDifferenceTask = new GetElevationsTask(new OnResponseListener<ArrayList<Double>>() {
                @Override
                public void onResponse(ArrayList<Double> data) {
                    // Fewer than two values arrive when parsing failed (null) or the request
                    // failed (empty list), and both cases become the same error. Example:
                    // elevations [120.0, 95.5] give 95.5 - 120.0 = -24.5, so a negative value
                    // means the second point is lower.
                    if (data != null && data.size() >= 2) {
                        onResponseListener.onResponse(data.get(1) - data.get(0));
                    }
                    else {
                        onResponseListener.onError("Invalid Response");
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    onResponseListener.onError(errorMessage);
                }
        });
        // The thread-pool executor lets this request run in parallel instead of queuing behind
        // other AsyncTasks on the default serial executor.
        mElevationDifferenceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                locations.toArray(new LatLng[0]));
    }

    /**
     * cancel(true) interrupts the worker thread, and a cancelled AsyncTask does not call
     * onPostExecute, so the caller's listener then receives neither a response nor an error. Tasks
     * that have finished or were already cancelled are left alone.
     */
    public static void cancelElevationDifferenceTask() {
        if (mElevationDifferenceTask != null && (mElevationDifferenceTask.getStatus()
                == AsyncTask.Status.PENDING || mElevationDifferenceTask.getStatus()
                == AsyncTask.Status.RUNNING)) {
            mElevationDifferenceTask.cancel(true);
        }
    }

    private static class GetElevationsTask extends AsyncTask<LatLng, Void,
            ArrayList<Double>> {
        /**
         * Stays null when the no-argument constructor is used, and onPostExecute then drops the
         * result.
         */
        OnResponseListener<ArrayList<Double>> onResponseListener = null;

        GetElevationsTask() {}

        GetElevationsTask(OnResponseListener<ArrayList<Double>> onResponseListener) {
            this.onResponseListener = onResponseListener;
        }

        @Override
        protected ArrayList<Double> doInBackground(LatLng... latlongs) {
            // Returning null here, when there are no points or the task was cancelled before
            // starting, becomes an "Invalid Response" error in getElevationDifference.
            if (isCancelled() || latlongs == null || latlongs.length == 0) {
               return null;
            }
            StringBuilder coordinates = new StringBuilder();
            int numOfCoordinates = latlongs.length;
            // Each point becomes "(lat,lng)," with a trailing comma, so two points give
            // "(45.5,-73.6),(45.6,-73.5),". StringBuilder writes doubles with a dot in any locale,
            // and %s does not reformat the finished string.
            for (int i = 0; i < numOfCoordinates; i++) {
                LatLng latLong = latlongs[i];
                //Loop and append all the latitude/longitude pairs to the StringBuilder
                coordinates.append("(").append(latLong.latitude).append(",")
                        .append(latLong.longitude).append("),");
            }
            String requestURL = String.format(Locale.CANADA, "https://elevation-api.io/api/elevation?points=%s&" +
                         "resolution=30-interpolated&key=%s", coordinates.toString(), "YOUR_ELEVATION_API_KEY");
            ArrayList<Double> elevationResults = new ArrayList<>();
            // Checked again after building the URL so that a task cancelled by now skips the
            // network call.
            if (isCancelled()) {
                return null;
            }
            String resultString = null;
            try {
                // Request the elevation JSON
                URL url = new URL(requestURL);
                // The Firebase Performance wrapper records the request's timing, and the result is
                // still used as an ordinary HttpURLConnection.
                HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                connection.connect();
                // Input stream gets response from API
                InputStream inputStream = connection.getInputStream();
                if (inputStream != null) {
                    StringBuilder responseBuilder = new StringBuilder();
                    // Read Server Response

                        try {

                            String line;
                            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

                            while((line = reader.readLine()) != null) {
                                responseBuilder.append(line);
                            }
                            reader.close();
                        } finally {
                            inputStream.close();
                        }
                    resultString = responseBuilder.toString();
                    // Result will be null if connection invalid
                }
            }
            catch (Exception e) {
                // A failed request leaves resultString null
            }
            // Checked once more so that a request cancelled while the reply was being read is not
            // parsed.
            if (isCancelled()) {
                return null;
            }
            // Any exception above, such as an HTTP error status making getInputStream throw,
            // leaves resultString null. The empty list returned then fails the size check in
            // getElevationDifference.
            if (resultString == null) {
                return elevationResults; // returns empty arraylist
            }
            return parseElevations(resultString);
        }

        @Override
        protected void onPostExecute(ArrayList<Double>  result) {
            // Runs on the main thread, so the listener may update views directly.
            if(onResponseListener != null) {
                onResponseListener.onResponse(result);
            }
        }

        /**
         * Expects a top-level "elevations" array whose objects each carry a numeric "elevation",
         * and keeps them in array order. A missing key or malformed text raises JSONException and
         * yields null rather than a partial list.
         */
        private ArrayList<Double> parseElevations(String json) {
            ArrayList<Double> resultsArray = new ArrayList<>();
            try {
                JSONObject responseObject = new JSONObject(json);
                JSONArray resultsJSONArray = responseObject.getJSONArray("elevations");
                for (int i = 0; i <resultsJSONArray.length(); i++) {
                    resultsArray.add(resultsJSONArray.getJSONObject(i).getDouble("elevation"));
                }
                return resultsArray;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
