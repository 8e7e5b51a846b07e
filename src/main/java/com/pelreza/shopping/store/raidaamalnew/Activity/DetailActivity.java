/*
 * Shows one product passed in as a serialized Item_Data extra: its image gallery, name,
 * description, price, seller and address fields, and buttons for the seller's WhatsApp, Facebook,
 * Instagram and Twitter. The gallery is a ViewPager. The index imageposistion is shared by the
 * page listener, the next and previous buttons and a timer-driven slideshow, so each one moves on
 * from the page last recorded there. Null contact or address values hide their views, and an empty
 * name, price or phone shows a fixed placeholder text. Social buttons prefer the matching app when
 * it is installed and fall back to a web link or a toast. The slideshow Timer started in onCreate
 * is cancelled in onDestroy.
 */
package com.pelreza.shopping.store.raidaamalnew.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.pelreza.shopping.store.raidaamalnew.Adabters.ViewPager_Adabter;
import com.pelreza.shopping.store.raidaamalnew.Data.item.Gimages;
import com.pelreza.shopping.store.raidaamalnew.Data.item.Item_Data;
import com.pelreza.shopping.store.raidaamalnew.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class DetailActivity extends AppCompatActivity {

    private ViewPager viewPager;
    /**
     * Gallery images of the product; the listener, both buttons and the slideshow use its size to
     * bound the index.
     */
    private ArrayList<Gimages> gimages;
    /**
     * Index of the gallery page, written by onPageScrolled, both buttons and the slideshow
     * runnable.
     */
    private int imageposistion = 0;
    /**
     * Created by createSliderShow during onCreate and cancelled in onDestroy, which relies on it
     * being set.
     */
    private Timer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        Toolbar customactionbardetails = findViewById(R.id.customactionbardetails);
        setSupportActionBar(customactionbardetails);

        ImageButton buttonback = findViewById(R.id.back);
        ImageButton about_btn = findViewById(R.id.about);
        ImageButton nextpicbtn = findViewById(R.id.nextpic);
        ImageButton prevpicbtn = findViewById(R.id.prevpic);

        // The toolbar shows back and hides about on this screen; previous starts hidden because
        // the gallery opens on the first image.
        buttonback.setVisibility(View.VISIBLE);

        about_btn.setVisibility(View.GONE);

        prevpicbtn.setVisibility(View.GONE);

        buttonback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageButton img_btn_whatsapp = findViewById(R.id.whatsapp);
        ImageButton img_btn_facebook = findViewById(R.id.facebook);
        ImageButton img_btn_instagram = findViewById(R.id.instagram);
        ImageButton img_btn_twitter = findViewById(R.id.twitter);

        TextView product_name_detail = findViewById(R.id.product_name_detail);
        TextView product_detail_detail = findViewById(R.id.product_detail_detail);
        TextView product_price_detail = findViewById(R.id.product_price_detail);
        TextView product_owner_number_detail = findViewById(R.id.product_owner_number_detail);
        TextView product_owner_name_detail = findViewById(R.id.product_owner_name_detail);
        TextView address_captel = findViewById(R.id.address_captel);

        TextView address_city = findViewById(R.id.address_city);
        TextView cityd = findViewById(R.id.cityd);

        TextView regond = findViewById(R.id.regond);

        LinearLayout addresslayout = findViewById(R.id.addresslayout);

        LinearLayout contactdetails = findViewById(R.id.conctact);

        LinearLayout PhoneLayout = findViewById(R.id.phonelayout);
        LinearLayout Details = findViewById(R.id.details);




        // Callers must put a Serializable Item_Data under the key data; a missing extra makes
        // item_data null and the getter calls below throw.
        Item_Data item_data = (Item_Data) getIntent().getSerializableExtra("data");
        gimages = item_data.getGimages();
        final String product_name = item_data.getName();
        String product_detail = item_data.getBody();
        String product_price = item_data.getPrice();
        final String product_phone = item_data.getPhone();
        final String whatsapp = item_data.getWhatsapp();
        final String facebook = item_data.getFacebook();
        final String insta = item_data.getInsta();
        final String twitter = item_data.getTwitter();
        String user_name = item_data.getUser_name();
        String city_name= item_data.getCity_name();
        String region = item_data.getRegion();


        TextView title = findViewById(R.id.title_bar);
        title.setText(product_name);


        viewPager = findViewById(R.id.image_view_detail);

        final ProgressBar imageprogress = findViewById(R.id.viewpagerpb);


        ViewPager_Adabter adabter = new ViewPager_Adabter(this, gimages,imageprogress);
        viewPager.setAdapter(adabter);
        // Next starts hidden; the page listener below shows it when the gallery has more than one
        // image.
        nextpicbtn.setVisibility(View.GONE);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                imageposistion = position;

                if(imageposistion == 0)
                {
                    prevpicbtn.setVisibility(View.GONE);
                    if (gimages.size() == 1)
                    {

                        nextpicbtn.setVisibility(View.GONE);

                    }
                    else {

                        nextpicbtn.setVisibility(View.VISIBLE);
                    }

                }else if(imageposistion == (gimages.size() - 1))
                {
                    // Hide next button on the last image
                    nextpicbtn.setVisibility(View.GONE);
                    prevpicbtn.setVisibility(View.VISIBLE);
                }
                else
                {
                    if (gimages.size() == 1)
                    {

                        nextpicbtn.setVisibility(View.GONE);

                    }else
                    {
                        nextpicbtn.setVisibility(View.VISIBLE);
                        prevpicbtn.setVisibility(View.VISIBLE);
                    }


                }

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



        createSliderShow();


        // A null link hides only its own button; the whole contact row is hidden only when all
        // four are null, as checked below.
        if (whatsapp == null)
        {
            img_btn_whatsapp.setVisibility(View.GONE);
        }
        if (facebook == null)
        {
            img_btn_facebook.setVisibility(View.GONE);
        }
        if (insta == null)
        {
            img_btn_instagram.setVisibility(View.GONE);
        }
        if (twitter == null)
        {
            img_btn_twitter.setVisibility(View.GONE);
        }

        // A null phone hides the number view here and the whole phone row further down; an empty
        // string keeps both and shows the placeholder instead.
        if (product_phone == null)
        {
            product_owner_number_detail.setVisibility(View.GONE);
        }

        if (insta == null && facebook == null
                && whatsapp == null && twitter == null)
        {
            contactdetails.setVisibility(View.GONE);
        }

        // Each address part hides its label and value when null, and setText still runs with that
        // null. The surrounding layout is hidden only when both parts are null.
        if (region == null)
        {
            address_city.setVisibility(View.GONE);
            regond.setVisibility(View.GONE);


        }

        address_city.setText(region);

        if (city_name == null )
        {
            cityd.setVisibility(View.GONE);
            address_captel.setVisibility(View.GONE);


        }
        address_captel.setText(city_name);


        if (region == null && city_name == null)
        {
            addresslayout.setVisibility(View.GONE);
        }
        if (product_phone == null)
        {
            PhoneLayout.setVisibility(View.GONE);
        }

        // An empty description hides the details section, but its text is still set.
        if (product_detail.isEmpty())
        {
            Details.setVisibility(View.GONE);
        }
        product_detail_detail.setText(product_detail);




        // An empty price or name shows the same fixed placeholder text instead of a blank.
        if (product_price.isEmpty())
        {
            product_price_detail.setText("غير محدد");
        } else {
            product_price_detail.setText(product_price);
        }

        if (product_name.isEmpty())
        {
            product_name_detail.setText("غير محدد");
        } else {
            product_name_detail.setText(product_name);
        }

        // The phone is the only one of these three fields checked for null before isEmpty.
        if (product_phone == null || product_phone.isEmpty())
        {
            product_owner_number_detail.setText("غير محدد");
        } else {
            product_owner_number_detail.setText(product_phone);
        }



        product_owner_name_detail.setText(user_name);


        // Each handler uses the link value captured above; buttons for null values are already
        // hidden, so those handlers are not reached through a click.
        img_btn_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OpenWhatsApp(whatsapp);
            }
        });

        img_btn_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    OpenFaceBookApp(facebook);

            }
        });


        img_btn_instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OpenInstaApp(insta);

            }
        });

        img_btn_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OpenTwitter(twitter);

            }
        });

        nextpicbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps one page forward from the recorded index; ViewPager clamps an index past
                // the last page to the last page.
                if (imageposistion < gimages.size())
                {
                    imageposistion++;
                }
                viewPager.setCurrentItem(imageposistion , true);
            }
        });

        prevpicbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps one page back, never below index 0.
                if (imageposistion > 0)
                {
                    imageposistion--;
                }
                viewPager.setCurrentItem(imageposistion, true);
            }
        });

    }




    /**
     * Opens a Facebook link through newFacebookIntent, which prefers the installed app.
     */
    private void OpenFaceBookApp(String path) {

        Intent facebookIntent = newFacebookIntent(getPackageManager(), path);
        startActivity(facebookIntent);
        }

    private void OpenWhatsApp(String number)
    {

        try {

            // The stored number is appended after the fixed text +967, so a stored 123 gives
            // phone=+967123.
            String url = "https://api.whatsapp.com/send?phone=" + "+967"+number;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);

        } catch (ActivityNotFoundException ex) {

            // No activity can handle the link, so a short toast is shown instead.
            Toast.makeText(this, "قم بتحميل تطبيق الواتس اب اولاً", Toast.LENGTH_SHORT).show();

        }

    }

    private void OpenInstaApp(String path)
    {

        // newInstagramProfileIntent chooses between the Instagram app and the plain link.
        Intent Intentinstagram = newInstagramProfileIntent(getPackageManager(), path);
        startActivity(Intentinstagram);

    }


    private void OpenTwitter(String path)
    {
        String TwitterLink = path;
        // Slice the path to get the username

        if(TwitterLink.endsWith("/"))
            TwitterLink = TwitterLink.substring(0,TwitterLink.length()-1);

        int start_index_of_username = TwitterLink.lastIndexOf("/") + 1 ;

        String username = TwitterLink.substring(start_index_of_username);

        try {
            // Try opening the profile in the Twitter app.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + username)));
        } catch (Exception e) {
            // Fall back to the web profile.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/" + username)));
        }


    }





    public static Intent newFacebookIntent(PackageManager pm, String url) {
        Uri uri = Uri.parse(url);
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled) {
                uri = Uri.parse("fb://facewebmodal/f?href=" + url);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    public static Intent newInstagramProfileIntent(PackageManager pm, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            if (pm.getPackageInfo("com.instagram.android", 0) != null) {
                if (url.endsWith("/")) {
                    url = url.substring(0, url.length() - 1);
                }
                final String username = url.substring(url.lastIndexOf("/") + 1);
                intent.setData(Uri.parse("http://instagram.com/_u/" + username));
                intent.setPackage("com.instagram.android");
                return intent;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        intent.setData(Uri.parse(url));
        return intent;
    }

    private void createSliderShow()
    {
        // The Handler is created on the UI thread during onCreate. Posting to it moves each Timer
        // tick from the Timer's background thread onto the UI thread, where the ViewPager may be
        // changed.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Moves the index one page forward from the one shown, wrapping back to the first
                // image after the last page.
                if (++imageposistion >= gimages.size())
                {
                    imageposistion = 0;

                }
                // Shows the new index, so every tick moves one page forward from wherever the user
                // left off.
                viewPager.setCurrentItem(imageposistion , true);

            }
        };

        // First change after 250 ms, then every 5 seconds, until onDestroy cancels the Timer.
        timer = new Timer();
        // The periodic schedule runs with fixed delay, and each tick only posts the runnable to
        // the Handler.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(runnable);
            }
        }, 250 , 5000);

    }

    @Override
    protected void onDestroy() {
        // The timer is set here because onCreate calls createSliderShow; cancelling it stops
        // further ticks once the screen is destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
