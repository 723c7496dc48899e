package com.pellaro.bluetooth;

/**
 * Bluetooth printer state shared by the screens that print.
 */
public class JTProperty {

    /**
     * Address of the chosen printer (the "buletoothaddress" preference); empty until one is paired.
     */
    public static String deviceToPrint = "";
}
