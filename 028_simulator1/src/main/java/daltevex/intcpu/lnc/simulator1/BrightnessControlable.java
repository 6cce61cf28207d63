/*
 * Declares a callback that lets an object react to a new brightness value.
 */
package daltevex.intcpu.lnc.simulator1;

public interface BrightnessControlable {

public void recalcForBrightness(int b);

}
