/*
 * Loads charging stations for the map from three sources: an HTTP endpoint queried by bounding box
 * and filters, a Parse "shared_station" class, and a per-station details endpoint queried by ID.
 * The constructor takes a snapshot of the map filter preferences, and getStationsAzureWithFilter
 * puts them into its query string. Preference changes made after construction are not seen by that
 * instance. Each source has its own JSON or ParseObject mapping into Charger objects. The network
 * and Parse calls run on the caller's thread. getChargerFromIds runs on the AsyncTask pool but
 * still waits for the result.
 */
package com.fendeza.evchargerlocator.view.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.fendeza.evchargerlocator.EVCLApp;
import com.fendeza.evchargerlocator.R;
import com.fendeza.evchargerlocator.data.model.Charger;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.valredex.foundation.usecases.MapFiltersManager;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChargerDbAdapter {
    private Context context;

    public static final String KEY_LATITUDE    = "latitude";
    public static final String KEY_LONGITUDE   = "longitude";
    public static final String KEY_USER = "user";
    public static final String KEY_ID = "_id";
    /**
     * Set to true by the Parse query when it hits its 15-row limit; nothing in this class sets it
     * back to false.
     */
    private boolean mDisplayWarningStation;

    private SharedPreferences prefs;

    private String NumberOfChargersToShow;
    private String MinimumPower;
    private double MinPower;
    private String mNetworksToRemove;
    private String mLevelsToRemove;
    private String mConnectorsToRemove;

    private Boolean m24_7_Stations;
    private int m24_7_Stations_Num_Form;

    private Boolean mFree_Stations;
    private Boolean mHotels_Stations;

    private int NumbSelec;

    private ArrayList<String> EVCloudUsageStationId;

    public ChargerDbAdapter(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // The result limit sent to the server is fixed and does not come from preferences.
        NumberOfChargersToShow = "250";
        MinimumPower =  prefs.getString(String.valueOf(MapFiltersManager.FilterKey.MIN_POWER), "0.1");
        // Parsed once here; a stored value that is not a number makes the constructor throw
        // NumberFormatException.
        MinPower = Double.parseDouble(MinimumPower);

        mNetworksToRemove = prefs.getString(String.valueOf(MapFiltersManager.FilterKey.REMOVED_NETWORKS), "");
        mLevelsToRemove = prefs.getString(String.valueOf(MapFiltersManager.FilterKey.REMOVED_LEVELS), "");
        mConnectorsToRemove = prefs.getString(String.valueOf(MapFiltersManager.FilterKey.REMOVED_CONNECTORS), "");

        m24_7_Stations = prefs.getBoolean(String.valueOf(MapFiltersManager.FilterKey.ONLY_OPEN_24_7), false);
        // The numeric form is what getStationsAzureWithFilter tests when deciding to add the 24/7
        // parameter.
        if (m24_7_Stations) {
            m24_7_Stations_Num_Form = 1;
        }else {
            m24_7_Stations_Num_Form = 0;
        }

        mFree_Stations = prefs.getBoolean( String.valueOf(MapFiltersManager.FilterKey.ONLY_FREE), false);

        mHotels_Stations = prefs.getBoolean("pref_Hotels_key", false);
    }

    /**
     * Maps a shared_station ParseObject to a minimal Charger: the Parse object ID serves as both
     * sid and network ID, id is fixed at -1, and the network name is fixed at "EVCH_Shared".
     * roverSpotId is copied only when present.
     */
    public Charger createLightChargerFromParse(ParseObject charger) {
        Charger myCharger = new Charger();

        myCharger.setId(-1);
        myCharger.setSid(charger.getObjectId());
        myCharger.setName(charger.getString("name"));
        myCharger.setLatitude(charger.getDouble("latitude"));
        myCharger.setLongitude(charger.getDouble("longitude"));
        myCharger.setStationUser(charger.getString("user"));
        myCharger.setNetworkId(charger.getObjectId());
        if (charger.getString("roverSpotId") != null) {
            myCharger.setRoverSpotId(charger.getString("roverSpotId"));
        }
        myCharger.setNetworkName("EVCH_Shared");

        return myCharger;

    }

    /**
     * Parses the map endpoint's JSON array. Every listed key is read with a strict getter, so a
     * missing or mistyped field throws JSONException, which ends the loop and returns only the
     * stations parsed before it.
     */
    public ArrayList<Charger> parseStations(String response) {
        ArrayList<Charger> list = new ArrayList<>();
        try {
            JSONArray obj = new JSONArray(response);

            for (int i = 0; i < obj.length(); i++) {
                Charger charger = new Charger();

                JSONObject station = obj.getJSONObject(i);
                String locName = station.getString("LocName");
                long locId = station.getLong("LocID");
                String netId = station.getString("FirstOfNetCode");
                String accessCode = station.getString("AccessCode");
                double Lat = station.getDouble("Lat");
                double Long = station.getDouble("Long");
                int portsAvailable = station.getInt("PortsAvail");
                int portsInUse = station.getInt("PortsInUse");
                int portsOffline = station.getInt("PortsOffline");
                int portsUnknown = station.getInt("PortsUnknown");
                int portsWorking = station.getInt("PortsWorking");
                int level3Num = station.getInt("Level3Ports");
                int level2Num = station.getInt("Level2Ports");
                int level1Num = station.getInt("Level1Ports");
                int TotalPort = level1Num + level2Num + level3Num;
                int NetCount = station.getInt("NetCount");
                int NetTesla = station.getInt("NetTesla");
                // isNull is true both for an explicit JSON null and for an absent key, so either
                // case yields false instead of throwing.
                boolean isEvCloud = station.isNull("isEvCloud") ? false : station.getBoolean("isEvCloud");

                charger.setName(locName);
                charger.setId(locId);
                charger.setNetworkId(netId);
                charger.setLatitude(Lat);
                charger.setLongitude(Long);
                charger.setPortsAvailable(portsAvailable);
                charger.setPortsInUse(portsInUse);
                charger.setPortsOffline(portsOffline);
                charger.setPortsUnknow(portsUnknown);
                charger.setPortWorking(portsWorking);
                charger.setNumChargers(3, level3Num);
                charger.setNumChargers(2, level2Num);
                charger.setNumChargers(1, level1Num);
                charger.defineNetworkName();
                charger.setNetworkName(accessCode);
                // The unknown-port count is passed as availabilityCode's first argument, so
                // unknown ports can promote a station to code 0.
                charger.setStatusCode(availabilityCode(portsUnknown, portsAvailable, portsInUse, portsWorking));
                charger.setTotalPorts(TotalPort);
                charger.setisEVCloud(isEvCloud);
                charger.setNetcount(NetCount);
                charger.setNetTesla(NetTesla);

                list.add(charger);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Builds the bounding-box request from the filter snapshot, reads the whole body, and parses
     * it. Any failure gives an empty list, never null.
     */
    public ArrayList<Charger> getStationsAzureWithFilter(String userAgent, double latMin, double latMax, double lonMin, double lonMax, String key) {
        ArrayList<Charger> list = new ArrayList<>();

        // The placeholders are not in parameter order (key sits between lonmin and lonmax), so
        // both String.format calls below must pass arguments in exactly this sequence.
        String finalUrl = "https://api.evstations.example/api/locationsmap?latmin=" + "%f" +
                "&latmax=" + "%f" +
                "&lonmin=" + "%f" +
                "&key=" + "%s" +
                "&lonmax=" + "%f" +
                "&limit=" + "%s" +
                "&remove_networks=" + "%s" +
                "&remove_levels=" + "%s" +
                "&remove_connectors=" + "%s" +
                "&above_power=" + "%f";

        // Optional filters are appended after the template; they carry no placeholders, so the
        // format arguments stay the same.
        if (m24_7_Stations_Num_Form == 1){
            finalUrl += "&only_247=" + "2";
        }
        if (mFree_Stations) {
            finalUrl += "&free=" + "1";
        }
        if (mHotels_Stations) {
            finalUrl += "&hotel=" + "1";
        }

        String locsJsonStr = null;

        // The key is masked in the logged request
        LogDebug("LoadAzure", "Request : " + String.format(Locale.CANADA, finalUrl, latMin, latMax, lonMin, "***", lonMax, NumberOfChargersToShow, mNetworksToRemove, mLevelsToRemove, mConnectorsToRemove, MinPower));

        try {
            // Locale.CANADA makes %f print a '.' decimal separator with six decimals, e.g. 45.5
            // becomes "45.500000", whatever the device locale.
            URL url = new URL(String.format(Locale.CANADA, finalUrl, latMin, latMax, lonMin, key, lonMax, NumberOfChargersToShow, mNetworksToRemove, mLevelsToRemove, mConnectorsToRemove, MinPower));
            HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);
            urlConnection.connect();

            // An HTTP error status makes getInputStream throw, which the catch below turns into an
            // empty result.
            InputStream stream = urlConnection.getInputStream();

            // Read the input stream into a String
            if (stream == null) {
                // Nothing to do.
                return list;
            }
            StringBuilder buffer = new StringBuilder();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                String line;
                // Lines are concatenated without separators, which is enough for a JSON body.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                reader.close();
            } finally {
                stream.close();
            }
            locsJsonStr = buffer.toString();
        } catch (Exception e) {
            // If the code didn't successfully get the data, there's no point in attempting
            // to parse it.

        }

        // locsJsonStr stays null whenever the request failed, so parsing runs only on a fully read
        // body.
        if (locsJsonStr != null) {
            return parseStations(locsJsonStr);
        } else {
            return list;
        }
    }

    /**
     * Synchronous Parse query for non-temporary shared stations whose coordinates fall inside the
     * inclusive bounding box; query.find blocks the calling thread. A ParseException gives an
     * empty list.
     */
    public ArrayList<Charger> getAllChargersAreaParseWithFilter(double latMin, double latMax, double lonMin, double lonMax, String levelFilter) {
        final ArrayList<Charger> list = new ArrayList<>();

        ParseQuery<ParseObject> query = ParseQuery.getQuery("shared_station");
        query.whereGreaterThanOrEqualTo("latitude", latMin);
        query.whereLessThanOrEqualTo("latitude", latMax);
        query.whereGreaterThanOrEqualTo("longitude", lonMin);
        query.whereLessThanOrEqualTo("longitude", lonMax);

        // At most 15 rows are returned.
        query.setLimit(Integer.parseInt("15"));

        query.whereEqualTo("temp", false);

        try {
            List<ParseObject> chargers = query.find();
            for (int i = 0; i < chargers.size(); i++) {
                list.add(createLightChargerFromParse(chargers.get(i)));
            }
        } catch (ParseException e) {
            // Something went wrong.
            e.printStackTrace();
        }

        // A result of exactly 15 means the limit was reached and more stations may exist, so the
        // warning flag is raised.
        if ((list.size() == Integer.parseInt("15"))) {
            setDisplayWarningStation(true);
        }
        return list;
    }


    public boolean getDisplayWarningStation(){
        return mDisplayWarningStation;
    }

    public void setDisplayWarningStation(boolean val){
        mDisplayWarningStation = val;
    }

    /**
     * Nulls are swapped for a marker string so Log.d always gets text, and nothing is written
     * unless EVCLApp.mAllowLogDebug is set.
     */
    public void LogDebug(String TAG, String TXT) {
        if (TAG == null) {
            TAG = "NULL-VALUE";
        }
        if (TXT == null) {
            TXT = "NULL-VALUE";
        }

        if (EVCLApp.mAllowLogDebug ) {
            Log.d(TAG, TXT);
        }
    }

    /**
     * Fetches details for each ID on the AsyncTask thread pool but blocks the caller for up to 30
     * seconds. Timeout, interruption or task failure shows a toast and returns null, and a null
     * array also yields null.
     */
    public List<Charger> getChargerFromIds(String[] IDs) {
        GetStationsFromIDs asyncGetStationsFromIDs = new GetStationsFromIDs();

        try {
            List<Charger> result = asyncGetStationsFromIDs.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, IDs).get(30, TimeUnit.SECONDS);
            return result;
        } catch (Exception e) {
            Toast.makeText(EVCLApp.mContext, EVCLApp.mContext.getString(R.string.error_something_went_wrong),
                    Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Static nested task, so the parseStations call inside resolves to its own static parser for
     * the details format, not the outer instance method.
     */
    private static class GetStationsFromIDs extends AsyncTask<String[], Void, List<Charger>> {
        @Override
        protected List<Charger> doInBackground(String[]... params) {
            ArrayList<Charger> list = new ArrayList<>();
            JSONArray stationsJson = null;

            if (params[0] == null) {
                return null;
            }
            JSONArray rawResults = new JSONArray();
            // One request per station ID, run one after another; an empty array sends none and
            // leaves stationsJson null, which yields an empty list.
            for (String stationId : params[0]) {

                // The station ID and app language go into the query string without URL encoding.
                String url = String.format(Locale.CANADA, "https://api.evstations.example/api/stations/detailsLiveMS?" + "station_id=%s&language=%s&api_key=YOUR_API_KEY", stationId, EVCLApp.appLanguage());


                try {
                    String stationJsonStr = null;
                    URL newurl = new URL(url);
                    HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(newurl.openConnection());
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setDoInput(true);
                    urlConnection.connect();

                    InputStream stream = urlConnection.getInputStream();

                    // Read the input stream into a String
                    if (stream == null) {
                        // Nothing to do.
                        continue;
                    }
                    StringBuilder buffer = new StringBuilder();
                    try {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            buffer.append(line);
                        }
                        reader.close();
                    } finally {
                        stream.close();
                    }
                    stationJsonStr = buffer.toString();

                    // Each response must be a single JSON object, which is collected into one
                    // array for the parser.
                    rawResults.put(new JSONObject(stationJsonStr));

                } catch (Exception e) {
                    // Any failure returns the still-empty list, discarding stations already
                    // fetched for earlier IDs.
                    return list;
                }
                // Assigned only after a successful fetch, so a non-null value means at least one
                // station object was collected.
                stationsJson = rawResults;
            }

            if (stationsJson != null) {
                return parseStations(stationsJson.toString());
            } else {
                return list;
            }
        }


        /**
         * Parses the details response, whose field names differ from the map endpoint (e.g.
         * "LocId", "NetworkName", "NumLevel1"). As in the outer parser, a missing field ends the
         * loop and returns what was parsed so far.
         */
        public static ArrayList<Charger> parseStations(String response) {
            ArrayList<Charger> list = new ArrayList<>();
            try {
                JSONArray obj = new JSONArray(response);

                for (int i = 0; i < obj.length(); i++) {
                    Charger charger = new Charger();

                    JSONObject station = obj.getJSONObject(i);

                    charger.setName(station.getString("LocName"));
                    charger.setId(station.getLong("LocId"));
                    charger.setNetworkId(station.getString("NetworkId"));
                    charger.setNetworkName(station.getString("NetworkName"));
                    charger.setLatitude(station.getDouble("Lat"));
                    charger.setLongitude(station.getDouble("Long"));
                    charger.setAddress(station.getString("Address"));
                    charger.setStreetNo(station.getString("StreetNum"));
                    charger.setStreet(station.getString("Street"));
                    charger.setProv_state(station.getString("State"));
                    charger.setCountry(station.getString("Country"));
                    charger.setZip(station.getString("Zip"));
                    charger.setPhoneNumber(station.getString("Phone"));
                    charger.setAccessTime(station.getString("AccessTime"));

                    charger.setCost(station.getString("PriceString"));

                    int level1_Available = station.getInt("level1_available");
                    int level2_Available = station.getInt("level2_available");
                    int level3_Available = station.getInt("level3_available");

                    int level1_InUse = station.getInt("level1_busy");
                    int level2_InUse = station.getInt("level2_busy");
                    int level3_InUse = station.getInt("level3_busy");

                    int level1_Offline = station.getInt("level1_offline");
                    int level2_Offline = station.getInt("level2_offline");
                    int level3_Offline = station.getInt("level3_offline");

                    int level1_Working = station.getInt("level1_working");
                    int level2_Working = station.getInt("level2_working");
                    int level3_Working = station.getInt("level3_working");

                    int level1_Unknown = station.getInt("level1_unknown");
                    int level2_Unknown = station.getInt("level2_unknown");
                    int level3_Unknown = station.getInt("level3_unknown");

                    // Each status total sums the three level counts, e.g. available 1, 2 and 0
                    // give 3 available ports.
                    charger.setPortsAvailable(level1_Available + level2_Available + level3_Available);
                    charger.setPortsInUse(level1_InUse + level2_InUse + level3_InUse);
                    charger.setPortsOffline(level1_Offline + level2_Offline + level3_Offline);
                    charger.setPortWorking(level1_Working + level2_Working + level3_Working);
                    charger.setPortsUnknow(level1_Unknown + level2_Unknown + level3_Unknown);

                    charger.setNumChargers(1, station.getInt("NumLevel1"));
                    charger.setNumChargers(2, station.getInt("NumLevel2"));
                    charger.setNumChargers(3, station.getInt("NumLevel3"));
                    // Total ports is the sum of the three level counts, the same formula the map
                    // parser uses.
                    charger.setTotalPorts(station.getInt("NumLevel1") + station.getInt("NumLevel2") + station.getInt("NumLevel3"));
                    charger.setisEVCloud(false);

                    list.add(charger);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return list;
        }
    }

    /**
     * Collapses port counts into one status: 1 if any port is available, -1 if none is available
     * but some are in use, 0 if any are working or the first count is positive, else 2. E.g.
     * available 0, in use 0, working 0, first count 3 gives 0.
     */
    public int availabilityCode(int headEVCloud, int in_prtAvailable, int in_prtInUse, int in_prtWorking) {
        if (in_prtAvailable > 0) {
            return 1;
        } else if (((in_prtAvailable == 0)) && (in_prtInUse > 0)) {
            return -1;
        } else if ((in_prtWorking > 0) | (headEVCloud > 0)) {
            return 0;
        } else {
            return 2;
        }
    }
}
