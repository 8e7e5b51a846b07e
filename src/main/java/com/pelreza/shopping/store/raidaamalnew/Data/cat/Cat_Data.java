package com.pelreza.shopping.store.raidaamalnew.Data.cat;

/**
 * One category: its id is the cat_id that RetrofitAPI.getItems takes.
 */
public class Cat_Data {

    /**
     * Stays 0 if the JSON has no "id", because Gson leaves missing fields at their defaults.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
