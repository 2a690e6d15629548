/*
 * Host activity that wires the toolbar, navigation drawer and NavController, sends a version
 * request and schedules ads. onCreate does everything in order: it colors the status bar, then
 * sends a Volley GET carrying a hash of the app's signing certificate. It then sets up the drawer
 * and navigation, opens the drawer once on the first launch and handles the drawer's About and
 * exit items. When a network is up, it runs a delayed step that counts launches and picks a banner
 * and, on some launches, a full-screen or native ad. Public static fields make the activity,
 * helper and root layout reachable from other classes, and onDestroy releases the static ad
 * objects held by the ad classes. onSupportNavigateUp reproduces the navigation library's up
 * handling with the four private helpers at the end.
 */
package avm.androiddukkan.hsn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.TaskStackBuilder;
import androidx.core.view.GravityCompat;
import androidx.customview.widget.Openable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

import app.ads.AdInterstitialLoader;
import app.ads.AppUtils;
import app.ads.BannerLoader;
import app.ads.ContextCallback;
import app.ads.EmptyCallback;
import app.ads.NativeAdLoader;

import audience.AudienceBanner;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Set;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class MainActivity extends AppCompatActivity {

    /**
     * Created anew in each onCreate and kept in this static field; the About dialog's share,
     * rating, store and social buttons all call through it.
     */
    public static AppUtils appHelper;

    /**
     * Replaced by a new About dialog on every tap of nav_info, and read by that dialog's close
     * button when it is clicked.
     */
    public Dialog info_dialog = null;
    public NavController navController;
    public DrawerLayout drawerLayout;
    public AppBarConfiguration mAppBarConfiguration;
    /**
     * Receives the banner view; together with adsTmpLayout it is hidden when no network is
     * available.
     */
    public LinearLayout adsLayout;
    public LinearLayout adsTmpLayout;
    public static CoordinatorLayout coordinatorRoot;

    /**
     * Set to this activity in onCreate and handed to the native and interstitial ad loaders in the
     * delayed ad step.
     */
    public static Activity currentActivity;
    /**
     * Name of the preferences file that holds the launch counter under the key "count"; it is also
     * passed to AppUtils.getLaunchCount.
     */
    public String adsPrefsName = "MainActivity_ads";

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only with the drawer closed does it end the whole
        // process with System.exit instead of finishing the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            System.exit(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            // setStatusBarColor exists only from API 21; the surrounding try also swallows any
            // failure here so the rest of onCreate still runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                // The window must draw the system bar backgrounds for the status bar color set
                // next to take effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        } catch (Exception ignored) {
        }

        currentActivity = this;

        appHelper = new AppUtils();
        try {
            // Any exception while building or queuing the version request is swallowed, so the
            // drawer, navigation and ad setup below run regardless.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            String url = "http://app.example/android/hrs/asp/ver.asp";

            // akey ends up as the Base64 of the SHA digest of the last signature in the array;
            // earlier digests are overwritten, and if the lookup or digest fails it keeps its
            // initial value.
            String akey = "";
            try {
                PackageInfo info = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), PackageManager.GET_SIGNATURES);
                for (Signature signature : info.signatures) {
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    // Base64.DEFAULT output ends with a line break, which the trim below strips
                    // before the key goes into the query.
                    akey = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                }
            } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {
            }
            akey = "?word=" + akey.trim();
            url += akey;
            // AppUtils.versionUrl keeps the URL as it stands here; the percent-encoding that
            // follows changes only the local url that is sent.
            AppUtils.versionUrl = url;
            url.replace(" ", "%20");
            // Base64 output can contain '+', which a query string reads as a space, so it is sent
            // as %2B.
            url = url.replace("+", "%2B");

            // Volley hands the response body as a String to the success listener and any failure
            // to the error listener; both are built on appHelper, and the success one also gets
            // this activity.
            ContextCallback successCb = new ContextCallback(appHelper, this);
            EmptyCallback errorCb = new EmptyCallback(appHelper);
            StringRequest versionRequest = new StringRequest(Request.Method.GET, url, successCb, errorCb);
            // Volley runs the request off the main thread and delivers whichever callback applies
            // back on it.
            requestQueue.add(versionRequest);
        } catch (Exception ignored) {
        }


        // Static, so it keeps pointing at this activity's root view until the next onCreate
        // replaces it.
        coordinatorRoot = findViewById(R.id.cl_root);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration.Builder builder = new AppBarConfiguration.Builder(
                R.id.nav_app, R.id.nav_info, R.id.nav_cikis);
        // Registering the drawer as the openable layout makes the toolbar show the drawer icon on
        // top-level destinations and lets onSupportNavigateUp open it.
        builder.setOpenableLayout(drawerLayout);
        mAppBarConfiguration = builder.build();

        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Register the toggle as a drawer listener
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Sync the toggle indicator with the current drawer state
        actionBarDrawerToggle.syncState();

        // The controller belongs to the nav host fragment inflated by setContentView, so it can
        // only be found after that call.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // From here the toolbar title and its up or drawer icon follow navController's destination
        // changes.
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        // Besides highlighting the current item, this sets a selection listener on navigationView,
        // which the listener set further down replaces.
        NavigationUI.setupWithNavController(navigationView, navController);

        // The "menu" flag in AVM.util reads false until it is first stored, so the drawer opens by
        // itself on the very first launch only.
        boolean menu = getSharedPreferences("AVM.util", Context.MODE_PRIVATE).getBoolean("menu", false);
        if (null != drawerLayout && !menu) {
            drawerLayout.openDrawer(Gravity.LEFT);
            SharedPreferences.Editor prefsEditor;
            prefsEditor = getSharedPreferences("AVM.util", Context.MODE_PRIVATE).edit();
            prefsEditor.putBoolean("menu", true);
            // commit writes synchronously, so the flag is stored before onCreate goes on.
            prefsEditor.commit();
        }

        // Because this replaces the listener NavigationUI installed, taps reach only this switch;
        // nav_app has no case here and only closes the drawers.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        int id = item.getItemId();

                        switch (id) {
                        // The exit item ends the process outright.
                        case R.id.nav_cikis:
                            System.exit(0);
                            break;
                            case R.id.nav_info: {
                                // A fresh dialog is built on each tap, styled by GameDialogTheme2
                                // with DialogAnimation for its window transitions and a
                                // transparent window background.
                                info_dialog = new Dialog(MainActivity.this, R.style.GameDialogTheme2);
                                info_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                                info_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                info_dialog.setContentView(R.layout.dialog_hakkinda);

                                final Button button_close = info_dialog.getWindow().findViewById(R.id.close_button);
                                ((TextView) info_dialog.getWindow().findViewById(R.id.title)).setText(MainActivity.this.getResources().getString(R.string.menu_hakkinda));
                                final ImageView img_share = info_dialog.getWindow().findViewById(R.id.img_share);
                                final ImageView img_yildiz = info_dialog.getWindow().findViewById(R.id.img_yildiz);
                                final ImageView img_plus = info_dialog.findViewById(R.id.img_plus);
                                final ImageView img_facebook = info_dialog.findViewById(R.id.img_facebook);
                                final ImageView img_inst = info_dialog.findViewById(R.id.img_inst);
                                final Button img_store = info_dialog.getWindow().findViewById(R.id.img_store);
                                final TextView txtAbout = info_dialog.getWindow().findViewById(R.id.txt_about);
                                final TextView txtVersion = info_dialog.getWindow().findViewById(R.id.txt_version);
                                final TextView txtCopy = info_dialog.getWindow().findViewById(R.id.txt_copy);

                                ImageView aboutIcon = info_dialog.findViewById(R.id.img_aboutIcon);
                                // The dialog shows the app's own launcher icon, read from its
                                // ApplicationInfo.
                                aboutIcon.setImageDrawable(MainActivity.this.getBaseContext().getPackageManager().getApplicationIcon(MainActivity.this.getBaseContext().getApplicationInfo()));
                                txtCopy.setText("2012 - Example Apps");

                                PackageManager manager = getBaseContext().getApplicationContext().getPackageManager();

                                PackageInfo info = null;
                                try {
                                    // Flags of 0 fetch only basic package data, enough for
                                    // versionName; if the lookup fails, txtVersion keeps the text
                                    // from the layout.
                                    info = manager.getPackageInfo(getBaseContext().getPackageName(), 0);
                                    txtVersion.setText("Version " + info.versionName);
                                } catch (PackageManager.NameNotFoundException ignored) {
                                }
                                // The app name from resources is used as the About text.
                                String appName = getBaseContext().getResources().getString(R.string.app_name);
                                txtAbout.setText(appName);

                                img_share.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        appHelper.shareLink(MainActivity.this);
                                    }
                                });
                                img_yildiz.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The rate icon, the plus icon and the store button all
                                        // call this same helper method.
                                        appHelper.gotoPlaystore(MainActivity.this);
                                    }
                                });

                                img_plus.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        appHelper.gotoPlaystore(MainActivity.this);
                                    }
                                });

                                img_facebook.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The helper supplies the URL, and an ACTION_VIEW intent
                                        // opens it in whichever app handles that link.
                                        String facebookUrl = appHelper.getFacebookPageURL(MainActivity.this);
                                        Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
                                        startActivity(facebookIntent);
                                    }
                                });

                                img_inst.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The helper turns the profile name into the URL that the
                                        // ACTION_VIEW intent opens.
                                        String instagramUrl = appHelper.getInstagramSomeone("example.profile");
                                        Intent insintent = new Intent(Intent.ACTION_VIEW, Uri.parse(instagramUrl));
                                        startActivity(insintent);
                                    }
                                });

                                img_store.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        appHelper.gotoPlaystore(MainActivity.this);
                                    }
                                });

                                button_close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        info_dialog.dismiss();
                                    }
                                });
                                info_dialog.show();
                            }
                            break;
                    }
                    // Every tap, including ones the switch ignores, closes the drawer; returning
                    // false leaves the tapped item unchecked in the menu.
                    drawerLayout.closeDrawers();
                        return false;
                    }
                });

        // Ads
        adsLayout = findViewById(R.id.ads);
        adsTmpLayout = findViewById(R.id.ads_tmp);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no active network; isConnectedOrConnecting
        // also counts a link that is still coming up.
        boolean isConnected = cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
        if (isConnected) {
            // The Handler binds to the looper of the thread running onCreate, the main thread, so
            // the ad step runs there 3000 ms later.
            Handler adsHandler = new Handler();
            adsHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Posting through adsLayout puts the ad work on the view's queue, still on the
                    // UI thread.
                    adsLayout.post(new Runnable() {
                        public void run() {
                            // A failure anywhere in counting, choosing or loading ads is swallowed
                            // and leaves the ad area without a new ad.
                            try {
                                SharedPreferences prefs = getSharedPreferences(adsPrefsName, Context.MODE_PRIVATE);
                                // Starts at 1 so that, if the stored value can't be read, the
                                // counter is still written as 1.
                                long count = 1;
                                try {
                                    // A missing key reads as 0, so the first launch stores 1, the
                                    // second 2, and so on.
                                    count = prefs.getLong("count", 0);
                                    count++;
                                } catch (Exception ignored) { }
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putLong("count", count);
                                // commit writes synchronously, so the new count is stored before
                                // getLaunchCount is called with the same file name.
                                editor.commit();
                                // Banner choice starts from the launch count's parity, e.g. a
                                // count of 7 gives 1. The checks after it override in order:
                                // bannerState "0" forces 1, audienceBannerState "0" forces 0, and both "0" give
                                // 2, which adds no banner.
                                long mod = AppUtils.getLaunchCount(MainActivity.this, adsPrefsName) % 2;
                                if (AppUtils.bannerState.equals("0")) {
                                    mod = 1;
                                }
                                if (AppUtils.audienceBannerState.equals("0")) {
                                    mod = 0;
                                }
                                if (AppUtils.bannerState.equals("0") && AppUtils.audienceBannerState.equals("0")) {
                                    mod = 2;
                                }

                                // Example: a launch count of 8 with neither state "0" gives mod 0
                                // and the BannerLoader banner; a count of 9 gives the Audience
                                // Network banner.
                                if (mod == 0) {
                                    // The constructor receives this activity first; the static
                                    // addBanner then puts the banner into adsLayout, and the
                                    // instance itself is not kept.
                                    new BannerLoader(MainActivity.this);
                                    BannerLoader.addBanner(adsLayout);
                                } else if (mod == 1) {
                                    // AudienceBanner.adView is static, so the view created here is
                                    // the one onDestroy later destroys.
                                    new AudienceBanner(MainActivity.this);
                                    try {
                                        // The banner view is added to adsLayout with a 50 dp
                                        // height before loadAd is called on it.
                                        adsLayout.addView(AudienceBanner.adView = new AdView(AudienceBanner.context, "YOUR_PLACEMENT_ID",
                                                AdSize.BANNER_HEIGHT_50));
                                        // addTestDevice registers a device hash so that Audience
                                        // Network serves test ads on that device.
                                        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
                                        AudienceBanner.adView.loadAd();
                                    } catch (Exception ignored) {
                                    }
                                }
                                // Every fifth launch
                                mod = AppUtils.getLaunchCount(MainActivity.this, adsPrefsName) % 5;
                                // Only counts 5, 10, 15 and so on get here. Parity then picks the
                                // format: 10 gives 0 (native), 5 gives 1 (interstitial).
                                // nativeAdState and interstitialState override in the same order as above,
                                // and 2 shows neither.
                                if (mod == 0) {
                                    mod = AppUtils.getLaunchCount(MainActivity.this, adsPrefsName) % 2;
                                    if (AppUtils.nativeAdState.equals("0")) {
                                        mod = 1;
                                    }
                                    if (AppUtils.interstitialState.equals("0")) {
                                        mod = 0;
                                    }
                                    if (AppUtils.nativeAdState.equals("0") && AppUtils.interstitialState.equals("0")) {
                                        mod = 2;
                                    }

                                    if (mod == 0) {
                                        // The loader is built on currentActivity, the activity set
                                        // in onCreate, and asked to load a native ad; the instance
                                        // is not kept.
                                        new NativeAdLoader(MainActivity.currentActivity).loadNativeAd();
                                    } else if (mod == 1) {
                                        // onDestroy destroys whatever
                                        // AdInterstitialLoader.interstitialAd holds at that time.
                                        AdInterstitialLoader adInter = new AdInterstitialLoader(MainActivity.currentActivity);
                                        adInter.loadInterstitial();
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    });
                }
            }, 3000);
        } else {
            // With no network, both ad containers are hidden so they take no space, and no ad work
            // is scheduled.
            adsLayout.setVisibility(View.GONE);
            adsTmpLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // If no Audience banner was created, adView is null, destroy throws, and the catch skips
        // both lines.
        try {
            AudienceBanner.adView.destroy();
            AudienceBanner.adView = null;
        } catch (Exception ignored) { }
        // The interstitial is destroyed only when one exists, and the static field is then cleared
        // so it holds no destroyed ad.
        try {
            InterstitialAd interstitialAd = AdInterstitialLoader.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.destroy();
                AdInterstitialLoader.interstitialAd = null;
            }
        } catch (Exception ignored) { }
        // super.onDestroy runs last, after the ad objects are released.
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Looked up again instead of read from the field; both come from the same
        // nav_host_fragment.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        Openable openable = mAppBarConfiguration.getOpenableLayout();
        NavDestination currentDestination = navController.getCurrentDestination();
        Set<Integer> topLevelDestinations = mAppBarConfiguration.getTopLevelDestinations();
        boolean navigatedUp;
        // Case one needs a drawer and a current destination that is top-level itself or sits in a
        // top-level graph (nav_app, nav_info, nav_cikis).
        if (openable != null && currentDestination != null && matchDestinations(currentDestination, topLevelDestinations)) {
            // At a top-level destination the drawer is opened instead of navigating up
            openable.open();
            navigatedUp = true;
        } else if (destinationCount(navController) == 1) {
            // Only one entry on the back stack: rebuild the parent task from the deep link
            navigatedUp = false;
            NavDestination destination = navController.getCurrentDestination();
            // Example: the current destination d is the start of nested graph N, and the root's
            // start is some other id; the first pass climbs, since N starts at d, and the second
            // picks the root.
            int destId = destination.getId();
            NavGraph parent = destination.getParent();
            // The loop walks outward through the enclosing graphs. When a graph's start equals the id
            // just left, it climbs one more level. If no graph qualifies, navigatedUp stays false.
            while (parent != null) {
                if (parent.getStartDestination() != destId) {
                    // args carries what the restarted NavController reads back: the launching
                    // intent and, when the graph has a deep link for its URI, the current entry's
                    // arguments.
                    Bundle args = new Bundle();
                    Activity activity = this;
                    if (activity.getIntent() != null && activity.getIntent().getData() != null) {
                        args.putParcelable("android-support-nav:controller:deepLinkIntent",
                                activity.getIntent());
                        // The arguments that the deep link gave the current entry
                        NavBackStackEntry match = navController.getCurrentBackStackEntry();
                        if (match != null && match.getArguments() != null && navController.getGraph().hasDeepLink(activity.getIntent().getData())) {
                            args.putAll(match.getArguments());
                        }
                    }
                    Context context = this;
                    Intent intent;
                    if (context instanceof Activity) {
                        // The new intent relaunches this same activity class.
                        intent = new Intent(context, context.getClass());
                    } else {
                        intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        if (intent == null) {
                            intent = new Intent();
                        }
                    }
                    // NEW_TASK together with CLEAR_TASK replaces the current task, so the rebuilt
                    // stack starts empty.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    NavGraph graph = navController.getGraph();
                    if (graph == null) {
                        throw new IllegalStateException("You must call setGraph() before calling getGraph()");
                    }
                    int targetId = parent.getId();
                    // Breadth-first search from the root graph for the destination whose id is the
                    // chosen parent graph's id.
                    ArrayDeque<NavDestination> candidates = new ArrayDeque<>();
                    candidates.add(graph);
                    NavDestination target = null;
                    while (!candidates.isEmpty() && target == null) {
                        NavDestination node = candidates.poll();
                        if (node.getId() == targetId) {
                            target = node;
                            // target is now set, so continue ends the search loop.
                            continue;
                        }
                        if (node instanceof NavGraph) {
                            Iterator<NavDestination> children = ((NavGraph) node).iterator();
                            while (children.hasNext()) {
                                candidates.add(children.next());
                            }
                        }
                    }
                    // The chosen id is absent from the graph; the error names it through
                    // displayName.
                    if (target == null) {
                        String name = displayName(context, targetId);
                        throw new IllegalArgumentException("Navigation destination " + name
                                + " cannot be found in the navigation graph " + graph);
                    }
                    // The id path lets the restarted NavController navigate down to the target,
                    // and args travels with it.
                    intent.putExtra("android-support-nav:controller:deepLinkIds", deepLinkIds(target));
                    intent.putExtra("android-support-nav:controller:deepLinkExtras", args);
                    if (intent.getIntArrayExtra("android-support-nav:controller:deepLinkIds") == null) {
                        throw new IllegalStateException("You must call setDestination() before constructing the deep link");
                    }
                    // addNextIntentWithParentStack adds the parent activities declared in the
                    // manifest for the intent's component, then the intent itself.
                    TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
                    taskStackBuilder.addNextIntentWithParentStack(new Intent(intent));
                    for (int i = 0; i < taskStackBuilder.getIntentCount(); i++) {
                        // Each intent in the stack, parents included, carries the same deep link
                        // intent.
                        taskStackBuilder.editIntentAt(i).putExtra("android-support-nav:controller:deepLinkIntent", intent);
                    }
                    // The rebuilt stack is launched, and then this instance finishes.
                    taskStackBuilder.startActivities();
                    if (activity != null) {
                        activity.finish();
                    }
                    navigatedUp = true;
                    break;
                }
                destId = parent.getId();
                parent = parent.getParent();
            }
        } else {
            // Case three: more than one destination is on the back stack, so the controller pops
            // back normally.
            navigatedUp = navController.navigateUp();
        }
        // If no case navigated, the activity's default up handling gets a chance.
        return navigatedUp || super.onSupportNavigateUp();
    }

    // Navigation 2.3.5 keeps these four package-private; they give what its own ones give.

    /** True when the destination or one of its enclosing graphs is among the ids. */
    private static boolean matchDestinations(NavDestination destination, Set<Integer> destinationIds) {
        // Example: a destination inside a nested graph whose id is in the set matches even though
        // its own id is not.
        for (NavDestination current = destination; current != null; current = current.getParent()) {
            if (destinationIds.contains(current.getId())) {
                return true;
            }
        }
        return false;
    }

    /** The back-stack entries that are destinations, not graphs. */
    private static int destinationCount(NavController navController) {
        // Graph entries sit on the back stack beside destinations, so counting only non-graphs
        // tells whether there is a real previous screen.
        int count = 0;
        for (NavBackStackEntry entry : navController.getBackStack()) {
            if (!(entry.getDestination() instanceof NavGraph)) {
                count++;
            }
        }
        return count;
    }

    /** The ids from the root graph down to the destination, leaving out each graph's start. */
    private static int[] deepLinkIds(NavDestination destination) {
        // Nodes are added with addFirst while climbing, so the array reads from the root down.
        ArrayDeque<NavDestination> hierarchy = new ArrayDeque<>();
        NavDestination current = destination;
        do {
            NavGraph parent = current.getParent();
            // The root is always kept, since it has no parent; a node that is its parent's start
            // is left out. Example: with root R starting at A, destination B gives [R, B] and A
            // gives [R].
            if (parent == null || parent.getStartDestination() != current.getId()) {
                hierarchy.addFirst(current);
            }
            current = parent;
        } while (current != null);
        int[] ids = new int[hierarchy.size()];
        int i = 0;
        for (NavDestination node : hierarchy) {
            ids[i++] = node.getId();
        }
        return ids;
    }

    /**
     * Turns an id into its "package:type/name" resource name for messages; ids that aren't
     * resources come back as plain decimal numbers.
     */
    private static String displayName(Context context, int id) {
        try {
            return context.getResources().getResourceName(id);
        } catch (android.content.res.Resources.NotFoundException e) {
            return Integer.toString(id);
        }
    }
}
