/*
 * Launches the app one or more times and drains the main looper with short real sleeps, so replies
 * from other threads can land. It then follows at most one activity the app started and dumps the
 * visible texts, rendering the window and any shown dialog to PNG files. VersionCheckTest reuses
 * CERTIFICATE for the same package setup.
 */
package avm.androiddukkan.hsn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, not part of the test run: run.sh starts it. It does the host's part and no more:
 * Robolectric starts the application and the manifest's launcher activity (AnaMenu by an explicit
 * intent with -Dbaslat=AnaMenu), the installed package has a signing certificate, the main looper
 * runs on for about 10 s of app time, an activity that the app starts is started, and the texts on
 * screen and in an open dialog are printed; the window is saved as target/baslat.png.
 * -Dlaunches=N launches the app N times and shows the last one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Baslat {

    /** Any certificate: an installed app always has one. */
    static final String CERTIFICATE = "308201a53082010ea00302010202044f9a3b2f300d06092a864886f70d0101050500";

    @Test
    public void basla() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The signature is written before any launch, so code that reads the package signatures at
        // start finds one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(CERTIFICATE)};
        boolean anaMenu = "AnaMenu".equals(System.getProperty("baslat"));
        Intent intent = anaMenu ? new Intent(app, AnaMenu.class)
                : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int launches = Integer.getInteger("launches", 1);
        Activity activity = null;
        for (int i = 1; i <= launches; i++) {
            ActivityController<? extends Activity> controller = anaMenu
                    ? Robolectric.buildActivity(AnaMenu.class, intent) : Robolectric.buildActivity(MainActivity.class, intent);
            activity = controller.setup().get();
            // Earlier launches run for 4 s and the last one for 10 s, so the launch that is shown
            // has time for delayed work.
            runFor(i < launches ? 4 : 10);
            if (i < launches) {
                // Tearing down earlier launches and clearing their started intents leaves only
                // what the last launch started for the check below.
                controller.pause().stop().destroy();
                shadowOf(app).clearNextStartedActivities();
            }
        }
        Intent started = shadowOf(app).getNextStartedActivity();
        // An intent without a component is not followed, because the class to build comes from
        // that component.
        if (started != null && started.getComponent() != null) {
            System.out.println("started: " + started.getComponent().getClassName());
            activity = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                    .asSubclass(Activity.class), started).setup().get();
            runFor(1);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        View root = activity.getWindow().getDecorView();
        print(root);
        save(root, "target/baslat.png");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
            save(dialog.getWindow().getDecorView(), "target/baslat-dialog.png");
        }
    }

    /** Runs the main looper on for about that many seconds of app time, letting replies arrive. */
    private static void runFor(int seconds) throws InterruptedException {
        // Each step sleeps 10 ms of real time and then advances the looper by 100 ms, so 10 steps
        // make one app second; the sleep gives background threads a chance to post.
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof AdapterView) {
            // every row, not only those that fit on the screen
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                // Passing null as the recycled view makes the adapter build each row fresh,
                // without reusing a view that is already on screen.
                print(list.getAdapter().getView(i, null, list));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(View view, String path) throws Exception {
        // A zero width or height is raised to 1, since createBitmap does not accept a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + path);
    }
}
