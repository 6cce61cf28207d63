package daltevex.intcpu.lexparser;

import java.io.OutputStream;
import java.util.Vector;

/**
 * Represents the &lt;IMG&gt; tag with its parameters.
 * <p>
 * The representation of this unit:<p>
 * &lt;IMG [parameters]&gt;
 * @see daltevex.intcpu.lexparser.OpenedTagUnit
 * @see daltevex.intcpu.lexparser.AssignmentUnit
 */
public class ImgTagUnit extends OpenedTagUnit {
    protected Vector imgParameters;

    /**
     * Creates a new instance of ImgTagUnit and set its fileds with arguments.
     * @param imgParameters vector of the AssignmentUnit contains a parameters should be present in parameters
     * field of the parent OpenedTagUnit.
     * @see daltevex.intcpu.lexparser.OpenedTagUnit
     * @see daltevex.intcpu.lexparser.AssignmentUnit
     */
    public ImgTagUnit(Vector imgParameters) {
        super("img", "");
        this.setImgParameters(imgParameters);
    }

    /**
     * Returns the Vector of the AssignmentUnit contains a parameters should be present in parameters
     * field of the parent OpenedTagUnit.
     * @return Returns the Vector of the AssignmentUnit contains a parameters should be present in parameters
     * field of the parent OpenedTagUnit.
     * @see daltevex.intcpu.lexparser.AssignmentUnit
     * @see daltevex.intcpu.lexparser.OpenedTagUnit
     */
    public Vector getImgParameters() {
        // This is a shallow copy: the vector is new but its units are shared.
        return (Vector) imgParameters.clone();
    }

    /**
     * Rebuilds and overwrites the stored parameters on every call, each element preceded by a
     * space after a leading space.
     */
    public String getParemeters() {
        parameters = " ";
        for (int i = 0; i < imgParameters.size(); ++i)
            parameters += (" " + imgParameters.elementAt(i).toString());
        return parameters;
    }

    /**
     * Reads the current imgParameters so edits made through the vector show in the output.
     */
    private void prepareFileds() {
        String parameters = " ";
        for (int i = 0; i < imgParameters.size(); ++i)
            parameters += (" " + imgParameters.elementAt(i).toString());
        this.setParameters(parameters);
    }

    /**
     * Sets imgParameters field with arguments value.
     * @param imgParameters Vector of the AssignmentUnit contains a parameters should be present in parameters
     * field of the parent OpenedTagUnit.
     * @throws IllegalArgumentException If at least one of the arguments is null.
     * @see daltevex.intcpu.lexparser.AssignmentUnit
     * @see daltevex.intcpu.lexparser.OpenedTagUnit
     */
    public void setImgParameters(Vector imgParameters) {
        if (imgParameters == null)
            throw new IllegalArgumentException("imgParameters is null");

        // Kept by reference, not copied.
        this.imgParameters = imgParameters;
    }

    /**
     * Returns the string representation of this object as &lt;IMG parameters&gt;
     * line fragment.
     * @return string representation of this object as &lt;IMG parameters&gt;.
     */
    public String toString() {
        this.prepareFileds();
        return super.toString();
    }

    /**
     * Prints out a string representation of this object as &lt;IMG
     * parameters&gt; to an OutputStream.
     * @param os the OutputStream of the file we want to write.
     */
    public void write(OutputStream os) {
        this.prepareFileds();
        super.write(os);
    }
}
