/*
 * Rebuilds connections from overlaps between the global terminal rectangles of every ESElementBase
 * child of the root element. updateConnections clears all state and compares each element only
 * with those after it, so each pair is checked once. The single-element overload removes that
 * element from every connection and reinserts it at index 0, so it is compared with all others.
 * Overlapping terminals join whichever connection already holds either one, merge two connections,
 * or start a new pair. Index accessors print an error and return null on a bad index.
 */
package daltevex.intcpu.ces;

import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class ESConnectionEngine
{
	public Vector connections = new Vector();
	Vector elements = new Vector();
	SimInfoCLASS SimInfo;
	public ESConnectionEngine(SimInfoCLASS SimInfo)
	{
		this.SimInfo = SimInfo;
	}

	void addToConnections(ESElementBase el0, int index)
	{
		// Terminal geometry always comes from sight 0.
		ESSightBase st0 = (ESSightBase)el0.getSight(0);

		int k;
		for(k = index + 1; k < elements.size(); k++)
		{
			int i, j;
			ESElementBase el1 = (ESElementBase)elements.elementAt(k);
			ESSightBase st1 = (ESSightBase)el1.getSight(0);
			for(i = 0; i < el0.terminals.size(); i++)
			{

				ESTerminal iTerm = el0.getTerminal(i);
				for(j = 0; j < el1.terminals.size(); j++)
				{
					if(st0.globalGetTerminal(i).intersects(st1.globalGetTerminal(j)) == false)
						continue;
					ESTerminal jTerm = el1.getTerminal(j);
					int tj;
					boolean is_registrated_j = false;
					for(tj = 0; tj < connections.size(); tj++)
					{
						if
						(
							((ESConnection)connections.elementAt(tj)).contains(jTerm)
						)
						{
							is_registrated_j = true;
							break;
						}
					}

					boolean is_registrated_i = false;
					int ti;
					for(ti = 0; ti < connections.size(); ti++)
					{
						if
						(
							((ESConnection)connections.elementAt(ti)).contains(iTerm)
						)
						{
							is_registrated_i = true;
							break;
						}
					}

					// Example: if iTerm is in connection 2 and jTerm in connection 5, connection
					// 5's terminals are copied into 2 and 5 is dropped; when both are already in
					// the same connection, nothing changes.
					if(is_registrated_i && is_registrated_j)
					{
						getConnection(ti).addConnection(getConnection(tj));
						if(tj != ti)
							connections.removeElement(getConnection(tj));
					}
					else if(is_registrated_i)
					{
						getConnection(ti).addTerminal(jTerm);
					}
					else if(is_registrated_j)
					{
						getConnection(tj).addTerminal(iTerm);
					}
					else
					{
						ESConnection newCon = new ESConnection();
						newCon.addTerminal(iTerm);
						newCon.addTerminal(jTerm);
						connections.addElement(newCon);
					}

					// Each terminal of el0 joins at most the first overlapping terminal of el1.
					break;//find first intersected only
				}
			}
		}

	}

	void fillElementsVector()
	{
		elements.removeAllElements();
		TElementBase root = SimInfo.simulator.rootElement;

		int i;
		for(i = 0; i < root.childElements.size(); i++)
		{
			TElementBase el = root.getChildElement(i);
			if(el instanceof ESElementBase)
				elements.addElement(el);
		}
	}

	public ESConnection getConnection(int index)
	{
		ESConnection res = null;
		try
		{
			res = (ESConnection)connections.elementAt(index);
		}
		catch(IndexOutOfBoundsException e)
		{
			System.err.println("Incorrect index in ESConnectionEngine.getConnection:" + index);
		}
		return res;
	}

	public ESTerminal getTerminalFromConnection(int conI, int termI)
	{
		ESConnection c = this.getConnection(conI);
		ESTerminal res = null;
		try
		{
			res = (ESTerminal)c.terminals.elementAt(termI);
		}
		catch(IndexOutOfBoundsException e)
		{
			System.err.println("Incorrect index in ESConnectionEngine.getTerminalFromConnection:" + termI);
		}
		return res;
	}

	public void printConnectionInfo()
	{
		System.err.println();
		System.err.println("****************Connection info ****************");
		int i;
		for(i = 0; i < connections.size(); i++)
		{
			System.err.println("connection " + i + ":");
			ESConnection c = getConnection(i);
			int j;
			for(j = 0; j < c.terminals.size(); j++)
			{
				ESTerminal t = (ESTerminal)c.terminals.elementAt(j);
				System.err.print("term[" + t.serialNumber + "] of element " + t.element.getUniqueName() + " - " + t.element.getClass().getName());

				Rectangle r = ((ESSightBase)t.element.getSight(0)).globalGetTerminal(t.serialNumber);
				System.err.println(" : (" + r.x + ", " + r.y + ", " + r.width + ", " + r.height + " )");

			}
			System.err.println();
		}
		System.err.println("************************************************");
		System.err.println();
	}

	void removeFromConnections(ESElementBase el)
	{
		int i = 0;

		// i advances only when the connection is kept, because removeElementAt shifts the next
		// connection into slot i.
		while(i != connections.size())
		{
			ESConnection c = getConnection(i);
			c.removeElement(el);
			if(c.isEmpty())
				connections.removeElementAt(i);
			else
				i++;
		}
		elements.removeElement(el);
	}

	void updateConnections()
	{
		// Per-element connection lists are emptied before the rebuild, so no element keeps links
		// to connections that are discarded here.
		connections.removeAllElements();
		fillElementsVector();
		int i;
		for(i = 0; i < elements.size(); i++)
			((ESElementBase)elements.elementAt(i)).connections.removeAllElements();
		for(i = 0; i < elements.size(); i++)
			addToConnections((ESElementBase)elements.elementAt(i), i);

	}

	void updateConnections(ESElementBase el)
	{
		removeFromConnections(el);
		// At index 0 every other element sits at k ≥ 1, so addToConnections compares the moved
		// element with all of them.
		elements.insertElementAt(el, 0);
		addToConnections(el, 0);
	}
}
