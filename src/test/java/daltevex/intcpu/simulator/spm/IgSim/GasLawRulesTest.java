package daltevex.intcpu.simulator.spm.IgSim;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import applethost.Page;

/** The gas laws the ideal gas container follows when the heater or a tank changes its state. */
class GasLawRulesTest {
    @Test
    void gasLawsOfTheContainer() {
        // The movable-cover checks need the cover resting on the gas before they read volume and
        // pressure.
        Page page = IgSimJobTest.coverOnTheGas();
        try {
            TIgGasContainer container = page.element(TIgGasContainer.class);
            TIgGasContainerSight gas = (TIgGasContainerSight) container.getSight(0);

            // Movable cover, constant pressure: V / T stays the same when heated (Charles).
            double v0 = gas.getVolume(), t0 = gas.getTemperature(), p0 = gas.getPressure();
            Page.onEdt(() -> gas.addTemperature(20));
            assertEquals(v0 / t0, gas.getVolume() / gas.getTemperature(), 1e-9);
            assertEquals(p0, gas.getPressure(), 1e-12);

            // Movable cover: more gas at the same pressure takes proportionally more room (Avogadro).
            double v1 = gas.getVolume();
            // Adds 5 % of the present quantity, so the volume must grow by the same factor.
            Page.onEdt(() -> gas.addGasQuantity(0.05 * gasQuantity(gas)));
            assertEquals(1.05 * v1, gas.getVolume(), 1e-9);
            assertEquals(p0, gas.getPressure(), 1e-12);

            // Rigid walls, constant volume: p / T stays the same when heated (Gay-Lussac).
            Page.onEdt(() -> container.containerType.setValue(page.sim.SimInfo.getResource("Fixed,_Rigid_Walls")));
            double v2 = gas.getVolume(), p2 = gas.getPressure(), t2 = gas.getTemperature();
            Page.onEdt(() -> gas.addTemperature(30));
            assertEquals(p2 / t2, gas.getPressure() / gas.getTemperature(), 1e-9);
            assertEquals(v2, gas.getVolume(), 1e-12);
        } finally {
            page.close();
        }
    }

    /** n from p V = n R T as the container relates them (p in atm, V in litres). */
    private static double gasQuantity(TIgGasContainerSight gas) {
        // The check for exactly 1.05 times the volume holds only if this n is in the unit
        // addGasQuantity takes.
        return 100 * gas.getPressure() * gas.getVolume() / TIgGasContainerSight.R / gas.getTemperature();
    }
}
