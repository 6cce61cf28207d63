/*
 * Holds a list of subbands as parallel begin and end arrays, copying the first subbandAmount
 * entries of the arrays passed in.
 */
package daltevex.intcpu.lnc.library;

public class FrequencyBand
{
	public int subbandAmount;

	public double[] begin;

	public double[] end;

	public FrequencyBand(int subbandAmount, double[] begin, double[] end)
	{
		this.subbandAmount = subbandAmount;
		this.begin = new double[subbandAmount];
		this.end = new double[subbandAmount];
		for(int i = 0; i < subbandAmount; i++)
		{
			this.begin[i] = begin[i];
			this.end[i] = end[i];
		}
	}
}
