/*
 * Models a rectangular gas container split by an optional horizontal barrier with a hole centred
 * on its middle x. With the barrier off, molecules only bounce off the rectangle's walls. With it
 * on, molecules crossing the barrier band outside the hole are reflected, and molecules inside the
 * hole are kept within its x range. The barrier position is measured from the rectangle's top, and
 * setBarrierPosition rebuilds the upper and lower rectangles around it. Molecule radii come from
 * the gas, which must then be a CompoundIdealGas.
 */
package daltevex.intcpu.simulator.spm.gas2d;

import java.awt.Rectangle;

public class BarrierRectGasContainer extends GasContainer {

	public int m_barrier_pos;
	public double m_hole_rad;
	public Rectangle m_upper_rect, m_lower_rect;
	public int m_barrier_width;

	public BarrierRectGasContainer(Rectangle rect, int _bwidth) {

		m_barrier_width = _bwidth;
		m_rect = new Rectangle(rect.x, rect.y, rect.width, rect.height);
		// Integer halves: height 101 and barrier width 10 give an upper height of 50 - 5 = 45, a
		// barrier at 50, and a lower rectangle starting 55 below the top.
		m_upper_rect = new Rectangle(rect.x, rect.y, rect.width, rect.height/2 - _bwidth/2);
		m_lower_rect = new Rectangle(rect.x, rect.y + rect.height/2 + _bwidth/2, rect.width, rect.height/2 - _bwidth/2);
		m_barrier_pos = rect.height/2;
	}

	public boolean contains(int x, int y) {return m_rect.contains(x, y);}
	public int getBarrierWidth() {return m_barrier_width;}
	public final Rectangle getRect() {return new Rectangle(m_rect.x, m_rect.y, m_rect.width, m_rect.height);}
	public Rectangle getRoughRect() {return getRect();}

	public void interactWithWalls(Molecule m) {

		if (m_switch) {

			int r = ((CompoundIdealGas)getGas()).getMolRad(m.type);
			// The previous position is found by stepping back one velocity step, since the
			// molecule has already moved this tick.
			double xprv = m.x - m.vx, yprv = m.y - m.vy;
			// d1 and d2 give the molecule's lower edge relative to the barrier's top, before and
			// after the step; c1 and c2 give its upper edge relative to the barrier's bottom. A
			// sign change in either pair means that edge entered the barrier during this step.
			double d1 = yprv + r - (m_rect.y + m_barrier_pos - m_barrier_width/2);
			double d2 = m.y + r - (m_rect.y + m_barrier_pos - m_barrier_width/2);
			double c1 = yprv - r - (m_rect.y + m_barrier_pos + m_barrier_width/2);
			double c2 = m.y - r - (m_rect.y + m_barrier_pos + m_barrier_width/2);
			if ((d1 < 0 && d2 >= 0) || (c1 > 0 && c2 <= 0)) {

				// A molecule at least as large as the hole cannot pass: it goes back to its
				// previous position and its vertical velocity is reversed.
				if (r >= m_hole_rad) {

					m.x = (float)xprv; m.y = (float)yprv; m.vy = -m.vy;
					return;
				}
				else {

					// Outside the hole's x span the molecule is placed one pixel clear of the face
					// it came from and sent back. key stays 0 when the previous position already
					// overlapped the band, leaving only the m.y += m.vy step.
					if ((xprv > m_rect.x + m_rect.width/2 + m_hole_rad) ||
							(xprv < m_rect.x + m_rect.width/2 - m_hole_rad)) {

						int key = 0;
						if (yprv + r < m_rect.y + m_barrier_pos - m_barrier_width/2) key = 1;
						if (yprv - r > m_rect.y + m_barrier_pos + m_barrier_width/2) key = 2;
						switch (key) {

						case 1: {

							m.vy = -Math.abs(m.vy);
							m.y = m_rect.y + m_barrier_pos - m_barrier_width/2 - r - 1;
							break;
						}

						case 2: {

							m.vy = Math.abs(m.vy);
							m.y = m_rect.y + m_barrier_pos + 1 + m_barrier_width/2 + r;
							break;
						}
						}

						m.y += m.vy;
					}
				}
			}

			// If the previous position overlapped the band within the hole's x span, the molecule
			// is in the hole: it is kept between the hole's sides and the outer wall check is
			// skipped.
			if (((yprv > m_rect.y + m_barrier_pos - m_barrier_width/2) && (yprv < 
					m_rect.y + m_barrier_pos + m_barrier_width/2)) ||
					((yprv + r > m_rect.y + m_barrier_pos - m_barrier_width/2) && (yprv + r <
					m_rect.y + m_barrier_pos + m_barrier_width/2)) ||
					((yprv - r > m_rect.y + m_barrier_pos - m_barrier_width/2) && (yprv - r <
					m_rect.y + m_barrier_pos + m_barrier_width/2))) {

				if ((xprv <= m_rect.x + m_rect.width/2 + m_hole_rad) &&
						(xprv >= m_rect.x + m_rect.width/2 - m_hole_rad)) {

					if (m.x + r >= m_rect.x + m_rect.width/2 + m_hole_rad) {

						m.vx = -Math.abs(m.vx);
						m.x = (float)(m_rect.x + m_rect.width/2 + m_hole_rad - 1);
						m.x += m.vx;
					}
					else {

						if (m.x - r <= m_rect.x + m_rect.width/2 - m_hole_rad) {

							m.vx = Math.abs(m.vx);
							m.x = (float)(m_rect.x + m_rect.width/2 - m_hole_rad + 1);
							m.x += m.vx;
						}
					}

					return;
				}
			}

			interactWithWalls(m, m_rect);
		}
		else {

			interactWithWalls(m, m_rect);
		}
	}

	public void setBarrierPosition(int _pos) {

		// Ignores positions that would put half the barrier outside the rectangle; for example
		// height 100 and barrier width 10 accept 5 to 95.
		if (_pos < m_barrier_width/2 || _pos > m_rect.height - m_barrier_width/2) return;
		m_barrier_pos = _pos;

		m_upper_rect = new Rectangle(m_rect.x, m_rect.y, m_rect.width, _pos - m_barrier_width/2);
		m_lower_rect = new Rectangle(m_rect.x, m_rect.y + _pos + m_barrier_width/2,
					m_rect.width, m_rect.height - _pos - m_barrier_width/2);
	}

	public void setHoleRadius(double _rad) {m_hole_rad = _rad;}
	public void switchBarrier(boolean _flag) {m_switch = _flag;}

	/**
	 * Clamps to the pixel range x to x+width-1 and reflects through abs, so a molecule already
	 * heading back inward is not turned again.
	 */
	private void interactWithWalls(Molecule m, Rectangle _rect) {

		if (m.x < _rect.x) {

			m.x = _rect.x; m.vx = Math.abs(m.vx);
		}

		else {

			if (m.x >= _rect.x + _rect.width) {

				m.x = _rect.x + _rect.width - 1;
				m.vx = -Math.abs(m.vx);
			}
		}

		if (m.y < _rect.y) {

			m.y = _rect.y; m.vy = Math.abs(m.vy);
		}
		else {

			if (m.y >= _rect.y + _rect.height) {

				m.y = _rect.y + _rect.height - 1;
				m.vy = -Math.abs(m.vy);
			}
		}
	}

	private boolean m_switch = false;
	protected Rectangle m_rect;
}
