// Stand-in for the Baidu location SDK (com.baidu.location): one location fix. LocationClient fills the
// fields; what it does not know stays null / 0.
package com.baidu.location;

import java.util.List;

/**
 * Unlike the SDK's BDLocation, which is Parcelable and has public setters such as setLatitude and
 * setLocType, this stub offers only getters, so its fields can be filled only from its own
 * package.
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeOffLineLocationFail = 67;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    String time;
    int locType;
    String locTypeDescription;
    double latitude;
    double longitude;
    float radius;
    String countryCode;
    String province;
    String country;
    String cityCode;
    String city;
    String district;
    String town;
    String street;
    String addrStr;
    String streetNumber;
    int userIndoorState;
    float direction;
    String locationDescribe;
    List<Poi> poiList;
    PoiRegion poiRegion;
    float speed;
    int satelliteNumber;
    double altitude;
    boolean hasAltitude;
    int gpsAccuracyStatus;
    int operators;

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return locType;
    }

    public String getLocTypeDescription() {
        return locTypeDescription;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCountry() {
        return country;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTown() {
        return town;
    }

    public String getStreet() {
        return street;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public int getUserIndoorState() {
        return userIndoorState;
    }

    public float getDirection() {
        return direction;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    public PoiRegion getPoiRegion() {
        return poiRegion;
    }

    public float getSpeed() {
        return speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public double getAltitude() {
        return altitude;
    }

    public boolean hasAltitude() {
        return hasAltitude;
    }

    public int getGpsAccuracyStatus() {
        return gpsAccuracyStatus;
    }

    public int getOperators() {
        return operators;
    }
}
