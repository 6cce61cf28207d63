/*
 * Models a wire end as a gray 6-pixel dot, hit-tested by a fixed box around its origin. It refuses
 * to connect to its own wire's opposite end. Signal queries go to the terminal tracer, which is
 * asked for the signal at that opposite end.
 */
package daltevex.intcpu.sound;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.math.Constant;
import daltevex.intcpu.math.Function;
import daltevex.intcpu.util.Utilites;

/**
 * Contacts
 */

public class WireTerminal extends Terminal {
    
private int callCounter = 0;
    
protected static final Rectangle rect = new Rectangle(-3,-3,6,6);

public WireTerminal() {}

public WireTerminal(Point p) {
    super(p);
}

/**
 * Rejects only the opposite end of the same wire, so a wire cannot connect to itself.
 */
public boolean acceptTerminal(Terminal term) {
    //deny 'other' terminal
    if (term==getOtherWireTerminal()) return false;
    return true;
}

public boolean Contains(Point p) {
    return rect.contains(p.x,p.y);
}

public WireTerminal getOtherWireTerminal() {
    return ((WireSight)gParent).getOtherWireTerminal(this);
}

protected Rectangle getRoughRect() {
    return new Rectangle(rect.x,rect.y,rect.width,rect.height);
}

/**
 * Return signal of the other wire terminal taken from the terminal tracer
 */
public Function getSignal() {
    // callCounter stays above zero after the first query until prepare() resets it. A second query
    // in the same pass prints a message and yields Constant.nil instead of recursing.
    if (callCounter>0) {
	Utilites.print("DEAD LOCK");
	return Constant.nil;
    }
    callCounter++;
    return ((SoundLabSimulator)SimInfo.simulator).terminalTracer.getSignalInPreparedTerminal(getOtherWireTerminal());
}

public WireSight getWireSight() {
    return (WireSight)gParent;
}

public void prepare() {
    callCounter = 0;
}

protected void Show(Graphics g) {
    g.setColor(Color.gray);
    g.fillOval(-3,-3,6,6);
    super.Show(g);
}

}
