package daltevex.intcpu.lexparser;

import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * This class represents a Unit of a what must me parsed yet for a set of parsers or something different
 * not to be parsed.
 * @see daltevex.intcpu.lexparser.LexUnit
 */
public class UnrecognizedText implements LexUnit {
    protected String text;

    /**
     * Creates new instance of a UnrecognizedText to be parsed later or to remain unrecognized.
     * @param text String to be parsed. If text == null, the IllegalArgumentException is thrown.
     */
    public UnrecognizedText(String text) {
        // A null value is rejected; an empty string is accepted.
        if (text == null)
            throw new IllegalArgumentException("Text is null");
        this.text = text;
    }

    /**
     * Returns the string representation of this object - the unrecognized sting.
     * @return The string representation of this object - the unrecognized sting.
     */
    public String toString() {
        return text;
    }

    /**
     * Prints out a string representation of this object to an OutputStream.
     * @param os the OutputStream of the file we want to write.
     */
    public void write(OutputStream os) {
        PrintWriter printWriter = new PrintWriter(os);
        // Every unit written adds a line break, so write output does not reproduce the input
        // layout.
        printWriter.println(text);
        printWriter.flush();
    }

}
