/*
 * Shows a static about screen whose toolbar gets a title and a back button, plus a Facebook button
 * that opens a fixed page. The click handler gets its intent from newFacebookIntent, which asks
 * the package manager whether the Facebook app is present and picks an in-app link or the plain
 * web address. The resulting intent is then started directly.
 */
package com.pelreza.shopping.store.raidaamalnew.Activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelreza.shopping.store.raidaamalnew.R;

public class About extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar toolbar = findViewById(R.id.aboutcustombar);





        // On this screen the toolbar shows the back button and hides the about button.
        ImageButton back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        ImageButton about = findViewById(R.id.about);
        about.setVisibility(View.GONE);


        ImageButton fb = findViewById(R.id.about_facebook);
        fb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = "https://www.facebook.com/examplestore";
                OpenFaceBookApp(url);
            }
        });



        TextView title = findViewById(R.id.title_bar);
        title.setText("من نحن ؟");
        setSupportActionBar(toolbar);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back runs the normal back handling, which finishes this screen.
                onBackPressed();
            }
        });

    }
    private void OpenFaceBookApp(String path) {

        Intent facebookIntent = newFacebookIntent(getPackageManager(), path);
        startActivity(facebookIntent);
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
}
