package daltevex.intcpu.emdevices.EcLib;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * The rules of the circuit solver: Ohm's and Kirchhoff's laws for resistive networks, open
 * circuits, the capacitor's charging, the coil's initial current, the one-way diode, the real
 * bulb's law and the time step.
 */
class CircuitSolverTest {

    /*
     * The solver's signs: an element's voltage is its out pin's potential less its in pin's, and
     * its current counts from the out pin to the in pin, so a resistor has U = I R; a cell raises
     * the potential of its out pin by its EMF.
     */

    /** Closes a loop from the cell's out pin through each element, out pin first, back to the cell's in pin. */
    private static void loop(TEcCell cell, TEcElement... chain) {
        cell.GetOutPin().JoinTo(chain[0].GetOutPin());
        for (int i = 1; i < chain.length; i++)
            chain[i - 1].GetInPin().JoinTo(chain[i].GetOutPin());
        chain[chain.length - 1].GetInPin().JoinTo(cell.GetInPin());
    }

    private static void solve(TEcCircuit c, int steps, double dt) {
        c.Setup();
        for (int i = 0; i < steps; i++) c.Calculate(dt);
    }

    @Test
    void ohmsLawAndSeriesVoltageDivider() {
        TEcCircuit c = new TEcCircuit();
        TEcCell cell = new TEcCell(c, 12.0);
        TEcResistor r1 = new TEcResistor(c, 2.0), r2 = new TEcResistor(c, 4.0);
        loop(cell, r1, r2);
        solve(c, 1, 0.01);
        assertEquals(2.0, r1.GetCurrent(), 1e-9, "I = E / (R1 + R2)");
        assertEquals(2.0, r2.GetCurrent(), 1e-9);
        assertEquals(-2.0, cell.GetCurrent(), 1e-9, "the same current runs through the cell, the other way round");
        assertEquals(4.0, r1.GetVoltage(), 1e-9, "U = I R1");
        assertEquals(8.0, r2.GetVoltage(), 1e-9);
        assertEquals(12.0, cell.GetVoltage(), 1e-9, "the cell raises the potential by its EMF");
    }

    @Test
    void parallelBranchesShareTheVoltageAndTheirCurrentsAddUp() {
        TEcCircuit c = new TEcCircuit();
        TEcCell cell = new TEcCell(c, 6.0);
        TEcResistor a = new TEcResistor(c, 2.0), b = new TEcResistor(c, 3.0);
        cell.GetOutPin().JoinTo(a.GetOutPin());
        cell.GetOutPin().JoinTo(b.GetOutPin());
        a.GetInPin().JoinTo(cell.GetInPin());
        b.GetInPin().JoinTo(cell.GetInPin());
        solve(c, 1, 0.01);
        assertEquals(3.0, a.GetCurrent(), 1e-9);
        assertEquals(2.0, b.GetCurrent(), 1e-9);
        assertEquals(-5.0, cell.GetCurrent(), 1e-9, "Kirchhoff: the cell carries the sum");
        assertEquals(a.GetVoltage(), b.GetVoltage(), 1e-9);
    }

    @Test
    void anOpenCircuitCarriesNoCurrentAndSeparateCircuitsAreSolvedApart() {
        TEcCircuit c = new TEcCircuit();
        TEcCell cell = new TEcCell(c, 9.0);
        TEcResistor r = new TEcResistor(c, 10.0);
        cell.GetOutPin().JoinTo(r.GetOutPin());     // the resistor's other end hangs free
        TEcCell cell2 = new TEcCell(c, 3.0);
        TEcResistor r2 = new TEcResistor(c, 1.0);
        loop(cell2, r2);
        solve(c, 1, 0.01);
        assertEquals(0.0, r.GetCurrent(), 1e-9);
        assertEquals(0.0, cell.GetCurrent(), 1e-9);
        assertEquals(3.0, r2.GetCurrent(), 1e-9);
        assertEquals(2, c.GetNumberOfSubCircuits());
    }

    @Test
    void capacitorChargesThroughAResistorWithTimeConstantRC() {
        TEcCircuit c = new TEcCircuit();
        TEcCell cell = new TEcCell(c, 1.0);
        TEcResistor r = new TEcResistor(c, 1000.0);
        TEcCapacitor cap = new TEcCapacitor(c, 1e-3);
        loop(cell, r, cap);
        // RC = 1 s; after one RC the capacitor holds 1 - 1/e of the EMF
        solve(c, 1000, 1e-3);
        assertEquals(1 - Math.exp(-1), cap.GetVoltage(), 2e-3);
        assertEquals(Math.exp(-1) / 1000.0, r.GetCurrent(), 2e-6);
        solve(c, 0, 0);   // Setup starts again from the initial charge
        assertEquals(0.0, cap.GetCharge(), 1e-12);
        assertEquals(1.0 / 3.0, c.GetPreferableTime(), 1e-6, "the time step is a third of RC");
    }

    @Test
    void coilsInitialCurrentDiesAwayThroughAResistorWithTimeConstantLOverR() {
        TEcCircuit c = new TEcCircuit();
        TEcCoil coil = new TEcCoil(c, 1.0, 2.0);
        TEcResistor r = new TEcResistor(c, 1.0);
        coil.GetOutPin().JoinTo(r.GetOutPin());
        r.GetInPin().JoinTo(coil.GetInPin());
        // L/R = 1 s; after one L/R the coil carries 1/e of its initial 2 A
        solve(c, 1000, 1e-3);
        assertEquals(2 * Math.exp(-1), coil.GetCurrent(), 2e-3);
        solve(c, 0, 0);   // Setup starts again from the initial current
        assertEquals(2.0, coil.GetCurrent(), 1e-12);
    }

    @Test
    void diodeConductsOneWayOnly() {
        TEcCircuit forward = new TEcCircuit();
        TEcCell e1 = new TEcCell(forward, 5.0);
        TEcLinearDiode d1 = new TEcLinearDiode(forward, 1.0);
        TEcResistor r1 = new TEcResistor(forward, 9.0);
        loop(e1, d1, r1);
        solve(forward, 5, 0.01);
        assertEquals(0.5, r1.GetCurrent(), 1e-9);

        TEcCircuit reverse = new TEcCircuit();
        TEcCell e2 = new TEcCell(reverse, -5.0);
        TEcLinearDiode d2 = new TEcLinearDiode(reverse, 1.0);
        TEcResistor r2 = new TEcResistor(reverse, 9.0);
        loop(e2, d2, r2);
        solve(reverse, 5, 0.01);
        assertEquals(0.0, r2.GetCurrent(), 1e-15);
    }

    @Test
    void realBulbSettlesWhereItsVoltageIsProportionalToTheCurrentSquared() {
        TEcCircuit c = new TEcCircuit();
        TEcCell cell = new TEcCell(c, 1.5);
        EcBulb bulb = new EcBulb(c);
        loop(cell, bulb);
        c.Setup();
        bulb.UpdateState(0.01, 0);   // a first guess, as the running clock has after its first tick
        for (int i = 0; i < 30; i++) c.Calculate(0.01);
        assertEquals(Math.sqrt(1.5 / 566.44), bulb.GetCurrent(), 1e-6);
    }
}
