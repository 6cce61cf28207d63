/*
 * Models a half-open integer interval [x1, x2) used as one horizontal run of a region. Its
 * set-like operations write their pieces into a VectorOfBasicLines instead of returning them. An
 * interval with x1 == x2 counts as empty, and empty results are written as (0,0). A static counter
 * tallies every construction.
 */
package daltevex.intcpu.enm.library;

//Тип "Базовая прямая". Простейший геометрический объект.

final
public class BasicLine
{
    /**
     * Counts constructions across all instances.
     */
    static int constructortimes=0;

    public    int     x1;
    public    int     x2;

//-------------------------------------------------------------------------

    public BasicLine()
    {
		x1=0;
		x2=0;
		constructortimes++;
    }
//-------------------------------------------------------------------------

    public BasicLine(BasicLine v)
    {
		x1=v.x1;
		x2=v.x2;
		constructortimes++;
    }
//-------------------------------------------------------------------------

    public BasicLine(int a,int b)
    {
		x1=a;
		x2=b;
		constructortimes++;
    }
//-------------------------------------------------------------------------

    //Объемлющий отрезок; пустой аргумент оставляет текущий
    BasicLine AmbientLine(int y1, int y2)
	{
		// For example, [2,5) with [4,9) gives [2,9). If this interval is empty, the argument is
		// returned as is.
		if (y1 == y2) return new BasicLine(x1, x2);
		if (IsEmpty()) return new BasicLine(y1, y2);
		return new BasicLine(Math.min(x1, y1), Math.max(x2, y2));
	}
//-------------------------------------------------------------------------

    public void AndWith(int a, int b, VectorOfBasicLines v)
    {
		// Appends the overlap of [a,b) with this interval, or (0,0) when they don't overlap.
		BasicLine temp = IntersectionWith(a,b);
		v.addElement(temp.x1,temp.x2);
    }
//-------------------------------------------------------------------------

    public boolean Contains(int a)
	{
		// The start counts and the end does not, so [2,5) contains 2 but not 5.
		return x1<=a && a<x2;
	}
//-------------------------------------------------------------------------

    BasicLine IntersectionWith(int a, int b)
    {
		// The overlap is [largest start, smallest end) and exists only if non-empty. [2,5) and
		// [4,9) give [4,5), while [2,4) and [4,9) give the empty (0,0).
		int max_x = Math.max(x1, a);
		int min_y = Math.min(x2, b);
		if (max_x < min_y)
			return new BasicLine(max_x, min_y);
		return new BasicLine();
    }
//-------------------------------------------------------------------------

    public boolean IntersectsWith(int a, int b)
	{
		// True when a lies inside, when b lies inside, or when this interval's start lies in
		// [a,b). The last case covers [a,b) enclosing this interval.
		return (Contains(a) || Contains(b) || (a <= x1 && x1 < b));
	}
//-------------------------------------------------------------------------

    public final boolean IsEmpty() {return x1==x2;}
//-------------------------------------------------------------------------
    public void OrWith(int a, int b, VectorOfBasicLines v)    
    {
		// Overlapping intervals merge into one covering run, and disjoint ones go in as two
		// entries, this one first. [2,5) with [4,9) gives [2,9), and touching [0,4) with [4,6)
		// gives both.
		BasicLine temp=IntersectionWith(a,b);
		if(temp.IsEmpty()==false)
		{
			temp=AmbientLine(a,b);
			v.addElement(temp.x1,temp.x2);
		}
		else
		{
			v.addElement(x1,x2);
			v.addElement(a,b);
		}
    }
//-------------------------------------------------------------------------
    public final int signum(int k)
    {
		// Zero counts as positive, so only negative input gives −1.
		if (k>=0) return  1;
		else      return -1;
    }
//-------------------------------------------------------------------------

    public void Subtract(BasicLine v, VectorOfBasicLines result)
    {
		// An empty self gives the single result (0,0). An empty or non-overlapping v leaves this
		// interval whole.
		if (IsEmpty()) {result.addElement(0,0);return;}
		if (v.IsEmpty()) {result.addElement(x1,x2);return;}
		if (IntersectionWith(v.x1, v.x2).IsEmpty()) {result.addElement(x1,x2);return;}
	
		// Writes the left remainder when v starts inside and the right remainder when v ends
		// inside; if neither, v covers it all and (0,0) is written. [0,10) minus [3,6) gives [0,3)
		// and [6,10), and [0,10) minus [0,4) gives (0,0) and [4,10).
		boolean correct = false;
		if (Contains(v.x1))
		{
			result.addElement(x1, v.x1);
			correct = true;
		}
	
		if (Contains(v.x2))
		{
			result.addElement(v.x2, x2);
			correct = true;
		}
		
		if (!correct)
			result.addElement(0,0);
    }
//-------------------------------------------------------------------------
	
    public void XOrWith(BasicLine v, VectorOfBasicLines v1)
    {
		// Disjoint intervals come back as both, and identical ones as the empty (0,0).
		BasicLine temp = IntersectionWith(v.x1,v.x2);
		if(temp.IsEmpty())
		{
			v1.addElement(x1,x2);
			v1.addElement(v.x1,v.x2);
			return;
		}
		if(v.x1==x1 && v.x2==x2)
		{
			v1.addElement(0,0);
			return;
		}
		// Otherwise writes the parts on each side of the overlap, so [2,5) xor [4,9) gives [2,4)
		// and [5,9). A shared end gives an empty piece: [2,5) xor [3,5) gives [2,3) and [5,5).
		v1.addElement(Math.min(x1,v.x1),temp.x1);
		v1.addElement(temp.x2,Math.max(x2,v.x2));
    }
}
