/*
 * Each test seeds a device, loads account 100 through APAccountLoader, watches the outcome through
 * an Outcome listener and polls with CalletroTests.await. The first test checks what the new
 * device ends up with: a UUID, a stored token equal to the one the identity server issued for it,
 * one account request carrying that UUID and bucket 300, and a session whose signed document names
 * the device. The second test uses another seed and expects only the exception.
 */
package com.calletro.identityservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calletro.CalletroTests;
import com.calletro.loader.json.APAccountLoader;
import com.calletro.model.APAccount;
import com.calletro.util.PreferenceUtil;
import com.calletro.util.asynctask.AsyncTaskListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.calletro.CalletroServer;
import unnamed.AccessDeniedException;
import unnamed.AccountAlertInfo;
import unnamed.SessionBean;

/**
 * The account load of a new device first registers it with the identity service (device id
 * and token), then opens a session for it; a refused device's 403 reaches the account listener as
 * AccessDeniedException.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest {

    /**
     * Kept so the tests can ask the identity server for a device's token and check session
     * signatures.
     */
    private static CalletroServer server;

    @BeforeClass
    public static void startServers() {
        server = CalletroTests.start(CalletroTests.SAMPLE_DATA);
    }

    /** Keeps what the account loader hands its listener. */
    static class Outcome<T> implements AsyncTaskListener<T> {
        /**
         * Volatile so the polling in await sees values written by callbacks on other threads.
         */
        volatile T result;
        volatile Exception exception;

        @Override
        public void handleException(Exception e) {
            exception = e;
        }

        @Override
        public void onTaskComplete(T result) {
            this.result = result;
        }

        /**
         * Nothing to record; the tests only look at the result or the exception.
         */
        @Override
        public void onTaskStart() {
        }
    }

    @Test
    public void aNewDeviceGetsItsIdTokenAndSession() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CalletroTests.device(CalletroTests.DEVICE_SEED, true);
        Outcome<APAccount> account = new Outcome<>();

        new APAccountLoader(account, "100").loadBean();
        // Both are awaited together, because the account result alone does not show that the
        // session post was answered.
        CalletroTests.await(() -> account.result != null
                && CalletroTests.requests("POST https://ais-api.platform.example/api/v1/buckets/300/sessions.json -> 201") == 1);

        String id = AccountAlertInfo.getUUID(context);
        assertNotNull(id);
        // The token kept in preferences is the one the identity server issued for this id.
        assertEquals(server.identity().tokenOf(id),
                PreferenceUtil.getInstance(context).getStringPref(AISProperties.PREF_DEVICE_AUTH_TOKEN_KEY, null));
        // One account request, carrying the registered UUID and bucket 300, answered 200.
        assertEquals(1, CalletroTests.requests("GET http://admin.vendor.example/v12/accounts/100.json?uuid=" + id + "&bucket_id=300 -> 200"));
        assertEquals("100", account.result.getId());

        // the session the device gets with its id and token is signed by the service
        Outcome<SessionBean> session = new Outcome<>();
        // A second session is created from the stored device id so its bean can be inspected; the
        // one opened during the load is not kept.
        AccountAlertInfo.createSessionFromDeviceId(context, "300", session);
        CalletroTests.await(() -> session.result != null);
        // The bean is read through Gson's JSON tree by its document and signature fields.
        JsonObject bean = new Gson().toJsonTree(session.result).getAsJsonObject();
        String document = bean.get("document").getAsString();
        assertEquals(id, JsonParser.parseString(document).getAsJsonObject().get("device_id").getAsString());
        // isSigned must accept the returned signature over that same document.
        assertTrue(server.identity().isSigned(document, bean.get("signature").getAsString()));
    }

    @Test
    public void aRefusedDeviceGetsAccessDenied() throws Exception {
        // A seed whose device the server refuses.
        CalletroTests.device("refused0000seed", true);
        Outcome<APAccount> account = new Outcome<>();

        new APAccountLoader(account, "100").loadBean();
        CalletroTests.await(() -> account.exception != null);

        // The failure reaches handleException, not onTaskComplete, as the specific
        // AccessDeniedException type.
        assertTrue(account.exception instanceof AccessDeniedException);
    }
}
