package daltevex.intcpu.lexparser;

import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Represents the &lt;APPLET&gt; tag with contains parameters and inner HTML
 * text that contains other units.
 * <p>
 * The representation of this unit:<p>
 * &lt;APPLET [parameters]&gt;&lt;/APPLET&gt;
 * <p>
 * The &lt;APPLET&gt; tag could contain client parameters
 * given as &lt;PARAM&gt; tags in its body.
 * @see daltevex.intcpu.lexparser.ClosedTagUnit
 * @see daltevex.intcpu.lexparser.AssignmentUnit
 * @see daltevex.intcpu.lexparser.AppletParameterUnit
 */
public class AppletTagUnit extends ClosedTagUnit {
    /**
     * Raw <PARAM> parse result; may hold UnrecognizedText and OpenedTagUnit entries besides
     * AppletParameterUnit.
     */
    protected Vector userParameters;
    /**
     * Raw header parse result; may hold UnrecognizedText entries besides AssignmentUnit.
     */
    protected Vector appletParameters;

    /**
     * Parameters and body start empty and are rebuilt from the two vectors on every toString or
     * write.
     */
    public AppletTagUnit(Vector appletParameters, Vector userParameters) {
        super("applet", "", "");
        this.setAppletParameters(appletParameters);
        this.setUserParameters(userParameters);
    }

    public void addAppletParameter(AssignmentUnit appletParameter) {
        appletParameters.addElement(appletParameter);
    }

    public void addUserParameter(AppletParameterUnit userParameter) {
        userParameters.addElement(userParameter);
    }

    /**
     * Returns a snapshot holding only the AssignmentUnit entries; later changes to the unit do not
     * show in it.
     */
    public Enumeration getAppletParameters() {
        Vector pureAppletParameters = new Vector();
        for (int i = 0; i < appletParameters.size(); ++i) {
            Object obj = appletParameters.elementAt(i);
            if (obj instanceof AssignmentUnit)
                pureAppletParameters.addElement(obj);
        }
        return pureAppletParameters.elements();
    }

    /**
     * Returns a snapshot holding only the AppletParameterUnit entries.
     */
    public Enumeration getUserParameters() {
        Vector pureUserParameters = new Vector();
        for (int i = 0; i < userParameters.size(); ++i) {
            Object obj = userParameters.elementAt(i);
            if (obj instanceof AppletParameterUnit)
                pureUserParameters.addElement(obj);
        }
        return pureUserParameters.elements();
    }

    /**
     * Every element, unrecognized text included, is written out, each preceded by a space on top
     * of the leading space, so parse and print round trips add blanks.
     */
    private void prepareFileds() {
        String parameters = " ";
        for (int i = 0; i < appletParameters.size(); ++i)
            parameters += (" " + appletParameters.elementAt(i).toString());
        this.setParameters(parameters);

        String body = " ";
        for (int i = 0; i < userParameters.size(); ++i)
            body += (" " + userParameters.elementAt(i).toString());
        this.setBody(body);
    }

    public void removeAppletParameter(AssignmentUnit appletParameter) {
        appletParameters.removeElement(appletParameter);
    }

    public void removeUserParameter(AppletParameterUnit userParameter) {
        userParameters.removeElement(userParameter);
    }

    /**
     * The vector is kept by reference, so callers that change it also change this unit.
     */
    void setAppletParameters(Vector appletParameters) {
        if (appletParameters == null)
            throw new IllegalArgumentException("appletParameters is null");
        this.appletParameters = appletParameters;
    }

    void setUserParameters(Vector userParameters) {
        if (userParameters == null)
            throw new IllegalArgumentException("userParameters is null");
        this.userParameters = userParameters;
    }

    /**
     * Returns the string representation of this object as &lt;APPLET parameters&gt;body&lt;/APPLET&gt;
     * line fragment.
     * @return string representation of this object as &lt;APPLET parameters&gt;body&lt;/APPLET&gt;
     * line fragment.
     */
    public String toString() {
        // The fields must be rebuilt first because they are not kept in step when parameters are
        // added or removed.
        this.prepareFileds();
        return super.toString();
    }

    /**
     * Prints out a string representation of this object as &lt;APPLET parameters&gt;body&lt;/APPLET&gt;
     * to an OutputStream.
     * @param os the OutputStream of the file we want to write.
     */
    public void write(OutputStream os) {
        this.prepareFileds();
        super.write(os);
    }
}
