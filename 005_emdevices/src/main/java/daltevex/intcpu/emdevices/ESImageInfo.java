/*
 * Pairs an image file name with a flag marking whether it is available.
 */
package daltevex.intcpu.emdevices;

public class ESImageInfo {
    String name = null;
    boolean isAvaliable = false;

    public ESImageInfo(String imName, boolean isAvaliable) {
        name = imName;
        this.isAvaliable = isAvaliable;
    }
}
