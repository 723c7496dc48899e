package com.pellaro.async;

import com.pellaro.dclist.LocateUs;

import java.util.ArrayList;

/**
 * Receives the stores that GetStoreList loaded.
 */
public interface LocationList {
    void getLocation(ArrayList<LocateUs> locateUsArrayList);
}
