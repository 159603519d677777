/*
 * A mutable holder of public int, int-array and boolean request settings, with no methods and only
 * Java's default zero or false values.
 */
package com.fenverix;

public class LocationRequestParams {

	public int priority;
	public int expirationMillis;

	public int allowedSources[];
	public int minMillis;

	public int numUpdates;
	public int maxUpdateAgeMillis;
	public int fastestIntervalMillis;
	public int maxWaitMillis;
	public int smallestDisplacement;

	public boolean alwaysOn;
	public boolean waitForAccurateLocation;

}
