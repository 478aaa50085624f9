/*
 * Starts the app process and acts as a global store that the rest of the app reads through public
 * static fields. onCreate sets up, in order, the security provider, logging, the REST client,
 * preferences, Parse, Firebase, analytics and notification channels, then loads the signed-in user
 * and saves the Parse installation. Many statics (user, location, endpoints, localized strings,
 * trackers) get their values only in onCreate or in async callbacks, so they hold defaults until
 * those have run. Static helpers cover Firebase token lookup, IP-based location, mapping network
 * IDs to names, locale-based language and unit choice, URI encoding, and Google Analytics events.
 */
package com.fendeza.evchargerlocator;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.SharedPreferences;
import android.icu.util.LocaleData;
import android.icu.util.ULocale;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import androidx.work.Configuration;

import com.fendeza.evchargerlocator.services.FirebaseCloudMessagingManager;
import com.fendeza.evchargerlocator.utils.SurveyManager;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.valredex.foundation.components.ReleaseTree;
import com.valredex.foundation.models.Environment;
import com.valredex.foundation.models.user.User;
import com.valredex.foundation.networking.RetrofitClient;
import com.valredex.foundation.services.Analytics;
import com.valredex.foundation.services.AppsFlyerAnalytics;
import com.valredex.foundation.usecases.MarketingNotifyUserLoginUseCase;
import com.valredex.foundation.usecases.ParseManager;
import com.valredex.foundation.usecases.PreferencesManager;
import com.valredex.foundation.usecases.user.GetUserUseCase;
import com.valredex.foundation.usecases.user.IsPassportUserUseCase;
import com.valredex.foundation.utils.AppUtilsKt;
import com.valredex.foundation.utils.InitializationUtils;
import com.valredex.foundation.utils.NotificationUtils;
import com.parse.ParseACL;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParsePush;
import com.parse.SaveCallback;
import com.parse.facebook.ParseFacebookUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import timber.log.Timber;

/**
 * Application class: sets up the backends, analytics and notification channels.
 */
public class EVCLApp extends MultiDexApplication implements Configuration.Provider {
    private static final String TAG = EVCLApp.class.getSimpleName();

    public static GoogleApiClient sClient = null;

    public static boolean doIt = true;
    public static double myLat = 0f;
    public static double myLon = 0f;

    // Location values
    public static double latApprox;
    /**
     * latApprox and longApprox stay at the double default 0.0 until getLatLongApprox parses a
     * response. Each one is written separately.
     */
    public static double longApprox;
    public static double lat;
    public static double lon;
    /**
     * Written by DetectCountryTask.onPostExecute on the main thread with the geocoded country
     * name. It is left as it was when the lookup fails.
     */
    public static String country;

    // Backend values
    public static final String COMMENTS_URL = "https://api.stations.example/api/users/stats?key=userstat&UserID=%s";	// Live Server
    /**
     * Both comment URLs carry a %s placeholder for the user ID. onCreate copies one of them into
     * mUserComments according to environment.
     */
    public static final String TEST_COMMENTS_URL = "https://api.stations.example/api/users/stats?key=userstattest&UserID=%s";		// Test Server
    /**
     * Chosen in onCreate: the test table for environment 1, the regular table for 0 and 2.
     */
    public static String mCommentTableKey;
    public static final String AZURE_COMMENT_TABLE_KEY = "Comment";
    public static final String TEST_AZURE_COMMENT_TABLE_KEY = "Comment_Test";
    public static final String SEMA_URL_PROD = "https://semacharge.com/api/v0.9.2/";
    public static String mUserComments;
    public static String mSemaURL;
    /**
     * AnonymousName and NoEmail (below) come from string resources in onCreate and are null before
     * it runs.
     */
    public static String AnonymousName;
    public static String NoEmail;
    public static int mSemaTestStationID;
    /**
     * Set to 0 at the start of onCreate, before ParseManager.init reads it. Elsewhere it is
     * compared with Environment.Production.getValue() to decide whether Crashlytics and logout
     * analytics run.
     */
    public static int environment;

    // Intent Keys
    public static final String INTENTKEY_LOGINSIGNUP_USEREMAIL = "user_email";
    public static final String INTENTKEY_LOGINSIGNUP_PASSING = "just_passing";
    public static final String INTENTKEY_LOGINSIGNUP_USEROBJID = "user_objid";
    public static final String INTENTKEY_LASTEMAIL = "last_user_email";
    public static final String INTENTKEY_FORCEFBLOGIN = "forceFacebookLogin";
    public static final String INTENTKEY_FORCEEMAILLOGIN = "forceFacebookEmail";

