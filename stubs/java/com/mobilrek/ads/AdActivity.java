package com.mobilrek.ads;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the mobilrek ad SDK's full-screen image ad (an ad service that no registry
 * serves): it shows the extras NativeAdLoader puts, read under the same keys.
 */
public class AdActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        String[] lines = {
                "Reklam " + getIntent().getIntExtra("reklam_sirano", 0)
                        + " / " + getIntent().getIntExtra("reklam_detay_sirano", 0),
                getIntent().getStringExtra("reklam_url"),
                getIntent().getStringExtra("reklam_url_click"),
                "video " + getIntent().getIntExtra("video", 0),
                getIntent().getStringExtra("daha_fazla_baslik")};
        for (String line : lines) {
            TextView text = new TextView(this);
            text.setText(line);
            layout.addView(text);
        }
        setContentView(layout);
    }
}
