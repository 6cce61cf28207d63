/*
 * Holds a circuit's elements and terminals, splits them into independent sub-circuits in Setup,
 * and solves them with Calculate. Setup must run after wiring changes and before Calculate,
 * because it rebuilds the sub-circuit list, resets elements and terminals, and gives each
 * sub-circuit an equation system. GetPreferableTime estimates a time step by probing a
 * resistor-only copy of each sub-circuit, and Restore rejoins pins from a TConfiguration snapshot.
 */
package daltevex.intcpu.emdevices.EcLib;

import java.util.Vector;

public class TEcCircuit {
    /**
     * maxIter caps the solve passes in each Calculate; the default of 1 means a single pass with
     * no retry.
     */
    private int maxIter = 1;
    /**
     * A sub-circuit current above maxCurrent, or a NaN current, makes Calculate run another pass
     * while passes remain.
     */
    private double maxCurrent = 20;
    /**
     * The casts below expect subCircuits to hold TSubCircuit, terminals to hold TEcTerminal and
     * elements to hold TEcElement.
     */
    public Vector subCircuits = new Vector(), terminals = new Vector(), elements = new Vector();

    public void Add(TEcElement _e) {
        elements.addElement(_e);
    }

    /**
     * Each pass solves every sub-circuit with the same step, then stops early once no sub-circuit
     * reports a current above maxCurrent or NaN; e.g. maxIter 3 with a NaN every time runs three
     * passes.
     */
    public void Calculate(double _dt) {
        int counter = 0, count = subCircuits.size();
        while (counter++ < maxIter) {
            for (int i = 0; i < count; i++) {
                ((TSubCircuit)subCircuits.elementAt(i)).Calculate(_dt);
            }
            boolean isContinue = false;
            double cur;
            for (int i = 0; i < count; i++) {
                cur = ((TSubCircuit)subCircuits.elementAt(i)).getMaxCurrent();
                if (cur > maxCurrent || Double.isNaN(cur)) {
                    isContinue = true;
                    break;
                }
            }
            if (!isContinue) {
                break;
            }
        }
    }

    /**
     * The new terminal is listed before the pin is plugged in, so it takes part in the next Setup.
     */
    public TEcTerminal CreateTerminal(TPin _pin) {
        TEcTerminal t = new TEcTerminal();
        terminals.addElement(t);
        return PlugToTerminal(t, _pin);
    }

    public void Delete(TEcElement _e) {
        elements.removeElement(_e);
    }

    private void DestroySubCircuits() {
        subCircuits.removeAllElements();
    }

    public TEcElement GetElement(int i) {
        return GetElement(i, -1);
    }

    /**
     * A negative subc reads the whole circuit's list; otherwise i indexes the sub-circuit's own
     * list, which Setup fills.
     */
    public TEcElement GetElement(int i, int subc) {
        return (subc < 0) ? (TEcElement)elements.elementAt(i) : (TEcElement)(((TSubCircuit)subCircuits.elementAt(subc)).elements.elementAt(i));
    }

    public double getMaxCurrent() {
        return maxCurrent;
    }

    public int getMaxIter() {
        return maxIter;
    }

    public int GetNumberOfElements() {
        return GetNumberOfElements(-1);
    }

    public int GetNumberOfElements(int subc) {
        return (subc < 0) ? elements.size() : ((TSubCircuit)subCircuits.elementAt(subc)).elements.size();
    }

    public int GetNumberOfSubCircuits() {
        return subCircuits.size();
    }

    public int GetNumberOfTerminals() {
        return GetNumberOfTerminals(-1);
    }

    public int GetNumberOfTerminals(int subc) {
        return (subc < 0) ? terminals.size() : ((TSubCircuit)subCircuits.elementAt(subc)).terminals.size();
    }

    /**
     * Starts from 10, so the result is 10 when there are no sub-circuits or nothing was probed;
     * otherwise it is the smallest sub-circuit estimate.
     */
    public double GetPreferableTime() {
        double dt = 10;
        for (int i = 0; i < subCircuits.size(); i++) {
            dt = Math.min(dt, GetSubPreferableTime(i));
        }
        return dt;
    }

