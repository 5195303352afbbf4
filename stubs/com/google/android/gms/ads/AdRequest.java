/*
 * Stand-in for the ad service's AdRequest, which no registry here serves. It carries nothing:
 * no ad is ever requested from a server.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
