package com.pelreza.shopping.store.raidaamalnew.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.pelreza.shopping.store.raidaamalnew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private static final String PAGE = "https://www.facebook.com/examplestore";

    @Test
    public void showsTitleAndButtonsAndOpensFacebookInAppOrBrowser() {
        About about = Robolectric.setupActivity(About.class);
        assertEquals("من نحن ؟", ((TextView) about.findViewById(R.id.title_bar)).getText().toString());
        assertEquals(View.VISIBLE, about.findViewById(R.id.back).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.about).getVisibility());

        assertEquals(PAGE, DetailActivityTest.click(about, R.id.about_facebook).getDataString());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.applicationInfo = new ApplicationInfo();
        facebook.applicationInfo.packageName = facebook.packageName;
        // The package is marked enabled so that disabling it below is the only change between the
        // second and third clicks.
        facebook.applicationInfo.enabled = true;
        shadowOf(about.getPackageManager()).installPackage(facebook);
        assertEquals("fb://facewebmodal/f?href=" + PAGE, DetailActivityTest.click(about, R.id.about_facebook).getDataString());

        about.getPackageManager().setApplicationEnabledSetting(facebook.packageName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        assertEquals(PAGE, DetailActivityTest.click(about, R.id.about_facebook).getDataString());

        about.findViewById(R.id.back).performClick();
        assertTrue(about.isFinishing());
    }
}
