/*
 * Records samples whose times never decrease and reads them back as a step function. A new time
 * earlier than the last sample is rejected. A time equal to the last sample's time is ignored. A
 * run of equal values keeps only its first and latest points. getValue returns the value of the
 * last sample at or before the requested time.
 */
package daltevex.intcpu.recoder;

public class SerialValueRecoder extends ValueRecoder {
public synchronized void addValue(double value, long time) {
	if (lastItemIndex < 0) {
		values[0] = value;
		times[0] = time;
		lastItemIndex = 0;//т.о. size = 1
	} else {
		/* дальнейшие измерения "идут по порядку" */
		if (time < times[lastItemIndex]) throw new IllegalArgumentException("time <= lastRecordedTime");
		// The first value stored for a time is kept, and later ones at that time are dropped.
		if (time == times[lastItemIndex]) return;
		if (value != values[lastItemIndex]) {
			if (lastItemIndex == times.length-1) expandArrays();
			lastItemIndex++;
			values[lastItemIndex] = value;
			times[lastItemIndex] = time;
		}	else {
			// Example: 5 at time 0 and 5 at time 10, then 5 at time 20, moves times[1] to 20 and
			// the size stays 2.
			if ((lastItemIndex != 0) && (value == values[lastItemIndex - 1])) {
				//при повторении двух значений добавлять новое не нужно, достаточно сдвинуть время последнего
				times[lastItemIndex] = time;
			} else {
				if (lastItemIndex == times.length-1) expandArrays();
				lastItemIndex++;
				values[lastItemIndex] = value;
				times[lastItemIndex] = time;
			}
		}
	}
}
public synchronized double getValue(long time) throws RecordIsNotFoundException {
	if (lastItemIndex < 0) throw new RecordIsNotFoundException();
	if (times[0] >= time) return values[0];
	if (times[lastItemIndex] <= time) return values[lastItemIndex];
	int upperIndex = lastItemIndex;
	int middleIndex;
	int lowerIndex = 0;
	while ((upperIndex - lowerIndex) > 1) {
		middleIndex = (upperIndex + lowerIndex) / 2;
		if (times[middleIndex] > time) upperIndex = middleIndex;
		else if (times[middleIndex] >= time) return values[middleIndex];
		else lowerIndex = middleIndex;
	}
	// The loop leaves times[lowerIndex] < time < times[upperIndex]; with times {0,10,20}, a
	// request for 15 returns the value stored at time 10.
	return values[lowerIndex];
}
}