    /**
     * Linear search through the sub-circuit lists; returns -1 when the element is in none of them,
     * as before the first Setup.
     */
    public int GetSubCircuit(TEcElement element) {
        for (int i = 0; i < GetNumberOfSubCircuits(); i++) {
            for (int j = 0; j < GetNumberOfElements(i); j++) {
                if (GetElement(j, i) == element) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Builds a throwaway circuit with one resistor per element at the same position, and joins
     * their pins wherever the original pins carry the same number, so the copy matches the
     * sub-circuit's wiring.
     */
    private double GetSubPreferableTime(int num) {
        double dt = 10.0;
        TSubCircuit subCircuit = (TSubCircuit)this.subCircuits.elementAt(num);
        TEcCircuit circ = new TEcCircuit();
        int nt, size = subCircuit.elements.size();
        TEcResistor[] resis = new TEcResistor[size];
        for (int i = 0; i < size; i++) {
            if (subCircuit.elements.elementAt(i) instanceof TEcResistor) {
                resis[i] = new TEcResistor(circ, ((TEcResistor)subCircuit.elements.elementAt(i)).GetResistance());
            }
            else {
                // non-resistive elements are replaced by a near-zero resistance
                resis[i] = new TEcResistor(circ, 0.000000000001);
            }
        }
        for (int i = 0; i < size - 1; i++) {
            nt = ((TEcElement)subCircuit.elements.elementAt(i)).GetInPin().GetNum();
            for (int j = i + 1; j < size; j++) {
                if (nt == ((TEcElement)subCircuit.elements.elementAt(j)).GetInPin().GetNum()) {
                    resis[i].GetInPin().JoinTo(resis[j].GetInPin());
                }
                if (nt == ((TEcElement)subCircuit.elements.elementAt(j)).GetOutPin().GetNum()) {
                    resis[i].GetInPin().JoinTo(resis[j].GetOutPin());
                }
            }
            nt = ((TEcElement)subCircuit.elements.elementAt(i)).GetOutPin().GetNum();
            for (int j = i + 1; j < size; j++) {
                if (nt == ((TEcElement)subCircuit.elements.elementAt(j)).GetInPin().GetNum()) {
                    resis[i].GetOutPin().JoinTo(resis[j].GetInPin());
                }
                if (nt == ((TEcElement)subCircuit.elements.elementAt(j)).GetOutPin().GetNum()) {
                    resis[i].GetOutPin().JoinTo(resis[j].GetOutPin());
                }
            }
        }
        double cur, resistance;
        TEcCell Ein = new TEcCell(circ, 10.0);
        for (int i = 0; i < size; i++) {
            // Only capacitors whose both terminals hold more than one pin are probed; a capacitor
            // with a dangling end sets no limit.
            if ((subCircuit.elements.elementAt(i) instanceof TEcCapacitor) && (((TEcElement)subCircuit.elements.elementAt(i)).GetInPin().GetTerminal().pins.size() > 1) && (((TEcElement)subCircuit.elements.elementAt(i)).GetOutPin().GetTerminal().pins.size() > 1)) {
                resistance = resis[i].GetResistance();
                resis[i].SetResistance(1e12);
                resis[i].GetInPin().JoinTo(Ein.GetOutPin());
                resis[i].GetOutPin().JoinTo(Ein.GetInPin());
                circ.Setup();
                circ.Calculate(0.001);
                cur = Math.abs(Ein.GetCurrent());
                if (cur != 0) {
                    cur = (Ein.GetEMF() / cur);
                    // The estimate is a third of that resistance times the capacity; e.g. 100 seen
                    // across 0.001 gives 0.1/3, about 0.033.
                    cur = cur * ((TEcCapacitor)subCircuit.elements.elementAt(i)).GetCapacity() / 3.0;
                    dt = Math.min(dt, Math.abs(cur));
                }
                Ein.Detach();
                resis[i].SetResistance(resistance);
            }
        }
        for (int i = 0; i < size; i++) {
            if ((subCircuit.elements.elementAt(i) instanceof TEcCoil) && (((TEcElement)subCircuit.elements.elementAt(i)).GetInPin().GetTerminal().pins.size() > 1) && (((TEcElement)subCircuit.elements.elementAt(i)).GetOutPin().GetTerminal().pins.size() > 1)) {
                resistance = resis[i].GetResistance();
                resis[i].SetResistance(1e12);
                resis[i].GetInPin().JoinTo(Ein.GetOutPin());
                resis[i].GetOutPin().JoinTo(Ein.GetInPin());
                circ.Setup();
                circ.Calculate(0.001);
                cur = Math.abs(Ein.GetCurrent());
                if (cur != 0) {
                    cur = Ein.GetEMF() / cur;
                    // For a coil the estimate is inductance over the seen resistance, also divided
                    // by 3; e.g. inductance 0.5 over 50 gives 0.01/3.
                    cur = ((TEcCoil)subCircuit.elements.elementAt(i)).GetInductance() / cur / 3.0;
                    dt = Math.min(dt, Math.abs(cur));
                }
                Ein.Detach();
                resis[i].SetResistance(resistance);
            }
        }
        return dt;
    }

    public TEcTerminal GetTerminal(int i) {
        return GetTerminal(i, -1);
    }

    public TEcTerminal GetTerminal(int i, int subc) {
        return (subc < 0) ? (TEcTerminal)terminals.elementAt(i) : (TEcTerminal)(((TSubCircuit)subCircuits.elementAt(subc)).terminals.elementAt(i));
    }

    public TEcTerminal PlugToTerminal(TEcTerminal _t, TPin _pin) {
        _t.pins.addElement(_pin);
        return _t;
    }

    /**
     * For pin numbers 0, 1, 2 and upward, joins every element pin recorded with that number onto
     * the first such pin's terminal, and stops at the first number that no pin carries. The
     * numbering must therefore have no gaps, and config needs at least as many entries as there
     * are elements.
     */
    public void Restore(TConfiguration config) {
        TEcTerminal father;
        for (int i, num = 0; ; num++) {
            father = null;
            for (i = 0; i < elements.size(); i++) {
                // e.g. inpins {0,1} and outpins {1,0}: number 0 joins element 0's in with element
                // 1's out, number 1 joins element 0's out with element 1's in, and number 2 finds
                // no pin and ends the loop.
                if (config.inpins[i] == num) {
                    if (father != null) {
                        father.JoinTo(((TEcElement)elements.elementAt(i)).GetInPin().GetTerminal());
                    } else {
                        father = ((TEcElement)elements.elementAt(i)).GetInPin().GetTerminal();
                    }
                }
                if (config.outpins[i] == num) {
                    if (father != null) {
                        father.JoinTo(((TEcElement)elements.elementAt(i)).GetOutPin().GetTerminal());
                    } else {
                        father = ((TEcElement)elements.elementAt(i)).GetOutPin().GetTerminal();
                    }
                }
            }
            if (father == null) {
                break;
            }
        }
    }

    public void setMaxCurrent(double newMaxCurrent) {
        maxCurrent = newMaxCurrent;
    }

    public void setMaxIter(int newMaxIter) {
        maxIter = newMaxIter;
    }

    /**
     * Rebuilds the sub-circuits from scratch: it first clears marks and resets each element's
     * initial values, so the traversals and zero-step updates below start from a reset state.
     */
    public void Setup() {
        DestroySubCircuits();

        for (int i = 0; i < terminals.size(); i++) {
            ((TEcTerminal)terminals.elementAt(i)).isMarked = false;
        }
        for (int i = 0; i < elements.size(); i++) {
            ((TEcElement)elements.elementAt(i)).isMarked = false;
            ((TEcElement)elements.elementAt(i)).setInitialValues();
        }
        TSubCircuit subCircuit;
        for (int i = 0; i < terminals.size(); i++) {
            // Marks were cleared above, so a marked terminal here was reached by an earlier
            // Traverse call in this loop and already belongs to a sub-circuit.
            if (((TEcTerminal)terminals.elementAt(i)).isMarked) {
                continue;
            }
            subCircuit = new TSubCircuit();
            subCircuits.addElement(subCircuit);
            ((TEcTerminal)terminals.elementAt(i)).Traverse(subCircuit);
        }
        // each sub-circuit now holds its own terminals and elements
        TEcTerminal t;
        TEcElement e;
        for (int i = 0; i < subCircuits.size(); i++) {
            subCircuit = (TSubCircuit)subCircuits.elementAt(i);
            // The equation system is sized to the sub-circuit's terminal count plus its element
            // count.
            subCircuit.system = new TEcEquationSystem(subCircuit.terminals.size() + subCircuit.elements.size());
            for (int j = 0; j < subCircuit.elements.size(); j++) {
                e = (TEcElement)subCircuit.elements.elementAt(j);
                // A zero step with zero current sets each element's starting current, except that
                // a coil keeps its initial current; index becomes the element's position in this
                // sub-circuit.
                e.UpdateState(0, 0);
                e.index = j;
            }
            for (int j = 0; j < subCircuit.terminals.size(); j++) {
                t = (TEcTerminal)subCircuit.terminals.elementAt(j);
                t.SetPotential(0);
                t.index = j;
            }
        }
    }

    /**
     * A terminal left with no pins is dropped from the list, so it gets no sub-circuit at the next
     * Setup.
     */
    public void UnplugFromTerminal(TEcTerminal _t, TPin _pin) {
        _t.pins.removeElement(_pin);
        if (_t.pins.isEmpty()) {
            terminals.removeElement(_t);
        }
    }
}
