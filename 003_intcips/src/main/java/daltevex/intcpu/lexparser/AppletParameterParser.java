package daltevex.intcpu.lexparser;

import java.util.Vector;

/**
 * This class parses classic applet parameters.
 * <p>
 * Line like that:
 * <p>
 * &lt;PARAM NAME = Name1 VALUE = Value1&gt; will be
 * parsed it to the AppletParameterUnit instance with name = Name1, value = Value1.
 * <p>
 * If one of the parameters is absent the &lt;PARAM&gt; tag
 * will not be parsed.
 * @see daltevex.intcpu.lexparser.LexParser
 * @see daltevex.intcpu.lexparser.LexParserComposite
 * @see daltevex.intcpu.lexparser.AppletParameterUnit
 */
public class AppletParameterParser extends OpenedTagParser {
    /**
     * Parser for parsing NAME and VALUE parameters
     */
    protected static final LexParserComposite nameValueParser = new LexParserComposite();
    static {
        // The parsers run in this order, so "value" only sees the text left unrecognized after
        // every "name" assignment was taken out.
        nameValueParser.addParser(new AssignmentParser("name"));
        nameValueParser.addParser(new AssignmentParser("value"));
    }

    /**
     * Creates instance of the AppletParameterParser.
     */
    public AppletParameterParser() {
        // The tag is matched as the prefix "<param", so any tag whose name starts with "param" is
        // also taken.
        super("param");
    }

    /**
     * Parses classic applet parameters like that:
     * <p>
     * &lt;PARAM NAME = Name1 VALUE = Value1&gt;
     * <p>
     * It will be parsed to the AppletParameterUnit instance with name = Name1, value = Value1.
     * <p>
     * If one of the parameters is absent the &lt;PARAM&gt; tag
     * will not be parsed.
     * @param uText the UnrecognizedText contains a string for parsing.
     * @return Vector of the LexUnit, contains a complete parsed string.
     * @see daltevex.intcpu.lexparser.LexUnit
     */
    public Vector parse(UnrecognizedText uText) throws ParseException {
        // Replacing an element in place keeps the vector size unchanged, so the index i stays
        // valid while the loop rewrites units.
        Vector superParsedText = super.parse(uText);
        for (int i = 0; i < superParsedText.size(); ++i) {
            Object obj = superParsedText.elementAt(i);
            if (obj instanceof OpenedTagUnit) {
                OpenedTagUnit paramTag = (OpenedTagUnit) obj;

                // parse a string with the NAME and VALUE Assignments
                Vector params = nameValueParser.parse(new UnrecognizedText(paramTag.getParemeters()));

                // If an assignment appears twice, the last one found wins; a tag lacking either
                // one stays an OpenedTagUnit.
                String name = null, value = null;
                for (int j = 0; j < params.size(); ++j) {
                    Object obj1 = params.elementAt(j);
                    if (obj1 instanceof AssignmentUnit) {
                        AssignmentUnit assignmentUnit = ( AssignmentUnit)obj1;
                        // AssignmentParser stores its name in lower case, so comparing against
                        // lower-case literals is enough here.
                        if (assignmentUnit.getName().compareTo("name") == 0)
                            name = assignmentUnit.getValue();
                        if (assignmentUnit.getName().compareTo("value") == 0)
                            value = assignmentUnit.getValue();
                    }
                }
                // if all of parameters exists insert new AppletParameterUnit
                if (name != null && value != null) {
                    // Remove and insert at the same index swap the unit without shifting any
                    // neighbour.
                    superParsedText.removeElementAt(i);
                    superParsedText.insertElementAt(new AppletParameterUnit(name, value), i);
                }
            }
        }
        return superParsedText;
    }
}
