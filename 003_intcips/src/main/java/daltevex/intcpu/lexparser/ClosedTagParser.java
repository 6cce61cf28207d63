package daltevex.intcpu.lexparser;

import java.util.Vector;

/**
 * This class parses all occurrences of the closed HTML tags which written in Upper Case or Lower Case or Combined Case.
 * The body of a tag may contain any other tags. Also it might be plain text.
 * A Closed HTML tag is a tag than contains parameter and ints body inside the tags signs: &lt;TAG&gt;body&lt;/TAG&gt;.
 * The Closed tag case is insensitive, TAG or Tag will be parsed but they will be written in normalized
 * lower case.
 * The Closed tag segment of a string mustn't intersect, nesting of tags with the same name is not supported.
 * @see daltevex.intcpu.lexparser.LexParser
 * @see daltevex.intcpu.lexparser.ClosedTagUnit
 */
public class ClosedTagParser implements LexParser {

    /**
     * The ID/Name of the closed HTML tag
     */
    protected String id;

    /**
     * Creates instance of ClosedTagParser for the closed HTML tag which has the ID/Name of the id argument
     */
    public ClosedTagParser(String id) {
        if (id == null)
            throw new IllegalArgumentException("id is null");
        this.id = id.toLowerCase();
    }

    /**
     * Parse all occurrences of the closed HTML tags with the name id which written in Upper Case or Lower Case
     * or Combined Case.
     * The body of a tag may contain any other tags.
     * The Closed tag case is insensitive, TAG or Tag will be parsed but they will be written in normalized
     * lower case.
     * The Closed tag segment of a string mustn't intersect, nesting of tags with the same name is not supported.
     * @param uText the UnrecognizedText contains a string for parsing.
     * @return Vector of the LexUnit, contains a complete parsed string.
     * @throws ParseException if a tag is not closed.
     * @see daltevex.intcpu.lexparser.TagUnit
     */
    public Vector parse(UnrecognizedText uText) throws ParseException {
        String text = uText.toString();
        // Indices found in the lower-cased copy are applied to the original, which relies on equal
        // lengths.
        String lowerText = new String(text).toLowerCase();
        int beginIndex = 0;
        String openTag = new String("<" + this.id),
               closeTag = new String("</" + this.id);
        Vector parsedTextVector = new Vector();

        while (true) {
            // The tag name must be followed by '>', '/' or a blank, so "<a" does not match "<applet".
            int indexOfOpenTag = lowerText.indexOf(openTag, beginIndex);
            while (indexOfOpenTag != -1 && !isTagNameEnd(lowerText, indexOfOpenTag + openTag.length()))
                indexOfOpenTag = lowerText.indexOf(openTag, indexOfOpenTag + 1);
            if (indexOfOpenTag == -1) {
                if (beginIndex < text.length())
                    parsedTextVector.addElement(new UnrecognizedText(text.substring(beginIndex)));

                return parsedTextVector;
            }
            int indexOfOpenTagCloseBraket = lowerText.indexOf(">", indexOfOpenTag);
            if (indexOfOpenTagCloseBraket == -1)
                throw new ParseException();
            // The first matching closing tag is used, so an inner tag of the same name would be
            // closed too early.
            int indexOfCloseTag = lowerText.indexOf(closeTag, indexOfOpenTagCloseBraket);
            if (indexOfCloseTag == -1)
                throw new ParseException();
            // Text between "</id" and '>' is discarded.
            int indexOfCloseTagCloseBraket = lowerText.indexOf(">", indexOfCloseTag);
            if (indexOfCloseTagCloseBraket == -1)
                throw new ParseException();

            // An empty UnrecognizedText is added when a tag starts right at beginIndex.
            parsedTextVector.addElement(new UnrecognizedText(text.substring(beginIndex, indexOfOpenTag)));
            // The parameter text keeps its leading blank from after the tag name.
            parsedTextVector.addElement(new ClosedTagUnit(id,
                text.substring(indexOfOpenTag + openTag.length(), indexOfOpenTagCloseBraket),
                text.substring(indexOfOpenTagCloseBraket + 1, indexOfCloseTag)));

            beginIndex = indexOfCloseTagCloseBraket + 1;
        }
    }

    static boolean isTagNameEnd(String s, int i) {
        if (i >= s.length())
            return true;
        char c = s.charAt(i);
        return c == '>' || c == '/' || Character.isWhitespace(c);
    }
}
