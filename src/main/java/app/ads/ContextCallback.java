package app.ads;

import android.content.Context;

import k1.p_2;

/**
 * Holds the owning AppUtils and a context, both fixed at construction.
 */
public class ContextCallback implements p_2.b_2<String> {

	public final Context context;
    public final AppUtils owner;

    public ContextCallback(AppUtils owner, Context context) {
        this.owner = owner;
        this.context = context;
    }
}
