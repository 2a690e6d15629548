package admanager;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import adconfig.AdConfig;

/**
 * Stand-in for the mobilrek ad SDK's video ad dialog (an ad service that no registry serves): a
 * plain dialog, shown when made, that names the video it stands for.
 */
public class AdDialog extends Dialog {

    public AdDialog(Context context, AdConfig config, int detailId, int adId, String videoUrl, AdEventListener listener) {
        super(context);
        TextView text = new TextView(context);
        text.setText("Reklam " + adId + " / " + detailId + "\n" + videoUrl);
        setContentView(text);
        show();
    }
}
