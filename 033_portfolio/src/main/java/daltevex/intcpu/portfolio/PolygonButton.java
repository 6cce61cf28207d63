package daltevex.intcpu.portfolio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 * This abstract class is based class for buttons 
 * on bases polygon figure.
 */
public abstract class PolygonButton extends ButtonBasis {

    protected Polygon shape = new Polygon();

/**
 * fillShape runs from the superclass constructor, before subclass field initializers, so
 * subclasses must not rely on their own fields there.
 */
public PolygonButton() {
    super();    
    fillShape();
}
/**
 * Fills the shape polygon
 */
public abstract void fillShape();
public void paint(Graphics g) {
    super.paint(g);

    Dimension dim = getSize();

    Color color = getBackground();

    int red = color.getRed();
    int green = color.getGreen();
    int blue = color.getBlue();

    // The polygon is defined around the origin and drawn centered in the button; the translate is
    // undone at the end.
    g.translate( dim.width / 2, dim.height / 2);

    if(isEnabled()) {
        g.setColor(Color.black);
        g.fillPolygon(shape);
    }
    else {
        // paint shapePolygon in two colors: light and dark

        // draw light effect (it's right down conner)
        g.setColor( new Color(
                2 * red > 255? 255: 2 * red, 
                2 * green > 255? 255: 2 * green,
                2 * blue > 255? 255: 2 * blue
        ));
        g.translate(1,1);
        g.fillPolygon(shape);

        // draw dark shape
        g.setColor( new Color(red / 2, green / 2, blue / 2));
        g.translate(-1,-1);
        g.fillPolygon(shape);
    }

    g.translate( - dim.width / 2,  - dim.height / 2);
}
}
