package daltevex.intcpu.enm.library;

/**
 * Side at which the two elements of a CompositElement are joined.
 */
public class Side
{
}
