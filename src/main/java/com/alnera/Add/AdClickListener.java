/*
 * Declares the single callback that the interstitial show methods run when the ad flow ends.
 */
package com.alnera.Add;

public class AdClickListener {
	public interface CustomAdListener {
		void onAdClosed();
	}
}
