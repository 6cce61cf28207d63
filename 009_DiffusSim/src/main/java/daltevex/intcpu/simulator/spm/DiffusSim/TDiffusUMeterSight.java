/*
 * Draws a diffusion meter's rectangle and finds its socket on the first placement only. It asks
 * the enclosing ultrascope sight whether the point is in the upper half and which socket index it
 * falls in, then writes both into the owning TDiffusUMeter. The detected flag is saved and
 * restored, so a restored meter does not detect again.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.simulator.spm.common.TSpmRectMeterSight;

import java.awt.Color;

import daltevex.ge.GEObject;

public class TDiffusUMeterSight extends TSpmRectMeterSight
{

        /**
         * Set after the first setRefPoint call and persisted, so that later moves keep the socket
         * first found.
         */
        private boolean m_isDetected;

        public TDiffusUMeterSight(
                TElementBase _parent,
                String _name,
                Color _color,
                Color _ncolor,
                int _width,
                int _height,
                int _hwidth,
                int _hheight,
                int _offset)
        {
                super(
                        _parent,
                        _name,
                        _color,
                        _ncolor,
                        _width,
                        _height,
                        _hwidth,
                        _hheight,
                        _offset);
        }

        public void Externalize(SaveRestoreManager srm)
        {
                super.Externalize(srm);
                srm.saveField("isDetected", m_isDetected);
        }

        public void Internalize(SaveRestoreManager srm)
        {
                super.Internalize(srm);
                m_isDetected = srm.getBoolean("isDetected", m_isDetected);
        }

        public void setRefPoint(int x, int y)
        {
                // The socket of the meter is detected only once, on its first placement
                if (m_isDetected == false)
                        {
                                GEObject geParent = getGEParent();

                                // If the parent is not an ultrascope sight, nothing is recorded,
                                // yet the flag below is still set, so detection never runs again.
                                if (geParent instanceof TDiffusUltrascopeSight)
                                        {
                                                ((TDiffusUMeter)parent).m_isUpper = ((TDiffusUltrascopeSight)geParent).isUpper(x, y);
                                                ((TDiffusUMeter)parent).setMeterNumber(((TDiffusUltrascopeSight)geParent).getSocketIndex(x, y));
                                        }
                                m_isDetected = true;
                        }
                // The base call always runs, so the point moves whether or not detection ran.
                super.setRefPoint(x, y);
        }

}
