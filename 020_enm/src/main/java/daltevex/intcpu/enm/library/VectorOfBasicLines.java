/*
 * A growable list of spans kept as two parallel int arrays, x1 for starts and x2 for ends; entries
 * at index count and above are stale. When the list is full, addElement grows both arrays by
 * increment, e.g. capacity 10 with increment 10 reaches 20 on the eleventh add. elementAt returns
 * a new BasicLine, and the static counters tally calls across all instances.
 */
package daltevex.intcpu.enm.library;

public final class VectorOfBasicLines
{
	public VectorOfBasicLines(int capacity, int increment)
	{
		super();
		this.capacity = capacity;
		this.increment = increment;
		x1 = new int[this.capacity];
		x2 = new int[this.capacity];
	}

	public void addElement(int x1, int x2)
	{
		if (count == capacity)
		{
			int oldsize = capacity;
			int temp1[] = new int[capacity+increment];
			int temp2[] = new int[capacity+increment];
			for (int i = oldsize; i-- > 0;)
			{
				temp1[i] = this.x1[i];
				temp2[i] = this.x2[i];
			}
			this.x1 = temp1;
			this.x2 = temp2;
			capacity += increment;
		}
		this.x1[count] = x1;
		this.x2[count++] = x2;
		addelementtimes++;
	}

	public BasicLine elementAt(int i)
	{
		elementattimes++;
		return new BasicLine(this.x1[i], this.x2[i]);
	}

	public void removeAllElements()
	{
		// Arrays keep their size and old contents; only count is cleared.
		count = 0;
	}

	public void removeElementAt(int i)
	{
		// i must be below size(); later entries shift down one place.
		count--;
		for (int k = i; k < count; k++)
		{
			this.x1[k] = this.x1[k+1];
			this.x2[k] = this.x2[k+1];
		}
	}

	public int size()
	{
		return count;
	}

	public int x1[], x2[];
	int count = 0, capacity, increment;
	static int addelementtimes = 0, elementattimes = 0;
}
