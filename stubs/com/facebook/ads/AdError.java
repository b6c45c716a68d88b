// Stand-in for the ad SDK's class of the same name: no ad server is reached here.
package com.facebook.ads;

/** An ad request's failure. The stand-in never fails, so nothing makes one. */
public class AdError {
}