    // JSON Keys
    public static final String JSONKEY_ADDEDITPUBLIC_SOURCE = "Source";
    public static final String JSONKEY_ADDEDITPUBLIC_USERID = "userid";
    public static final String JSONKEY_ADDEDITPUBLIC_USEREMAIL = "useremail";
    public static final String JSONKEY_ADDEDITPUBLIC_LOCID = "LocID";
    public static final String JSONKEY_ADDEDITPUBLIC_LOCNAME = "LocName";
    public static final String JSONKEY_ADDEDITPUBLIC_NETWORK = "NetworkName";
    public static final String JSONKEY_ADDEDITPUBLIC_ADDRESS = "Address";
    public static final String JSONKEY_ADDEDITPUBLIC_STREETNO = "StreetNo";
    public static final String JSONKEY_ADDEDITPUBLIC_STREET = "Street";
    public static final String JSONKEY_ADDEDITPUBLIC_CITY = "City";
    public static final String JSONKEY_ADDEDITPUBLIC_PROVSTATE = "prov_state";
    public static final String JSONKEY_ADDEDITPUBLIC_COUNTRY = "Country";
    public static final String JSONKEY_ADDEDITPUBLIC_ZIP = "Zip";
    public static final String JSONKEY_ADDEDITPUBLIC_COST = "Cost";
    public static final String JSONKEY_ADDEDITPUBLIC_ACCTIME = "AccessTime";
    public static final String JSONKEY_ADDEDITPUBLIC_LAT = "Lat";
    public static final String JSONKEY_ADDEDITPUBLIC_LON = "Long";
    public static final String JSONKEY_ADDEDITPUBLIC_LEV1 = "NumLevel1";
    public static final String JSONKEY_ADDEDITPUBLIC_LEV2 = "NumLevel2";
    public static final String JSONKEY_ADDEDITPUBLIC_LEV3 = "NumLevel3";
    public static final String JSONKEY_ADDEDITPUBLIC_SHOPPING = "shopping";
    public static final String JSONKEY_ADDEDITPUBLIC_RESTAURANT = "restaurant";
    public static final String JSONKEY_ADDEDITPUBLIC_LODGING = "lodging";
    public static final String JSONKEY_ADDEDITPUBLIC_FUNACTIVITY = "funactivity";
    public static final String JSONKEY_ADDEDITPUBLIC_EXTRAINFO = "Other";
    public static final String JSONKEY_ADDEDITPUBLIC_EDITLANG = "UserEditLanguage";
    public static final String JSONKEY_ADDEDITPUBLIC_SUBLANG = "UserSubLanguage";

    // App Setup
    public static final String ANALYTICS_CLASS_TAG_MAP = "map";
    public static final String ANALYTICS_CLASS_TAG_PROFILE = "profile";
    /**
     * The highest ID that getNetworkName maps is 34, which is below this value.
     */
    public static final int MAX_NETWORKS = 35;
    /**
     * Shared by appLanguage and appUnit. After appLanguage it holds a display language name; after
     * appUnit it holds a country code. The last call wins.
     */
    public static String mLanguage;
    private static final String FIREBASE_TAG = "FirebaseID";
    public static User mCurrentUser;
    public static String mCurrentActivity;
    public static String mCurrentActivityTitle;
    /**
     * Set in onCreate to the base context. Each DetectCountryTask constructor replaces it with the
     * context it is given. setFirebaseUserProperties and logOutAnalytics read it, so they depend
     * on it being non-null.
     */
    public static Context mContext;
    public static boolean mIsLoggedIn;
    public static boolean mFromProfile;
    public static boolean mIsFacebookUser;
    public static String mUserEmail;
    public static String mUserFacebookID;
    public static String mUserName;
    public static String mNameToDisplay;
    public static boolean mAllowLogDebug;
    public static boolean mAllowGoogleTracker;
    /**
     * Written asynchronously by GetFirebaseToken's listener and by the installation-save callback
     * in softUpdateUser. A reader may see null until one of these has run.
     */
    public static String FirebaseToken;
    /**
     * True after a failed or cancelled token request, false after a successful one. It keeps its
     * last value between requests.
     */
    public static boolean FirebaseTaskFailedOrCancelled;
    /**
     * go, register, forgotPass and wrongInfo are loaded from string resources in onCreate.
     */
    public static String go;
    public static String register;
    public static String forgotPass;
    public static String wrongInfo;
    /**
     * NETWORKNAME_UNKNOWN and NETWORKNAME_NONET are not final. onCreate replaces them with
     * localized resource strings, so getNetworkName returns these English defaults only if it is
     * called before onCreate.
     */
    public static String NETWORKNAME_UNKNOWN = "Network: unknown";
    public static String NETWORKNAME_NONET = "Network: none";

