package daltevex.intcpu.simulator.spm.gas2d;

/** Reads a mobile gas's molecules, which the gas keeps to itself. */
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
}
