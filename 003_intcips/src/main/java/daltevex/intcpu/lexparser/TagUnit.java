package daltevex.intcpu.lexparser;

import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * Represents a simple Open HTML tag &lt;TAG&gt;
 * @see daltevex.intcpu.lexparser.LexUnit
 */
public class TagUnit implements LexUnit {
    /**
     * The ID/Name of an simple Open HTML tag.
     */
    protected String id;

    /**
     * Creates a new instance of TagUnit and set its ID/Name field with arguments.
     * @param id The ID/Name of an simple Open HTML tag.
     * @throws IllegalArgumentException If id is null or empty.
     */
    public TagUnit(String id) {
        this.setId(id);
    }

    /**
     * Returns The ID/Name of this TagUnit object.
     * @return The ID/Name of this TagUnit object.
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the new ID/Name of the TagUnit object
     * @param id The ID/Name of a TagUnit object.
     * @throws IllegalArgumentException If id is null or empty.
     */
    public void setId(String id) {
        // Empty ids are rejected, so toString never yields "<>".
        if (id == null || id.length() == 0)
            throw new IllegalArgumentException("id is invalid");
        this.id = id.toLowerCase();
    }

    /**
     * Returns the string representation of this object as &lt;TAG&gt;.
     * @return The string representation of this object as &lt;TAG&gt;.
     */
    public String toString() {
        return new String("<" + this.id + ">");
    }

    /**
     * Prints out a string representation of this object as &lt;TAG&gt; to an OutputStream.
     * @param os the OutputStream of the file we want to write.
     */
    public void write(OutputStream os) {
        PrintWriter printWriter = new PrintWriter(os);
        // A line break always follows the tag.
        printWriter.println("<" + id + ">");
        printWriter.flush();
    }
}
