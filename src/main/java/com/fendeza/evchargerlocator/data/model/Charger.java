/*
 * Holds one charging site as read from JSON by Gson and then completed through setters, and turns
 * it into display text and map data. Annotated fields take the JSON keys named in their
 * annotations, while address, cost, network name, usage statistics and the other plain fields are
 * filled in by callers. defineNetworkName should run before buildDescription, because the
 * description reads the network name. buildDescription must run before getDescription or
 * getBasicInfo return anything but null. For the map, the object gives its coordinates as a LatLng
 * and builds a LocationSearch snapshot, which MapUtils turns into a marker icon.
 */
package com.fendeza.evchargerlocator.data.model;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.fendeza.evchargerlocator.EVCLApp;
import com.fendeza.evchargerlocator.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valredex.foundation.database.LocationSearch;
import com.valredex.foundation.utils.MapUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

/**
 * Serializable writes every non-transient field, including the nested liveStatus enum, so any
 * field type added later must also be serializable.
 */
public class Charger implements Serializable {
    public boolean isPlace;


    @Expose
    @SerializedName("LocationTag")
    private String locationTag;

    @Expose
    @SerializedName("FirstOfLocName")
    private String name;

    @Expose
    @SerializedName("Lat")
    private double latitude;

    @Expose
    @SerializedName("Long")
    private double longitude;

    /**
     * Kept as a long here, but convertToLocation narrows it to int.
     */
    @Expose
    @SerializedName("LocID")
    private long id;

    /**
     * The three per-level port counts are reached through getNumChargers and setNumChargers with
     * level 1, 2 or 3.
     */
    @Expose
    @SerializedName("Level1Ports")
    private long lvl1Chargers;

    @Expose
    @SerializedName("Level2Ports")
    private long lvl2Chargers;

    @Expose
    @SerializedName("Level3Ports")
    private long lvl3Chargers;

    @Expose
    @SerializedName("PortsInUse")
    private int portsInUse;

    @Expose
    @SerializedName("PortsWorking")
    private int portsWorking;

    @Expose
    @SerializedName("PortsOffline")
    private int portsOffline;

    @Expose
    @SerializedName("PortsUnknown")
    private int portsUnknow;

    @Expose
    @SerializedName("AccessCode")
    private int accessCode;

    @Expose
    @SerializedName("PortsAvail")
    private int portsAvailable;

    /**
     * Not mapped from JSON and not derived from the per-status counts; only setTotalPorts changes
     * it.
     */
    private int totalPorts;

    private boolean hasLiveStatus = false;

    /**
     * Boxed Boolean, so it stays null when the key is absent and no setter has run, and
     * isEVCloudCharger then returns null.
     */
    @Expose
    @SerializedName("isEvCloud")
    private Boolean isEVCloud;

    private boolean evCloudPrivat;

    private String evCloudPictureUrl;
    private int statusCode;

    private String evcloudNetworkId;

    private String sid;

    private String street;

    private String streetNo;

    private String address;

    private String zip;

    private String prov_state;

    private String cost;

    private String description;

    private String extraInfo;

    private String networkName;

    /**
     * This value, not networkCode, is the network code passed into LocationSearch by
     * convertToLocation.
     */
    @Expose
    @SerializedName("FirstOfNetCode")
    private int firstOfNetCode;

    @Expose
    private int networkCode;
    private String networkId;
    private int chargerPrivacy;
    private String phoneNumber;

    private String connector1;
    private String connector2;
    private String model;
    private String country;
    private String newDescription;
    /**
     * The statistics start at 0.0 or 0, so their formatted getters return "0" before any setter
     * runs.
     */
    private double TotalEnergyKWh = 0.0;
    private String stationUser;
    private int NumberOfChargeEvents = 0;
    private double AverageEventsPerDayL2 = 0.0;
    private double AverageEventsPerDayL3 = 0.0;
    private String URL = "unknown";
    private double AverageChargeDurationHrsL2 = 0.0;
    private double AverageChargeDurationHrsL3 = 0.0;
    private double AverageChargeEnergyKWh = 0.0;
    /**
     * Free text that buildDescription appends after the per-level port lines unless it is empty or
     * exactly "0".
     */
    private String nolvlChargers;
    /**
     * Starts as an empty string rather than null.
     */
    private String lastUpdated = "";
    /**
     * Written only by buildDescription and stays null until that runs.
     */
    private String basicInfo;
    private String accessTime;
    private liveStatus status;
    private String roverSpotId;

