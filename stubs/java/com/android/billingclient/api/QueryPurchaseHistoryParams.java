// Stand-in for the store's billing library, which is not served here: only the members the app calls.
package com.android.billingclient.api;

public class QueryPurchaseHistoryParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Drops the type the library's params keep.
         */
        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchaseHistoryParams build() {
            return new QueryPurchaseHistoryParams();
        }
    }
}
