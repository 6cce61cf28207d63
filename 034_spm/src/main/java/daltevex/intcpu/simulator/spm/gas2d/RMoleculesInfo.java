/*
 * One count record: a molecule type, a lower/upper flag and the number stored for that pair.
 */
package daltevex.intcpu.simulator.spm.gas2d;

class RMoleculesInfo {
    public int m_type;
    public int m_number; // number in the storage algorithm
    public boolean m_isLower;

    public RMoleculesInfo(boolean _isLower, int _type, int _num) {
        m_type = _type;
        m_number = _num;
        m_isLower = _isLower;
    }
}
