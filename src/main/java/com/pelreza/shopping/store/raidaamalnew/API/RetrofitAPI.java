/*
 * Declares the two Retrofit GET calls that return JSON: one for the category list and one for
 * products.
 */
package com.pelreza.shopping.store.raidaamalnew.API;

import com.pelreza.shopping.store.raidaamalnew.Data.Cat;
import com.pelreza.shopping.store.raidaamalnew.Data.Items;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface RetrofitAPI {

    @Headers("Content-Type: application/json")
    @GET("get/cats")
    Call<Cat> getCat();


    /**
     * Both ints are sent as the cat_id and last_id query parameters.
     */
    @Headers("Content-Type: application/json")
    @GET("get/product")
    Call<Items> getItems(
            @Query("cat_id" )int cat_id,
            @Query("last_id")
                    int last_id
    );


}
