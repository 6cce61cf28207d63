/*
 * Keeps a list of molecule counts, one per pair of an int type and a lower/upper flag, and on its
 * own thread repeatedly passes each count to the gas's tryToRemove, storing back whatever count
 * that call returns. Callers raise counts with addMolecules or set a floor with
 * upgradeMoleculesNum. Meanwhile run loops forever, calling tryToRemove and then sleeping for the
 * refresh time (100 ms unless setRefreshTime changes it). The methods that change counts or the
 * list are synchronized on the collector.
 */
package daltevex.intcpu.simulator.spm.gas2d;

import java.util.Vector;

class MoleculesCollector extends Thread {
    private DiffusCompoundIGas m_gas;
    private Vector m_info = new Vector();
    private int m_refreshTime = 100;

    public MoleculesCollector(DiffusCompoundIGas _gas) {
        m_gas = _gas;
    }

    public synchronized void addMolecules(boolean _isLower, int _type, int _num) {
        getInfo(_isLower, _type).m_number += _num;
    }

    /**
     * Linear search that returns the first entry whose type and flag both match, or null when none
     * does.
     */
    public RMoleculesInfo findInfo(boolean _isLower, int _type) {
        RMoleculesInfo inf = null;
        for (int i = 0; i < m_info.size(); i++) {
            inf = (RMoleculesInfo)m_info.elementAt(i);
            if ((inf.m_type == _type) && (inf.m_isLower == _isLower))
                return (inf);
        }
        return (null);
    }
    /**
     * Creates a zero-count entry on first use, so each pair added through here appears once and
     * the caller always gets an entry to update.
     */
    public RMoleculesInfo getInfo(boolean _isLower, int _type) {
        RMoleculesInfo info = findInfo(_isLower, _type);
        if (info == null) {
            info = new RMoleculesInfo(_isLower, _type, 0);
            m_info.addElement(info);
        }
        return (info);
    }
    /** Number in the storage algorithm*/
    public int getMoleculesNum(boolean _isLower, int _type) {
        RMoleculesInfo info = findInfo(_isLower, _type);
        if (info == null) return (0);
        else
            return (info.m_number);
    }
    /**
     * Replaces the whole list, so every count is dropped and later lookups start again from zero.
     */
    public synchronized void reset() {
        m_info = new Vector();
    }
/** collector's thread */
    public void run() {
        // The outer loop restarts the cycle after an interrupt, so interrupting the thread only
        // prints the exception and does not stop collection.
        while (true) {
            try {
                while (true) {
                    tryToRemove();

                    Thread.sleep(m_refreshTime);
                }
            } catch (InterruptedException _e) {
                System.out.println("" + _e);
            }
        }
    }
    public void setRefreshTime(int _time) {
        m_refreshTime = _time;
    }
    public synchronized void tryToRemove() {
        for (int i = 0; i < m_info.size(); i++) {
            RMoleculesInfo info = (RMoleculesInfo)m_info.elementAt(i);

            // The count becomes the gas's returned value, presumably what remains after its
            // removal attempt.
            info.m_number = m_gas.tryToRemove(info.m_isLower,
                                              info.m_number, info.m_type);
        }
    }
    /** Number in the storage algorithm */
    public synchronized void upgradeMoleculesNum(boolean _islower, int _type,
             int _num) {
        RMoleculesInfo info =   getInfo(_islower, _type);
        // Only ever raises the count: a count of 3 with _num 5 becomes 5, while a count of 7 stays
        // 7.
        if (info.m_number < _num) info.m_number =   _num;
    }
}
