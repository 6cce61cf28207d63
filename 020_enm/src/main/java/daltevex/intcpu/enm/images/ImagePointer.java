/*
 * Declares a class with no fields or methods.
 */
package daltevex.intcpu.enm.images;

public class ImagePointer
{
}
