/*
 * Checks the AppUtils helpers under Robolectric with native graphics, so drawables and bitmaps
 * really render. The tests cover the snackbar colours per type, the storage directory, the stored
 * launch count, the market link fallback chain and the two bitmap reshaping methods. A Settings
 * activity serves only as a host window. For openMarket, resolve entries are added to the package
 * manager one URI at a time, which decides which store intents can be handled.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import avm.androiddukkan.hsn.R;
import avm.androiddukkan.hsn.Settings;

import com.google.android.material.snackbar.Snackbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppUtilsTest {
    /**
     * Application context for the tests that need no activity.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void showSnackbarColoursTypesZeroToTwoAndLeavesOthersAtDefaults() {
        Activity activity = Robolectric.buildActivity(Settings.class).setup().get();
        // background colours from res/drawable/row_snackbar_green, _yellow and _red
        int[][] expected = {{0, 0xFF2E7D32, Color.WHITE}, {1, 0xFFFBC02D, Color.BLACK}, {2, 0xFFC62828, Color.WHITE}};
        for (int[] e : expected) {
            View view = shownSnackbar(activity, e[0]);
            assertEquals("type " + e[0], e[1], backgroundColour(view));
            assertEquals("type " + e[0], e[2], textColour(view));
        }
        // Type 5 lies outside 0 to 2, so its colours are compared with a plain Snackbar.make on
        // the same parent rather than with fixed values.
        View view = shownSnackbar(activity, 5);
        View defaults = Snackbar.make((CoordinatorLayout) view.getParent(), "", Snackbar.LENGTH_LONG).getView();
        assertEquals(backgroundColour(defaults), backgroundColour(view));
        assertEquals(textColour(defaults), textColour(view));
    }

    private static View shownSnackbar(Activity activity, int type) {
        // A fresh CoordinatorLayout on each call leaves the snackbar as its only child, which the
        // child count check relies on.
        CoordinatorLayout layout = new CoordinatorLayout(activity);
        activity.setContentView(layout);
        AppUtils.showSnackbar(activity, layout, "text", type);
        // The snackbar is added through posted messages, so the main looper is drained before the
        // child is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, layout.getChildCount());
        return layout.getChildAt(0);
    }

    private static int backgroundColour(View view) {
        assertTrue(view.getBackground() instanceof GradientDrawable);
        // getColor returns a ColorStateList, and its default colour is the solid fill that was
        // set.
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    private static int textColour(View view) {
        return ((TextView) view.findViewById(R.id.snackbar_text)).getCurrentTextColor();
    }

    @Test
    public void getStorageDirIsAvmHsnUnderFilesDirWhetherOrNotStorageIsMounted() {
        // The expected path ends in a slash. The three calls show that the storage state and a
        // null getExternalFilesDir do not change the result.
        String expected = app.getFilesDir().getAbsolutePath() + "/avm_hsn/";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(expected, AppUtils.getStorageDir(app));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals(expected, AppUtils.getStorageDir(app));
        Context noExternalFiles = new ContextWrapper(app) {
            @Override
            public File getExternalFilesDir(String type) {
                return null;
            }
        };
        assertEquals(expected, AppUtils.getStorageDir(noExternalFiles));
    }

    @Test
    public void getLaunchCountIsOneWhenNothingIsStored() {
        // With nothing stored the result is 1. After 7 is written under "count" in the "launches"
        // preferences, 7 comes back.
        assertEquals(1, AppUtils.getLaunchCount(app, "launches"));
        app.getSharedPreferences("launches", Context.MODE_PRIVATE).edit().putLong("count", 7).commit();
        assertEquals(7, AppUtils.getLaunchCount(app, "launches"));
    }

    @Test
    public void openMarketTriesMarketThenWebThenShowsToast() {
        Activity activity = Robolectric.buildActivity(Settings.class).setup().get();
        // With checkActivities on, starting an intent that has no resolve entry fails, so only the
        // URIs registered below can open.
        shadowOf(activity.getApplication()).checkActivities(true);
        String market = "market://details?id=", web = "https://play.google.com/store/apps/details?id=";
        // a.b resolves by both schemes, c.d only by the web scheme and e.f by neither, so the
        // expected results are the market URI, the web URI, and then no start plus the toast.
        resolvable(market + "a.b");
        resolvable(web + "a.b");
        resolvable(web + "c.d");

        AppUtils.openMarket(activity, "a.b");
        assertEquals(Uri.parse(market + "a.b"), shadowOf(activity).getNextStartedActivity().getData());
        AppUtils.openMarket(activity, "c.d");
        assertEquals(Uri.parse(web + "c.d"), shadowOf(activity).getNextStartedActivity().getData());
        AppUtils.openMarket(activity, "e.f");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.marketmesaj), ShadowToast.getTextOfLatestToast());
    }

    private void resolvable(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "store.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void addRoundBorderGrowsEachSideByBorderWidthAndRecyclesInput() {
        Bitmap input = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        Bitmap output = new AppUtils().addRoundBorder(input, 10, 5, Color.RED);
        // Each dimension grows by 10: the width goes from 100 to 110 and the height from 80 to 90.
        assertEquals("110x90", output.getWidth() + "x" + output.getHeight());
        // The method consumes its input bitmap, so callers must not draw or read the input
        // afterwards.
        assertTrue(input.isRecycled());
    }

    @Test
    public void roundCornersKeepsSizeAndClearsCorners() {
        Bitmap input = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        input.eraseColor(Color.BLUE);
        Bitmap output = new AppUtils().roundCorners(input, 20);
        assertEquals("100x80", output.getWidth() + "x" + output.getHeight());
        // With radius 20, the corner pixels (0,0) and (99,79) become fully transparent, while the
        // centre pixel (50,40) keeps the opaque blue.
        assertEquals(0, Color.alpha(output.getPixel(0, 0)));
        assertEquals(0, Color.alpha(output.getPixel(99, 79)));
        assertEquals(Color.BLUE, output.getPixel(50, 40));
        assertTrue(input.isRecycled());
    }
}
