/*
 * Holds one axis tick: its position, its numeric value and the text shown for it.
 */
package daltevex.intcpu.graphtool;

public class Dash
{
 public int pos;
 public double value;
 public String valstr = "";
 public int size;
 public int valResPos = 0;
 
 /**
  * The short form builds the label from the value, so 0.5 becomes "0.5", and size and valResPos
  * stay 0.
  */
 public Dash(int pos,double value){this.pos = pos;this.value = value;valstr = ""+value;}
 public Dash(int pos,double value, String valstr, int valResPos, int size)
                      {this(pos, value);this.valstr = valstr;this.valResPos = valResPos;this.size = size;}
}
