/*
 * Splits text around paired tags of one name, matched case-insensitively. Each "<id…>body</id…>"
 * pair gives the text before it as UnrecognizedText and a ClosedTagUnit holding the text between
 * "<id" and the first '>', plus the body up to the closing tag. Text after the last pair becomes a
 * final UnrecognizedText. An opening tag with no '>', or with no later closing tag and '>', throws
 * ParseException.
 */
package daltevex.intcpu.lexparser;

import java.util.Vector;

public class ClosedTagParser implements LexParser
{
    protected String id;

    public ClosedTagParser(String id)
    {
        if(id == null)
            throw new IllegalArgumentException("id is null");
        this.id = id.toLowerCase();
    }

    public Vector parse(UnrecognizedText uText) throws ParseException
    {
        String text = uText.toString();
        String lowerText = text.toLowerCase();
        int beginIndex = 0;
        String openTag = new StringBuffer().
                append("<").append(id).toString();
        String closeTag = new StringBuffer().
                append("</").append(id).toString();
        Vector parsedTextVector = new Vector();
        while(true)
        {
            int indexOfOpenTag = lowerText.indexOf(openTag, beginIndex);
            if(indexOfOpenTag == -1)
            {
                if(beginIndex < text.length() - 1)
                {
                    parsedTextVector.addElement(new UnrecognizedText(text.substring(beginIndex, text.length())));
                }
                return parsedTextVector;
            }
            int indexOfOpenTagCloseBraket = lowerText.indexOf(">", indexOfOpenTag);
            if(indexOfOpenTagCloseBraket == -1)
            {
                throw new ParseException();
            }
            int indexOfCloseTag = lowerText.indexOf(closeTag, indexOfOpenTagCloseBraket);
            if(indexOfCloseTag == -1)
            {
                throw new ParseException();
            }
            int indexOfCloseTagCloseBraket = lowerText.indexOf(">", indexOfCloseTag);
            if(indexOfCloseTagCloseBraket == -1)
            {
                throw new ParseException();
            }
            // Text before the tag is added even when empty.
            parsedTextVector.addElement(new UnrecognizedText(text.substring(beginIndex, indexOfOpenTag)));
            // The attribute part starts right after "<id", so it keeps any leading space.
            parsedTextVector.addElement(new ClosedTagUnit(id, text.substring(indexOfOpenTag + openTag.length(), indexOfOpenTagCloseBraket),
                                                          text.substring(indexOfOpenTagCloseBraket + 1, indexOfCloseTag)));
            beginIndex = indexOfCloseTagCloseBraket + 1;
        }
    }
}
