/*
 * Callback that FirstSetRefPointOneTimeAction.invoke calls, skipping the call when its listener is
 * null.
 */
package daltevex.intcpu.util;

public interface FirstSetRefPointListener {
void setRefPointForTheFirstTime();
}
