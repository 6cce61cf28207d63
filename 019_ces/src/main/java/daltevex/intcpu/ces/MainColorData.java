/*
 * Groups red, green and blue components with an extra value named wl.
 */
package daltevex.intcpu.ces;

class MainColorData {
	int red, green, blue, wl;

	public MainColorData(int red, int green, int blue, int wl) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.wl = wl;
	}
}
