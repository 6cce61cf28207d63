package com.ot.intcips.recoder;

public class RandomValueRecoder extends ValueRecoder {
/**
* Т.к. возможно сохранение даже единичного значения (size = 1), предусматриваются
* методы линейной и ступенчатой интерполяции для восстановления значения между измерениями.
**/
public static final int LINEAR = 0;
public static final int STEPPED = 1;
protected int interpolationMode = STEPPED;
/**
* Добавление произвольного значения
* Возможно добавление значения в произвольном порядке времени
* Но это ресурсоемкая операция, поэтому рекомендуется добавлять "по порядку"
* Данный класс предназначен для хранения рандомных измерений.
* Для хранения последовательных измерений(наблюдений) используется SerialValueRecoder
**/
public synchronized void addValue(double value, long time) {
	// The first value goes straight into slot 0; it needs no ordering or growth because the arrays
	// start with spare capacity.
	if (lastItemIndex < 0) {
		values[0] = value;
		times[0] = time;
		lastItemIndex = 0;
	} else {
		// Grow before any shift, since both branches write one slot past lastItemIndex.
		if (lastItemIndex == times.length - 1) expandArrays();
		if (times[lastItemIndex] >= time) {
			int indexOfLessTime;
			// Scan back to the last entry whose time is not above the new time. An equal time
			// therefore lands after existing equal times, and -1 means insertion at the front.
			for (indexOfLessTime = lastItemIndex; (indexOfLessTime >= 0) && (times[indexOfLessTime] > time); indexOfLessTime--);
			// Shift the tail right by one from the end so no entry is overwritten before it is
			// copied.
			for (int i = lastItemIndex; i > indexOfLessTime; i--) {
				times[i + 1] = times[i];
				values[i + 1] = values[i];
			}
			times[indexOfLessTime + 1] = time;
			values[indexOfLessTime + 1] = value;
			lastItemIndex++;
		} else {
			lastItemIndex++;
			times[lastItemIndex] = time;
			values[lastItemIndex] = value;
		}
	}
}
public int getInterpolation() {return interpolationMode;}
public synchronized double getValue(long time) throws RecordIsNotFoundException {
	if (lastItemIndex < 0) throw new RecordIsNotFoundException();
	// Outside the recorded range the nearest end value is held; there is no extrapolation.
	if (times[0] > time) return values[0];
	if (times[lastItemIndex] <= time) return values[lastItemIndex];
	int upperIndex = lastItemIndex;
	int middleIndex;
	int lowerIndex = 0;
	double deltaTime;
	// Binary search keeps times[lowerIndex] < time < times[upperIndex]. An exact hit returns
	// early, so deltaTime below is never zero unless times repeat.
	while ((upperIndex - lowerIndex) > 1) {
		middleIndex = (upperIndex + lowerIndex) / 2;
		if (times[middleIndex] > time) upperIndex = middleIndex;
		else if (times[middleIndex] >= time) return values[middleIndex];
		else lowerIndex = middleIndex;
	}
	switch (interpolationMode)	{
		case LINEAR: 
		deltaTime = times[upperIndex] - times[lowerIndex];
		// Weighted mean, e.g. values 10 at t=0 and 20 at t=10 give 15 at t=5.
		return values[lowerIndex] * (times[upperIndex] - time) / deltaTime + values[upperIndex] * (time - times[lowerIndex]) / deltaTime;
		case STEPPED: return values[lowerIndex];
	}
	// An unknown interpolation mode falls back to the stepped result.
	return values[lowerIndex];
}
public synchronized void setInterpolation(int mode) { interpolationMode = mode;}
}
