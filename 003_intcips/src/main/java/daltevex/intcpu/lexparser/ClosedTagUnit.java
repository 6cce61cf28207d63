package daltevex.intcpu.lexparser;

import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * Represents the whole closed HTML tag with attributes and inner HTML text that contains other units.
 * The Closed tag is a tag than contains parameters and inner HTML body
 * inside the tags signs: &lt;TAG&gt; body &lt;/TAG&gt;
 * @see daltevex.intcpu.lexparser.OpenedTagUnit
 * @see daltevex.intcpu.lexparser.AssignmentUnit
 */
public class ClosedTagUnit extends OpenedTagUnit {
    /**
     * The inner HTML tags, text and symbols of the Closed Tag.
     */
    protected String body;

    /**
     * Creates new instance of a closed HTML tag with range arguments.
     * @param id ID/Name of the tag.
     * @param parameters String representation of the tag parameters separated by ' '. Example: LEFT1=RIGHT1
     * LEFT2=RIGHT2
     * @param body inner tags, text and symbols of the Closed Tag.
     * @see daltevex.intcpu.lexparser.AssignmentUnit
     */
    public ClosedTagUnit(String id, String parameters, String body) {
        // OpenedTagUnit checks id and parameters; body is checked here.
        super(id,parameters);
        if (body == null)
            throw new IllegalArgumentException("body is null");
        this.body = body;
    }

    /**
     * Returns inner tags, text and symbols of the Closed Tag.
     * @return inner tags, text and symbols of the Closed Tag.
     */
    public String getBody() {
        return body;
    }

    /**
     * Sets inner tags, text and symbols of the Closed Tag.
     * @param body new inner tags, text and symbols of the Closed Tag.
     */
    public void setBody(String body) {
        if (body == null)
            throw new IllegalArgumentException("body is null");
        this.body = body;
    }

    /**
     * Returns the string representation of this object as &lt;TAG PARAMETERS&gt; BODY &lt;/TAG&gt;
     * line fragment.
     * @return string representation of this object as &lt;TAG PARAMETERS&gt; BODY &lt;/TAG&gt;
     * line fragment.
     */
    public String toString() {
        // toString places the body directly after '>', while write puts it on separate lines, so
        // the two outputs differ in line breaks.
        return new String(super.toString() + body + "</" + this.id + ">");
    }

    /**
     * Prints out a string representation of this object as &lt;TAG PARAMETERS&gt; BODY &lt;/TAG&gt;
     * to an OutputStream.
     * @param os the OutputStream of the file we want to write.
     */
    public void write(OutputStream os) {
        super.write(os);
        // Flushing without closing leaves the caller's stream open.
        PrintWriter printWriter = new PrintWriter(os);
        printWriter.println(body);
        printWriter.println("</" + id + ">");
        printWriter.flush();
    }
}
