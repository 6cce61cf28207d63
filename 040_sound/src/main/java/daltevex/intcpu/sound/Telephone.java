/*
 * Builds twelve tones, each the sum of two sine waves, shared by every telephone, and shows a
 * keypad sight whose key presses put the matching tone on the output terminal. When the first
 * option flag is set, a press also plays a cached audio clip for clipTime ms and then, unless the
 * second flag is set, releases the keys and silences the terminal. Clips are written as .au files
 * in the simulator's temp folder and loaded by a background thread. That thread is started from
 * Initialize for non-default instances, or from a press whose clip is still missing. getTask hands
 * the scheduler a task that re-applies the pressed key's tone.
 */
package daltevex.intcpu.sound;

import java.applet.AudioClip;
import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.math.Constant;
import daltevex.intcpu.math.Expression;
import daltevex.intcpu.math.Function;
import daltevex.intcpu.math.Sinus;
import daltevex.intcpu.util.FunctionAudioAccess;
import daltevex.intcpu.util.Synchronizable;
import daltevex.intcpu.util.TaskProducer;
import daltevex.intcpu.util.TraceableGroup;
import daltevex.intcpu.util.Utilites;

public class Telephone extends TElementBase implements Runnable, TaskProducer
{
	/**
	 * Index i matches the key index that TelephoneSight.getPressedButton returns (0..11), so this
	 * order must follow the sight's row-by-row button layout.
	 */
	protected static Function[]		tone		= new Function[12];
	/**
	 * Clip cache parallel to tone and shared by all instances; an entry stays null until
	 * generateAuFiles loads it, and rfKeyPressed treats null as a request to regenerate.
	 */
	protected static AudioClip[]	clip		= new AudioClip[tone.length];

	/**
	 * Starts silent (Constant.nil) at offset (63, 0) of the sight; rfKeyPressed and
	 * setRunModeFunction swap its signal.
	 */
	protected OutputTerminal		term		= new OutputTerminal(
															Constant.nil,
															new Point(63, 0));

	/**
	 * Milliseconds; used both as the generated clip length (250 / 1000.0 = 0.25 s) and as how long
	 * rfKeyPressed sleeps while the clip plays.
	 */
	protected final int				clipTime	= 250;

	/**
	 * Two flags read by rfKeyPressed: index 0 turns on clip playback, index 1 keeps the key down
	 * and the tone on the terminal after the clip ends.
	 */
	public TBoolsetProperty			propState;

	static
	{
		// fill generators

		int volume = (int) Standards.normalWaveAmplitude;
		// Each key sums a column sine (1209, 1336 or 1477) with a row sine (697, 770, 852 or 941),
		// so tone[i] = column i % 3 plus row i / 3.
		tone[0] = new Expression(
				new Sinus(volume, 1209),
				new Sinus(volume, 697),
				0);
		tone[1] = new Expression(
				new Sinus(volume, 1336),
				new Sinus(volume, 697),
				0);
		tone[2] = new Expression(
				new Sinus(volume, 1477),
				new Sinus(volume, 697),
				0);
		tone[3] = new Expression(
				new Sinus(volume, 1209),
				new Sinus(volume, 770),
				0);
		tone[4] = new Expression(
				new Sinus(volume, 1336),
				new Sinus(volume, 770),
				0);
		tone[5] = new Expression(
				new Sinus(volume, 1477),
				new Sinus(volume, 770),
				0);
		tone[6] = new Expression(
				new Sinus(volume, 1209),
				new Sinus(volume, 852),
				0);
		tone[7] = new Expression(
				new Sinus(volume, 1336),
				new Sinus(volume, 852),
				0);
		tone[8] = new Expression(
				new Sinus(volume, 1477),
				new Sinus(volume, 852),
				0);
		tone[9] = new Expression(
				new Sinus(volume, 1209),
				new Sinus(volume, 941),
				0);
		tone[10] = new Expression(
				new Sinus(volume, 1336),
				new Sinus(volume, 941),
				0);
		tone[11] = new Expression(
				new Sinus(volume, 1477),
				new Sinus(volume, 941),
				0);
	}

	public Telephone(SimInfoCLASS SimInfo, TElementBase parent)
	{
		super(SimInfo, parent);

		Vector names = new Vector();
		names.addElement(
				((Resources) SimInfo).getResource("Prehearing"));
		names.addElement(
				((Resources) SimInfo).getResource("Sustain"));

		// Defaults: playback on, hold off, so a press sounds once and then releases the key.
		boolean[] states = new boolean[2];
		states[0] = true;
		states[1] = false;

		propState = new TBoolsetProperty(
				this,
				((Resources) SimInfo).getResource("Options"),
				"Telephone_propState",
				states,
				names);
	}

