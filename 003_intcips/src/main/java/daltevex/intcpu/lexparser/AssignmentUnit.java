package daltevex.intcpu.lexparser;

import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * Represents a left-right values assignment of the form like that:<p>
 * LEFT=RIGHT
 * <p>
 * It is an attribute of a tag, such as CODE=Bob.class in the &lt;APPLET&gt; tag or
 * SRC=bob.gif in the &lt;IMG&gt; tag.
 * @see daltevex.intcpu.lexparser.LexUnit
 * @see daltevex.intcpu.lexparser.AssignmentParser
 */
public class AssignmentUnit implements LexUnit {
    /**
     * The LEFT value (name) of the assignment.
     */
    protected String name;
    /**
     * The RIGHT value of the assignment, without quotes.
     */
    protected String value;

    /**
     * Creates a new instance of AssignmentUnit and set its fields with arguments.
     * @param name the LEFT value of the assignment, may't contain blanks or '=' symbol.
     * @param value the RIGHT value of the assignment.
     */
    public AssignmentUnit(String name, String value) {
        // Neither argument is checked; a null value makes toString throw NullPointerException
        // through indexOf.
        this.name = name;
        this.value = value;
    }

    /**
     * Returns the LEFT value (name) of the assignment.
     * @return the LEFT value (name) of the assignment.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the RIGHT value of the assignment.
     * @return the RIGHT value of the assignment.
     */
    public String getValue() {
        return value;
    }

    /**
     * Returns the string representation of this object as LEFT="RIGHT" line fragment.
     * @return string representation of this object as LEFT="RIGHT" line fragment.
     */
    public String toString() {
        // The value is quoted so blanks in it survive a parse again; a value that holds a double
        // quote is put in single quotes instead, which AssignmentParser reads as well.
        String quote = (value.indexOf('\"') >= 0) ? "\'" : "\"";
        // For src and a.gif this gives src="a.gif"; for the value say "x" it gives src='say "x"'.
        return new String(name + "=" + quote + value + quote);
    }

    /**
     * Prints out a string representation of this object as LEFT="RIGHT" to an OutputStream.
     * @param os the OutputStream of the file we want to write.
     */
    public void write(OutputStream os) {
        // println adds the line separator; flushing without closing leaves the caller's stream
        // open.
        PrintWriter printWriter = new PrintWriter(os);
        printWriter.println(this.toString());
        printWriter.flush();
    }
}