    /**
     * Set only through setMarkerDrawable and kept apart from getIcon, which computes its icon
     * fresh from the port and network fields.
     */
    private int mMarkerDrawable = 0;




    @Expose
    @SerializedName("netCount")
    private int netcount;    // # of networks at the site
    @Expose
    @SerializedName("netTesla")
    private int netTesla;    // # of tesla chargers at the site

    /**
     * Distances and elevations start at -1.0 and keep that value until a constructor or setter
     * stores a real one.
     */
    private double distanceKm = -1.0;
    private double distanceMiles = -1.0;

    private double elevationM = -1.0;
    private double elevationFeet = -1.0;


    // network codes
    public final static int OTHER_NET = 0;
    /**
     * The int network codes run from 0 to 10, with OTHER_NET (0) used as the default for
     * networkCode.
     */
    public final static int BLINK_NET = 1;
    public final static int CHARGEPOINT_NET = 2;
    public final static int ADDENERGIE_NET = 3;
    public final static int CIRCUIT_ELECTRIQUE_NET = 4;
    public final static int SEMACHARGE_NET = 5;
    public final static int GREENLOTS_NET = 6;
    public final static int AEROVIRONMENT_NET = 7;
    public final static int SHOREPOWER_NET = 8;
    public final static int RECHARGEACCESS_NET = 9;
    public final static int TESLA_NET = 10;

    // network codes
    public final static String BLINK = "1";
    /**
     * The String codes run from "1" to "12" and number the networks differently from the int codes
     * above, so a code must be compared only against the set it came from.
     */
    public final static String CHARGEPOINT = "2";
    public final static String RESEAUVER = "3";
    public final static String CIRCUIT_ELECTRIQUE = "4";
    public final static String SEMACHARGE = "5";
    public final static String GREENLOTS = "6";
    public final static String AEROVIRONMENT = "7";
    public final static String NRG_VGO = "8";
    public final static String OPCONNECT = "9";
    public final static String SHOREPOWER = "10";
    public final static String SUNNYCOUNTRY_HIGHWAY = "11";
    public final static String TESLA = "12";


    /**
     * Gson builds objects through this no-arg constructor, so any field missing from the JSON
     * keeps the defaults set here: -1.0 for distance and elevation, an empty stationUser, zero
     * counts, OTHER_NET and liveStatus.none.
     */
    public Charger() {
        this.distanceKm = -1.0;
        this.distanceMiles = -1.0;
        this.elevationM = -1.0;
        this.elevationFeet = -1.0;
        this.stationUser = "";
        this.isRover = false;
        this.netcount = 0;
        this.netTesla = 0;
        this.id = 0;
        this.networkCode = OTHER_NET;
        this.status = liveStatus.none;
    }

