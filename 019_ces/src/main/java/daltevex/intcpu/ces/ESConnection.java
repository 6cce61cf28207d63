/*
 * A group of touching terminals, held alongside a parallel elements vector in which slot i is the
 * element owning terminal i; each added terminal also records this connection in its element's
 * connections. Removals trim both vectors and then run checkCorrectness. isEmpty reports fewer
 * than two terminals and, when exactly one is left, unlinks this connection from that terminal's
 * element.
 */
package daltevex.intcpu.ces;

import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.TElementBase;

public class ESConnection
{
	/**
	 * One element appears once per terminal it has here, which is why removeElement loops until
	 * every copy is gone.
	 */
	public Vector elements = new Vector();
	public Vector terminals = new Vector();

//----------------------------------------------------------------------------------------------------------------------------

	public void addConnection(ESConnection c)
	{
		// Merging into itself would only add terminals already present, which contains-style
		// checks skip anyway.
		if(c == this)
			return;
		int i;
		for(i = 0; i < c.terminals.size(); i++)
			this.addTerminal(c.getTerminal(i));
	}

	public void addTerminal(ESTerminal term)
	{
		if(term == null)
		{
			System.err.println("Trying to add null terminal in ESConnection.addTerminal");
			return;
		}
		if(term.element == null)
		{
			System.err.println("Terminal has null element in ESConnection.addTerminal");
			return;
		}

		// Duplicates are ignored, so merging overlapping connections never lists a terminal twice.
		if(terminals.indexOf(term) != -1)
			return;

		terminals.addElement(term);
		elements.addElement(term.element);
		term.element.connections.addElement(this);
	}

	void checkCorrectness()
	{
		if(isEmpty())
			return;

		boolean is_good_case = false;
		// Drops terminals from the front until the first one overlaps some other terminal's global
		// rectangle or fewer than two remain. Example: with A, B and C where only B and C overlap,
		// A is removed and the loop stops at B.
		while(!isEmpty())
		{
			ESSightBase st0 = (ESSightBase)((TElementBase)((ESTerminal)terminals.elementAt(0)).element).getSight(0);
			Rectangle r0 = st0.globalGetTerminal(((ESTerminal)terminals.elementAt(0)).serialNumber);

			int i;
			for(i = 1; i < terminals.size(); i++)
			{

				ESSightBase st1 = (ESSightBase)((TElementBase)((ESTerminal)terminals.elementAt(i)).element).getSight(0);
				Rectangle r1 = st1.globalGetTerminal(((ESTerminal)terminals.elementAt(i)).serialNumber);
				if(r0.intersects(r1))
					break;
			}
			if(i != terminals.size())
			{
				is_good_case = true;
				break;
			}
			((ESTerminal)terminals.elementAt(0)).element.connections.removeElement(this);
			terminals.removeElementAt(0);
			elements.removeElementAt(0);
		}

		if(is_good_case == false)
			return;

	}

	public boolean contains(ESTerminal term)
	{
		return (terminals.indexOf(term) != -1);
	}

	public ESTerminal getTerminal(int index)
	{
		ESTerminal t = null;
		try
		{
			t = (ESTerminal)terminals.elementAt(index);
		}
		catch(IndexOutOfBoundsException e)
		{
			System.err.println("incorretc terminal index in ESConnection.getTerminal:" + index);
		}
		return t;
	}

	boolean isEmpty()
	{
		// Side effect: a lone terminal's element stops listing this connection, so callers
		// dropping empty connections leave no stale links.
		if(terminals.size() == 1)//that is if there was single terminal
			((ESTerminal)terminals.elementAt(0)).element.connections.removeElement(this);

		return (terminals.size() < 2);
	}

	void removeElement(ESElementBase el)
	{
		if(elements.indexOf(el) == -1)
			return;
		while(el.connections.removeElement(this))
			;
		while(elements.indexOf(el) != -1)
			elements.removeElement(el);

		int i;
		for(i = 0; i < el.terminals.size(); i++)
		{
			ESTerminal t = el.getTerminal(i);
			while(terminals.indexOf(t) != -1)
				terminals.removeElement(t);
		}
		checkCorrectness();
	}

	void removeTerminal(ESTerminal term)
	{
		int i = terminals.indexOf(term);
		if(i != -1)
		{
			term.element.connections.removeElement(this);
			terminals.removeElementAt(i);
			elements.removeElementAt(i);

			checkCorrectness();
		}
	}
}
