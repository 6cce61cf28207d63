/*
 * Builds a bridge of four linear diodes, wired by BuildBridge. It exposes two input pins and the
 * joined plus and minus pins, and SetResistance keeps all four diodes alike.
 */
package daltevex.intcpu.emdevices.EcLib;

public class TEcBridge {
    private TEcLinearDiode[] d = new TEcLinearDiode[4];

    public TEcBridge(TEcCircuit _circuit, double _resistance) {
        for (int i = 0; i < 4; i++) {
            d[i] = new TEcLinearDiode(_circuit, _resistance);
        }
        BuildBridge();
    }

    TEcBridge(TEcCircuit _circuit, double _resistance, double _r2) {
        for (int i = 0; i < 4; i++) {
            d[i] = new TEcLinearDiode(_circuit, _resistance, _r2);
        }
        BuildBridge();
    }

    /**
     * Joins d0 in with d3 out (input 1), d0 out with d1 out (plus), d1 in with d2 out (input 2),
     * and d2 in with d3 in (minus).
     */
    private void BuildBridge() {
        d[0].GetInPin().JoinTo(d[3].GetOutPin());
        d[0].GetOutPin().JoinTo(d[1].GetOutPin());
        d[1].GetInPin().JoinTo(d[2].GetOutPin());
        d[2].GetInPin().JoinTo(d[3].GetInPin());
    }

    public TPin GetIn1() {
        return d[0].GetInPin();
    }

    public TPin GetIn2() {
        return d[1].GetInPin();
    }

    public TPin GetMinus() {
        return d[2].GetInPin();
    }

    public TPin GetPlus() {
        return d[0].GetOutPin();
    }

    /**
     * Reads only d[0], which matches the other diodes after SetResistance.
     */
    public double GetResistance() {
        return d[0].GetResistance();
    }

    public void SetResistance(double r) {
        for (int i = 0; i < 4; i++) {
            d[i].SetResistance(r);
        }
    }
}
