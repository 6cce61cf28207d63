/*
 * A mutable two-component vector: abs gives its Euclidean length, for example 5 for (3, 4), add
 * sums into this object in place, and set overwrites it.
 */
package daltevex.intcpu.enm.library;

public class Field {
    
    public double xComponent, yComponent;

    public Field() {
    }

    public Field(double xComp, double yComp) {
        xComponent = xComp;
        yComponent = yComp;
    }

    public double abs() {
        return Math.sqrt(xComponent * xComponent + yComponent * yComponent);
    }

    public void add(Field f) {
        xComponent += f.xComponent;
        yComponent += f.yComponent;
    }

    public void set(Field f) {
        xComponent = f.xComponent;
        yComponent = f.yComponent;
    }
}
