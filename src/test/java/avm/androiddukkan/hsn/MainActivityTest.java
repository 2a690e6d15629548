/*
 * Starts MainActivity with a one second looper wait, then checks the navigation drawer's
 * first-launch behaviour and the about dialog reached from the drawer menu. The first-launch mark
 * is kept in the AVM.util preferences, which persist across starts within a test, so the second
 * start in the drawer test finds it set.
 */
package avm.androiddukkan.hsn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The drawer and the about dialog, through MainActivity as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void drawerOpensByItselfOnTheFirstLaunchOnlyAndBackClosesIt() {
        MainActivity first = start();
        // The first start opens the drawer itself and records menu = true.
        assertTrue(first.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertTrue(first.getSharedPreferences("AVM.util", Context.MODE_PRIVATE).getBoolean("menu", false));

        first.onBackPressed();
        // the drawer slides shut as frames are drawn
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            first.getWindow().getDecorView().draw(canvas);
        }
        assertFalse(first.drawerLayout.isDrawerOpen(GravityCompat.START));

        // A second start reads menu = true and leaves the drawer closed.
        assertFalse(start().drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void aboutDialogShowsTheAppAndItsButtonsOpenTheirPages() {
        MainActivity activity = start();
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        // Runs the drawer's info item as if it were chosen.
        navigationView.getMenu().performIdentifierAction(R.id.nav_info, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Korna Sesleri", ((TextView) dialog.findViewById(R.id.txt_about)).getText().toString());
        assertEquals("Version 1.0", ((TextView) dialog.findViewById(R.id.txt_version)).getText().toString());

        // Each button must start an ACTION_VIEW intent with its own URI. Every check consumes one
        // started intent, so the clicks and checks must stay paired in this order.
        dialog.findViewById(R.id.img_store).performClick();
        assertView(activity, "market://details?id=avm.androiddukkan.hsn");
        dialog.findViewById(R.id.img_facebook).performClick();
        assertView(activity, "https://www.facebook.com/example.page");
        dialog.findViewById(R.id.img_inst).performClick();
        assertView(activity, "https://www.instagram.com/example.profile");

        dialog.findViewById(R.id.close_button).performClick();
        assertFalse(dialog.isShowing());
    }

    private static void assertView(MainActivity activity, String url) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }
}
