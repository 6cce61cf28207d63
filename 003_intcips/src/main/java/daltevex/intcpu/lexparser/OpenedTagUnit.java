package daltevex.intcpu.lexparser;

import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * Represents an opened part of closed HTML tag with attributes.
 * It is a simple open HTML tag such as &lt;TAG parameter=value&gt;
 * @see daltevex.intcpu.lexparser.TagUnit
 * @see daltevex.intcpu.lexparser.AssignmentUnit
 */
public class OpenedTagUnit extends TagUnit {

    /**
     * The attributes/parameters of a Opened Tag.
     */
    protected String parameters;

    public OpenedTagUnit(String id, String parameters) {
        // TagUnit lower-cases the id, but this line then overwrites it with the caller's case.
        super(id);
        if (id == null || parameters == null)
            throw new IllegalArgumentException("One of the parameters is null");
        this.id = id;
        this.parameters = parameters;
    }

    /**
     * Returns attributes/parameters of a Opened Tag.
     * @return The attributes/parameters of a Opened Tag.
     */
    public String getParemeters() {
        return parameters;
    }

    /**
     * Sets parameters field with arguments value.
     * @param parameters String representation of the tag attributes/parameters separated by ' '. It is built by the same
     * as the attributes in Opened tag, eg: &lt;Tag giveName1=takeName1 giveName2=takeName2&gt;
     * @throws IllegalArgumentException If at least one of the arguments is null.
     * @see daltevex.intcpu.lexparser.AssignmentUnit
     */
    public void setParameters(String parameters) {
        if (parameters == null)
            throw new IllegalArgumentException("parameters is null");
        this.parameters = parameters;
    }

    /**
     * Returns the string representation of this object as &lt;TAG PARAMETERS&gt; line fragment.
     * @return string representation of this object as &lt;TAG PARAMETERS&gt; line fragment.
     */
    public String toString() {
        // A blank is always added after the id, so parsed parameters that begin with a blank print
        // two.
        return new String("<" + this.id + " " + parameters + ">");
    }

    /**
     * Prints out a string representation of this object as &lt;TAG PARAMETERS&gt; to an OutputStream.
     * @param os the OutputStream of the file we want to write.
     */
    public void write(OutputStream os) {
        PrintWriter printWriter = new PrintWriter(os);
        // The tag is written on its own line, adding a line break after it.
        printWriter.println("<" + id + " " + parameters + ">");
        printWriter.flush();
    }

}
