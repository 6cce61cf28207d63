/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package daltevex.intcpu.simulator.spm;

public class SpmImagePackageObject
{

}
