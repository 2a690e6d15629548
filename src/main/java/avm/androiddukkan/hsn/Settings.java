/*
 * Shows the app name and, beneath it, "Version " followed by the installed package's version name.
 */
package avm.androiddukkan.hsn;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The screen AnaMenu's "hakkinda" item opens: the app's name and its version name.
 */
public class Settings extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        ((TextView) findViewById(R.id.txt_about)).setText(R.string.app_name);
        // If the package info cannot be found, the version text keeps what the layout gives it and
        // the screen still opens.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.txt_version)).setText("Version " + versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }
}
