package daltevex.intcpu.lexparser;

import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * The auxiliary class used for inserting ' ' (space) in substitutions.
 * @see daltevex.intcpu.lexparser.LexUnit
 */
public class Space implements LexUnit {
    /**
     * Returns the ' ' (space) representation of the Space object.
     * @return ' ' (space)
     */
    public String toString() {
        // Unlike the other units, write emits no newline.
        return " ";
    }

    /**
     * Prints ' ' (space) to an OutputStream.
     * @param os the OutputStream of the file we want to write.
     */
    public void write(OutputStream os) {
        PrintWriter printWriter = new PrintWriter(os);
        // print, not println, so no line break follows the space.
        printWriter.print(" ");
        printWriter.flush();
    }
}
