/*
 * Latitude and longitude pair whose fields start at fixed default coordinates until something
 * overwrites them.
 */
package com.garreza.model;

public class BeautyLocation {

	public double lat = 39.963175;
	public double lng = 116.400244;
}
