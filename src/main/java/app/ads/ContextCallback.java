package app.ads;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the owning AppUtils and a context, both fixed at construction.
 */
public class ContextCallback implements Response.Listener<String> {

	public final Context context;
    public final AppUtils owner;

    public ContextCallback(AppUtils owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    /**
     * The reply is a JSON object with the four values checkVersion takes and, when present, the
     * ad state flags. A reply that is not such JSON is ignored, like any other failed request.
     */
    @Override
    public void onResponse(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            String version = reply.getString("version");
            String version_code = reply.getString("version_code");
            String version_sdk = reply.getString("version_sdk");
            String update_message = reply.getString("update_message");
            AppUtils.bannerState = reply.optString("bannerState", AppUtils.bannerState);
            AppUtils.nativeAdState = reply.optString("nativeAdState", AppUtils.nativeAdState);
            AppUtils.audienceBannerState = reply.optString("audienceBannerState", AppUtils.audienceBannerState);
            AppUtils.interstitialState = reply.optString("interstitialState", AppUtils.interstitialState);
            owner.lastMessage = response;
            AppUtils.checkVersion(context, version, version_code, version_sdk, update_message);
        } catch (JSONException ignored) {
        }
    }
}
