/*
 * Declares a public class in the images package that has no fields, methods or constructors of its
 * own.
 */
package daltevex.intcpu.money.images;

public class ImagePointer {

}