    /**
     * Fixed display names that getNetworkName returns for known network IDs. These are not
     * localized.
     */
    public static final String NETWORKNAME_AEROV = "Webasto";
    public static final String NETWORKNAME_AZRA = "AZRA";
    public final static String NETWORKNAME_BLINK = "Blink";
    public final static String NETWORKNAME_CHARGEPOINT = "ChargePoint";
    public static final String NETWORKNAME_CIRCUITELECTRIC = "Circuit \u00C9lectrique";
    public static final String NETWORKNAME_DOC = "Doc Born\u00E9";
    public static final String NETWORKNAME_EV = "EV Link";
    public static final String NETWORKNAME_GE = "GE";
    public static final String NETWORKNAME_GREENLOTS = "GreenLots";
    public static final String NETWORKNAME_NRG = "NRG eVgo";
    public static final String NETWORKNAME_OPCONNECT = "OpConnect";
    public static final String NETWORKNAME_SHORE = "ShorePower";
    public static final String NETWORKNAME_SEMA = "SemaConnect";
    public static final String NETWORKNAME_SUNCOUNTRY = "Sun Country Highway";
    public static final String NETWORKNAME_TESLA = "Tesla";
    public static final String NETWORKNAME_VER = "Flo";
    public static final String NETWORKNAME_VOLTA = "Volta";
    public static final String NETWORKNAME_eCharge = "eCharge";
    public static final String NETWORKNAME_EVduty = "EVduty";
    public static final String NETWORKNAME_EVConnect = "EVConnect";
    public static final String NETWORKNAME_myEVroute = "myEVroute";
    public static final String NETWORKNAME_zef = "ZEF Energy";
    public static final String NETWORKNAME_electrifyAmerica = "Electrify America";
    public static final String NETWORKNAME_BCHydroEV = "BC Hydro EV";
    public static final String NETWORKNAME_SWTCH = "SWTCH";
    public static final String NETWORKNAME_BCHydroEVGL = "BC Hydro EV / Greenlots";
    public static final String NETWORKNAME_ivy = "Ivy";

    // Replaced by the value from the Parse config once it is fetched
    public static String SCANNER_LICENSE_KEY = "YOUR_SCANNER_LICENSE_KEY";

