package com.pelreza.shopping.store.raidaamalnew.Data.item;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One product as the store API sends it; Gson fills the fields from the JSON keys of the same
 * names, and DetailActivity receives it as the serializable extra "data".
 */
public class Item_Data implements Serializable {

    private String name;
    private String body;
    /**
     * Price and the contact fields come as strings and are kept as sent, so "100" stays "100" and
     * a number keeps its leading digits.
     */
    private String price;
    private String phone;
    private String whatsapp;
    private String facebook;
    private String insta;
    private String twitter;
    private String user_name;
    private String city_name;
    private String region;
    /**
     * The whole item goes into an intent extra by Java serialization, so each list element must be
     * Serializable as well, as Gimages is.
     */
    private ArrayList<Gimages> gimages;

    public String getName() {
        return name;
    }

    public String getBody() {
        return body;
    }

    public String getPrice() {
        return price;
    }

    public String getPhone() {
        return phone;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getInsta() {
        return insta;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getRegion() {
        return region;
    }

    public ArrayList<Gimages> getGimages() {
        return gimages;
    }
}
