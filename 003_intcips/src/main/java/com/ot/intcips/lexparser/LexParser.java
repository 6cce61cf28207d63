package com.ot.intcips.lexparser;

import java.util.Vector;

/**
 * The main interface used for all kinds of lexical analyzers. A Parser parses a string and returns a Vector of
 * the LexUnit objects.
 * @see com.ot.intcips.lexparser.LexUnit
 */
public interface LexParser {
    /**
     * Parse a string.
     * @param uText the UnrecognizedText contains a string for parsing.
     * @return Vector of the LexUnit, contains a complete parsed string.
     * @see com.ot.intcips.lexparser.LexUnit
     */
    public Vector parse(UnrecognizedText uText)
        throws ParseException;
}
