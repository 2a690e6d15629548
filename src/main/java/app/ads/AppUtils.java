/*
 * Shared helpers for the app. It holds static settings and ad-state flags that other classes read
 * and overwrite, a version check that can end the process or show an update dialog, store and
 * share intents, a storage path, a launch counter, snackbar styling and two bitmap transforms.
 * checkVersion is fed by ContextCallback, which first copies any ad flags from the server reply
 * into the static fields here. Static members need no instance, while lastMessage, the icon table,
 * the sharing helpers and the bitmap helpers need an AppUtils object.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import avm.androiddukkan.hsn.R;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;

public class AppUtils {
	/**
	 * The ad-state flags start as "1", and ContextCallback replaces each one with the reply's
	 * value whenever that key is present.
	 */
	public static String baseUrl = "http://data.com/", cacheDir = "", secretKey = "", bannerState = "1", nativeAdState = "1", audienceBannerState = "1", interstitialState = "1", pendingTarget = "";
	/** The version request's URL as MainActivity built it, before "+" is escaped. */
	public static String versionUrl = "";

	/**
	 * Returns false instead of throwing when no activity handles the intent, so callers such as
	 * openMarket can try a fallback.
	 */
	public static boolean startActivitySafely(Context context, Intent intent) {
	    try {
	        context.startActivity(intent);
	        return true;
	    } 
	    catch (ActivityNotFoundException e) {
	        return false;
	    }
	}

	/**
	 * Runs three checks in order: minimum SDK, minimum version code, then version name. A numeric
	 * value of 0 or less, or one that fails to parse, skips its check. A failed minimum check
	 * records a flag in the "AVM.util" preferences and ends the process. Otherwise the dialog
	 * appears only when the installed version name differs from str_version. Example:
	 * str_version_sdk "26" on a device at API 24 sets set_sdk to true and exits.
	 */
	public static void checkVersion(final Context context, String str_version, String str_version_code, String str_version_sdk, String str_update_message) {
        try {
            int sdk_tag = Integer.parseInt(str_version_sdk);
            if (sdk_tag > 0) {
                // The flag is cleared first so a value left by an earlier failed check does not
                // outlive a passing one. commit writes synchronously, so the value is saved before
                // a possible System.exit.
                context.getSharedPreferences("AVM.util", Context.MODE_PRIVATE).edit().putBoolean("set_sdk", false).commit();
                if (Build.VERSION.SDK_INT < sdk_tag) {
                    context.getSharedPreferences("AVM.util", Context.MODE_PRIVATE).edit().putBoolean("set_sdk", true).commit();
                    System.exit(0);
                }
            }
        }
        catch (Exception ignored){}

        try {
            // Example: "3" against an installed versionCode of 2 sets set_exp_ver to true and
            // exits; "0" skips the check.
            int version_code_tag = Integer.parseInt(str_version_code);
            if (version_code_tag > 0) {
                context.getSharedPreferences("AVM.util", Context.MODE_PRIVATE).edit().putBoolean("set_exp_ver", false).commit();
                PackageInfo pInfo = null;
                try {
                    pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) { }
                if (pInfo.versionCode < version_code_tag) {
                    context.getSharedPreferences("AVM.util", Context.MODE_PRIVATE).edit().putBoolean("set_exp_ver", true).commit();
                    System.exit(0);
                }
            }
        }
        catch (Exception ignored) { }


        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) { }
        // Equal names end the method without a dialog; any difference, older or newer, shows it.
        if (info.versionName.equals(str_version)) return;

        final androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.MyDialogTheme);
        dialog.setTitle(context.getResources().getString(R.string.dikkat));
        // Every "*" in the old_ver text becomes the server's version name, and a non-empty update
        // message follows after a blank line.
        String str_message = context.getResources().getString(R.string.old_ver).replace("*", String.valueOf(str_version));
		if (str_update_message.length() > 0) str_message += "\n\n" + str_update_message;
        dialog.setMessage(str_message);

        dialog.setPositiveButton(context.getResources().getString(R.string.alert_ok), new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        // The negative button carries the update action and opens the store page for this package.
        dialog.setNegativeButton(context.getResources().getString(R.string.alert_update), new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                openMarket(context, context.getPackageName());
            }
        });
        final androidx.appcompat.app.AlertDialog alertDialog = dialog.create();
 
    	// The dialog's buttons exist only once it is shown, so the bold typeface is applied in the
    	// show listener.
    	alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
    		  @Override
    		  public void onShow(DialogInterface arg0) {
    		    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(null,Typeface.BOLD);
    		    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(null,Typeface.BOLD);
    		  }
    		});
        
        alertDialog.show();
    }

    /**
     * Both branches start from the internal files directory. When external storage is not mounted,
     * the path becomes null under the listed conditions, and the return falls back to the same
     * internal directory. Example: a files dir of "/data/data/pkg/files" gives
     * "/data/data/pkg/files/avm_hsn/".
     */
    public static String getStorageDir(Context context) {
	    String dirname = null;
	    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) dirname = context.getFilesDir().getAbsolutePath();
	    else {
	        dirname = context.getFilesDir().getAbsolutePath();
	        
	        if (dirname == null || dirname == Environment.getExternalStorageDirectory().getAbsolutePath() || (dirname.contains("avm.androiddukkan.hsn") && context.getExternalFilesDir(null)==null) ) dirname = null;
	    }
	    // paths must end with a slash
	    if (dirname != null && !dirname.endsWith(File.separator)) dirname += File.separator;

	    // a rejected path falls back to the internal files directory, never to the text "null"
	    return (dirname != null ? dirname : context.getFilesDir().getAbsolutePath() + File.separator) + "avm_hsn/";
    }
    
    /**
     * preferenceKey names a whole preference file, not a key inside a shared file. The "count"
     * value reads as 1 when nothing was stored, and nothing here increments it.
     */
    public static long getLaunchCount(Context context, String preferenceKey) {
		return context.getSharedPreferences(preferenceKey, Context.MODE_PRIVATE).getLong("count", 1);
	}

    /**
     * Holds the raw reply text that ContextCallback last parsed successfully. It is set before
     * checkVersion runs, so it keeps the reply even when that check ends the process.
     */
    public String lastMessage = "";


	/**
	 * Drawable ids looked up by position. The table has 70 entries, so valid indexes run from 0 to
	 * 69, and many positions share one icon, so the order must be kept when editing.
	 */
	public final int[] vehicleIconIds = new int[]{R.drawable.araba1, R.drawable.araba6, R.drawable.araba3,
            R.drawable.araba4, R.drawable.araba5, R.drawable.araba1, R.drawable.araba7, R.drawable.araba8, R.drawable.araba9,
            R.drawable.araba5, R.drawable.araba1, R.drawable.araba10, R.drawable.araba3, R.drawable.araba11, R.drawable.araba5,
            R.drawable.araba12, R.drawable.araba2, R.drawable.araba3, R.drawable.araba4, R.drawable.arabaalarm, R.drawable.arabaalarm,
            R.drawable.arabaalarm, R.drawable.sporaraba, R.drawable.yarisarabasi, R.drawable.gemi, R.drawable.gemi, R.drawable.gemi,
            R.drawable.gemi, R.drawable.gemi, R.drawable.gemi, R.drawable.tren, R.drawable.tren, R.drawable.tren,
            R.drawable.tren, R.drawable.tren, R.drawable.ambulans, R.drawable.polis, R.drawable.polis, R.drawable.polis,
            R.drawable.polis, R.drawable.siren, R.drawable.siren, R.drawable.siren, R.drawable.alarm, R.drawable.havasaldiri,
            R.drawable.havasaldiri, R.drawable.itfaiye, R.drawable.itfaiye, R.drawable.itfaiye, R.drawable.itfaiye, R.drawable.itfaiye,
            R.drawable.borozan, R.drawable.borozan, R.drawable.borozan, R.drawable.borozan, R.drawable.borozan, R.drawable.vuvuzella,
            R.drawable.bisiklet, R.drawable.bisiklet, R.drawable.bisiklet, R.drawable.kapi, R.drawable.kapi, R.drawable.kapi,
            R.drawable.kapi, R.drawable.duduk, R.drawable.duduk, R.drawable.duduk, R.drawable.duduk, R.drawable.davul, R.drawable.diger};

	/**
	 * Tries the market: URI first, then the https store page with the same intent. A toast appears
	 * only when neither has a handler; other exceptions are swallowed.
	 */
	public static void openMarket(Context context, String packageName) {
	    try {
	       Intent intent = new Intent(Intent.ACTION_VIEW);
	       intent.setData(Uri.parse("market://details?id="+packageName));
	       if (startActivitySafely(context, intent) == false) {
	            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+packageName));
	            if (startActivitySafely(context, intent) == false) Toast.makeText(context, context.getResources().getString(R.string.marketmesaj), Toast.LENGTH_SHORT).show();
	        }
	    }
	    catch (Exception e) { }
	}

	/**
	 * Shares the app's name and its store link through the system chooser.
	 */
	public void shareLink(Context context) {
	    String appName = context.getResources().getString(R.string.app_name);
	    Intent intent = new Intent(Intent.ACTION_SEND);
	    intent.setType("text/plain");
	    intent.putExtra(Intent.EXTRA_SUBJECT, appName);
	    intent.putExtra(Intent.EXTRA_TEXT, appName + "\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
	    // The chooser intent lets the user pick a target; when no target exists, the call returns
	    // false instead of throwing.
	    startActivitySafely(context, Intent.createChooser(intent, appName));
	}

	public void gotoPlaystore(Context context) {
	    openMarket(context, context.getPackageName());
	}

	/**
	 * The page's web URL, wrapped in the Facebook app's own form when that app is installed.
	 */
	public String getFacebookPageURL(Context context) {
	    String pageUrl = "https://www.facebook.com/example.page";
	    try {
	        // Asking the package manager for the package tests whether it is installed;
	        // NameNotFoundException means it is not, and the plain URL is returned.
	        context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
	        return "fb://facewebmodal/f?href=" + pageUrl;
	    }
	    catch (PackageManager.NameNotFoundException e) {
	        return pageUrl;
	    }
	}

	public String getInstagramSomeone(String username) {
	    return "https://www.instagram.com/" + username;
	}

    /**
     * renkTip picks the style: 0 gives a green background with white text, 1 yellow with black, 2
     * red with white. Any other value keeps the default colors but still sets size and case.
     */
    public static void showSnackbar(Context context, CoordinatorLayout coordinatorLayout, String text, int renkTip) {
        final Snackbar snackbarMsg = Snackbar.make(coordinatorLayout, text, Snackbar.LENGTH_LONG);
        final View snackbarView = snackbarMsg.getView();

        if (renkTip==0) snackbarView.setBackground(context.getResources().getDrawable(R.drawable.row_snackbar_green));
        else if (renkTip==1) snackbarView.setBackground(context.getResources().getDrawable(R.drawable.row_snackbar_yellow));
        else if (renkTip==2) snackbarView.setBackground(context.getResources().getDrawable(R.drawable.row_snackbar_red));

        TextView textView = snackbarView.findViewById(R.id.snackbar_text);

        if (renkTip==0) textView.setTextColor(Color.WHITE);
        else if (renkTip==1) textView.setTextColor(Color.BLACK);
        else if (renkTip==2) textView.setTextColor(Color.WHITE);

        textView.setTextSize(14);
        textView.setAllCaps(false);

        snackbarMsg.show();

    }

    /**
     * Returns a new bitmap that is 2*borderWidth larger in each dimension, with the original drawn
     * unscaled and inset by borderWidth inside a rounded border. Example: a 100x80 bitmap with
     * borderWidth 4 gives a 108x88 output. The input is recycled, so callers must not use it
     * afterwards.
     */
    public Bitmap addRoundBorder(Bitmap bitmap, int cornerRadius, int borderWidth, int borderColor) {
        // Calculate the bounds for the bitmap
        int offset = borderWidth * 2;
        int width = bitmap.getWidth() + offset;
        int height = bitmap.getHeight() + offset;

        // Create a new bitmap with the specified width and height
        Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // Create a new canvas to draw on the bitmap
        Canvas canvas = new Canvas(outputBitmap);

        // Create a new paint object to draw the border
        Paint borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on a rect inset by borderWidth, so a width of 2*borderWidth
        // reaches exactly to the output edge; its inner half lies under the image drawn next.
        borderPaint.setStrokeWidth(offset);
        borderPaint.setAntiAlias(true);

        // Draw the border
        Rect rect = new Rect(offset / 2, offset / 2, outputBitmap.getWidth() - offset / 2, outputBitmap.getHeight() - offset / 2);
        RectF rectF = new RectF(rect);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, borderPaint);

        // Draw the original bitmap on top of the border
        canvas.drawBitmap(bitmap, offset / 2, offset / 2, null);

        // Recycle the original bitmap
        bitmap.recycle();

        // Return the output bitmap
        return outputBitmap;
    }

    /**
     * Masks the bitmap to a rounded rectangle of the same size, leaving the corners transparent.
     * Because the input is recycled, callers must keep only the returned bitmap.
     */
    public Bitmap roundCorners(Bitmap bitmap, int cornerRadius) {
        // Create a new bitmap with the same size as the original bitmap
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        // Create a new canvas to draw on the bitmap
        Canvas canvas = new Canvas(output);

        // Create a new paint object to draw the bitmap
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // Create a new RectF object for the rounded rectangle
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);

        // Draw the rounded rectangle on the canvas
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        // Set the transfer mode on the paint
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Draw the bitmap on the rounded rectangle
        canvas.drawBitmap(bitmap, 0, 0, paint);

        // Recycle the original bitmap to free up memory
        bitmap.recycle();

        // Return the rounded corners bitmap
        return output;
    }
}
