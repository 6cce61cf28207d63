package daltevex.intcpu.ripple;

import jclass.bwt.JCProgressMeter;

import daltevex.intcpu.util.AbstractProgressBar;

//The class adapts JClass class to the AbstractProgressBar interface
class JCProgressMeterAdapter
	extends JCProgressMeter implements AbstractProgressBar
{
	/**
	 * Both constructors only pass through to JCProgressMeter, so the meter can be used where an
	 * AbstractProgressBar is expected.
	 */
	public JCProgressMeterAdapter()
	{
		super();
	}
	public JCProgressMeterAdapter(int value, int min, int max)
	{
		super(value, min, max);
	}
}
