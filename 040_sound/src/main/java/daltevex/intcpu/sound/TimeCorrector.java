/*
 * Shifts a function by the timer's time at construction: with a shift of 2.5 s, f(3.0) evaluates
 * the inner function at 0.5.
 */
package daltevex.intcpu.sound;

import daltevex.intcpu.math.Function;
import daltevex.intcpu.util.Timer;

public class TimeCorrector implements Function
{
	Function f;
	double	timeShift;

	public TimeCorrector(Function f, Timer timer)
	{
		this.f = f;
		timeShift = timer.getTimeInSeconds();
	}

	public double f(double arg)
	{
		return f.f(arg - timeShift);
	}
}
