// Stand-in for Google Play's in-app billing helper (a billing service, not rebuilt here): the
// purchases owned, by product id.
package com.pelviro.who.viewed.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    Map<String, Purchase> mPurchaseMap = new HashMap<>();

    public boolean hasPurchase(String sku) {
        return mPurchaseMap.containsKey(sku);
    }
}
