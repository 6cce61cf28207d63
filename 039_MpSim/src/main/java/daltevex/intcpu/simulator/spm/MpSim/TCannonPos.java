/*
 * Holds a cannon's reference point, radius and angle, storing the given Point reference as is.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import java.awt.Point;

public class TCannonPos {

	public Point m_refp;
	public double m_rad;
	public double m_angle;

	public TCannonPos(Point _rfp, double _rad, double _angle) {

		m_refp = _rfp;
		m_rad = _rad;
		m_angle = _angle;
	}
}
