/*
 * Base for obstacles that own a Bound of segments sharing the object's reference point; setting or
 * translating that point moves the bound first, then the object itself.
 */
package daltevex.intcpu.lnc.library;

public class Obstacle extends LNCObject {
    protected Bound bound;

    protected Obstacle(int refX, int refY) {
        super(refX, refY);
        bound = new Bound();
        bound.setRefPoint(refX, refY);
    }

    public Bound getBound() {
        return bound;
    }

    public void setRefPoint(int refX, int refY) {
        bound.setRefPoint(refX, refY);
        super.setRefPoint(refX, refY);
    }

    public void translate(int dx, int dy) {
        bound.translate(dx, dy);
        super.translate(dx, dy);
    }

}
