package app.ads;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Keeps no state. The owner passed to the constructor is not stored.
 */
public class EmptyCallback implements Response.ErrorListener {

    public EmptyCallback(AppUtils owner) {
    }

    /**
     * A failed version request is ignored; the screen stays as it is.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
