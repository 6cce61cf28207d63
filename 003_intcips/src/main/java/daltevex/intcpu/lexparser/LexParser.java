package daltevex.intcpu.lexparser;

import java.util.Vector;

/**
 * The main interface used for all kinds of lexical analyzers. A Parser parses a string and returns a Vector of
 * the LexUnit objects.
 * @see daltevex.intcpu.lexparser.LexUnit
 */
public interface LexParser {
    /**
     * Parse a string.
     * @param uText the UnrecognizedText contains a string for parsing.
     * @return Vector of the LexUnit, contains a complete parsed string.
     * @see daltevex.intcpu.lexparser.LexUnit
     */
    public Vector parse(UnrecognizedText uText)
        throws ParseException;
}
