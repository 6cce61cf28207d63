package daltevex.intcpu.lexparser;

import java.util.Vector;

/**
 * This class parses all occurrences of the simple HTML tags which written in Upper Case or Lower Case or Combined Case.
 * TAG or Tag will be parsed but they will be written in the normalized lower case.
 * The attributes of the tag are dropped.
 * @see daltevex.intcpu.lexparser.LexParser
 */
public class TagParser implements LexParser {
    /**
     * The ID/Name of the HTML tag
     */
    protected String id;

    /**
     * Creates instance of TagParser for the HTML tag which has the ID/Name of the id argument
     */
    public TagParser(String id) {
        if (id == null)
            throw new IllegalArgumentException("id is null");
        this.id = id.toLowerCase();
    }

    /**
     * Parse all occurrences of the HTML tags with the name id which written in Upper Case or Lower Case
     * or CombinedCase.
     * TAG or Tag will be parsed but they will be written in the normalized lower case.
     * @param uText the UnrecognizedText contains a string for parsing.
     * @return Vector of the LexUnit, contains a complete parsed string.
     * @throws ParseException if a tag has no closing '&gt;'.
     * @see daltevex.intcpu.lexparser.LexUnit
     */
    public Vector parse(UnrecognizedText uText) throws ParseException {
        String text = uText.toString();
        String lowerText = new String(text).toLowerCase();
        int beginIndex = 0;
        int searchIndex = 0;
        // The prefix "<b" also matches "<br" or "<body", so the character after it is checked.
        String tag = new String("<" + this.id);
        Vector parsedTextVector = new Vector();

        while (true) {
            int indexOfTag = lowerText.indexOf(tag, searchIndex);
            if (indexOfTag == -1) {
                if (beginIndex < text.length()) {
                    parsedTextVector.addElement(new UnrecognizedText(text.substring(beginIndex)));
                }
                return parsedTextVector;
            }
            int afterName = indexOfTag + tag.length();
            if (afterName < lowerText.length() && Character.isLetterOrDigit(lowerText.charAt(afterName))) {
                searchIndex = indexOfTag + 1;
                continue;
            }
            int indexOfTagCloseBraket = lowerText.indexOf(">", indexOfTag);
            if (indexOfTagCloseBraket == -1)
                throw new ParseException();
            parsedTextVector.addElement(new UnrecognizedText(text.substring(beginIndex, indexOfTag)));
            // Attributes between the name and '>' are dropped, and the unit keeps only the
            // lower-cased id.
            parsedTextVector.addElement(new TagUnit(id));
            beginIndex = indexOfTagCloseBraket + 1;
            searchIndex = beginIndex;
        }
    }
}
