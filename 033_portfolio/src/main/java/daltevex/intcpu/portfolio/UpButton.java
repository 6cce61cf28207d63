package daltevex.intcpu.portfolio;

/**
 * A button with a triangle pointing up
 */
public class UpButton extends PolygonButton {
    /**
     * Fill the polygon
     */
    public void fillShape() {
        // make the points
        shape.addPoint(0, -3);
        // Triangle with its apex at (0,-3) and base from (-4,2) to (4,2), 8 wide and 5 high.
        shape.addPoint(4, 2);
        shape.addPoint(-4, 2);
        // Repeats the first point so the outline closes.
        shape.addPoint(0, -3);
    }
}
