package com.calletro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** C1: the manifest's Application loads assets/calletro.properties and picks the API host. */
@RunWith(RobolectricTestRunner.class)
public class CustomApplicationTest {

    @Test
    public void loadsItsPropertiesAndPicksTheApiHost() {
        CustomApplication app = (CustomApplication) RuntimeEnvironment.getApplication();

        assertSame(app, CustomApplication.getAppContext());
        assertEquals("100", CustomApplication.properties.getProperty(APProperties.ACCOUNT_ID_KEY));
        assertEquals("200", CustomApplication.properties.getProperty(APProperties.BROADCASTER_ID_KEY));
        assertEquals("300", CustomApplication.properties.getProperty("bucketId"));
        assertEquals("http://admin.vendor.example/", CustomApplication.getHostBaseUrl());

        CustomApplication.properties.setProperty(APProperties.IS_DEVELOPMENT, "TRUE");
        assertEquals("http://admin.test.vendor.example/", CustomApplication.getHostBaseUrl());
    }
}
