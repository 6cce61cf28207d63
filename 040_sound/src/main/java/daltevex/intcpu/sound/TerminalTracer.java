/*
 * Background poller that rebuilds terminal links when updateConnections asks it to. Each pass
 * gathers the terminals of the element tree and links pairs whose rectangles overlap and that
 * accept each other. It then aligns each linked pair and adjusts the two owning sights. Links live
 * in two parallel vectors. Signal lookups return the linked partner's signal, or a terminal's own
 * signal if it has no link. A connect sound plays when a pass ends with more links than the one
 * before.
 */
package daltevex.intcpu.sound;

import java.applet.AudioClip;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.math.Function;

public class TerminalTracer implements Runnable
{
	/**
	 * Rebuilt from the element tree on every update pass.
	 */
	protected Vector			terminals		= new Vector(20);
	/**
	 * Parallel to linkPair2: the terminal at index i here is linked to the one at index i there.
	 */
	protected Vector			linkPair1		= new Vector(10);
	protected Vector			linkPair2		= new Vector(10);

	protected AudioClip			connectSound;

	/**
	 * Polling interval in ms, so a requested update starts within about half a second.
	 */
	protected final int			sleepTime		= 500;
	protected boolean			needUpdate		= false;
	protected boolean			isTerminating	= false;

	protected SimInfoCLASS		SimInfo;

	/**
	 * The constructor already starts a polling thread; calling start() launches another on the
	 * same object.
	 */
	public TerminalTracer(SimInfoCLASS simInfo, AudioClip connectSound)
	{
		this.SimInfo = simInfo;
		this.connectSound = connectSound;
		Thread t = new Thread(this);
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}

	protected void fillTerminals()
	{
		terminals.removeAllElements();

		fillTerminalsByChildElement(SimInfo.simulator.rootElement);
	}

	protected void fillTerminalsByChildElement(TElementBase element)
	{
		// Only the first sight of each element is searched for terminals; children are walked
		// depth-first.
		TSightBase sight = element.getSight(0);

		if (sight instanceof ContactableSight)
		{
			Vector sightTerminals = ((ContactableSight) sight).getTerminals();

			for (int i = 0; i < sightTerminals.size(); i++)
				terminals.addElement(sightTerminals.elementAt(i));
		}

		int size = element.childElements.size();

		for (int i = 0; i < size; i++)
			fillTerminalsByChildElement(element.getChildElement(i));
	}

	public synchronized Terminal getPairTerminal(Terminal term)
	{
		int index1 = linkPair1.indexOf(term);
		int index2 = linkPair2.indexOf(term);

		if (index1 >= 0)
			return (Terminal) linkPair2.elementAt(index1);
		else if (index2 >= 0)
			return (Terminal) linkPair1.elementAt(index2);
		else
			return null;
	}

	/**
	 * If term is linkPair1[2], this returns linkPair2[2].getSignal(); an unlinked terminal reports
	 * its own signal.
	 */
	public synchronized Function getSignalInPreparedTerminal(Terminal term)
	{
		int index1 = linkPair1.indexOf(term);
		int index2 = linkPair2.indexOf(term);

		if (index1 == -1 && index2 == -1)
			return term.getSignal();
		else
			return (index1 == -1)
					? ((Terminal) linkPair1.elementAt(index2)).getSignal()
					: ((Terminal) linkPair2.elementAt(index1)).getSignal();
	}

	public synchronized Function getSignalInTerminal(Terminal term)
	{
		// Every linked terminal is prepared before the lookup, not only the one asked about.
		int size = linkPair1.size();

		for (int i = 0; i < size; i++)
		{
			((Terminal) linkPair1.elementAt(i)).prepare();
			((Terminal) linkPair2.elementAt(i)).prepare();
		}

		return getSignalInPreparedTerminal(term);
	}

	protected void resolveConnections()
	{
		// Works on a copy because matched terminals are removed while the loop runs.
		Vector activeTerminals = (Vector) terminals.clone();

		int size = activeTerminals.size();

		// Clearing every mark first leaves only the terminals linked in this pass checked.
		for (int i = 0; i < size; i++)
			((Terminal) activeTerminals.elementAt(i)).check(false);

		Terminal term1;
		Terminal term2;
		Rectangle rr1;
		Rectangle rr2;
		// Saved before the link vectors are cleared, for the sound check at the end.
		int prevNumberOfLinks = linkPair1.size();

		linkPair1.removeAllElements();
		linkPair2.removeAllElements();

		for (int i = 0; i < activeTerminals.size(); i++)
		{
			term1 = (Terminal) activeTerminals.elementAt(i);
			rr1 = term1.globalGetRoughRect();

			for (int k = i + 1; k < activeTerminals.size(); k++)
			{
				term2 = (Terminal) activeTerminals.elementAt(k);
				rr2 = term2.globalGetRoughRect();

				// Matching is greedy: a terminal is linked to the first later terminal that
				// overlaps and accepts it both ways, and each terminal joins at most one link.
				if (rr1.intersects(rr2))
				{
					if (term1.acceptTerminal(term2)
							&& term2.acceptTerminal(term1))
					{
						term1.check(true);
						term2.check(true);

						term1.prepare();
						term2.prepare();

						linkPair1.addElement(term1);
						linkPair2.addElement(term2);

						activeTerminals.removeElement(term1);
						activeTerminals.removeElement(term2);

						// the linked pair is gone, so index i holds the next terminal
						i--;

						break;
					}
				}
			}
		}

		// The sound plays only when the count grows, e.g. 2 to 3 links; an equal or smaller count
		// stays silent.
		if (linkPair1.size() > prevNumberOfLinks
				&& connectSound != null)
			connectSound.play();
	}

	public void run()
	{
		while (true)
		{
			// stop() sets this flag; clearing it here tells stop() the thread has exited.
			if (isTerminating)
			{
				isTerminating = false;
				return;
			}

			// Several updateConnections calls between polls collapse into one pass.
			if (needUpdate)
			{
				needUpdate = false;
				updateInformation();
			}

			try
			{
				Thread.sleep(sleepTime);
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	public void setConnectSound(AudioClip clip)
	{
		connectSound = clip;
	}

	public synchronized void start()
	{
		Thread t = new Thread(this);
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}

	public synchronized void stop()
	{
		isTerminating = true;
		// Blocks until the polling thread notices the flag, which can take up to sleepTime; waiting
		// lets go of the lock, so a poll already inside updateInformation can finish.
		while (isTerminating)
		{
			try
			{
				wait(50);
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	/**
	 * Each pair aligns in both directions, then both owning sights adjust to their terminals.
	 */
	protected void superposeTerminals()
	{
		Terminal term1;
		Terminal term2;

		int size = linkPair1.size();

		for (int i = 0; i < size; i++)
		{
			term1 = (Terminal) linkPair1.elementAt(i);
			term2 = (Terminal) linkPair2.elementAt(i);

			term1.alignBy(term2);
			term2.alignBy(term1);

			term1.getContactableSight().adjustSightByTerminals();
			term2.getContactableSight().adjustSightByTerminals();
		}
	}

	public void updateConnections()
	{
		needUpdate = true;
	}

	/**
	 * Synchronized with the lookups, so readers never see half-rebuilt link vectors; the terminals
	 * must be filled before links are resolved, and links resolved before they are aligned.
	 */
	synchronized protected void updateInformation()
	{
		fillTerminals();
		resolveConnections();
		superposeTerminals();
	}
}
