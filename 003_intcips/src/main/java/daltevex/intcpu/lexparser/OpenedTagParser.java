package daltevex.intcpu.lexparser;

import java.util.Vector;

/**
 * This class parses all occurrences of the opened HTML tags which written in Upper Case or Lower Case or Combined Case.
 * An opened HTML tag is a tag than contains parameters, but has no inner HTML text or other units:
 * &lt;TAG [parameters]&gt;
 * The opened tag case is insensitive, TAG or Tag will be parsed but they will be written in the normalized
 * lower case.
 * @see daltevex.intcpu.lexparser.LexParser
 * @see daltevex.intcpu.lexparser.OpenedTagUnit
 */
public class OpenedTagParser implements LexParser {
    /**
     * The ID/Name of the opened HTML tag
     */
    protected String id;

    /**
     * Creates instance of OpenedTagParser for the opened HTML tag which has the ID/Name of the id argument
     */
    public OpenedTagParser(String id) {
        if (id == null)
            throw new IllegalArgumentException("id is null");
        this.id = id.toLowerCase();
    }

    /**
     * Parse all occurrences of the opened HTML tags with the name id which written in Upper Case or Lower Case
     * or CombinedCase. The opened HTML tag is a tag than contains parameters, but has no inner HTML text or other units:
     * &lt;TAG [parameters]&gt;.
     * The opened tag case is insensitive, TAG or Tag will be parsed but they will be written in the normalized lower case.
     * @param uText the UnrecognizedText contains a string for parsing.
     * @return Vector of the LexUnit, contains a complete parsed string.
     * @throws ParseException if a tag has no closing '&gt;'.
     * @see daltevex.intcpu.lexparser.LexUnit
     */
    public Vector parse(UnrecognizedText uText) throws ParseException {
        String text = uText.toString();
        // Indices from the lower-cased copy are applied to the original text.
        String lowerText = new String(text).toLowerCase();
        int beginIndex = 0;
        String openTag = new String("<" + this.id);
        Vector parsedTextVector = new Vector();

        while (true) {
            // As in ClosedTagParser, "<img" must not match "<imgx".
            int indexOfOpenTag = lowerText.indexOf(openTag, beginIndex);
            while (indexOfOpenTag != -1 && !ClosedTagParser.isTagNameEnd(lowerText, indexOfOpenTag + openTag.length()))
                indexOfOpenTag = lowerText.indexOf(openTag, indexOfOpenTag + 1);
            if (indexOfOpenTag == -1) {
                if (beginIndex < text.length()) {
                    parsedTextVector.addElement(new UnrecognizedText(text.substring(beginIndex)));
                }
                return parsedTextVector;
            }
            // Any '>' ends the tag, including one inside a quoted attribute value.
            int indexOfOpenTagCloseBraket = lowerText.indexOf(">", indexOfOpenTag);
            if (indexOfOpenTagCloseBraket == -1)
                throw new ParseException();

            // An empty UnrecognizedText is added when the tag directly follows the previous one.
            parsedTextVector.addElement(new UnrecognizedText(text.substring(beginIndex, indexOfOpenTag)));
            parsedTextVector.addElement(new OpenedTagUnit(this.id, text.substring(indexOfOpenTag + openTag.length(),
                indexOfOpenTagCloseBraket)));
            // Scanning resumes just after '>', so tags never overlap.
            beginIndex = indexOfOpenTagCloseBraket + 1;
        }
    }
}
