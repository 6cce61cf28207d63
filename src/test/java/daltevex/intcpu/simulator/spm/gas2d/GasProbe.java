package daltevex.intcpu.simulator.spm.gas2d;

import java.lang.reflect.Field;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSimulatorBase;
import daltevex.intcpu.simulator.spm.common.TSpmMeterBase;

/** Reads what the particle simulators keep to themselves: a mobile gas's molecules, a meter's threads. */
public class GasProbe {
    public static float[] positions(MobileGas gas) {
        synchronized (gas) {
            Molecule[] m = gas.m_molecules;
            float[] xy = new float[m == null ? 0 : 2 * m.length];
            for (int i = 0; i < xy.length / 2; i++) { xy[2 * i] = m[i].x; xy[2 * i + 1] = m[i].y; }
            return xy;
        }
    }

    public static Molecule[] molecules(MobileGas gas) {
        return gas.m_molecules;
    }

    public static Molecule[] molecules(IdealGas gas) {
        return gas.m_molecules;
    }

    /** Whether every meter placed has found its speaker and started its update controller. */
    public static boolean metersStarted(TSimulatorBase sim) {
        try {
            Field controller = TSpmMeterBase.class.getDeclaredField("m_contrthread");
            controller.setAccessible(true);
            for (Object el : sim.makeAllElementsList())
                if (el instanceof TSpmMeterBase && !((TElementBase) el).isDefault() && controller.get(el) == null)
                    return false;
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
