/*
 * Keeps time-stamped double samples in two parallel arrays, with positions 0 to lastItemIndex in
 * use and ordered by time, and leaves to subclasses how a sample is added and how a value at any
 * time is read back. Arrays grow in steps of 100 through expandArrays, which a subclass must call
 * before writing past the end. The array getters return copies of the used prefix. integrate
 * combines the subclass's getValue at the interval ends with trapezoids over the stored samples
 * between them. Every method that reads or writes the arrays is synchronized on the recorder.
 */
package com.ot.intcips.recoder;

/**
* Иерархия ValueRecoder выглядит так:
* ValueRecoder
*       RandomValueRecoder (value - произвольный)
*       SerialValueRecoder (value - последовательный)
*
** Restore интерполяция зависит от конкретного класса
**/
public abstract class ValueRecoder {
protected static final int initialCapacity = 100;
protected long[] times = new long[initialCapacity];
protected double[] values = new double[initialCapacity];
/**
 * -1 means empty, so getSize() is 0; clear() returns to this state.
 */
protected int lastItemIndex = -1;//[0-lastItemIndex] - размещают данные
public abstract void addValue(double value, long time);
public synchronized void clear(){
	times = new long[initialCapacity];
	values = new double[initialCapacity];
	lastItemIndex = -1;
	System.gc();
}
protected synchronized void expandArrays() {expandArrays(initialCapacity);}
/**
 * Only the filled prefix is copied; slots past lastItemIndex in the new arrays start at zero.
 */
protected synchronized void expandArrays(int additionSize){
	long[] newTimes = new long[times.length + additionSize];
	double[] newValues = new double[values.length + additionSize];
	for (int i = 0; i <= lastItemIndex; i++) {
		newTimes[i] = times[i];
		newValues[i] = values[i];
	}
	times = newTimes;
	values = newValues;
	System.gc();
}
public synchronized int getSize() { return lastItemIndex + 1; }
public synchronized long getTimeAt(int index){
    if ((index<0)||(index>lastItemIndex)) throw new IndexOutOfBoundsException();
	return times[index];
}
public synchronized long[] getTimes(){
    long[] newTimes=new long[getSize()];
	for (int i=0;i<newTimes.length;i++) newTimes[i]=times[i];
	return newTimes;
}
public abstract double getValue(long time) throws RecordIsNotFoundException;
public synchronized double getValueAt(int index){
    if ((index < 0) || (index > lastItemIndex)) throw new IndexOutOfBoundsException();
	return values[index];
}
public synchronized double[] getValues() {
    double[] newValues=new double[getSize()];
	for (int i=0;i<newValues.length;i++) newValues[i]=values[i];
	return newValues;
}
/**
* Интегрирует значение recoding-а (площадь под графиком) методом трапеций.
* Если startTime > endTime, результат берётся с обратным знаком.
* При числе записей меньше двух результат = 0
**/
public synchronized double integrate(long startTime, long endTime) throws RecordIsNotFoundException {
	int i;
	// Returning before any lookup means an empty or one-sample recorder gives 0 instead of a
	// RecordIsNotFoundException from getValue.
	if (getSize() < 2) return 0;
	double mul = 1.0;
	if (startTime > endTime) {
		long temp = endTime;
		endTime = startTime;
		startTime = temp;
		mul = -1.0;
	}
	/**В этом теле startTime <= endTime по определению.**/
	for (i = 0; (i <= lastItemIndex) && (times[i] < startTime); i++);
	// With no sample at or after startTime, one trapezoid spans the whole interval; past the last
	// sample both lookups return the last value v, so start 20 and end 30 give v * 10.
	if (i > lastItemIndex) return mul * (getValue(startTime) + getValue(endTime)) / 2 * (endTime - startTime);
	double sum = (getValue(startTime) + values[i]) / 2 * (times[i] - startTime);
	// Example: times {0,10,20}, values {0,10,20}, linear lookup, start 5, end 15: the first piece
	// is (5+10)/2*5 = 37.5, this loop stops at times[2] = 20, and the closing piece (10+15)/2*5 =
	// 62.5 gives 100.
	for (i++; (i <= lastItemIndex) && (times[i] < endTime); i++) sum += (values[i - 1] + values[i]) / 2 * (times[i] - times[i - 1]);
	// If endTime lies before times[i - 1], this width is negative and removes the part counted
	// past endTime.
	sum += (values[i - 1] + getValue(endTime)) / 2 * (endTime - times[i - 1]);
	return mul * sum;
}
}
