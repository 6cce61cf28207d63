/*
 * Shows the simulator's global time on a digital meter and exposes it as a graph value. Its task's
 * start launches a thread that refreshes the meter every 100 ms and sets the working flag. stop
 * clears the flag, ends the thread and zeroes the meter, while pause only ends the thread.
 */
package daltevex.intcpu.sound;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.graphtool.GraphValueProducer;
import daltevex.intcpu.util.Synchronizable;
import daltevex.intcpu.util.TaskProducer;

public class TimerElement
	extends TElementBase
	implements TaskProducer, Runnable, GraphValueProducer
{
	protected boolean			isWorking	= false;

	/**
	 * While not working the value is 0; the range is a 10-second window centred on the current
	 * time, e.g. 7.3 to 17.3 at 12.3 s.
	 */
	protected GraphValue	graphValue	= new GraphValue()
									{
										public double getValue()
										{
											return isWorking ? getTime() : 0;
										}

										public double getMin()
										{
											return getTime() - 5;
										}

										public double getMax()
										{
											return getTime() + 5;
										}

										public String getUnit()
										{
											return ((Resources) SimInfo).getResource("sec");
										}

										public String getHumanName()
										{
											return ((Resources) SimInfo).getResource("Time");
										}
									};

	public TimerElement(SimInfoCLASS simInfo, TElementBase parent)
	{
		super(simInfo, parent);
	}

	public TElementBase clone(TElementBase elParent)
	{
		return new TimerElement(SimInfo, elParent);
	}

	protected void fillSightVector()
	{
		DigitalMeter sight = new DigitalMeter(
				this,
				((Resources) SimInfo).getResource("sec"))
		{
			public String processValue(double value)
			{
				// Truncates to one decimal: 3.47 gives 34, then 3.4.
				return "" + (int) (value * 10) / 10.0;
			}
		};

		addSight(sight);
		sight.setValue(0.0);
	}

	public GraphValue[] getGraphValues()
	{
		return new GraphValue[]
		{
			graphValue };
	}

	public Synchronizable getTask()
	{
		return new SynchronizableImp()
		{
			Thread	thread;

			public void start()
			{
				// Each start makes a new thread, and only the latest is kept for stop and pause.
				thread = new Thread(TimerElement.this);
				thread.start();
				isWorking = true;
			}

			public void stop()
			{
				isWorking = false;

				if (thread != null)
					thread.stop();

				((DigitalMeter) getSight(0)).setValue(0);
			}

			public void pause()
			{
				if (thread != null)
					thread.stop();
			}
		};
	}

	public double getTime()
	{
		return ((SoundLabSimulator) SimInfo.simulator).globalTime.getTimeInSeconds();
	}

	public boolean isSelectable()
	{
		return true;
	}

	public void run()
	{
		// The loop has no exit of its own; it ends only when the task's stop or pause stops the
		// thread.
		while (true)
		{
			((DigitalMeter) getSight(0)).setValue(
					((SoundLabSimulator) SimInfo.simulator).globalTime.getTimeInSeconds());

			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
			}
		}
	}
}
