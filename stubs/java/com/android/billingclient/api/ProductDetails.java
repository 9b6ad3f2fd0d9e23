// Stand-in for the store's billing library, which is not served here: only the members the app calls.
package com.android.billingclient.api;

public class ProductDetails {

    final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }
}
