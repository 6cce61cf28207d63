package daltevex.intcpu.lexparser;

import java.util.Vector;

/**
 * This class parses left-right values assignments of the form like that:<p>
 * LEFT=RIGHT
 * <p>
 * The RIGHT assignment value could be in single (') or in double (") quotes.
 * Quotes may contain another quotes like this:<p>
 *
 * LEFT="BOB'S RIGHT"
 *
 * <p>Also it could be written continuously like this: LEFT=RIGHT, or separated by blanks: LEFT = RIGHT.
 * The LEFT argument may't contain blanks or '=' symbol.
 * Various styles of writing an assignment may be included into one line.
 * AssignmentParser is case in-sensitive to the LEFT assignment value, but it don't touches RIGHT value.
 * @see daltevex.intcpu.lexparser.LexParser
 * @see daltevex.intcpu.lexparser.AssignmentUnit
 */
public class AssignmentParser implements LexParser {
    /**
     * Name(ID) of an attribute tag.
     */
    protected String name;

    /**
     * Creates instance of the AssignmentParser for assignment with LeftValue name argument.
     * @param name name of the parameter, may't contain blanks or '=' symbol.
     * @see AssignmentUnit
     */
    public AssignmentParser(String name) {
        // The name is lower-cased because matching is done against a lower-cased copy of the text.
        if (name == null)
            throw new IllegalArgumentException("name is null");
        this.name = name.toLowerCase();
    }

    /**
     * Returns the name of the AssignmentParser for LeftValue arguments.
     * @return Returns the name of the AssignmentParser for LeftValue arguments.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Parse a string that contains assignments of the form like that:
     *
     * LEFT=RIGHT
     * <p>
     * They may be in single (') or double (") quotes.
     * Quotes may be nested like that:<p>
     *
     * LEFT="BOB'S RIGHT"
     *
     * <p> Also they could be written continuously like that: LEFT=RIGHT, or separated by blanks: LEFT = RIGHT.
     * The LEFT arguments mustn't contain blanks or '=' symbol.
     * Various styles of writing assignments may be included into one line.
     * AssignmentParser is case in-sensitive to the LEFT assignment value, but it don't touches RIGHT value.
     * @param uText the UnrecognizedText contains a string for parsing.
     * @return Vector of the LexUnit, contains a complete parsed string.
     * @see daltevex.intcpu.lexparser.LexUnit
     */
    public Vector parse(UnrecognizedText uText) throws ParseException {
        String normalText = uText.toString();
        // Indices found in lowText are used on normalText; this relies on lower-casing keeping the
        // string length unchanged.
        String lowText = uText.toString().toLowerCase();
        Vector parsedText = new Vector();
        int indexOfUnrecognizedText = 0, indexOfLeftArgument = 0, indexOfRightArgument = 0;
        int beginIndex = 0;
        while (true) {
            //find index of the next left-right assignment argument
            indexOfLeftArgument = lowText.indexOf(this.name, beginIndex);
            // if no index, exit parsing procedure
            if (indexOfLeftArgument == -1) {
                if (indexOfUnrecognizedText < normalText.length())
                    parsedText.addElement(new UnrecognizedText(normalText.substring(indexOfUnrecognizedText,
                                                                                    normalText.length())));
                return parsedText;
            }
            UnrecognizedText unrecognizedText = null;
            // if the argument isn't first in a string
            if (indexOfLeftArgument > indexOfUnrecognizedText) {
                unrecognizedText = new UnrecognizedText(normalText.substring(indexOfUnrecognizedText,
                                                                             indexOfLeftArgument));
            }
            // pass over the left argument and the blanks after it
            indexOfRightArgument = indexOfLeftArgument + this.name.length() - 1;
            // A name at the very end of the text, or followed only by blanks, is not an
            // assignment.
            do {
                ++indexOfRightArgument;
            }
            while (indexOfRightArgument < lowText.length() && lowText.charAt(indexOfRightArgument) == ' ');
            if (indexOfRightArgument >= lowText.length() || lowText.charAt(indexOfRightArgument) != '=') {
                // No '=' follows, so this was not an assignment; the search resumes after it and
                // the skipped text is kept as unrecognized.
                beginIndex = indexOfRightArgument;
                continue;
            }

            // A trailing '=' with nothing after it is not an assignment either.
            do {
                ++indexOfRightArgument;
            }
            while (indexOfRightArgument < lowText.length() && lowText.charAt(indexOfRightArgument) == ' ');
            if (indexOfRightArgument >= lowText.length()) {
                beginIndex = indexOfRightArgument;
                continue;
            }
            String rightValue = null;
            int endIndex = 0;
            // parses single quotes right value
            if (lowText.charAt(indexOfRightArgument) == '\'') {
                endIndex = lowText.indexOf('\'', indexOfRightArgument + 1);
                if (endIndex == -1) {
                    // An unclosed quote is not treated as a value; scanning restarts just past the
                    // quote.
                    beginIndex = indexOfRightArgument;
                    continue;
                }
                rightValue = normalText.substring(indexOfRightArgument + 1, // jump over single quote
                                                  endIndex);
            }
            else
            // parses double quotes right value
            if (lowText.charAt(indexOfRightArgument) == '\"') {
                endIndex = lowText.indexOf('\"', indexOfRightArgument + 1);
                if (endIndex == -1) {
                    beginIndex = indexOfRightArgument;
                    continue;
                }
                rightValue = normalText.substring(indexOfRightArgument + 1, // jump over double quote
                                                  endIndex);
            }
            // parses right value without quotes
            else {
                // find index of the next New Line, blank or EOF
                int endIndex1 = lowText.indexOf('\n', indexOfRightArgument);
                endIndex = lowText.indexOf(' ', indexOfRightArgument);
                // if index of the '\n' is lesser than ' '
                // or ' ' will not be found
                if (endIndex1 >= 0 && (endIndex == -1 || endIndex1 < endIndex)) {
                    endIndex = endIndex1;
                }
                if (endIndex == -1)
                    // if file doesn't end with ' ' or '\n'
                    endIndex = lowText.length();

                // An empty value is possible here when a line break directly follows '='.
                rightValue = normalText.substring(indexOfRightArgument, endIndex);
                // check for '\r'-symbol
                if (rightValue.length() > 0 && (rightValue.charAt(rightValue.length() - 1) == '\r' ||
                    rightValue.charAt(rightValue.length() - 1) == '\n'))
                    rightValue = rightValue.substring(0, rightValue.length() - 1);
            }


            // For quoted values endIndex is the closing quote, so skipping one character drops
            // exactly that quote.
            beginIndex = endIndex;
            // The character at endIndex, a quote, blank or newline, is consumed and does not
            // appear in any output unit.
            indexOfUnrecognizedText = endIndex + 1;
            if (unrecognizedText != null)
                parsedText.addElement(unrecognizedText);
            // The unit always carries the lower-case name, whatever case the source used.
            parsedText.addElement(new AssignmentUnit(this.name, rightValue));
        }
    }
}
