package com.pellaro.listner;

/**
 * Marker for the component that asks the user to turn GPS on.
 */
public interface TurnOnGPS {
}
