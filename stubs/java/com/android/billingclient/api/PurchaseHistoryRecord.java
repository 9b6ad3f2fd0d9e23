// Stand-in for the store's billing library, which is not served here: only the members the app calls.
package com.android.billingclient.api;

import java.util.List;

public class PurchaseHistoryRecord {

    private final List<String> products;

    public PurchaseHistoryRecord(List<String> products) {
        this.products = products;
    }

    public List<String> getProducts() {
        return products;
    }
}
