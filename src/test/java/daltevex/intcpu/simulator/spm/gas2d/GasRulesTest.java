/*
 * Tests the gas2d rules directly on gases built in a rectangular container, with no page or applet
 * involved. Hand-made molecules check that unequal masses keep momentum and energy when they
 * collide, and that molecules moving apart are left alone. Whole gases are stepped to check walls
 * and energy, refilled one molecule at a time, restarted after zero speed, and overfilled.
 */
package daltevex.intcpu.simulator.spm.gas2d;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.time.Duration;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** The ideal gas rules that the simulators' particles follow. */
class GasRulesTest {

    /**
     * The arguments are (mass, count) pairs, and each pair becomes one kind in that order. For
     * example, gas(r, 28, 1, 84, 1) gives kind 0 with mass 28 and kind 1 with mass 84, one
     * molecule each. An odd number of values would index past the array.
     */
    private static CompoundIdealGas gas(Rectangle walls, double... massAndCount) {
        Vector kinds = new Vector();
        for (int i = 0; i < massAndCount.length; i += 2)
            kinds.addElement(new TGasInfo("kind" + i, Color.red, 1.0, massAndCount[i], 2, (int) massAndCount[i + 1]));
        return new CompoundIdealGas(new RectGasContainer(walls), kinds, 6);
    }

    /**
     * type is the index of the kind, in the order the pairs were given.
     */
    private static Molecule molecule(int type, float x, float y, float vx, float vy) {
        Molecule m = new Molecule();
        m.type = type; m.x = x; m.y = y; m.vx = vx; m.vy = vy;
        return m;
    }

    @Test
    void collisionOfUnequalMoleculesKeepsMomentumAndEnergy() {
        CompoundIdealGas g = gas(new Rectangle(0, 0, 100, 100), 28, 1, 84, 1);
        Molecule a = molecule(0, 10, 10, 2f, 1f), b = molecule(1, 12, 11, -1f, 0.5f);
        // The momentum and the doubled kinetic energy are taken before the collision; the factor
        // of one half is dropped because both sides lack it.
        double px = 28 * a.vx + 84 * b.vx, py = 28 * a.vy + 84 * b.vy;
        double e = 28 * (a.vx * a.vx + a.vy * a.vy) + 84 * (b.vx * b.vx + b.vy * b.vy);
        g.setVelosityAfterCollision(a, b);
        assertEquals(px, 28 * a.vx + 84 * b.vx, 1e-4);
        assertEquals(py, 28 * a.vy + 84 * b.vy, 1e-4);
        assertEquals(e, 28 * (a.vx * a.vx + a.vy * a.vy) + 84 * (b.vx * b.vx + b.vy * b.vy), 1e-3);
        // a moved right and b left before the collision; afterwards a is slower to the right and b
        // slower to the left.
        assertTrue(a.vx < 2f && b.vx > -1f, "they bounce off each other");
    }

    @Test
    void moleculesMovingApartDoNotCollide() {
        CompoundIdealGas g = gas(new Rectangle(0, 0, 100, 100), 28, 1);
        // b lies to the right of a and moves right while a moves left, so they separate and both
        // velocities stay exactly as they were.
        Molecule a = molecule(0, 10, 10, -1f, 0f), b = molecule(0, 12, 10, 1f, 0f);
        g.setVelosityAfterCollision(a, b);
        assertEquals(-1f, a.vx);
        assertEquals(1f, b.vx);
    }

    @Test
    void wallsKeepTheMoleculesInsideAndTheirEnergy() {
        Rectangle walls = new Rectangle(20, 30, 120, 80);
        CompoundIdealGas g = gas(walls, 28, 40);
        g.reset();
        Molecule[] m = GasProbe.molecules(g);
        double e0 = 0;
        // With one kind, every mass is 28, so the sum of squared speeds stands in for the total
        // energy.
        for (Molecule x : m) e0 += x.vx * x.vx + x.vy * x.vy;
        for (int step = 0; step < 500; step++) g.doStep();
        double e = 0;
        for (Molecule x : m) {
            // The bounds are half-open: x in [20, 140) and y in [30, 110).
            assertTrue(x.x >= walls.x && x.x < walls.x + walls.width && x.y >= walls.y && x.y < walls.y + walls.height, "inside: " + x);
            e += x.vx * x.vx + x.vy * x.vy;
        }
        // The tolerance is relative: 0.1 % of the starting energy.
        assertEquals(e0, e, 1e-3 * e0, "equal masses in elastic collisions keep the total energy");
    }

    @Test
    void aMoleculeIsNotBornWhereTheFirstOneIsAndAnEmptyGasCountsNone() {
        // as an ultrascope refills its gas: flush, then born the molecules one by one
        CompoundIdealGas g = gas(new Rectangle(0, 0, 100, 100), 28, 3);
        // After a flush, the gas counts no molecules anywhere in the box.
        g.flush();
        assertEquals(0, g.countMolNumber(new Rectangle(0, 0, 100, 100)));
        assertTrue(g.bornMolecule(molecule(0, 50, 50, 1f, 0f), 0));
        // The second molecule has the same place (50, 50) with a different velocity; bornMolecule
        // refuses it and returns false, and the count stays 1.
        assertFalse(g.bornMolecule(molecule(0, 50, 50, 0f, 1f), 0), "the place is taken");
        assertEquals(1, g.countMolNumber(new Rectangle(0, 0, 100, 100)));
    }

    @Test
    void aGasStoppedAndStartedAgainMovesOn() {
        // as the freezing ultrascope sets it when the energy falls to zero and rises again
        IdealGas g = new IdealGas(null, new RectGasContainer(new Rectangle(0, 0, 100, 100)), 30, Color.red, 2.0, 4);
        // Setting the speed to zero and then back to 2 must leave every position finite, and must
        // let the molecules move again.
        g.setSpeed(0);
        g.setSpeed(2);
        float[] before = new float[2 * g.m_molecules.length];
        for (int i = 0; i < g.m_molecules.length; i++) { before[2 * i] = g.m_molecules[i].x; before[2 * i + 1] = g.m_molecules[i].y; }
        for (int step = 0; step < 10; step++) g.doStep();
        boolean moved = false;
        for (int i = 0; i < g.m_molecules.length; i++) {
            Molecule m = g.m_molecules[i];
            assertTrue(Float.isFinite(m.x) && Float.isFinite(m.y), "a place in the box: " + m);
            moved |= m.x != before[2 * i] || m.y != before[2 * i + 1];
        }
        assertTrue(moved, "the molecules move again");
    }

    @Test
    void resettingABallGasWithMoreMoleculesThanTheBoxHoldsGivesUp() {
        Rectangle box = new Rectangle(0, 0, 20, 20);
        // A 20 by 20 box.
        AdjustableIdealBallGas g = new AdjustableIdealBallGas(new RectGasContainer(box), 4, Color.red, 1.0, 2, 4, box);
        try {
            // 100 molecules, one to a 4-pixel cell, in a box of 6 by 6 cells
            assertTimeoutPreemptively(Duration.ofSeconds(20),
                    () -> assertThrows(IndexOutOfBoundsException.class, () -> g.reset(100)), "the reset returns");
        } finally {
            // Destroyed even when the assertion fails.
            g.destroy();
        }
    }
}
