package app.ads;

import k1.p_2;

/**
 * Keeps no state. The owner passed to the constructor is not stored.
 */
public class EmptyCallback implements p_2.a_2 {

    public EmptyCallback(AppUtils owner) {
    }
}
