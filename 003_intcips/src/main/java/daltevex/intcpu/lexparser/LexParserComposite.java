package daltevex.intcpu.lexparser;

import java.util.Vector;

/**
 * This class implements the Composite pattern and allows to use as the only parser in a set of parsers.
 * <p>
 * The LexParserComposite consistently calls parse method in the LexParser objects, which has been added
 * to it by the addParser method.
 * @see daltevex.intcpu.lexparser.LexParser
 */
public class LexParserComposite implements LexParser {
    /**
     * Order matters: each parser sees only the UnrecognizedText left by the ones before it.
     */
    protected Vector parsers = new Vector();

    /**
     * Creates instance of the LexParserComposite class with no parsers registered.
     * Parsers should be added by addParser method.
     */
    public LexParserComposite() {
    }

    /**
     * Adds the parser to the set of parsers which will be used by the LexParserComposite
     * @param parser the parser to be added to the set of parsers.
     */
    public void addParser(LexParser parser) {
        parsers.addElement(parser);
    }

    /**
     * Returns Vector of all parsers, added to the LexParserComposite.
     * @return Vector of all parsers added to the LexParserComposite.
     */
    public Vector getParsers(LexParser parser) {
        // The argument is ignored; only a shallow copy of the list is returned.
        return (Vector) parsers.clone();
    }

    /**
     * When you call the parse method the LexParserComposite calls parse method of each parser added to the
     * LexParserComposite.
     * The order of parsers in the Vector is the order in which their parse methods are called.
     * Each Parser takes just what the previous ones didn't recognize and tries to parse it.
     * So the Parsers order determines the recognized resulting tokens.
     * @param uText the UnrecognizedText contains a string for parsing.
     * @return Vector of the LexUnit, contains a complete parsed string.
     * @see daltevex.intcpu.lexparser.LexUnit
     */
    public Vector parse(UnrecognizedText uText) throws ParseException {
        Vector vectorToParse = new Vector();
        vectorToParse.addElement(uText);

        for (int i = 0; i < parsers.size(); ++i) {
            // Every element must implement LexParser, or the cast throws ClassCastException.
            LexParser lexParser = (LexParser) parsers.elementAt(i);

            // new vectorToParse
            Vector processedVector = new Vector();

            for (int j = 0; j < vectorToParse.size(); ++j) {
                Object obj = vectorToParse.elementAt(j);
                if (obj instanceof UnrecognizedText) {
                    // A ParseException from any parser aborts the whole parse, and nothing is
                    // returned.
                    Vector parsedText = lexParser.parse((UnrecognizedText) obj);
                    for (int k = 0; k < parsedText.size(); ++k) {
                        processedVector.addElement(parsedText.elementAt(k));
                    }

                }
                else
                    processedVector.addElement(obj);
            }
            // the processed vector is parsed by the next parser
            vectorToParse = processedVector;
        }
        // With no parsers registered, this returns a one-element vector holding the input.
        return vectorToParse;
    }

    /**
     * Removes parser from the set of the registered parsers.
     * @param parser a parser object to be removed from the set of registered parsers.
     */
    public void removeParser(LexParser parser) {
        parsers.removeElement(parser);
    }
}
