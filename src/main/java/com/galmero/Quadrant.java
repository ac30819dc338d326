/*
 * Plain data holder for one quadrant: name, klingon and star counts, starbase and scanned flags.
 */
package com.galmero;

class Quadrant {
	String name;
	int klingons;
	boolean starbase;
	int stars;
	boolean scanned;

	public Quadrant(String n, int k, boolean b, int s, boolean scanned) {
		this.name = n;
		this.klingons = k;
		this.starbase = b;
		this.stars = s;
		this.scanned = scanned;
	}
}
