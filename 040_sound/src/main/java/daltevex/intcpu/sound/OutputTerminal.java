/*
 * Output terminal holding a single Function as its signal, positioned at the origin unless a point
 * is given.
 */
package daltevex.intcpu.sound;

import java.awt.Point;

import daltevex.intcpu.math.Constant;
import daltevex.intcpu.math.Function;

public class OutputTerminal extends OutputTerminalBase {
	protected Function signal;

	public OutputTerminal(Function signal, Point position) {
		super(position);
		// The constructor rejects null, while setSignal replaces null with Constant.nil.
		if(signal == null) throw new IllegalArgumentException("Signal is null");
		this.signal = signal;
		}

	public OutputTerminal(Function signal) {
		
		this(signal, new Point(0, 0));
	}
	public Function getSignal(){
		return signal;
	}
	public void setSignal(Function signal){
		if(signal == null) this.signal = Constant.nil;
		else this.signal = signal;
	}
}
