/*
 * Callback for elements that react to a new brightness value.
 */
package daltevex.intcpu.lnc.simulator3;

public interface BrightnessControlable {
	public void recalcForBrightness (int brightness);
}
