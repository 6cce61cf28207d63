package daltevex.intcpu.math;

/** Sampled function is defined by finite range of thats values.
 * Values and arguments are double numbers.
 * There are two ways to set of table of the values: array of double
 * or size of array (length = two or more).
 * Difference between consecutive arguments is set by the step.
 */
public class SampledFunction
  implements Function
{

  protected double values[];

  protected double firstArgument;

  protected double step;

  public SampledFunction(double values[], double firstArgument, double step)
  {
    super();
    // A negative step is taken as its absolute value; step 0 makes f divide by zero.
    this.step = Math.abs(step);
    this.firstArgument = firstArgument;

    // The array is kept by reference, not copied, so outside changes show through.
    if(values != null)
      this.values = values;
    else
      throw new IllegalArgumentException("Array is null");

  }

  public SampledFunction(int sizeOfArray, double firstArgument, double step)
  {
    super();
    this.step = Math.abs(step);
    this.firstArgument = firstArgument;

    if(sizeOfArray > 1)
      values = new double[sizeOfArray];
    else
      throw new IllegalArgumentException("Size of array must be at least equals 2:" + sizeOfArray);
  }

  public double f(double arg)
  {
    // The range check is inclusive at both ends.
    if(arg < firstArgument || arg > firstArgument + (values.length-1)*step)
      return 0;
    else
    {
      // Truncation is floor here, because arg >= firstArgument. Rounding can reach the last index
      // exactly at the maximum argument.
      int firstIndex = (int)((arg - firstArgument)/step);
      // the last sample has no right neighbour to interpolate with
      if(firstIndex >= values.length - 1)
        return values[values.length - 1];
      int secondIndex = firstIndex + 1;

      // The fraction lies in [0, 1); with step 1 and arg = first + 2.25, it uses indexes 2 and 3
      // with a fraction of 0.25.
      double percent = (arg - firstArgument - firstIndex * step)/step;

      return values[firstIndex]*(1-percent) + values[secondIndex] * percent;
    }

  }

  /** Returns the argument of a function using the index of the values
   */
  public double getArgument(int index)
  {
    if(index < 0 || index >= values.length)
      throw new IllegalArgumentException("Invalid index:" + index);
    return firstArgument + index*step;
  }

  public double getArgumentStep()
  {
    return step;
  }


  public int getArraySize()
  {
    return values.length;
  }


  public double getMaxArgument()
  {
    return firstArgument + step*(values.length-1);
  }


  public double getMinArgument()
  {
    return firstArgument;
  }

  /** Returns the value of a function using the index of the values
   */
  public double getValue(int index)
  {
    if(index < 0 || index >= values.length)
      throw new IllegalArgumentException("Invalid index:" + index);
    return values[index];
  }

  /** Sets the value of a function using the index of the values
   */
  public void setValue(int index, double value)
  {
    if(index < 0 || index >= values.length)
      throw new IllegalArgumentException("Invalid index:" + index);
    values[index] = value;
  }
}