   /**
     * Requests the Firebase instance ID and stores it in FirebaseToken.
     * FirebaseTaskFailedOrCancelled is set when the request does not succeed.
     */
    public static void GetFirebaseToken() {
        Log.d(FIREBASE_TAG, "Grabbing new FirebaseID");
        // Returns at once and the listeners fire later, so FirebaseToken can still hold its old
        // value when the caller continues. On failure both the complete listener and the failure
        // listener set the flag to the same value.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Log.d(FIREBASE_TAG, "FirebaseID FOUND!");
                        FirebaseTaskFailedOrCancelled = false;
                        // Replaces any token set earlier, including one read from the Parse
                        // installation in softUpdateUser.
                        FirebaseToken = task.getResult().getToken();
                    } else {
                        FirebaseTaskFailedOrCancelled = true;
                        Log.w(FIREBASE_TAG, "Unable to get the current FirebaseID", task.getException());
                    }
                })
                .addOnCanceledListener(() -> {
                    Log.d(FIREBASE_TAG, "FirebaseID Request Cancelled");
                    // A cancelled task reports through this listener. The complete listener also
                    // runs with isSuccessful() false, so the flag ends up true either way.
                    FirebaseTaskFailedOrCancelled = true;
                })
                .addOnFailureListener(e -> {
                    Log.d(FIREBASE_TAG, "Failed to get the FirebaseID");
                    FirebaseTaskFailedOrCancelled = true;
                });
    }

    /**
     * Get the users approximate Lat/Long based on their ip address
     */
    public static void getLatLongApprox() {
        // Performs blocking network I/O on the calling thread. Android throws
        // NetworkOnMainThreadException on the UI thread, so callers must run it in the background.
        // Every failure is only printed, and the fields keep their previous values.
        try {
            // Wrapped with Firebase Performance so the request is timed and reported.
            HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(
                    (new URL("https://api.stations.example/api/geoip/check")).openConnection());
            String data = "";
            try {
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();
                // For an HTTP error status, getInputStream on the next line throws IOException.
                // The outer catch handles it, and latApprox and longApprox stay unchanged.
                conn.getResponseCode();
                InputStream in = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Lines are joined without separators. JSON does not need line breaks, so
                        // parsing is unaffected.
                        data += line;
                    }
                } finally {
                    reader.close();
                    in.close();
                }
            } finally {
                conn.disconnect();
            }

            // An empty body makes nextValue throw JSONException. A top-level array or string fails
            // the cast with ClassCastException, which the generic catch handles.
            JSONObject json = (JSONObject) new JSONTokener(data).nextValue();
            try {
                // The fields are written one at a time. A response with "latitude" but no
                // "longitude" updates latApprox, then getDouble throws, and longApprox keeps its
                // old value.
                latApprox = json.getDouble("latitude");
                longApprox = json.getDouble("longitude");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the current user and refreshes the Parse installation and push subscription. Whether
     * a user is found or not, it ends by subscribing to push and saving the installation again to
     * obtain a device token.
     */
    public static void softUpdateUser() {
        // A blocking fetch that replaces the shared mCurrentUser. The result may be null, which
        // selects the else branch below.
        mCurrentUser = new GetUserUseCase().fetchBlocking();

        if (mCurrentUser != null && mCurrentUser.getUsername() != null) {
            // updateUserInstallations dereferences mCurrentUser, so the null check above must come
            // before it.
            EVCLApp.updateUserInstallations();

            // Crashlytics user identity is only set in production. A null email is sent as an
            // empty string.
            if (EVCLApp.environment == Environment.Production.getValue()) {
                // Set the Crashlytics user ID and email.
                FirebaseCrashlytics.getInstance().setUserId(mCurrentUser.getId());
                FirebaseCrashlytics.getInstance().setCustomKey("email", mCurrentUser.getEmail() != null ? mCurrentUser.getEmail() : "");
            }

            HashMap<String, ParseInstallation> params = new HashMap<>();
            params.put("installation", ParseInstallation.getCurrentInstallation());
        } else {
            // Without a user, the installation is saved with no user link. Save errors are
            // ignored.
            ParseInstallation install = ParseInstallation.getCurrentInstallation();
            install.saveInBackground(e -> {});
        }

        // Runs for both branches. Only after the subscription succeeds is the installation saved
        // again and its token read.
        ParsePush.subscribeInBackground("", e -> {
            if (e == null) {
                ParseInstallation install = ParseInstallation.getCurrentInstallation();
                install.saveInBackground(e12 -> {
                    if (e12 == null) {
                        // Uses the deviceToken stored on the installation when there is one.
                        // Otherwise GetFirebaseToken fills FirebaseToken later, so the log line
                        // below can print null in that case.
                        FirebaseToken = (String)ParseInstallation.getCurrentInstallation().get("deviceToken");
                        if (FirebaseToken == null) {
                            GetFirebaseToken();
                        }
                        Log.d(FIREBASE_TAG, "Current FirebaseID is: " + FirebaseToken);
                    } else {
                        Log.e(FIREBASE_TAG, "Failed to subscribe for push "+e12.getLocalizedMessage());
                    }
                });
            } else {
                Log.e("riley", "failed to subscribe for push", e);
            }
        });
    }

    /**
     * Get the name of the charging network based on the network ID
     * @param networkID
     * @return Network Name
     */
    public static String getNetworkName(int networkID) {
        String name;
        // IDs with no case fall to the default and return the current NETWORKNAME_UNKNOWN.
        // Examples are 0, 13, 24, 30 to 33, 35 and negatives. For instance, 3 returns
        // NETWORKNAME_VER.
        switch (networkID) {
            case 1:
                name = NETWORKNAME_BLINK;
                break;
            case 2:
                name = NETWORKNAME_CHARGEPOINT;
                break;
            case 3:
                name = NETWORKNAME_VER;
                break;
            case 4:
                name = NETWORKNAME_CIRCUITELECTRIC;
                break;
            case 5:
                name = NETWORKNAME_SEMA;
                break;
            case 6:
                name = NETWORKNAME_GREENLOTS;
                break;
            case 7:
                name = NETWORKNAME_AEROV;
                break;
            case 8:
                name = NETWORKNAME_NRG;
                break;
            case 9:
                name = NETWORKNAME_OPCONNECT;
                break;
            case 10:
                name = NETWORKNAME_SHORE;
                break;
            case 11:
                name = NETWORKNAME_SUNCOUNTRY;
                break;
            case 12:
                name = NETWORKNAME_TESLA;
                break;
            case 14:
                name = NETWORKNAME_AZRA;
                break;
            case 15:
                name = NETWORKNAME_DOC;
                break;
            case 16:
                name = NETWORKNAME_GE;
                break;
            case 17:
                // ID 17 returns the localized no-network text, unlike the fixed names of the other
                // cases.
                name = NETWORKNAME_NONET;
                break;
            case 18:
                name = NETWORKNAME_EV;
                break;
            case 19:
                name = NETWORKNAME_VOLTA;
                break;
            case 20:
                name = NETWORKNAME_EVduty;
                break;
            case 21:
                name = NETWORKNAME_myEVroute;
                break;
            case 22:
                name = NETWORKNAME_EVConnect;
                break;
            case 23:
                name = NETWORKNAME_eCharge;
                break;
            case 25:
                name = NETWORKNAME_zef;
                break;
            case 26:
                name = NETWORKNAME_electrifyAmerica;
                break;
            case 27:
                name = NETWORKNAME_BCHydroEV;
                break;
            case 28:
                name = NETWORKNAME_SWTCH;
                break;
            case 29:
                name = NETWORKNAME_BCHydroEVGL;
                break;
            case 34:
                name = NETWORKNAME_ivy;
                break;
            default:
                name = NETWORKNAME_UNKNOWN;
                break;
        }
        return name;
    }

    /**
     * Returns "fr" when the default locale's display language matches that of Locale.FRENCH or
     * Locale.CANADA_FRENCH, and "en" for any other language. Both sides are rendered in the
     * default locale, so for fr_FR both read "français". It overwrites mLanguage as a side effect.
     */
    public static String appLanguage() {
        String language;
        int i = 0;
        mLanguage = Locale.getDefault().getDisplayLanguage();
        if (mLanguage.equals(Locale.CANADA_FRENCH.getDisplayLanguage())) {
            i = 1;
        } else if (mLanguage.equals(Locale.FRENCH.getDisplayLanguage())) {
            i = 1;
        }
        if (i != 0) {
            language = "fr";
        } else {
            language = "en";
        }
        return language;
    }

    /**
     * Returns 1 only when the default locale's country code equals Locale.US's "US", and 0
     * otherwise. An empty country code also gives 0. mLanguage is left holding the country code.
     */
    public static int appUnit() {
        int result;
        int i = 0;
        int i2 = -1;
        mLanguage = Locale.getDefault().getCountry();
        if (mLanguage.equals(Locale.US.getCountry())) {
            i = 1;
        }
        if (i != 0) {
            i2 = 1;
        }
        if (i2 > 0) {
            result = 1;
        } else {
            result = 0;
        }
        return result;
    }

    public static String encodeURI(String s) {
        int semi;
        String scheme, ssp;
        if (s != null) {
            try {
                semi = s.indexOf(':');
                if (semi > 0) {
                    scheme = s.substring(0, semi);
                    ssp = s.substring(semi + 1);
                } else {
                    scheme = null;
                    ssp = s;
                }

                return new URI(scheme, ssp, null).toString();

            } catch (URISyntaxException e) {
                // The fallback used when URI rejects the input, for example "a b:c", whose scheme
                // contains a space. It form-encodes the whole string, so spaces become "+" and ":"
                // and "/" are percent-encoded too.
                try {
                    s = URLEncoder.encode(s, "UTF-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return s;
    }

    /**
     * Form-decodes: "+" becomes a space and %XX sequences become characters. A malformed sequence
     * such as "%zz" makes URLDecoder throw IllegalArgumentException, which this method does not
     * catch.
     */
    public static String decodeURI(String s) {
        if (s != null) {
            try {
                s = URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        return s;
    }

    // For Google Analytics
    public static Tracker t;
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }
    /**
     * A cache of trackers by id, filled lazily by getTracker. An id missing from the map makes get
     * return null.
     */
    public static HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Uses t, which onCreate assigns, so it must not be called before onCreate.
     * mAllowGoogleTracker defaults to false and is false in environment 1, in which case nothing
     * is sent.
     */
    public static void googleTraker(String strCat, String strAction, String strLabel) {
        // To prevent debug and beta version to produce and send any Google Analytics
        if (mAllowGoogleTracker) {
            t.enableAdvertisingIdCollection(true);
            t.send(new HitBuilders.EventBuilder()
                    .setCategory(strCat)
                    .setAction(strAction)
                    .setLabel(strLabel)
                    .build());
        }
    }

    /**
     * Requires a non-null mCurrentUser. It links the installation to the user and sets the sender
     * id, and the save result is ignored.
     */
    public static void updateUserInstallations() {
        ParseInstallation install = ParseInstallation.getCurrentInstallation();
        install.put("user", mCurrentUser.getRaw());
        install.put("GCMSenderId", "YOUR_GCM_SENDER_ID");
        install.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {}
        });
    }


    /**
     * Reverse-geocodes a coordinate off the main thread and hands the country name to the main
     * thread. The constructor also replaces the static mContext as a side effect.
     */
    public static class DetectCountryTask extends AsyncTask<Void, Void, List<String>> {

        double lat;
        double lon;
        /**
         * The field names lat and lon hide the outer static fields of the same name. Only the
         * task's own copies are used.
         */
        public DetectCountryTask(Context context, double latt, double longi){
            mContext=context;
            lat = latt;
            lon = longi;
        }

        @Override
        protected List<String> doInBackground(Void... params) {
            // Detect Country
            Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
            List<String> strList = new ArrayList<>();

            try {
                // Asks for one address. If there is no result or an IOException occurs, the task
                // returns null and onPostExecute leaves country unchanged.
                List<Address> listAddresses = geocoder.getFromLocation(lat, lon, 1);
                if (listAddresses != null && !listAddresses.isEmpty()) {
                    strList.add(listAddresses.get(0).getCountryName());
                } else {
                    return null;
                }
            } catch (IOException e) {
                Log.e("ChargerMap", "IO Exception for Country in detectCountry()");
                return null;
            }

            // Detect Province/State
            try {
                // A second lookup for the same coordinates, this time for the province or state.
                // The list holds the country at index 0 and the admin area at index 1. Either
                // entry can be null if the geocoder lacks it.
                List<Address> listAddresses = geocoder.getFromLocation(lat, lon, 1);
                if (listAddresses != null && !listAddresses.isEmpty()) {
                    strList.add(listAddresses.get(0).getAdminArea());
                } else {
                    return null;
                }
            } catch (IOException e) {
                Log.e("ChargerMap", "IO Exception for Locality in detectProvince/State()");
                return null;
            }
            return strList;
        }

        @Override
        protected void onPostExecute(List<String> strList) {
            // Only entry 0 is used, so country can be set to null when the geocoder returned no
            // country name.
            if (strList != null) {
                country = strList.get(0);
                if (!"Canada".equals(strList.get(0))) {
                    "United States".equals(strList.get(0));
                }
            }
        }
    }

    public interface Callback {
        public void execute();
        public void failure();
    }

    /**
     * Runs only in production. Any exception is swallowed. This includes a missing global tracker:
     * mTrackers.get returns null and send then throws, which is caught here.
     */
    public static void logOutAnalytics() {
        if (EVCLApp.environment == Environment.Production.getValue()) {
            try {
                new Analytics(mContext, mContext.getClass(), "EVCLApp")
                        .logEvent("Log Out", null, Analytics.EventLogTarget.FIREBASE_ONLY);

                mTrackers.get(TrackerName.GLOBAL_TRACKER).send(new HitBuilders.EventBuilder()
                        .setCategory("ui_action")
                        .setAction("button_press")
                        .setLabel("Log Out")
                        .build());
            } catch (Exception e) {/*nothing*/ }
        }
    }

    /*
     * Returns the Google Analytics tracker for the given id, creating it on first use
     */
    synchronized public Tracker getTracker(TrackerName trackerId) {
        // Creates a tracker once per id and caches it. The global tracker is built from the
        // R.xml.global_tracker config. If creation throws a RuntimeException, nothing is cached,
        // the call returns null, and the next call retries. synchronized keeps the check and the
        // put together when two threads call at once.
        if (!mTrackers.containsKey(trackerId)) {
            try {
                GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
                Tracker t = (trackerId == TrackerName.APP_TRACKER) ? analytics.newTracker(0)
                        : (trackerId == TrackerName.GLOBAL_TRACKER) ? analytics.newTracker(R.xml.global_tracker)
                        : analytics.newTracker(0);
                mTrackers.put(trackerId, t);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return (mTrackers != null) ? mTrackers.get(trackerId) : null;
    }

    @Override
    public void onCreate() {
        // The order below matters: later steps read statics set by earlier ones, such as
        // environment, mContext and t.
        super.onCreate();

        // Update the Android OS Security Provider and set up a TLSv1.2 context.
        try
        {
            // Updates the security provider through Google Play services. On failure the exception
            // is logged and startup continues.
            ProviderInstaller.installIfNeeded(getApplicationContext());

            SSLContext sc = SSLContext.getInstance("TLSv1.2");
            sc.init(null, null, null);
            sc.createSSLEngine();
        }
        catch (Exception e)
        {
            Timber.e(e);
        }

            // Fixed at 0, which selects the first case of the switch below.
            environment = 0;
            Log.d("jordan", "Should be using production...");

        // Planted before fixGoogleBug so that the Timber calls there have a tree to log to.
        Timber.plant(new ReleaseTree());

        fixGoogleBug();

        Timber.d("ChargeHub Go: Running EVCLApp");

        // Must be set before setFirebaseUserProperties and logOutAnalytics, which use it.
        mContext = getBaseContext();
        RetrofitClient.init(this);

        // Initialize preferences and the Parse backend
        PreferencesManager.init(this);
        PreferencesManager.setNewDesignEnabled(false);
        // Reads environment, which is why environment is assigned above.
        ParseManager.init(this, EVCLApp.environment);

        FirebaseApp.initializeApp(this);
        FirebaseCloudMessagingManager.init(this);

        AppsFlyerAnalytics.Companion.initialize(this);

        go = getString(R.string.multi_dex_btn_go);
        register = getString(R.string.multi_dex_btn_check_in);
        forgotPass = getString(R.string.multi_dex_btn_forgot_password);
        wrongInfo = getString(R.string.multi_dex_error_email_password_not_correct);
        AnonymousName = getString(R.string.anonymous_user);
        NoEmail = getString(R.string.multi_dex_error_no_email);
        // Replaces the English defaults so that getNetworkName returns localized text.
        NETWORKNAME_NONET = getString(R.string.multi_dex_non_network);
        NETWORKNAME_UNKNOWN = getString(R.string.multi_dex_unknown_network);

        // googleTraker relies on t being assigned here.
        t = getTracker(TrackerName.GLOBAL_TRACKER);						//Needed for Google Analytics

        Log.d("jordan", "Init parse with dev: " + EVCLApp.environment );
        // Cases 0 and 2 set identical values and case 1 sets test values. Any other value leaves
        // the fields at their defaults: null, false and 0.
        switch (EVCLApp.environment) {
        case 0:
            {
                mCommentTableKey = AZURE_COMMENT_TABLE_KEY;
                mUserComments = COMMENTS_URL;
                mAllowLogDebug = false;
                mAllowGoogleTracker = true;
                mSemaURL = SEMA_URL_PROD;
                // Use a test station that is always up for test methods
                mSemaTestStationID = 809;
                break;
            }
        case 1:
            {
                mCommentTableKey = TEST_AZURE_COMMENT_TABLE_KEY;
                mUserComments = TEST_COMMENTS_URL;
                mAllowLogDebug = true;         	// allow or disallow debug statements
                mAllowGoogleTracker = false; 	// allow or disallow Google Analytics tracker
                mSemaURL = SEMA_URL_PROD;
                // Use a test station that is always up for test methods
                mSemaTestStationID = 1151;
                break;
            }
        case 2:
            {
                mCommentTableKey = AZURE_COMMENT_TABLE_KEY;
                mUserComments = COMMENTS_URL;
                mAllowLogDebug =  false;        // allow or disallow debug statements
                mAllowGoogleTracker =  true;	// allow or disallow Google Analytics tracker
                mSemaURL = SEMA_URL_PROD;
                // Use a test station that is always up for test methods
                mSemaTestStationID = 809;
                break;
            }
        }

        /**
         * Facebook Integration
         */
        FacebookSdk.fullyInitialize();

        //Facebook Login
        try {
            // If the Parse Facebook SDK fails to load, the application should not crash here
            ParseFacebookUtils.initialize(getBaseContext());
        } catch (Exception e) {}

        // Grab current user (null if no user is signed in)
        mCurrentUser = new GetUserUseCase().fetchBlocking();

        // This CONFIGURES PARSE to use our new ACL by default for saves and queries:
        ParseACL defaultACL = new ParseACL();
        // Public read and no public write. Passing true also grants the current user access on
        // each new object's ACL.
        defaultACL.setPublicReadAccess(true);
        defaultACL.setPublicWriteAccess(false);
        ParseACL.setDefaultACL(defaultACL, true);

        // The block below then puts the user and sender id again and saves, whatever
        // softUpdateUser saved.
        EVCLApp.softUpdateUser();

        // Save the current Installation to Parse.
        final ParseInstallation install = ParseInstallation.getCurrentInstallation();
        // If the user is logged in, be sure to set the "user" field in the ParseInstallation
        if (mCurrentUser != null) {
            install.put("user", mCurrentUser.getRaw());
        }
        install.put("GCMSenderId", "YOUR_GCM_SENDER_ID");
        install.saveInBackground(e -> {});

        // Logs the values just put locally. Because the save is asynchronous, this does not
        // confirm that it succeeded.
        Log.d("Parse Config", "Installation Saved: (" + install.get("user") + ") " + install.get("GCMSenderId"));

        Log.i("Parse Config", "Getting the latest config...");

        // Get the most recently updated config from the backend to read the scanner key.
        ParseConfig.getInBackground((config, e) -> {
            // On failure SCANNER_LICENSE_KEY keeps its current value. In a fresh process that is
            // the initial field value.
            if (e == null) {
                SCANNER_LICENSE_KEY = (String)config.get("pdf417license_android");
                Log.i("Parse Config", "Got the latest config");
            } else {
                Log.e("Parse Config", "Failed to fetch. Using Cached Config.");
                Log.e("Parse Config", e.getMessage());
            }
        });

        // Firebase Analytics user properties
        setFirebaseUserProperties();

        AppUtilsKt.setApplication(EVCLApp.this);

        InitializationUtils initUtils = new InitializationUtils();
        initUtils.initializeAnalytics();

        // Initialize survey manager
        SurveyManager.Companion.initialize(this);

        // set initial measurement system preference
        if (!PreferencesManager.preferences.contains("is_metric_unit")) {
            // Written only when no stored preference exists, so the user's later choice is kept.
            // Metric is chosen unless ICU reports the US measurement system for the default
            // locale.
            PreferencesManager.setMetric(
                    LocaleData.getMeasurementSystem(ULocale.forLocale(Locale.getDefault())) != LocaleData.MeasurementSystem.US
            );
        }

        // Initialize notification channels
        NotificationUtils notificationUtils = new NotificationUtils();
        // NotificationManagerCompat makes channel calls no-ops on Android versions without
        // channels.
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        List<String> channels = new ArrayList<>();
        for (NotificationUtils.Channel channel : NotificationUtils.Channel.values()) {
            NotificationChannel notificationChannel = notificationUtils.getNotificationChannel(
                    EVCLApp.this,
                    channel
            );
            notificationManager.createNotificationChannel(notificationChannel);
            channels.add(notificationChannel.getId());
        }
        // Deletes any channel whose id is not in the list. A value removed from
        // NotificationUtils.Channel therefore loses its channel on the next launch.
        notificationManager.deleteUnlistedNotificationChannels(channels);

        // Perform marketing login side effects
        MarketingNotifyUserLoginUseCase notifyUserLoginUseCase = new MarketingNotifyUserLoginUseCase();
        notifyUserLoginUseCase.notifyUserLogin();
    }

    /**
     * Sets user attributes in Firebase Analytics.
     */
    public static void setFirebaseUserProperties() {
        // A blocking fetch that does not touch mCurrentUser. It reads mContext, so it must run
        // after onCreate sets it.
        User user = new GetUserUseCase().fetchBlocking();
        if (user != null) {
            FirebaseAnalytics.getInstance(mContext).setUserId(user.getId());
            FirebaseAnalytics.getInstance(mContext).setUserProperty("is_signed_in", "true");

            Boolean passportUser = new IsPassportUserUseCase().resolveBlocking();
            if (passportUser) {
                FirebaseAnalytics.getInstance(mContext).setUserProperty("is_passport_user", "true");
            }
            else {
                FirebaseAnalytics.getInstance(mContext).setUserProperty("is_passport_user", "false");
            }
        }
        else {
            FirebaseAnalytics.getInstance(mContext).setUserProperty("is_signed_in", "false");
            FirebaseAnalytics.getInstance(mContext).setUserProperty("is_passport_user", "false");
            // Clears any user id set earlier, for example after a logout.
            FirebaseAnalytics.getInstance(mContext).setUserId(null);
        }
    }

    //Simple method to fix google maps glitch that crashes app
    private void fixGoogleBug() {
        // Runs once per install. The "fixed" flag is written after the deletes, so later launches
        // skip them. Any exception is logged and startup continues.
        try {
            Timber.e("Trying to fix Google Maps crashing issue ...---------> [ Kim Park ] <---------");
            File filesDir = getFilesDir();
            SharedPreferences sp = getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE);
            if(!sp.contains("fixed"))
            {
                File corruptedZoomTables = new File(filesDir, "ZoomTables.data");
                File corruptedAThings = new File(filesDir, "SavedClientParameters.data.cs");
                // The last two file names include the package name.
                File corruptedA        = new File(filesDir, "DATA_ServerControlledParametersManager.data." + getBaseContext().getPackageName());
                File corruptedA2       = new File(filesDir, "DATA_ServerControlledParametersManager.data.v1." + getBaseContext().getPackageName());
                // File.delete returns false for a missing file without throwing, so absent files
                // do not stop the flag from being set.
                corruptedZoomTables.delete();
                corruptedAThings.delete();
                corruptedA.delete();
                corruptedA2.delete();
                sp.edit().putBoolean("fixed", true).apply();
            }
        } catch (Exception e) {
            Timber.e("Google Maps crashing issue has not fixed yet [ "+e.toString()+" ]! ---------> [ Kim Park ] <---------");
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install must come after super.attachBaseContext. On platforms with native
        // multidex support it does nothing.
        super.attachBaseContext(base);
        // enable multi dex support
        MultiDex.install(this);
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // Supplies WorkManager's configuration on demand through Configuration.Provider. Only
        // WorkManager messages at INFO level or higher are logged.
        return new Configuration.Builder().setMinimumLoggingLevel(Log.INFO).build();
    }
}
