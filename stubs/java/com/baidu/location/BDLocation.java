// Stand-in for the Baidu location and map search SDK, which is not served here: only the members this app calls.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** A fix made by the platform's LocationManager, with the address the platform Geocoder gave, if any. */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final Location location;
    private final int locType;
    private final android.location.Address address;

    /** A failed fix of the given type. */
    BDLocation(int locType) {
        this(null, locType, null);
    }

    BDLocation(Location location, int locType, android.location.Address address) {
        this.location = location;
        this.locType = locType;
        this.address = address;
    }

    static BDLocation of(Location location, android.location.Address address) {
        return new BDLocation(location, LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? TypeGpsLocation : TypeNetWorkLocation, address);
    }

    public int getLocType() {
        return locType;
    }

    public String getLocTypeDescription() {
        return location != null ? "located by " + location.getProvider() : "no location provider could make a fix";
    }

    public String getTime() {
        return location == null ? null
                : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(location.getTime()));
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : Double.MIN_VALUE;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : Double.MIN_VALUE;
    }

    public float getRadius() {
        return location != null ? location.getAccuracy() : 0;
    }

    public boolean hasAltitude() {
        return location != null && location.hasAltitude();
    }

    public double getAltitude() {
        return location != null ? location.getAltitude() : Double.MIN_VALUE;
    }

    /** km/h */
    public float getSpeed() {
        return location != null ? location.getSpeed() * 3.6f : 0;
    }

    public float getDirection() {
        return location != null ? location.getBearing() : -1;
    }

    public int getSatelliteNumber() {
        return location != null && location.getExtras() != null ? location.getExtras().getInt("satellites", -1) : -1;
    }

    /**
     * This getter and the two below return fixed values whatever the fix, while the SDK fills them
     * in for each fix.
     */
    public int getGpsAccuracyStatus() {
        return 0;
    }

    public int getOperators() {
        return 0;
    }

    public int getUserIndoorState() {
        return -1;
    }

    public String getCountryCode() {
        return address != null ? address.getCountryCode() : null;
    }

    public String getCountry() {
        return address != null ? address.getCountryName() : null;
    }

    public String getCityCode() {
        // This gives the Geocoder's postal code, not the SDK's own city code.
        return address != null ? address.getPostalCode() : null;
    }

    public String getCity() {
        return address != null ? address.getLocality() : null;
    }

    public String getDistrict() {
        return address != null ? address.getSubLocality() : null;
    }

    public String getStreet() {
        return address != null ? address.getThoroughfare() : null;
    }

    public String getAddrStr() {
        return address != null ? address.getAddressLine(0) : null;
    }

    public Address getAddress() {
        return new Address(getAddrStr());
    }

    public String getLocationDescribe() {
        return address != null ? address.getFeatureName() : null;
    }

    /** Named places come from the map search service, which can't be reached here. */
    public List<Poi> getPoiList() {
        return null;
    }
}
