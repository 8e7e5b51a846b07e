package com.pelreza.shopping.store.raidaamalnew.Data;

import com.pelreza.shopping.store.raidaamalnew.Data.cat.Cat_Data;

import java.util.ArrayList;

/**
 * The answer of GET get/cats: {@code {"data": [categories]}}.
 */
public class Cat {

    /**
     * Null if the JSON has no "data" key, because Gson leaves absent fields unset.
     */
    private ArrayList<Cat_Data> data;

    public ArrayList<Cat_Data> getData() {
        return data;
    }
}
