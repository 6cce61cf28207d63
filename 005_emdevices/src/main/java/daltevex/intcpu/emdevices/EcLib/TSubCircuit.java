/*
 * Solves one connected part of a circuit for a time step. Calculate builds a linear system whose
 * first Nt unknowns are terminal potentials and whose next Ne unknowns are element currents. It
 * then solves the system and pushes the currents into elements and the potentials into terminals.
 */
package daltevex.intcpu.emdevices.EcLib;

import java.util.Vector;

public class TSubCircuit
{

	public void Calculate(double _dt)
	{
		int Nt = terminals.size();
		int Ne = elements.size();
		system.SetZero();
		// Requires a system of size Nt+Ne, terminal indices equal to their positions in terminals,
		// and element indices equal to their positions in elements. Equation i linearizes element
		// i: out potential minus in potential equals U + U1·(Inew − Iold).
		int i = 0;
		for(i = 0; i < Ne; i++)
		{
			TEcElement e = (TEcElement)elements.elementAt(i);
			system.matrix[e.GetInPin().GetTerminal().GetIndex()][i] -= 1.0D;
			system.matrix[e.GetOutPin().GetTerminal().GetIndex()][i] += 1.0D;
			system.matrix[Nt + i][i] = -e.U1();
			system.freeVector[i] = e.U() - e.U1() * e.GetCurrent();
		}

		// Current balance for all terminals but the last, whose equation is redundant; the final
		// equation fixes terminal 0 at zero potential.
		for(; i < (Ne + Nt) - 1; i++)
		{
			TEcTerminal terminal = (TEcTerminal)terminals.elementAt(i - Ne);
			for(int j = 0; j < terminal.pins.size(); j++)
			{
				TPin pin = (TPin)terminal.pins.elementAt(j);
				system.matrix[Nt + pin.GetElement().GetIndex()][i] += pin.IsIn() ? 1.0D : -1D;
			}

		}

		system.matrix[0][i] = 1.0D;
		if(system.Solve())
		{
			i = system.GetErrorIndex();
			if(i >= 0 && i < Ne + Nt)
				System.out.println("Mistake.TEcCircuit::TSubCircuit::Calculate");
		}
		for(i = 0; i < Ne; i++)
			((TEcElement)elements.elementAt(i)).UpdateState(system.GetSolution(Nt + i), _dt);

		for(i = 0; i < Nt; i++)
			((TEcTerminal)terminals.elementAt(i)).SetPotential(system.GetSolution(i));

	}

	/**
	 * Returns the largest absolute element current, 0 when there are no elements, or NaN as soon
	 * as any current is NaN.
	 */
	public double getMaxCurrent() {
        double max = 0;
        double c;
        int count = elements.size();
        for(int i=0;i<count;i++){
        	c = Math.abs(((TEcElement)elements.elementAt(i)).GetCurrent());
            if(Double.isNaN(c)) return c;
            if(c>max) max = c;
        }
        return max;
    }

	public Vector terminals;
	public Vector elements;
	public TEcEquationSystem system;

	public TSubCircuit()
	{
		terminals = new Vector();
		elements = new Vector();
        system = new TEcEquationSystem(0);
	}
}
