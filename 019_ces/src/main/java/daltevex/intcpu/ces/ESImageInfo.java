/*
 * Image name plus an availability flag; Initialize falls back to sorry.gif when the flag is false.
 */
package daltevex.intcpu.ces;

public class ESImageInfo {
	String name = null;

	boolean isAvaliable = false;

	public ESImageInfo(String imName, boolean isAvaliable) {
		name = imName;
		this.isAvaliable = isAvaliable;
	}
}
