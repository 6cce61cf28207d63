/*
 * Circuit node that gathers the pins meeting at one point. Joining terminals moves pins from one
 * to the other. Traverse collects a connected group of terminals and elements into a TSubCircuit.
 */
package daltevex.intcpu.emdevices.EcLib;

import java.util.Vector;

public class TEcTerminal
{

	public TEcCircuit GetCircuit()
	{
		// Takes the circuit from the first pin's element, so this terminal must hold at least one
		// pin.
		return ((TPin)pins.elementAt(0)).GetElement().GetCircuit();
	}

	public int GetIndex()
	{
		return index;
	}

	public int GetPinsNum()
	{
		return pins.size();
	}

	public double GetPotential()
	{
		return potential;
	}

	public TEcTerminal JoinTo(TEcTerminal _t)
	{
		if(GetCircuit() != _t.GetCircuit())
		{
			System.out.println("Can't connect elements from different circuits!");
		}
		// Mismatched circuits only print a message, and the pins still move. Walking from the end
		// keeps the loop valid if AttachTo removes pins from _t.pins.
		for(int i = _t.pins.size() - 1; i >= 0; i--)
			((TPin)_t.pins.elementAt(i)).AttachTo(this);

		return this;
	}

	public void SetPotential(double _potential)
	{
		potential = _potential;
	}

	/**
	 * Depth-first walk: each pin leads through its element to the terminal at the element's other
	 * pin. isMarked flags must be cleared beforehand.
	 */
	public void Traverse(TSubCircuit _toFill)
	{
		if(isMarked)
			System.out.println("Traverse mistake");
		isMarked = true;
		_toFill.terminals.addElement(this);
		for(int i = 0; i < pins.size(); i++)
		{
			TPin pin = (TPin)pins.elementAt(i);
			TEcElement element = pin.GetElement();
			if(!element.isMarked)
			{
				element.isMarked = true;
				_toFill.elements.addElement(element);
			}
			TEcTerminal neighboringTerminal;
			if(pin.IsIn())
			{
				neighboringTerminal = element.GetOutPin().GetTerminal();
			} else
			{
				neighboringTerminal = element.GetInPin().GetTerminal();
			}
			if(!neighboringTerminal.isMarked)
				neighboringTerminal.Traverse(_toFill);
		}

	}

	public Vector pins;
	public boolean isMarked;
	private double potential;
	public int index;

	public TEcTerminal()
	{
		pins = new Vector();
		isMarked = false;
	}
}
