/*
 * Checks that the production host is used by default, and that the development host is used once
 * IS_DEVELOPMENT is set to TRUE in the loaded properties.
 */
package com.calletro.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The manifest's Application picks the API host by assets/calletro.properties' IS_DEVELOPMENT. */
@RunWith(RobolectricTestRunner.class)
public class CustomApplicationTest {

    @Test
    public void picksTheApiHost() {
        assertEquals("http://admin.vendor.example/", CustomApplication.getHostBaseUrl());

        // getHostBaseUrl reads the property on each call, so setting it here switches the host at
        // once.
        CustomApplication.properties.setProperty(APProperties.IS_DEVELOPMENT, "TRUE");
        assertEquals("http://admin.test.vendor.example/", CustomApplication.getHostBaseUrl());
    }
}
