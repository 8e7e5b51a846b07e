/*
 * Tests DetailActivity under Robolectric by launching it with an Item_Data that Gson parses from
 * JSON and passes as the "data" extra. A class-wide local HTTP server returns the same PNG for
 * every path, so products can carry three loadable image URLs. The tests check which texts and
 * sections show for full, empty and partial products. They also check how the prev/next buttons
 * and the timed slideshow move the ViewPager, tracked through restedOn, and which ACTION_VIEW
 * intents the contact buttons start depending on the installed apps. Helpers read the private
 * timer by reflection and pump the main looper with drawing so smooth scrolls advance.
 */
package com.pelreza.shopping.store.raidaamalnew.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.pelreza.shopping.store.raidaamalnew.Data.item.Item_Data;
import com.pelreza.shopping.store.raidaamalnew.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    private static HttpServer images;
    /**
     * A JSON fragment of a gimages array with three URLs on the image server, spliced into product
     * JSON by the pager tests.
     */
    private static String threeImages;
    /**
     * The page the pager last came to rest on, or -1 while it is between pages. It is written by
     * the listener that show adds and read by the run conditions.
     */
    private int restedOn = -1;

    /** Serves a PNG at every path, so each product image's URL loads. */
    @BeforeClass
    public static void startImageServer() throws Exception {
        // The path is relative to the working directory, so the tests must run from the module
        // root.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/next.png"));
        images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        images.start();
        String url = "{\"image\":\"http://127.0.0.1:" + images.getAddress().getPort() + "/";
        threeImages = "\"gimages\":[" + url + "1.png\"}," + url + "2.png\"}," + url + "3.png\"}]";
    }

    @AfterClass
    public static void stopImageServer() {
        images.stop(0);
    }

    @Test
    public void showsTheProductAndHidesWhatItLacks() {
        // A product with every field set, so the loop below expects every section and all four
        // channel buttons to be visible.
        DetailActivity full = launch("{\"name\":\"هاتف\",\"body\":\"جديد\",\"price\":\"100\",\"phone\":\"771234567\","
                + "\"user_name\":\"علي\",\"city_name\":\"صنعاء\",\"region\":\"حدة\",\"whatsapp\":\"771234567\","
                + "\"facebook\":\"f\",\"insta\":\"i\",\"twitter\":\"t\",\"gimages\":[]}").setup().get();
        assertEquals("هاتف", text(full, R.id.title_bar));
        assertEquals("هاتف", text(full, R.id.product_name_detail));
        assertEquals("جديد", text(full, R.id.product_detail_detail));
        assertEquals("100", text(full, R.id.product_price_detail));
        assertEquals("771234567", text(full, R.id.product_owner_number_detail));
        assertEquals("علي", text(full, R.id.product_owner_name_detail));
        assertEquals("صنعاء", text(full, R.id.address_captel));
        assertEquals("حدة", text(full, R.id.address_city));
        for (int id : new int[] {R.id.details, R.id.phonelayout, R.id.addresslayout, R.id.cityd, R.id.regond,
                R.id.conctact, R.id.whatsapp, R.id.facebook, R.id.instagram, R.id.twitter}) {
            assertEquals(View.VISIBLE, full.findViewById(id).getVisibility());
        }

        // Here name, body and price are empty, and phone, city, region and the channels are
        // absent, so Gson leaves them null. The test expects the placeholder text for name and
        // price, and the details, phone, address and contact sections to be hidden.
        DetailActivity empty = launch("{\"name\":\"\",\"body\":\"\",\"price\":\"\",\"user_name\":\"علي\","
                + "\"gimages\":[]}").setup().get();
        assertEquals("غير محدد", text(empty, R.id.product_name_detail));
        assertEquals("غير محدد", text(empty, R.id.product_price_detail));
        assertEquals("علي", text(empty, R.id.product_owner_name_detail));
        for (int id : new int[] {R.id.details, R.id.phonelayout, R.id.addresslayout, R.id.conctact}) {
            assertEquals(View.GONE, empty.findViewById(id).getVisibility());
        }

        // Phone is present but empty, so its section stays with the placeholder number. Only
        // region is given, so the address section shows while the city row and text hide. Whatsapp
        // alone keeps the contact section with just that button.
        DetailActivity partial = launch("{\"name\":\"هاتف\",\"body\":\"جديد\",\"price\":\"100\",\"phone\":\"\","
                + "\"region\":\"حدة\",\"whatsapp\":\"771234567\",\"gimages\":[]}").setup().get();
        assertEquals("غير محدد", text(partial, R.id.product_owner_number_detail));
        for (int id : new int[] {R.id.phonelayout, R.id.addresslayout, R.id.regond, R.id.conctact, R.id.whatsapp}) {
            assertEquals(View.VISIBLE, partial.findViewById(id).getVisibility());
        }
        for (int id : new int[] {R.id.cityd, R.id.address_captel, R.id.facebook, R.id.instagram, R.id.twitter}) {
            assertEquals(View.GONE, partial.findViewById(id).getVisibility());
        }
    }

    @Test
    public void pagerLoadsTheImagesAndItsButtonsFollowThePage() throws Exception {
        // Only create runs here, so the slideshow timer can be cancelled before the screen starts.
        ActivityController<DetailActivity> controller = launch("{\"name\":\"هاتف\",\"body\":\"\",\"price\":\"\","
                + threeImages + "}").create();
        // The slideshow would move the pages too; these checks are of the buttons alone.
        timer(controller.get()).cancel();
        DetailActivity activity = show(controller);
        ViewPager pager = activity.findViewById(R.id.image_view_detail);
        View prev = activity.findViewById(R.id.prevpic);
        View next = activity.findViewById(R.id.nextpic);
        // Three gimages entries give three pages, and on page 0 only next shows.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, prev.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());
        View progress = activity.findViewById(R.id.viewpagerpb);
        // Waits up to 10 s of real time for an image from the local server to load and the
        // progress bar to hide.
        run(activity, 10000, () -> progress.getVisibility() == View.GONE);

        next.performClick();
        // Each click starts a smooth scroll, so the button checks wait until the pager rests on
        // the new page.
        run(activity, 3000, () -> restedOn == 1);
        assertEquals(View.VISIBLE, prev.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        run(activity, 3000, () -> restedOn == 2);
        assertEquals(View.VISIBLE, prev.getVisibility());
        // On the last page (2 of 0..2), next hides and prev stays.
        assertEquals(View.GONE, next.getVisibility());
        prev.performClick();
        run(activity, 3000, () -> restedOn == 1);

        // The image "u" never loads, which does not matter here: with a single page, both buttons
        // are expected hidden straight after setup.
        DetailActivity single = launch("{\"name\":\"هاتف\",\"body\":\"\",\"price\":\"\",\"gimages\":[{\"image\":\"u\"}]}")
                .setup().get();
        assertEquals(View.GONE, single.findViewById(R.id.nextpic).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.prevpic).getVisibility());
    }

    @Test
    public void slideshowMovesOnePageATickAndWrapsToTheFirst() throws Exception {
        ActivityController<DetailActivity> controller =
                launch("{\"name\":\"هاتف\",\"body\":\"\",\"price\":\"\"," + threeImages + "}").create();
        DetailActivity activity = show(controller);
        // The first tick comes 250 ms after the screen is created, then one every 5 s.
        run(activity, 2000, () -> restedOn == 1);
        activity.findViewById(R.id.nextpic).performClick();
        // A click moves to page 2 between ticks. The next tick, within 6 s, must wrap from the
        // last page back to 0.
        run(activity, 3000, () -> restedOn == 2);
        run(activity, 6000, () -> restedOn == 0);

        // Leaving the screen ends the slideshow: its cancelled Timer takes no further task.
        Timer timer = timer(activity);
        controller.pause().stop().destroy();
        // A zero-delay empty task is enough, because schedule checks the timer's state before
        // queueing anything.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void contactButtonsOpenTheSellersChannels() {
        DetailActivity activity = launch("{\"name\":\"هاتف\",\"body\":\"\",\"price\":\"\",\"whatsapp\":\"771234567\","
                + "\"facebook\":\"https://www.facebook.com/seller\",\"insta\":\"https://www.instagram.com/seller_ig/\","
                + "\"twitter\":\"https://twitter.com/seller_tw/\",\"gimages\":[]}").setup().get();
        // The stored number 771234567 is expected prefixed with +967 in the WhatsApp send link.
        assertEquals("https://api.whatsapp.com/send?phone=+967771234567", click(activity, R.id.whatsapp).getDataString());
        assertEquals("https://www.facebook.com/seller", click(activity, R.id.facebook).getDataString());
        assertEquals("https://www.instagram.com/seller_ig/", click(activity, R.id.instagram).getDataString());
        assertEquals("twitter://user?screen_name=seller_tw", click(activity, R.id.twitter).getDataString());

        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // Installing the Instagram package switches the expected intent to the _u link aimed at
        // that package, with the trailing slash dropped.
        shadowOf(activity.getPackageManager()).installPackage(instagram);
        Intent app = click(activity, R.id.instagram);
        assertEquals("http://instagram.com/_u/seller_ig", app.getDataString());
        assertEquals("com.instagram.android", app.getPackage());

        // From here on, an intent that no installed activity takes cannot be started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        String web = "https://twitter.com/#!/seller_tw";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        assertEquals(web, click(activity, R.id.twitter).getDataString());

        // The WhatsApp link now resolves to nothing, so no intent is recorded and the test expects
        // the toast text instead.
        activity.findViewById(R.id.whatsapp).performClick();
        assertEquals("قم بتحميل تطبيق الواتس اب اولاً", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Gson fills Item_Data from the JSON, so keys missing from it stay null.
     */
    private static ActivityController<DetailActivity> launch(String product) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("data", new Gson().fromJson(product, Item_Data.class));
        return Robolectric.buildActivity(DetailActivity.class, intent);
    }

    /**
     * Reads DetailActivity's private timer field by reflection, and throws if no such field
     * exists.
     */
    private static Timer timer(DetailActivity activity) throws ReflectiveOperationException {
        Field timer = DetailActivity.class.getDeclaredField("timer");
        timer.setAccessible(true);
        return (Timer) timer.get(activity);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the button and returns the ACTION_VIEW intent that it started. */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Consumes the next recorded started intent. If the click started none, this is null and
        // the action check below fails.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started;
    }

    /** Starts the created screen, following the page its pager last came to rest on. */
    private DetailActivity show(ActivityController<DetailActivity> controller) {
        ViewPager pager = controller.get().findViewById(R.id.image_view_detail);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int pixels) {
                // A zero offset is reported only when a page sits exactly in place, so any
                // mid-scroll report resets restedOn to -1.
                restedOn = offset == 0 ? position : -1;
            }
        });
        // The listener is added before start, so scroll reports from the started screen are all
        // seen.
        return controller.start().resume().visible().get();
    }

    /**
     * Runs the main looper in 16 ms frames, drawing each (Robolectric draws none by itself, and a
     * smooth scroll moves only when drawn), until the condition holds or the real time runs out.
     */
    private static void run(Activity activity, long millis, BooleanSupplier until) throws InterruptedException {
        View decor = activity.getWindow().getDecorView();
        // One bitmap of the decor view's size is reused for every frame. The view must already
        // have a nonzero size, since createBitmap rejects zero width or height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        long end = System.currentTimeMillis() + millis;
        while (!until.getAsBoolean() && System.currentTimeMillis() < end) {
            // The real sleep lets background work, such as the image server's replies and
            // Picasso's loading, progress between frames.
            Thread.sleep(10);
            // Advances Robolectric's paused main-looper clock by one 16 ms frame, running the
            // main-thread tasks that fall due.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
        // Fails the test if the deadline passed before the condition held.
        assertTrue(until.getAsBoolean());
    }
}
