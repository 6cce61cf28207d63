package daltevex.intcpu.lexparser;

import java.util.Vector;

/**
 * This class parses classic applet tags.
 * <p>
 * Line like that:<p>
 * &lt;APPLET name=BobApplet height=400 width=400&gt;&lt;/APPLET&gt;
 * will be parsed it to the AppletTagUnit instance.
 * @see daltevex.intcpu.lexparser.ClosedTagParser
 * @see daltevex.intcpu.lexparser.LexParser
 * @see daltevex.intcpu.lexparser.LexParserComposite
 * @see daltevex.intcpu.lexparser.AppletTagUnit
 */
public class AppletTagParser extends ClosedTagParser {
    /**
     * Parser for parsing classic applet parameters
     */
    protected static LexParserComposite appletPamametersParser = new LexParserComposite();
    static {
        // Parsers run in this order over leftover text; "codebase" is searched only after every
        // "code" match is consumed, and "code" also matches as a prefix inside "codebase", so
        // order and names affect what is recognized.
        appletPamametersParser.addParser(new AssignmentParser("code"));
        appletPamametersParser.addParser(new AssignmentParser("codebase"));
        appletPamametersParser.addParser(new AssignmentParser("name"));
        appletPamametersParser.addParser(new AssignmentParser("width"));
        appletPamametersParser.addParser(new AssignmentParser("height"));
        appletPamametersParser.addParser(new AssignmentParser("archive"));
        appletPamametersParser.addParser(new AssignmentParser("align"));
    }

    /**
     * Creates instance of the AppletTagParser.
     */
    public AppletTagParser() {
        // The tag is matched as the prefix "<applet", and its closing tag as "</applet".
        super("applet");
    }

    /**
     * Parses classic applet tags like that:
     * <p>
     * &lt;APPLET name=BobApplet height=400 width=400&gt;&lt;/APPLET&gt;
     * will be parsed.
     * @param uText the UnrecognizedText contains a string for parsing.
     * @return Vector of the LexUnit, contains a complete parsed string.
     * @see daltevex.intcpu.lexparser.TagUnit
     */
    public Vector parse(UnrecognizedText uText) throws ParseException {

        // Nested applet tags are not supported because ClosedTagParser pairs each opening tag with
        // the first closing tag after it.
        Vector superParsedText = super.parse(uText);
        for (int i = 0; i < superParsedText.size(); ++i) {
            Object obj = superParsedText.elementAt(i);
            if (obj instanceof ClosedTagUnit) {
                ClosedTagUnit tagUnit = (ClosedTagUnit) obj;
                // parses classic applet parameters
                Vector appletParameters = appletPamametersParser.parse(new UnrecognizedText(tagUnit.getParemeters()));
                // Replacing at the same index keeps the loop index aligned with the vector.
                superParsedText.removeElementAt(i);

                // parses applet clients parameters
                superParsedText.insertElementAt(new AppletTagUnit(appletParameters,
                                                                  (new AppletParameterParser()).parse(
                                                                  new UnrecognizedText(tagUnit.getBody()))),
                                                i);
            }
        }
        return superParsedText;
    }
}
