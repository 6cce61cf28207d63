package daltevex.intcpu.recoder;

/**This is recoder of random value changes. it means that
 * records could be made in arbitrary order (e.i. not ascending
 * order of 'time' parameter); they are kept sorted by time.
 * Adding a record out of order is slower because later
 * records have to be shifted.
 */
public class RandomValueRecoder extends ValueRecoder {

  public static final int LINEAR = 0;
  public static final int STEPPED = 1;



  /**Linear interpolation mode means straight line approximation
   * between two points (which flank query point).
   * Stepped interpolation mode means simple taking a value to the left
   * of query-time */

  protected int interpolationMode = STEPPED;


  /**Adds <value,time> pair to recoder, inserting it
   * at its place in time order.
   */

  public synchronized void addValue(double value, long time) {
    if (lastItemIndex < 0) {
      values[0] = value;
      times[0] = time;
      lastItemIndex = 0;
      return;
    }

    // One free slot is reserved before an insert, because the shifting below writes to
    // lastItemIndex+1.
    if (lastItemIndex == times.length - 1)
      expandArrays();

    if (times[lastItemIndex] < time) {
      lastItemIndex++;
      times[lastItemIndex] = time;
      values[lastItemIndex] = value;
    } else {
      int indexOfLessTime;
      // The scan stops at the last time that is not greater, so equal times keep their arrival
      // order and the new record goes after them.
      for (indexOfLessTime = lastItemIndex; (indexOfLessTime >= 0) && (times[indexOfLessTime] > time); indexOfLessTime--) ;
      for (int i = lastItemIndex; i > indexOfLessTime; i--) {
        times[i + 1] = times[i];
        values[i + 1] = values[i];
      }
      times[indexOfLessTime + 1] = time;
      values[indexOfLessTime + 1] = value;
      lastItemIndex++;
    }
  }



  /**
   * Returns current interpolation mode
   * @return current interpolation mode
   */
  public int getInterpolation() {
    return interpolationMode;
  }



  /**
   * Returns value at specified moment time
   * or interpolated value.
   * @param time query time
   * @exception RecordIsNotFoundException
   *            value not availavle
   * @return Value or interpolated value if exact record not found
   */
  public synchronized double getValue(long time) throws RecordIsNotFoundException{

    if (lastItemIndex < 0) throw new RecordIsNotFoundException();

    // Queries outside the recorded range are clamped to the end values, with no extrapolation.
    if (times[0] > time) return values[0];
    if (times[lastItemIndex] <= time) return values[lastItemIndex];

    /* Binary search. Attention: works for increasing list of times ONLY */

    int upperIndex = lastItemIndex, lowerIndex = 0;
    // Invariant: times[lowerIndex] <= time <= times[upperIndex]; the loop ends when they are
    // neighbours or on an exact match.
    while (upperIndex - lowerIndex > 1) { // we are looking for insertion place
      int middleIndex = (upperIndex + lowerIndex) / 2;
      if (times[middleIndex] > time) upperIndex = middleIndex;
      else
      if (times[middleIndex] < time) lowerIndex = middleIndex;
      else
      return values[middleIndex];
    }

    switch (interpolationMode) {
      case LINEAR:
        double deltaTime = times[upperIndex] - times[lowerIndex];
        // For times 0 and 10 with values 2 and 4, a query at 5 gives 3; equal neighbouring times
        // would divide by zero.
        return values[lowerIndex] * (times[upperIndex] - time) / deltaTime +
               values[upperIndex] * (time - times[lowerIndex]) / deltaTime;
      default: //STEPPED
        return values[lowerIndex];
    }
  }



  /**
   * Sets interpolation mode
   * @param mode (LINEAR or STEPPED)
   */
  public synchronized void setInterpolation(int mode) {
    interpolationMode = mode;
  }


}
