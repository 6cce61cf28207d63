/*
 * Checks that a composite parser holding only an applet-tag parser finds the applet tag inside a
 * page, exposes its attributes and its param elements, and that the tag's text form parses back to
 * the same applet. Each test builds a fresh parser through parse, picks the single applet unit
 * with onlyApplet and reads attributes by name with attribute, so no state is shared between
 * tests.
 */
package daltevex.intcpu.lexparser;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Enumeration;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class AppletTagParserTest {

    /**
     * The whole page goes in as one UnrecognizedText unit, so the applet parser must find the tag
     * inside it; the returned vector mixes applet units with the other units the composite yields.
     */
    private static Vector parse(String html) throws ParseException {
        LexParserComposite parser = new LexParserComposite();
        parser.addParser(new AppletTagParser());
        return parser.parse(new UnrecognizedText(html));
    }

    /**
     * Fails when the units hold no applet unit, and also on a second one, because the assertNull
     * inside the loop trips once found is set.
     */
    private static AppletTagUnit onlyApplet(Vector units) {
        AppletTagUnit found = null;
        for (int i = 0; i < units.size(); i++)
            if (units.elementAt(i) instanceof AppletTagUnit) {
                assertNull(found, "one applet tag expected");
                found = (AppletTagUnit) units.elementAt(i);
            }
        assertNotNull(found);
        return found;
    }

    /**
     * Names compare ignoring case, so "code" matches code= or CODE=; the result is null when no
     * attribute has that name. Only the tag's own attributes are searched, not its param elements.
     */
    private static String attribute(AppletTagUnit unit, String name) {
        for (Enumeration e = unit.getAppletParameters(); e.hasMoreElements();) {
            AssignmentUnit a = (AssignmentUnit) e.nextElement();
            if (a.getName().equalsIgnoreCase(name)) return a.getValue();
        }
        return null;
    }

    @Test
    void readsAttributesAndParamsAndWritesThemBack() throws ParseException {
        // The tag mixes double-quoted, single-quoted and bare values, and upper- and lower-case
        // tag names, so each way of writing a value is covered.
        String page = "<html><body>Text before\n<APPLET code=\"a.b.Sim\" width=300 height='200' name=sim>\n"
                + "<param name=setupName value=\"first setup\">\n<PARAM NAME=count VALUE=3>\n</applet>\nafter</body></html>";
        AppletTagUnit applet = onlyApplet(parse(page));
        assertEquals("a.b.Sim", attribute(applet, "code"));
        assertEquals("300", attribute(applet, "width"));
        assertEquals("200", attribute(applet, "height"));

        Vector params = new Vector();
        // Copies the enumeration into a vector so the params can be counted and read by position,
        // in page order.
        for (Enumeration e = applet.getUserParameters(); e.hasMoreElements();) params.add(e.nextElement());
        assertEquals(2, params.size());
        assertEquals("setupName", ((AppletParameterUnit) params.get(0)).getName());
        assertEquals("first setup", ((AppletParameterUnit) params.get(0)).getValue());
        assertEquals("3", ((AppletParameterUnit) params.get(1)).getValue());

        // the written tag parses to the same applet again
        AppletTagUnit again = onlyApplet(parse(applet.toString()));
        assertEquals("a.b.Sim", attribute(again, "code"));
        Enumeration e = again.getUserParameters();
        assertEquals("first setup", ((AppletParameterUnit) e.nextElement()).getValue());
    }

    @Test
    void anEmptyParamValueLeavesTheOtherParamsRead() throws ParseException {
        // The first param has nothing between value= and >, and the second has only a line break
        // there; the test then checks only that the last param still reads as count with value 3.
        String page = "<applet code=a.b.Sim width=300 height=200>\n<param name=note value=>\n"
                + "<param name=hint value=\n>\n<param name=count value=3>\n</applet>";
        AppletTagUnit applet = onlyApplet(parse(page));
        assertEquals("a.b.Sim", attribute(applet, "code"));
        AppletParameterUnit last = null;
        // Keeps just the last unit, so if an empty value took in the following param's text, the
        // name and value checked below would differ.
        for (Enumeration e = applet.getUserParameters(); e.hasMoreElements();) last = (AppletParameterUnit) e.nextElement();
        assertEquals("count", last.getName());
        assertEquals("3", last.getValue());
    }

    @Test
    void textWithoutAppletsStaysText() throws ParseException {
        Vector units = parse("<html><p>no applets here</p></html>");
        // Also passes when the vector is empty.
        for (int i = 0; i < units.size(); i++) assertFalse(units.elementAt(i) instanceof AppletTagUnit);
    }
}
