package com.pellaro.digitalcatalogue.network.model;

import java.util.ArrayList;

/**
 * Reply of validateAndroidLogin. The whole object is also kept as JSON for offline login, and
 * its data is copied into the buyer fields by Util.setLoginData.
 */
public class ValidateResponse {

    private String status;

    private String message;

    private Data data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * The logged in user.
     */
    public static class Data {

        private String userId;

        private String loginId;

        private String userRole;

        // "Active" once the account is approved
        private String userStatus;

        private String name;

        private String companyName;

        private String email;

        private String phone;

        private String contactNumber;

        private String landline;

        private String address;

        private String landmark;

        private String city;

        private String state;

        private String country;

        private String pincode;

        private String gst;

        private String vat;

        private String pan;

        private String aadhar;

        private String refMobile;

        private String comment;

        private String transportType;

        private String quotationValidity;

        private String profilePic;

        // "true" when the user may see stock
        private String stockVisibility;

        private int priceType;

        // the price types the user may switch to
        private ArrayList<Integer> priceTypes;

        private int courierId;

        private int subUsers;

        // permission numbers, e.g. "4" to add products
        private ArrayList<String> permissions;

        // real-time location tracking of this executive, on the days ("Mon,Tue") and between
        // the times ("HH:mm") given; all days and all day when those are empty
        private boolean realTimeLocation;

        private String trackingDays;

        private String trackingStartTime;

        private String trackingEndTime;

        public String getUserId() {
            return userId;
        }

        public String getLoginId() {
            return loginId;
        }

        public String getUserRole() {
            return userRole;
        }

        public String getUserStatus() {
            return userStatus;
        }

        public String getName() {
            return name;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public String getLandline() {
            return landline;
        }

        public String getAddress() {
            return address;
        }

        public String getLandmark() {
            return landmark;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getCountry() {
            return country;
        }

        public String getPincode() {
            return pincode;
        }

        public String getGst() {
            return gst;
        }

        public String getVat() {
            return vat;
        }

        public String getPan() {
            return pan;
        }

        public String getAadhar() {
            return aadhar;
        }

        public String getRefMobile() {
            return refMobile;
        }

        public String getComment() {
            return comment;
        }

        public String getTransportType() {
            return transportType;
        }

        public String getQuotationValidity() {
            return quotationValidity;
        }

        public String getProfilePic() {
            return profilePic;
        }

        public String getStockVisibility() {
            return stockVisibility;
        }

        public int getPriceType() {
            return priceType;
        }

        public ArrayList<Integer> getPriceTypes() {
            return priceTypes;
        }

        public int getCourierId() {
            return courierId;
        }

        public int getSubUsers() {
            return subUsers;
        }

        public ArrayList<String> getPermissions() {
            return permissions;
        }

        public boolean isRealTimeLocation() {
            return realTimeLocation;
        }

        public String getTrackingDays() {
            return trackingDays;
        }

        public String getTrackingStartTime() {
            return trackingStartTime;
        }

        public String getTrackingEndTime() {
            return trackingEndTime;
        }
    }
}
