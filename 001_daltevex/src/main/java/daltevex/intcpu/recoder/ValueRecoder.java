package daltevex.intcpu.recoder;

/**This is basic class of value ranges recoders
 */
public abstract class ValueRecoder {

  protected static final int initialCapacity = 100;

  protected long[] times = new long[initialCapacity];
  protected double[] values = new double[initialCapacity];
  /**
   * -1 means empty; valid records occupy indices 0 to lastItemIndex.
   */
  protected int lastItemIndex = -1;

  public ValueRecoder() {
    ;
  }


  /**
   * Expands arrays by initialCapacity
   */
   protected synchronized void expandArrays() {
     expandArrays(initialCapacity);
   }

   protected synchronized void expandArrays(int additionSize) {
     long[] newTimes = new long[times.length + additionSize];
     double[] newValues = new double[values.length + additionSize];
     // Only the filled part is copied; the slots past it start at zero.
     for (int i = 0; i <= lastItemIndex; i++) {
       newTimes[i] = times[i];
       newValues[i] = values[i];
     }
     times = newTimes;
     values = newValues;
   }




  /**
   * Returns number of world_value-time_moment pairs
   * stored
   * @return number of recodrds
   */
  public synchronized int getSize() {
    return lastItemIndex + 1;
  }



  /**
   * Returns time, at which the 'index'-th record was made
   * @param index index (legal values: [0 - size-1])
   * @return time
   * @exception IndexOutOfBoundsException
   */
  public synchronized long getTimeAt(int index) {
    if ((index < 0) || (index > lastItemIndex)) throw new IndexOutOfBoundsException();

    return times[index];
  }


  /**
   * Returns a copy of the recorded time moments
   * @return list of recorded times
   */
  public synchronized long[] getTimes() {
    long[] newTimes = new long[getSize()];
    for (int i = 0; i < newTimes.length; i++) newTimes[i] = times[i];
    return newTimes;
  }


  /**
   * Returns value, stored for scpecified time moment
   * or interpolated value (see mode)
   * @param time query time
   * @return value, stored (could be interpolated if exact record does not exist)
   * @exception RecordIsNotFoundException
   */
  public abstract double getValue(long time) throws RecordIsNotFoundException;



  /**
   * Returns 'index'-th value in the arrays
   * @return value
   */
  public synchronized double getValueAt(int index) {
    if ((index < 0) || (index > lastItemIndex))
    throw new IndexOutOfBoundsException();

    return values[index];
  }


  /**
   * Returns a copy of the stored values
   * @return list of stored values
   */
  public synchronized double[] getValues() {
    double[] newValues = new double[getSize()];
    for (int i = 0; i < newValues.length; i++) newValues[i] = values[i];
    return newValues;
  }

  /**Adds <value,time> pair to recoder.
   */

  public abstract void addValue(double value, long time);






  /**Calculates the integral of x(t) dt with time boundaries
   * (trapezoidal rule):
   * @param startTime left limit
   * @param endTime right limit
   * @exception RecordIsNotFoundException
   */
  public synchronized double integrate(long startTime, long endTime)
                   throws RecordIsNotFoundException {

    // With fewer than two records the integral is taken to be zero, even if one value exists.
    if (getSize() < 2) return 0.0;

    double mul = 1.0;
    // Reversed limits are swapped and the sign flipped, so integrate(b,a) equals -integrate(a,b).
    if (startTime > endTime) {
      long temp = endTime;
      endTime = startTime;
      startTime = temp;
      mul = -1.0;
    }

    int i;
    // i becomes the first record at or after startTime.
    for (i = 0; (i <= lastItemIndex) && (times[i] < startTime); i++) ;
    if (i > lastItemIndex) //there is no records in (startTime, endTime)
      return mul * (getValue(startTime) + getValue(endTime)) / 2.0 *
             (endTime - startTime);

    // The first trapezoid runs from startTime to that record, using the interpolated value at
    // startTime.
    double sum = (getValue(startTime) + values[i]) / 2.0 * (times[i] - startTime);
    for (i++; (i <= lastItemIndex) && (times[i] < endTime); i++)
      sum += (values[i - 1] + values[i]) / 2.0 * (times[i] - times[i - 1]);
    // The last trapezoid closes at endTime; if no record lies inside the range, this term is
    // measured from the record before it.
    sum += (values[i - 1] + getValue(endTime)) / 2.0 * (endTime - times[i - 1]);
    return mul * sum;
  }



  /**
   * Clears values & times arrays (marks them indefinite)
   */
  public synchronized void clear() {
    // New arrays are allocated rather than zeroed, so the capacity drops back to the initial size.
    times = new long[initialCapacity];
    values = new double[initialCapacity];
    lastItemIndex = -1;
  }
}
