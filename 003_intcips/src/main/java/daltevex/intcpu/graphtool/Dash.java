/*
 * Holds a dash's position, value, label text, size and valResPos; the short constructor labels it
 * with the value's string form, e.g. "2.5".
 */
package daltevex.intcpu.graphtool;

public class Dash {

	public int pos;
	public double value;	
	public String valstr = "";
	public int size;
	public int valResPos = 0;
	public Dash(int pos, double value) {
		this.pos = pos;
		this.value = value;
		this.valstr = ""+value;
	}
	public Dash(int pos, double value, String valstr, int valResPos, int size) {
		this(pos, value);
		this.valstr = valstr;
		this.valResPos = valResPos;
		this.size = size;
	}

}
