/*
 * Picture sight of a diffusion meter. On its first placement it reads, from the container sight it
 * is placed on, whether the point lies in the upper part and which socket it falls in, and writes
 * both into the owning meter.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.simulator.spm.common.TSpmPictureMeterSight;

import java.awt.Color;

import daltevex.ge.GEObject;

public class TDiffusMeterSight extends TSpmPictureMeterSight {
    /**
     * Set after the first placement and saved with the sight, so a restored or moved meter keeps
     * its recorded socket and part.
     */
    private boolean m_isDetected;

    public TDiffusMeterSight(TElementBase _parent, String _fname, int _hwidth, int _hheight, int _offset,
            Color _color) {
        super(_parent, _fname, _hwidth, _hheight, _offset, _color);
    }

    @Override
    public void Externalize(SaveRestoreManager srm) {
        super.Externalize(srm);
        srm.saveField("isDetected", m_isDetected);
    }

    @Override
    public void Internalize(SaveRestoreManager srm) {
        super.Internalize(srm);
        m_isDetected = srm.getBoolean("isDetected", m_isDetected);
    }

    @Override
    public void setRefPoint(int x, int y) {
        if (!m_isDetected) {
            GEObject obj = this.getGEParent();
            if ((obj) instanceof TDiffusContainerSight) {
                ((TDiffusMeter) parent).m_isUpper = ((TDiffusContainerSight) obj).isUpper(x, y);
                ((TDiffusMeter) parent).setMeterNumber(((TDiffusContainerSight) obj).getSocketIndex(x, y));
            }
            // Set even when the parent is not a container sight, so detection is attempted only
            // once.
            m_isDetected = true;
        }
        super.setRefPoint(x, y);
    }
}
