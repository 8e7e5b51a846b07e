/*
 * Checks RetrofitAPI against a local HTTP server. The server records each request's URI with its
 * Content-Type header. It answers paths starting /get/cats with two categories, and answers
 * anything else with one product that holds two images. The test reads both answers through Gson,
 * then checks the parsed fields and the exact request lines, including the query built from
 * getItems' arguments.
 */
package com.pelreza.shopping.store.raidaamalnew.API;

import static org.junit.Assert.assertEquals;

import com.pelreza.shopping.store.raidaamalnew.Data.Cat;
import com.pelreza.shopping.store.raidaamalnew.Data.Items;
import com.pelreza.shopping.store.raidaamalnew.Data.item.Item_Data;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitAPITest {

    @Test
    public void getsCategoriesAndProductPagesAsJson() throws Exception {
        List<String> requests = new ArrayList<>();
        // Port 0 lets the system pick a free port, which getAddress reads back for the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            requests.add(uri + " " + exchange.getRequestHeaders().getFirst("Content-Type"));
            // Only the path prefix chooses the answer, so every product query gets the same
            // one-product page.
            String json = uri.startsWith("/get/cats")
                    ? "{\"data\":[{\"id\":3,\"name\":\"هواتف\"},{\"id\":5,\"name\":\"سيارات\"}]}"
                    : "{\"data\":[{\"name\":\"هاتف\",\"price\":\"100\",\"whatsapp\":\"771234567\","
                    + "\"gimages\":[{\"image\":\"http://127.0.0.1/a.png\"},{\"image\":\"http://127.0.0.1/b.png\"}]}]}";
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            // The length must be the UTF-8 byte count, not the character count, because each
            // Arabic letter takes two bytes.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            RetrofitAPI api = new Retrofit.Builder()
                    .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(RetrofitAPI.class);

            Cat cat = api.getCat().execute().body();
            assertEquals(2, cat.getData().size());
            assertEquals(5, cat.getData().get(1).getId());
            assertEquals("سيارات", cat.getData().get(1).getName());

            Items items = api.getItems(5, 20).execute().body();
            Item_Data item = items.getData().get(0);
            assertEquals("هاتف", item.getName());
            assertEquals("100", item.getPrice());
            assertEquals("771234567", item.getWhatsapp());
            assertEquals("http://127.0.0.1/b.png", item.getGimages().get(1).getImage());

            assertEquals("/get/cats application/json", requests.get(0));
            // The arguments 5 and 20 are expected as cat_id and last_id, in that order.
            assertEquals("/get/product?cat_id=5&last_id=20 application/json", requests.get(1));
        } finally {
            // Stopping with no delay in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
