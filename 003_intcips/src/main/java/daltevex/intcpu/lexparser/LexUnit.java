package daltevex.intcpu.lexparser;

import java.io.OutputStream;

/**
 * This is the most general interface used for all types of lexical units. Theie are all recognizing elements of
 * a parsed files.
 */
public interface LexUnit {
    /**
     * Returns the string representation of the LexUnit object.
     * @return string representation of the LexUnit object.
     */
    public String toString();

    /**
     * Prints out a string representation of this object to an OutputStream.
     * @param os the OutputStream of the file we want to write.
     */
    public void write(OutputStream os);
}
