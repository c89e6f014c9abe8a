/* Stand-in for the ad SDK's error, under the name the game imports; b() is its message. */
package com.ucweb.union.ads;

public class b_2 {
    private final String message;

    public b_2(String message) {
        this.message = message;
    }

    public String b() {
        return message;
    }
}
