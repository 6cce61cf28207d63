package daltevex.intcpu.lexparser;

import java.util.Vector;

/**
 * This class parses &lt;IMG&gt; tag in UnrecognizedText instances, it creates a new instance of he ImgTagUnit
 * to represent parsed HTML part in the vector of tokens.
 * <p>
 * Here images in following format will be parsed: &lt;IMG attributes&gt; to ImgTagUnit instances.
 * @see daltevex.intcpu.lexparser.LexParser
 * @see daltevex.intcpu.lexparser.ImgTagUnit
 */
public class ImgTagParser extends OpenedTagParser {

    /**
     * Parser for parsing SRC parameter in &lt;IMG&gt; tag
     */
    protected static LexParserComposite imgPamametersParser = new LexParserComposite();
    static {
        // Only src is split out; other attributes stay as UnrecognizedText inside the parameter
        // vector.
        imgPamametersParser.addParser(new AssignmentParser("src"));
    }
    /**
     * Creates instance of the ImgTagParser.
     * @see daltevex.intcpu.lexparser.ImgTagUnit
     */
    public ImgTagParser() {
        // The prefix "<img" also matches longer tag names that start with "img".
        super("img");
    }

    /**
     * Parses images in following format:
     * <p>
     * &lt;IMG attributes&gt; to ImgTagUnit instances.
     * @param uText the UnrecognizedText contains a string for parsing.
     * @return Vector of the LexUnit, contains a complete parsed string.
     * @see daltevex.intcpu.lexparser.LexUnit
     */
    public Vector parse(UnrecognizedText uText) throws ParseException {
        Vector superParsedText = super.parse(uText);
        for (int i = 0; i < superParsedText.size(); ++i) {
            Object obj = superParsedText.elementAt(i);
            if (obj instanceof OpenedTagUnit) {
                OpenedTagUnit tagUnit = (OpenedTagUnit) obj;
                Vector imgParameters = imgPamametersParser.parse(new UnrecognizedText(tagUnit.getParemeters()));
                // Replacing at the same index keeps the loop index valid.
                superParsedText.removeElementAt(i);
                superParsedText.insertElementAt(new ImgTagUnit(imgParameters), i);
            }
        }
        return superParsedText;
    }
}
