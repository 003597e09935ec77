/*
 * Stand-in for the ad service's listener: told when a request brings no ad.
 */
package com.google.ads;

public interface AdListener {
	void onNoAd();
}
