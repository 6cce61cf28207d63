/*
 * Splits text into a Vector of pieces around assignments to one fixed name. Each case-insensitive
 * occurrence of the name, followed by optional spaces, '=', optional spaces and a value, becomes
 * an AssignmentUnit holding the lowercased name and the value in its original case. The text
 * between matches becomes UnrecognizedText. The search runs on a lowercased copy while substrings
 * are cut from the original, so both rely on sharing the same indices. Occurrences with no '=' or
 * no usable value are passed over and stay inside the surrounding unrecognized text.
 */
package daltevex.intcpu.lexparser;

import java.util.Vector;

public class AssignmentParser implements LexParser
{
    protected String name;
    public AssignmentParser(String name)
    {
        if(name == null)
            throw new IllegalArgumentException("name is null");
        // Lowercased once here because parse matches it against a lowercased copy of the input.
        this.name = name.toLowerCase();
    }

    public String getName()
    {
        return name;
    }

    /**
     * For the name "color" and the text "x Color = 'Red' y" the result is UnrecognizedText "x ",
     * an AssignmentUnit with value "Red", and UnrecognizedText " y".
     */
    public Vector parse(UnrecognizedText uText) throws ParseException
    {
        String normalText = uText.toString();
        String lowText = uText.toString().toLowerCase();
        Vector parsedText = new Vector();
        // indexOfUnrecognizedText marks where the next unconsumed plain text starts, while
        // beginIndex is where the next name search begins. After a false match only beginIndex
        // moves, so the skipped text ends up in the next unrecognized piece.
        int indexOfUnrecognizedText = 0;
        int indexOfLeftArgument = 0;
        int indexOfRightArgument = 0;
        int beginIndex = 0;
        while(true)
        {
            indexOfLeftArgument = lowText.indexOf(name, beginIndex);
            if(indexOfLeftArgument == -1)
            {
                //цикл закончился
                if(indexOfUnrecognizedText < normalText.length() - 1)
                {
                    parsedText.addElement(new UnrecognizedText(normalText.substring(indexOfUnrecognizedText, normalText.length())));
                }
                return parsedText;
            }
            UnrecognizedText unrecognizedText = null;
            if(indexOfLeftArgument > indexOfUnrecognizedText)
            {
                unrecognizedText = new UnrecognizedText(normalText.substring(indexOfUnrecognizedText, indexOfLeftArgument));
            }
            // Skips the spaces after the name. If the name or the '=' ends the text, the match is
            // skipped.
            indexOfRightArgument = indexOfLeftArgument + name.length() - 1;
            do
            {
                indexOfRightArgument++;
            }
            while(indexOfRightArgument < lowText.length() && lowText.charAt(indexOfRightArgument) == ' ');
            // Without '=' after the name and its spaces this is not an assignment, and the search
            // resumes from this point.
            if(indexOfRightArgument >= lowText.length() || lowText.charAt(indexOfRightArgument) != '=')
            {
                //это случайность, надо продолжить поиск...
                beginIndex = indexOfRightArgument;
                continue;
            }
            do
            {
                indexOfRightArgument++;
            }
            while(indexOfRightArgument < lowText.length() && lowText.charAt(indexOfRightArgument) == ' ');
            String rightValue = null;
            int endIndex;
            // A '=' with only spaces after it gives no value.
            if(indexOfRightArgument >= lowText.length())
            {
                beginIndex = indexOfRightArgument;
                continue;
            }
            if(lowText.charAt(indexOfRightArgument) == '\'')
            {
                // endIndex is the closing quote, so the quotes are left out of the value and the
                // +1 at indexOfUnrecognizedText skips past the closing quote.
                endIndex = lowText.indexOf('\'', indexOfRightArgument + 1);
                if(endIndex == -1)
                {
                    //Незакрытые кавычки! Скорее всего это случайность - похоже не на наше...
                    beginIndex = indexOfRightArgument;
                    continue;
                }
                rightValue = normalText.substring(indexOfRightArgument + 1, endIndex);
            }
            else if(lowText.charAt(indexOfRightArgument) == '"')
            {
                endIndex = lowText.indexOf('"', indexOfRightArgument + 1);
                if(endIndex == -1)
                {
                    //Незакрытые кавычки! Скорее всего это случайность - похоже не на наше...
                    beginIndex = indexOfRightArgument;
                    continue;
                }
                rightValue = normalText.substring(indexOfRightArgument + 1, endIndex);
            }
            else
            {
                // An unquoted value ends at the first space or '\n', or at the end of the text if
                // neither follows.
                int endIndex1 = lowText.indexOf('\n', indexOfRightArgument);
                endIndex = lowText.indexOf(' ', indexOfRightArgument);
                if(endIndex1 >= 0 && (endIndex == -1 || endIndex1 < endIndex))
                    endIndex = endIndex1;
                if(endIndex == -1)
                {
                    endIndex = lowText.length();
                }
                rightValue = normalText.substring(indexOfRightArgument, endIndex);
                // Because the search stops at '\n', a "\r\n" ending leaves a trailing '\r', which
                // is removed here; "a=5\r\n" yields "5".
                if(rightValue.length() > 0 && (rightValue.charAt(rightValue.length() - 1) == '\r' ||
                   rightValue.charAt(rightValue.length() - 1) == '\n'))
                {
                    rightValue = rightValue.substring(0, rightValue.length() - 1);
                }
            }
            beginIndex = endIndex;
            // For an unquoted value this skips the space or newline that ended it.
            indexOfUnrecognizedText = endIndex + 1;
            if(unrecognizedText != null)
            {
                parsedText.addElement(unrecognizedText);
            }
            parsedText.addElement(new AssignmentUnit(name, rightValue));
        }
    }
}