    /**
     * Converts the distance given in metres. For example, 2500 m gives 2500 / 1000 = 2.5 km and
     * 2500 * 0.00062137 = 1.553425 miles. The name is stored as given, without setName's
     * capitalisation, and status is not set here, so it stays null.
     */
    public Charger(String name, double latitude, double longitude, double distanceMeters) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distanceKm = distanceMeters / 1000;
        this.distanceMiles = distanceMeters * 0.00062137;
        this.elevationM = -1.0;
        this.elevationFeet = -1.0;
        this.stationUser = "";
        this.isRover = false;
        this.netcount = 0;
        this.netTesla = 0;
    }

    public int getNetwork() {
        return this.networkCode;
    }

    public void setNetwork(int networkValue) {
        this.networkCode = networkValue;
    }

    private boolean isRover;

    /**
     * isRover always follows the id, so passing null clears the rover flag and any non-null id
     * sets it.
     */
    public void setRoverSpotId(String id) {
        this.roverSpotId = id;
        this.isRover = id != null;
    }

    public String getRoverSpotId() {
        return this.roverSpotId;
    }

    public int getNetTesla() {
        return netTesla;
    }

    public void setNetTesla(int netTesla) {
        this.netTesla = netTesla;
    }

    public int getNetcount() {
        return netcount;
    }

    public void setNetcount(int netcount) {
        this.netcount = netcount;
    }

    public String getName() {
        return name;
    }

    /**
     * WordUtils.capitalize upper-cases the first letter of each whitespace-separated word, so
     * "main street lot" becomes "Main Street Lot". A null name stays null.
     */
    public void setName(String newName) {
        this.name = WordUtils.capitalize(newName);
    }

    public long getId() {
        return id;
    }

    public void setId(long Id) {
        this.id = Id;
    }

    public String getSid() {
        return this.sid;
    }

    public void setSid(String Sid) {
        this.sid = Sid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String chargerAddress) {
        this.address = chargerAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public void setStatusCode(int statuse) {
        this.statusCode = statuse;
    }

    public String getEvCloudPictureUrl() {
        return evCloudPictureUrl;
    }

    public void setEvCloudPictureUrl(String url) {
        this.evCloudPictureUrl = url;
    }

    /**
     * The "###.##" pattern prints at most two fraction digits, no trailing zeros and no grouping,
     * so 3.14159 gives "3.14" and 5.0 gives "5". The decimal separator comes from the default
     * locale, so some locales print a comma.
     */
    public String getAverageEventsPerDayL3() {
        return new DecimalFormat("###.##").format(this.AverageEventsPerDayL3);
    }

    public void setAverageEventsPerDayL3(double averageEventsPerDayL3) {
        this.AverageEventsPerDayL3 = averageEventsPerDayL3;
    }

    public String getAverageChargeDurationHrsL3() {
        return new DecimalFormat("###.##").format(this.AverageChargeDurationHrsL3);
    }

    public void setAverageChargeDurationHrsL3(double averageChargeDurationHrsL3) {
        AverageChargeDurationHrsL3 = averageChargeDurationHrsL3;
    }

    public int getMarkerDrawable() {
        return this.mMarkerDrawable;
    }

    public void setMarkerDrawable(int markInfo) {
        this.mMarkerDrawable = markInfo;
    }

    public String getProv_state() {
        return prov_state;
    }

    public void setProv_state(String prov_state) {
        this.prov_state = prov_state;
    }

    public liveStatus getStatus() {
        return status;
    }

    public void setStatus(liveStatus status) {
        this.status = status;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getNetworkName() {
        return networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public String getNetworkId() {
        return this.networkId;
    }

    public void setNetworkId(String id) {
        this.networkId = id;
    }

    public int getChargerPrivacy() {
        return this.chargerPrivacy;
    }

    public void setChargerPrivacy(int chargerPriv) {
        this.chargerPrivacy = chargerPriv;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String ContactPhoneNumber) {
        this.phoneNumber = ContactPhoneNumber;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String chargerModel) {
        this.model = chargerModel;
    }

    public String getConnector1() {
        return connector1;
    }

    public void setConnector1(String con1) {
        this.connector1 = con1;
    }

    public String getConnector2() {
        return connector2;
    }

    public void setConnector2(String con2) {
        this.connector2 = con2;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String chargerCountry) {
        this.country = chargerCountry;
    }

    public String getNewDescription() {
        return newDescription;
    }

    public void setNewDescription(String chargerDescription) {
        this.newDescription = chargerDescription;
    }

    public String getTotalEnergyKWh() {
        return new DecimalFormat("###.##").format(TotalEnergyKWh);
    }

    public void setTotalEnergyKWh(double totalKwhEnergy) {
        TotalEnergyKWh = totalKwhEnergy;
    }

    public String getStationUser() {
        return stationUser;
    }

    public void setStationUser(String stationUser) {
        this.stationUser = stationUser;
    }

    /**
     * The count is an int, so the pattern only changes grouping here: 42 gives "42" and 12000
     * gives "12000".
     */
    public String getNumberOfChargeEvents() {
        return new DecimalFormat("###.##").format(NumberOfChargeEvents);
    }

    public void setNumberOfChargeEvents(int chasrgeEventsNumb) {
        NumberOfChargeEvents = chasrgeEventsNumb;
    }

    public String getAverageEventsPerDayL2() {
        return new DecimalFormat("###.##").format(AverageEventsPerDayL2);
    }

    public void setAverageEventsPerDayL2(double AvgEventinDay) {
        this.AverageEventsPerDayL2 = AvgEventinDay;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String NetWorkURL) {
        URL = NetWorkURL;
    }

    public String getAverageChargeDurationHrsL2() {
        return new DecimalFormat("###.##").format(AverageChargeDurationHrsL2);
    }

    public void setAverageChargeDurationHrsL2(double AvgHrsCharge) {
        AverageChargeDurationHrsL2 = AvgHrsCharge;
    }

    public String getAverageChargeEnergyKWh() {
        return new DecimalFormat("###.##").format(AverageChargeEnergyKWh);
    }

    public void setAverageChargeEnergyKWh(double avgChargeEnergy) {
        AverageChargeEnergyKWh = avgChargeEnergy;
    }

    /**
     * The Raw getters return the unformatted numbers; the per-day and duration variants return the
     * L2 figures.
     */
    public double getTotalEnergyKWhRaw() {
        return TotalEnergyKWh;
    }

    public int getNumberOfChargeEventsRaw() {
        return NumberOfChargeEvents;
    }

    public double getAverageEventsPerDayRaw() {
        return AverageEventsPerDayL2;
    }

    public double getAverageChargeDurationHrsRaw() {
        return AverageChargeDurationHrsL2;
    }

    public double getAverageChargeEnergyKWhRaw() {
        return AverageChargeEnergyKWh;
    }

    /**
     * Level 1, 2 or 3 selects the matching port count, and any other level returns -1.
     */
    public long getNumChargers(int level) {
        switch (level) {
            case 1:
                return this.lvl1Chargers;
            case 2:
                return this.lvl2Chargers;
            case 3:
                return this.lvl3Chargers;
            default:
                return -1;
        }
    }

    /**
     * Only levels 1 to 3 store the quantity; any other level leaves every count unchanged.
     */
    public void setNumChargers(int level, long qty) {
        switch (level) {
            case 1:
                this.lvl1Chargers = qty;
                return;
            case 2:
                this.lvl2Chargers = qty;
                return;
            case 3:
                this.lvl3Chargers = qty;
        }
    }

    public String getNoLevelChargers() {
        return this.nolvlChargers;
    }

    public void setNoLvlChargers(String text) {
        nolvlChargers = text;
    }

    public String getLastUpdateRaw() {
        return this.lastUpdated;
    }

    public void setLastUpdateRaw(String updated) {
        lastUpdated = updated;
    }

    public String getAccessTime() {
        return accessTime;
    }

    public void setAccessTime(String accessTime) {
        this.accessTime = accessTime;
    }

    public int getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(int accessCode) {
        this.accessCode = accessCode;
    }

    public String getLocationTag() {
        return locationTag;
    }

    public void setLocationTag(String locationTag) {
        this.locationTag = locationTag;
    }

    public int getFirstOfNetCode() {
        return firstOfNetCode;
    }

    public void setFirstOfNetCode(int firstOfNetCode) {
        this.firstOfNetCode = firstOfNetCode;
    }

    public int getPortWorking() {
        return portsWorking;
    }

    public void setPortWorking(int working) {
        this.portsWorking = working;
    }

    public int getPortsAvailable() {
        return portsAvailable;
    }

    public void setPortsAvailable(int portsAvailable) {
        this.portsAvailable = portsAvailable;
    }

    public int getTotalPorts() {
        return this.totalPorts;
    }

    public void setTotalPorts(int totalPorts) {
        this.totalPorts = totalPorts;
    }

    public int getPortsInUse() {
        return portsInUse;
    }

    public void setPortsInUse(int portsInUse) {
        this.portsInUse = portsInUse;
    }

    /**
     * Returns the boxed value, so a caller that unboxes it must first handle null when the JSON
     * key was absent.
     */
    public Boolean isEVCloudCharger() {
        return isEVCloud;
    }

    public void setisEVCloud(Boolean isEVC) {
        this.isEVCloud = isEVC;
    }

    public boolean isevCloudPrivate() {
        return evCloudPrivat;
    }

    public void SetevCloudPrivate(boolean privateevCloud) {
        evCloudPrivat = privateevCloud;
    }

    public String getEvcloudNetworkId() {
        return evcloudNetworkId;
    }

    public void setEvcloudNetworkId(String evcloudNetworkId) {
        this.evcloudNetworkId = evcloudNetworkId;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNo() {
        return streetNo;
    }

    public void setStreetNo(String streetNo) {
        this.streetNo = streetNo;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public int getPortsOffline() {
        return portsOffline;
    }

    public void setPortsOffline(int portsOffline) {
        this.portsOffline = portsOffline;
    }

    public int getPortsUnknow() {
        return portsUnknow;
    }

    public void setPortsUnknow(int portsUnknow) {
        this.portsUnknow = portsUnknow;
    }

    /**
     * Kilometre and mile setters are independent: setting one does not update the other.
     */
    public void setDistanceKm(double dis) {
        this.distanceKm = dis;
    }

    public void setDistanceMiles(double dis) {
        this.distanceMiles = dis;
    }

    public double getDistanceKm() {
        return this.distanceKm;
    }

    public double getDistanceMiles() {
        return this.distanceMiles;
    }

    public void setElevationM(double elevation) {
        this.elevationM = elevation;
    }

    public void setElevationFeet(double elevation) {
        this.elevationFeet = elevation;
    }

    public double getElevationM() {
        return this.elevationM;
    }

    public double getElevationFeet() {
        return this.elevationFeet;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Builds two texts from the current fields. basicInfo is the network membership line, cost,
     * access time and port lines, joined by blank lines. description is those same blocks followed
     * by extra info and the address.
     */
    public void buildDescription(Context context) {
        ArrayList<String> additionalInfo = new ArrayList<>(2);
        Resources res = context.getResources();
        String cost2;
        // When getCost() is null, trim throws and the catch passes null to capitalize, which
        // returns null, so the cost block is skipped.
        try {
            cost2 = StringUtils.capitalize(getCost().trim());
        } catch (NullPointerException e) {
            cost2 = StringUtils.capitalize(getCost());
        }
        String accessTime = getAccessTime();
        String operatorString = getNetworkName();
        // The network name is prefixed with the localised charger_for_members_of text and is added
        // only when defineNetworkName or setNetworkName has supplied a non-empty name.
        if (StringUtils.isNotEmpty(operatorString)) {
            additionalInfo.add(res.getString(R.string.charger_for_members_of) + operatorString);
        }
        if (StringUtils.isNotEmpty(cost2)) {
            additionalInfo.add(cost2);
        }
        if (StringUtils.isNotEmpty(accessTime)) {
            additionalInfo.add(accessTime);
        }
        // Each level with ports adds a line of the count, "x" and the singular or plural resource
        // string. For example, 2 level-1 ports and 1 level-2 port give "2x<level 1
        // stations>\n1x<level 2 station>".
        int level1Ports = (int) getNumChargers(1);
        String levelPorts = "";
        if (level1Ports > 0) {
            if (level1Ports == 1) {
                levelPorts = level1Ports + "x" + res.getString(R.string.charger_level_1_station, level1Ports);
            } else {
                levelPorts = level1Ports + "x" + res.getString(R.string.charger_level_1_stations, level1Ports);
            }
        }
        int level2Ports = (int) getNumChargers(2);
        if (level2Ports > 0) {
            // A newline is added only when an earlier port line exists, so the port text never
            // starts with a blank line.
            if (!levelPorts.equals("")) levelPorts = levelPorts + "\n";
            if (level2Ports == 1) {
                levelPorts = levelPorts + level2Ports + "x" + res.getString(R.string.charger_level_2_station, level2Ports);
            } else {
                levelPorts = levelPorts + level2Ports + "x" + res.getString(R.string.charger_level_2_stations, level2Ports);
            }
        }
        int level3Ports = (int) getNumChargers(3);
        if (level3Ports > 0) {
            if (!levelPorts.equals("")) levelPorts = levelPorts + "\n";
            if (level3Ports == 1) {
                levelPorts = levelPorts + level3Ports + "x" + res.getString(R.string.charger_level_3_station, level3Ports);
            } else {
                levelPorts = levelPorts + level3Ports + "x" + res.getString(R.string.charger_level_3_stations, level3Ports);
            }
        }
        String unknownPorts = getNoLevelChargers();
        // Free-text port info is appended unless it is empty or the literal "0".
        if (StringUtils.isNotEmpty(unknownPorts) && !unknownPorts.equals("0")) {
            if (!levelPorts.equals("")) levelPorts = levelPorts + "\n";
            levelPorts = levelPorts + unknownPorts;
        }
        if (StringUtils.isNotEmpty(levelPorts)) {
            additionalInfo.add(levelPorts);
        }
        // basicInfo is joined here, before extra info and the address are added, so it never
        // contains either of them.
        this.basicInfo = StringUtils.join(additionalInfo, "\n\n");
        String extra = getExtraInfo();
        if (StringUtils.isNotEmpty(extra)) {
            additionalInfo.add(extra);
        }
        // The address is always appended. StringUtils.join renders a null element as an empty
        // string, so a null address leaves an empty final block after the separator.
        additionalInfo.add(getAddress());
        this.description = StringUtils.join(additionalInfo, "\n\n");
        final DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance();
        dfs.setDecimalSeparator('.');
    }

    public boolean isRover() {
        return this.isRover;
    }

    public String getBasicInfo() {
        return basicInfo;
    }

    public boolean hasLiveStatus() {
        return hasLiveStatus;
    }

    /**
     * A networkId of the literal text "null" maps to code 0 and is logged under "NullNetwork" with
     * the charger's name. Any other id must be decimal integer text for Integer.parseInt. The
     * resulting name overwrites any earlier setNetworkName value.
     */
    public void defineNetworkName() {
        int NetworkCode = 0;
        if (!"null".equals(getNetworkId())) {
            NetworkCode = Integer.parseInt(getNetworkId());
        } else {
            LogDebug("NullNetwork", this.getName());
        }
        this.setNetworkName(EVCLApp.getNetworkName(NetworkCode));
    }

    /**
     * Null tag or body is replaced with "NULL-VALUE", and nothing is written unless
     * EVCLApp.mAllowLogDebug is true.
     */
    public void LogDebug(String TAG, String body) {
        if (TAG == null) { TAG = "NULL-VALUE";}
        if (body == null) { body = "NULL-VALUE";}

        if (EVCLApp.mAllowLogDebug) {
            Log.d(TAG, body);
        }
    }

    /**
     * Builds a new LatLng from the stored coordinates on each call.
     */
    public LatLng getPosition() {
        return new LatLng((double) this.latitude, (double) this.longitude);
    }

    public String getTitle() {
        return name;
    }

    /**
     * Returns the network name, which is null until defineNetworkName or setNetworkName runs.
     */
    public String getSnippet() {
        return networkName;
    }

    @Override
    public String toString() {
        return "Charger{" +
                "name='" + name + '\'' +
                ", id=" + id +
                '}';
    }

    /**
     * Identity rests on name and coordinates, not id. Two records with different ids but the same
     * name and position are equal, while the same id with differently capitalised names is not.
     * Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Charger charger = (Charger) o;

        if (Double.compare(charger.latitude, latitude) != 0) return false;
        if (Double.compare(charger.longitude, longitude) != 0) return false;
        return Objects.equals(name, charger.name);
    }

    /**
     * Hashes the same three fields equals compares. Objects.hash boxes the doubles, whose equality
     * agrees with Double.compare, so equal objects get equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(name, latitude, longitude);
    }

    /**
     * The long id and port counts are narrowed to int. The counts are passed in level 3, 2, 1
     * order, and the first and last arguments are fixed at 0.
     */
    public LocationSearch convertToLocation() {
        return new LocationSearch(0, getName(), (int)getId(), getFirstOfNetCode(), getLatitude(), getLongitude(),getPortsAvailable(),
                getPortsInUse(), getPortWorking(), getPortsOffline(), getPortsUnknow(),(int)getNumChargers(3), (int)getNumChargers(2),
                (int)getNumChargers(1), getNetcount(), getNetTesla(),0);
    }

    /**
     * Builds a fresh LocationSearch on each call, so the icon always reflects the current port and
     * network values.
     */
    public int getIcon() {
        LocationSearch station = this.convertToLocation();
        return MapUtils.getMarkerIcon(station);
    }



    /**
     * liveStatus.none is the default from the no-arg constructor.
     */
    public enum liveStatus {none, inuse, available, unknown, pending}
}
