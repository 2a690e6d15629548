/*
 * Runs MainActivity's version request against a local VersionServer, reached through the http
 * proxy properties, and checks the query it received. The tests also check the update dialog, the
 * state flags copied into AppUtils and the preferences written for a too-new SDK or version code.
 * Each test first gives the package the Baslat certificate, because the request carries a hash of
 * it. tearDown stops the server, clears the proxy and resets the static flags to "1".
 */
package avm.androiddukkan.hsn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.security.MessageDigest;
import java.security.Permission;

import app.ads.AppUtils;
import versionserver.VersionServer;

/**
 * The version check, through MainActivity as the app starts it, against the version-server
 * replacement that the JVM's proxy setting points app.example at.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    private HttpServer server;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(Baslat.CERTIFICATE)};
        // lastQuery is static, and clearing it lets startWith wait until this test's own request
        // has arrived.
        VersionServer.lastQuery = null;
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        AppUtils.bannerState = AppUtils.nativeAdState = AppUtils.audienceBannerState = AppUtils.interstitialState = "1";
    }

    /** Starts the server with these values and MainActivity, then waits for the reply. */
    private void startWith(String version, String code, String sdk, String... flags) throws Exception {
        // Port 0 lets the system pick a free port. The flags are passed only when exactly four are
        // given, and null is passed otherwise.
        server = VersionServer.start(0, version, code, sdk, "Yeni sesler", flags.length == 4 ? flags : null);
        proxyTo(server.getAddress().getPort());
        Robolectric.buildActivity(MainActivity.class).setup();
        // Polls up to 200 times at 25 ms, about 5 s, for the request, then drains the looper 20
        // more times so the reply reaches the main thread.
        for (int i = 0; i < 200 && VersionServer.lastQuery == null; i++) {
            Thread.sleep(25);
        }
        runLooper(20);
    }

    /** Lets the reply or error arrive from Volley's thread and reach the main looper. */
    private static void runLooper(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(port));
    }

    @Test
    public void requestCarriesTheCertificateHashAndANewerVersionShowsTheUpdateDialog() throws Exception {
        startWith("1.1", "0", "0");
        // The hash is SHA over the certificate bytes in Base64 without line breaks. This hash
        // contains a plus, which must reach the server as %2B, while AppUtils.versionUrl keeps the
        // raw plus.
        String word = Base64.encodeToString(MessageDigest.getInstance("SHA")
                .digest(new Signature(Baslat.CERTIFICATE).toByteArray()), Base64.NO_WRAP);
        assertTrue(word.contains("+"));
        assertEquals("word=" + word.replace("+", "%2B"), VersionServer.lastQuery);
        assertEquals("http://app.example/android/hrs/asp/ver.asp?word=" + word, AppUtils.versionUrl);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Dikkat", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The message joins the server's version and its text after a blank line.
        assertEquals("Uygulamanın yeni sürümü (1.1) yayınlandı.\n\nYeni sesler",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button opens the market page for the app's own package.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=avm.androiddukkan.hsn", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void theInstalledVersionShowsNoDialogAndTheFlagsReachAppUtils() throws Exception {
        // "1.0" equals the installed version name, so no dialog appears. The flags 0, 1, 0, 1 land
        // in banner, native ad, audience banner and interstitial state, in that order.
        startWith("1.0", "0", "0", "0", "1", "0", "1");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("0", AppUtils.bannerState);
        assertEquals("1", AppUtils.nativeAdState);
        assertEquals("0", AppUtils.audienceBannerState);
        assertEquals("1", AppUtils.interstitialState);
    }

    @Test
    public void aTooNewSdkOrVersionCodeIsRecordedBeforeTheExit() throws Exception {
        SecurityManager before = System.getSecurityManager();
        // keeps System.exit from ending the test JVM
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Version code 2 and an SDK one above the running one make the app record both flags
            // before its exit. checkExit turns that exit into a SecurityException, and
            // checkPermission allows everything else, including restoring the old manager.
            startWith("1.0", "2", Integer.toString(Build.VERSION.SDK_INT + 1));
        } finally {
            System.setSecurityManager(before);
        }
        SharedPreferences prefs = app.getSharedPreferences("AVM.util", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("set_sdk", false));
        assertTrue(prefs.getBoolean("set_exp_ver", false));
    }

    @Test
    public void aRequestErrorLeavesTheScreenAsItWas() throws Exception {
        int closedPort;
        // Binding port 0 and then closing the socket gives a port that nothing listens on, so the
        // request fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        proxyTo(closedPort);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Forty rounds of 25 ms give the connection error time to reach the main looper.
        runLooper(40);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(app.getSharedPreferences("AVM.util", Context.MODE_PRIVATE).contains("set_sdk"));
    }
}
