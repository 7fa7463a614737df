// Stand-in for ProductDetailsResponseListener of the store billing library (com.android.billingclient.api);
// no store service can be had here.
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, java.util.List<ProductDetails> productDetailsList);
}
