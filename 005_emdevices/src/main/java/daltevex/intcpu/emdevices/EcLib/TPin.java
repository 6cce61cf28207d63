/*
 * One end of an element, either in or out, tied to one terminal of the element's circuit, or to
 * none after release. A pin starts on a fresh terminal of its own and moves by attaching,
 * detaching or joining.
 */
package daltevex.intcpu.emdevices.EcLib;

public class TPin
{

	public void _Release()
	{
		if(terminal != null)
			element.GetCircuit().UnplugFromTerminal(terminal, this);
		terminal = null;
	}

	public void AttachTo(TEcTerminal _terminal)
	{
		_Release();
		terminal = element.GetCircuit().PlugToTerminal(_terminal, this);
	}

	public void destroy()
	{
		_Release();
	}

	public void Detach()
	{
		_Release();
		terminal = element.GetCircuit().CreateTerminal(this);
	}

	public TEcElement GetElement()
	{
		return element;
	}

	/**
	 * Finds the position of this pin's terminal in the circuit's terminal list by linear search,
	 * or returns -1 if it is absent.
	 */
	public int GetNum()
	{
		int num = 0;
		do
		{
			if((TEcTerminal)element.GetCircuit().terminals.elementAt(num) == terminal)
				return num;
			num++;
		} while(num < element.GetCircuit().terminals.size());
		return -1;
	}

	public TEcTerminal GetTerminal()
	{
		return terminal;
	}

	public boolean IsIn()
	{
		return isIn;
	}

	public boolean IsOut()
	{
		return !isIn;
	}

	public TEcTerminal JoinTo(TPin _p2)
	{
		// Gives a new terminal to any pin left without one, then merges p2's terminal into this
		// one.
		if(terminal == null)
			terminal = GetElement().GetCircuit().CreateTerminal(this);
		if(_p2.terminal == null)
			_p2.terminal = _p2.GetElement().GetCircuit().CreateTerminal(_p2);
		return GetTerminal().JoinTo(_p2.GetTerminal());
	}

	TPin(TEcCircuit _circuit, TEcElement _element, boolean _isIn)
	{
		isIn = _isIn;
		element = _element;
		terminal = _circuit.CreateTerminal(this);
	}

	private TEcElement element;
	private TEcTerminal terminal;
	private boolean isIn;
}
