/*
 * Models an electric dipole as two opposite point charges placed symmetrically about a centre
 * along angle, and gets its field as the sum of their two fields.
 */
package daltevex.intcpu.enm.library;

public class ElectricDipole extends ChargedElement {
    
    public TDouble strength;
    public int xCenter;
    public int yCenter;
    public int length;
    public double angle;

    public ElectricDipole(int x, int y, int len, double a, TDouble s) {
        xCenter = x;
        yCenter = y;
        length = len;
        angle = a;
        strength = new TDouble(s);
    }

    public void calculateFieldInPoint(int px, int py, Field f) {
        // The result is zeroed first because add accumulates into f.
        f.xComponent = 0;
        f.yComponent = 0;
        
        // Half-offsets are truncated to int. For length 10 and angle 0, dx = 5 and dy = 0, so the
        // positive charge sits at (xCenter - 5, yCenter) and the negative one at (xCenter + 5,
        // yCenter).
        int dx = (int)(length/2.0 * Math.cos(angle));
        int dy = (int)(length/2.0 * Math.sin(angle));
        ChargedPoint positive = new ChargedPoint(xCenter - dx, yCenter - dy, new TDouble(strength.doubleValue()));
        ChargedPoint negative = new ChargedPoint(xCenter + dx, yCenter + dy, new TDouble(-strength.doubleValue()));
        Field positiveField = new Field();
        Field negativeField = new Field();
        positive.calculateFieldInPoint(px, py, positiveField);
        negative.calculateFieldInPoint(px, py, negativeField);
        f.add(positiveField);
        f.add(negativeField);
    }
    
    public void setAngle(double angle){
        this.angle = angle;
    }
}