	public TElementBase clone(TElementBase elParent)
	{
		return new Telephone(SimInfo, elParent);
	}

	protected void fillParentTypesVector()
	{
		addParentType("daltevex.intcpu.sound.SoundRootElement");
	}

	protected void fillSightVector()
	{
		TelephoneSight sight = new TelephoneSight(this);
		sight.addTerminal(term);

		addSight(sight);
	}

	public void generateAuFiles()
	{
		TraceableGroup group = new TraceableGroup(
				((Resources) SimInfo).getResource(
						"Generating_audio_files"));

		// One writer per tone is registered in a progress group, so the simulator's tracer can
		// show generation; the group is removed once the loop ends.
		FunctionAudioAccess[] audioAccessArray = new FunctionAudioAccess[tone.length];

		for (int i = 0; i < tone.length; i++)
		{
			audioAccessArray[i] = new FunctionAudioAccess(
					Standards.audioClipConvertCoefficient);
			group.addTask(audioAccessArray[i]);
		}

		((SoundLabSimulator) SimInfo.simulator).progressTracer.addTask(group);

		for (int i = 0; i < tone.length; i++)
		{
			// Clips already loaded are skipped, so repeated calls only fill the gaps.
			if (clip[i] == null)
			{
				String fileName = ((SoundLabSimulator) SimInfo.simulator).tempFolder
						+ "telephone"
						+ i
						+ ".au";

				// An existing file such as telephone3.au is reused rather than rewritten; a failed
				// write is only printed and loading is still tried.
				if(!new File(fileName).exists())
				{
					try
					{
						audioAccessArray[i].writeFunction(
								fileName,
								tone[i],
								0.0,
								clipTime / 1000.0);

					}
					catch (IOException e)
					{
						Utilites.print("Can't write file");
					}
				}
					
				try
				{

					clip[i] = SimInfo.applet.getAudioClip(
							new URL("file:" + fileName));

				}
				catch (MalformedURLException e)
				{
					// Leaving null here makes the next press of this key start another generation
					// pass.
					clip[i] = null;
					Utilites.print("Can't obtain audio clip");
				}

			}
		}

		((SoundLabSimulator) SimInfo.simulator).progressTracer.removeTask(
				group);
	}

	public String getHumanName()
	{
		return ((Resources) SimInfo).getResource("Telephone");
	}

	public Synchronizable getTask()
	{
		// Reports priority 100; work copies the pressed key's tone to the terminal once and then
		// sets percent to 100.1.
		return new SynchronizablePriorityImp()
		{
			Telephone telephone;

			// Returns this so the anonymous task can be built and bound to the telephone in one
			// expression.
			public SynchronizableImp setTelephone(Telephone telephone)
			{
				this.telephone = telephone;
				return this;
			}

			public void work()
			{
				if (telephone != null)
					telephone.setRunModeFunction();
				percent = 100.1;
			}

			public double getPriority()
			{
				return 100;
			}
		}.setTelephone(this);
	}

	public void Initialize()
	{
		super.Initialize();

		// Only non-default instances generate clips; the default instance just gets its unique
		// name.
		if (!isDefault())
		{
			new Thread(this).start();
		}
		else
			setUniqueName("Telephone");
	}

	public boolean isSelectable()
	{
		return true;
	}

	public void rfKeyPressed()
	{
		// Called by TelephoneSight.mouseDown after it updates the button states, and runs on that
		// caller's thread, including the sleep below.
		TelephoneSight sight = (TelephoneSight) getSight(0);
		int index;

		if ((index = sight.getPressedButton()) >= 0)
		{
			term.setSignal(tone[index]);

			boolean[] states = propState.getValue();

			if (states[0])
			{
				if (clip[index] != null)
				{
					clip[index].play();

					try
					{
						Thread.sleep(clipTime);
					}
					catch (InterruptedException e)
					{
					}

					if (!states[1])
					{
						sight.riseButtons();
						term.setSignal(Constant.nil);
					}
				}
				else
					new Thread(this).start();
			}
		}
		else
			term.setSignal(Constant.nil);
	}

	public void run()
	{
		// Locking the shared static array makes generation passes from any instance run one at a
		// time; a later pass finds the clips loaded and skips them.
		synchronized (clip)
		{
			generateAuFiles();
		}
	}

	/**
	 * Unlike rfKeyPressed, this never clears the signal when no key is down.
	 */
	protected void setRunModeFunction()
	{
		TelephoneSight sight = (TelephoneSight) getSight(0);
		int index;

		if ((index = sight.getPressedButton()) >= 0)
			term.setSignal(tone[index]);
	}
}
