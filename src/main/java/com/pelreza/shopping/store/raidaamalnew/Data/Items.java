package com.pelreza.shopping.store.raidaamalnew.Data;

import com.pelreza.shopping.store.raidaamalnew.Data.item.Item_Data;

import java.util.ArrayList;

/**
 * The answer of GET get/product: {@code {"data": [products]}}, one page of a category's products.
 */
public class Items {

    /**
     * Null when the JSON lacks "data", because Gson leaves absent fields unset.
     */
    private ArrayList<Item_Data> data;

    public ArrayList<Item_Data> getData() {
        return data;
    }
}
