package com.pelreza.shopping.store.raidaamalnew.Data.item;

import java.io.Serializable;

/**
 * One image of a product as the store API sends it: {@code image} holds the image's URL.
 */
public class Gimages implements Serializable {

    /**
     * ViewPager_Adabter hands this URL to Picasso for one pager page.
     */
    private String image;

    public String getImage() {
        return image;
    }
}
