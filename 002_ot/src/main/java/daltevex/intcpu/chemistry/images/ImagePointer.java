/*
 * Declares an empty public class with no members or behaviour.
 */
package daltevex.intcpu.chemistry.images;

public class ImagePointer {}
