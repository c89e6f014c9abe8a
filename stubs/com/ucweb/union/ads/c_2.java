/* Stand-in for the ad SDK's listener, under the name the game imports. */
package com.ucweb.union.ads;

public interface c_2 {
    /** The ad failed. */
    void a(a_2 ad, b_2 error);

    /** The ad loaded. */
    void a(a_2 ad);

    /** The ad was closed. */
    void b(a_2 ad);

    /** The ad showed. */
    void c(a_2 ad);

    /** The ad was clicked. */
    void d(a_2 ad);
}
