/*
 * Works like VectorOfBasicLines with a single array: a growable list of ints, valid below count,
 * that grows by increment when full and removes by shifting later entries down.
 */
package daltevex.intcpu.enm.library;

public final class VectorOfInt
{
	public VectorOfInt(int capacity, int increment)
	{
		super();
		this.capacity = capacity;
		this.increment = increment;
		array = new int[this.capacity];
	}

	public void addElement(int line)
	{
		// An increment of 0 makes an add to a full list fail with ArrayIndexOutOfBoundsException.
		if (count == capacity)
		{
			int oldsize = capacity;
			int temp[] = new int[capacity+increment];
			for (int i = oldsize; i-- > 0;)
			{
				temp[i] = array[i];
			}
			array = temp;
			capacity += increment;
		}
		array[count++] = line;
	}

	public int elementAt(int i)
	{
		return this.array[i];
	}

	public void removeAllElements()
	{
		count = 0;
	}

	public void removeElementAt(int i)
	{
		count--;
		for (int k = i; k < count; k++)
		{
			this.array[k] = this.array[k+1];
		}
	}

	public int size()
	{
		return count;
	}

	public int array[];
	int count = 0, capacity, increment;
}
