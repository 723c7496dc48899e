package com.pellaro.dclist;

/**
 * A store of the merchant, as listed on the locate-us screen (Gson).
 */
public class LocateUs {

    private String name = "";
    private String address = "";
    private String phone = "";
    private String latitude = "";
    private String longitude = "";

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
