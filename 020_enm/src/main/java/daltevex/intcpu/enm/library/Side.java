package daltevex.intcpu.enm.library;

/**
 * Side at which the two elements of a CompositElement are joined. CompositElement only keeps it;
 * no caller reads a member of it.
 */
public class Side
{
}
