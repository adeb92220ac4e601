package com.cylatra.mlmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cylatra.mlmapp.Utilities.BASEURL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        Panel.start();
    }

    @Test
    public void startChecksCompanyAndShowsLogo() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(login.findViewById(R.id.txt_user));
        ImageView logo = login.findViewById(R.id.cmpny_logo);
        Panel.waitFor(() -> logo.getDrawable() instanceof BitmapDrawable);
        assertEquals(BASEURL.companyCode, login.companyLogo_code);
        assertTrue(login.comapnyLogo_imageUrl.endsWith("/logo.png"));
    }
}
