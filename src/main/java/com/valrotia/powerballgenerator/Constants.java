/*
 * Static values read across the app: the store product ids, the interstitial unit id, the feed
 * address that HTTPGetResults opens, and the list of test devices.
 */
package com.valrotia.powerballgenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * Product ids, ad unit ids and the results address.
 */
public class Constants {

    // In-app products
    public static final String ITEM_SKU_REMOVE_ADS = "remove_ads";
    public static final String ITEM_SKU_DONATE_MEDIUM = "donate_medium";

    // Ads
    public static final String ADS_INTERSTITIAL_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    // Where the draws are downloaded from
    public static final String RESULTS_URL = "http://localhost:8765/results";

    /**
     * Ids of the devices that get test ads; none is listed.
     */
    public static List<String> AdTestDevices() {
        // Returns a fresh empty list on each call, so a caller may add to it without affecting the
        // others.
        return new ArrayList<>();
    }

}
