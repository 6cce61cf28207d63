package daltevex.intcpu.lexparser;

/**
 * Represents a classic applet parameter, the &lt;PARAM&gt; tag in the body of the &lt;APPLET&gt; tag.
 * <p>
 * The representation of this unit:<p>
 * &lt;PARAM NAME="Name1" VALUE="Value1"&gt;
 * @see daltevex.intcpu.lexparser.OpenedTagUnit
 * @see daltevex.intcpu.lexparser.AppletParameterParser
 * @see daltevex.intcpu.lexparser.AppletTagUnit
 */
public class AppletParameterUnit extends OpenedTagUnit {
    /**
     * The name of the applet parameter.
     */
    protected String name;
    /**
     * The value of the applet parameter.
     */
    protected String value;

    /**
     * Creates a new instance of AppletParameterUnit and set its fields with arguments.
     * @param name the name of the applet parameter.
     * @param value the value of the applet parameter.
     */
    public AppletParameterUnit(String name, String value) {
        // Starts with empty parameters, which are replaced below once both fields are set.
        super("param", "");
        // The raw strings are also kept in fields, so the getters need not reparse the parameter
        // string.
        this.name = name;
        this.value = value;
        // The parameters of the parent OpenedTagUnit are built once, the unit does not change.
        this.setParameters(new AssignmentUnit("name", name) + " " + new AssignmentUnit("value", value));
    }

    /**
     * Returns the name of the applet parameter.
     * @return the name of the applet parameter.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the value of the applet parameter.
     * @return the value of the applet parameter.
     */
    public String getValue() {
        return value;
    }
}
