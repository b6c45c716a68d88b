// Stand-in for the ad SDK's class of the same name: no ad server is reached here.
package com.facebook.ads;

/** A banner's size, by its height in dp. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
