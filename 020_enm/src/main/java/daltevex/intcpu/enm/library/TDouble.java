/*
 * Wraps a double that can instead follow another TDouble. While reference is set, doubleValue
 * returns the referenced value, following any chain of links. Setting a number drops the link,
 * while set(TDouble) links without touching value.
 */
package daltevex.intcpu.enm.library;

public class TDouble
{
	public TDouble()
	{
		value = 0.0;
		reference = null;
	}
	public TDouble(TDouble ref)
	{
		// value stays 0.0 and is seen only if the link is later set to null.
		reference = ref;
	}
	public TDouble(double val)
	{
		value = val;
		reference = null;
	}
	public TDouble(Double val)
	{
		value = val.doubleValue();
		reference = null;
	}

	public double doubleValue()
	{
		if (reference != null)
			return reference.doubleValue();
		else
			return value;
	}

	public void set(double val)
	{
		value = val;
		reference = null;
	}
	public void set(Double val)
	{
		value = val.doubleValue();
		reference = null;
	}
	public void set(TDouble ref)
	{
		reference = ref;
	}

	private double value;
	private TDouble reference;
}
