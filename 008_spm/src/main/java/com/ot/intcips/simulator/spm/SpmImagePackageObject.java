/*
 * An empty public class in the spm package that declares no fields or methods.
 */
package com.ot.intcips.simulator.spm;

public class SpmImagePackageObject {
}
