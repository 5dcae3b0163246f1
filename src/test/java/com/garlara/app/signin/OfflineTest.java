/*
 * Checks that with no active network the ApiClient reports through its handler without reaching
 * the backend. Robolectric's connectivity shadow is set to no network and both OTP calls are made.
 * The handler's callbacks are recorded as strings, so one assertion compares their order, ids and
 * message. The otps table size before and after shows that nothing was sent.
 */
package com.garlara.app.signin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.garlara.app.R;
import com.garlara.app.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.api.ResponseHandler;
import app.net.model.OtpRequest;
import backend.Backend;

public class OfflineTest extends AppTestBase {

    @Test
    public void offlineCallReportsUnderItsOwnIdAndSendsNothing() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        List<String> reports = new ArrayList<>();
        // Each callback records its kind and request id, so only onStatus entries carrying the
        // offline message can satisfy the expected list.
        ResponseHandler handler = new ResponseHandler() {
            public void onSuccess(Object response, int id) { reports.add("success " + id); }
            public void onError(String message, int id) { reports.add("error " + id); }
            public void onStatus(String message, int id) { reports.add(id + " " + message); }
        };
        int otps = Backend.state().table("otps").size();
        OtpRequest request = new OtpRequest();
        request.setMobileNumber("9876543210");
        request.setMobileCode("+91");
        new ApiClient(context, handler).sendOtp(request);
        new ApiClient(context, handler).resendOtp(request, false);
        String offline = context.getString(R.string.network_unavaialable);
        // sendOtp must report once under id 25 and resendOtp once under 24, in call order; any
        // success or error entry fails the comparison.
        assertEquals(List.of("25 " + offline, "24 " + offline), reports);
        assertEquals(otps, Backend.state().table("otps").size());
    }
}
