/*
 * Declares an empty public class with no fields, constructors beyond the default, or methods.
 */
package daltevex.intcpu.lnc.images;

public class ImagePointer {
}
