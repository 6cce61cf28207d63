/*
 * Simulates a 2D ideal gas of point molecules on the MobileGas grid whose count can change at run
 * time without molecules appearing or vanishing inside the visible rectangle m_contrect. New
 * molecules are born only in the band between the container's rough rectangle and m_contrect.
 * Surplus ones are passed to an IGMoleculesCollector, which is started in the constructor, reset
 * with the gas and stopped by destroy. Access to the molecule array is guarded by
 * m_molecules_lock, shared by counting, painting, speed changes and removal.
 */
package daltevex.intcpu.simulator.spm.gas2d;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.SimInfoCLASS;

// Появление и исчезновение молекул за пределами контейнера

public class AdjustableIdealBallGas extends MobileGas implements CountableGas {

	public AdjustableIdealBallGas(SimInfoCLASS SimInfo, GasContainer container, int nMolecules, Color color,
			 	double speed, int _rad, int cellSize, Rectangle _visrect) {
		this(container, nMolecules, color, speed, _rad, cellSize, _visrect);
	}

	public AdjustableIdealBallGas(GasContainer container, int nMolecules, Color color,
			 	double speed, int _rad, int cellSize, Rectangle _visrect) {

		super(container, cellSize);
		m_radius = _rad; m_color = color; m_bound_color = color;
		m_speed = speed; m_contrect = _visrect;
		m_molecules = new Molecule[nMolecules];

		for (int i = 0; i < m_molecules.length; i++) {

			m_molecules[i] = new Molecule();
		}

		m_collector = new IGMoleculesCollector(this);
		m_collector.start();
		reset();
	}

	public void addMoleculesBeyond(int _num) {

		// A negative count removes molecules instead: the collector is told to take -_num more.
		if (_num == 0) return;
		if (_num < 0) {

			m_collector.upgradeMoleculesNum(-_num);
			return;
		}

		Rectangle r = getContainer().getRoughRect();
		int w1 = m_contrect.x - r.x, w2 = r.x + r.width - m_contrect.x - m_contrect.width;
		int h1 = m_contrect.y - r.y, h2 = r.y + r.height - m_contrect.y - m_contrect.height;
		// Each border strip is weighted by its thickness times a full side of the rough rectangle,
		// and p1..p4 become cumulative thresholds ending at 1. For example a 100x100 rectangle
		// with m_contrect inset 10 on each side gives four weights of 1000 and thresholds 0.25,
		// 0.5, 0.75 and 1.
		double p1 = w1*r.height, p2 = h1*r.width, p3 = w2*r.height, p4 = h2*r.width;
		double h = p1 + p2 + p3 + p4;
		p1 /= h; p2 = p1 + p2/h; p3 = p2 + p3/h; p4 = p3 + p4/h;
		// i advances only when bornMolecule accepts the position, so the loop draws again until
		// _num molecules are placed.
		for (int i = 0; i < _num; ) {

			Molecule m = new Molecule(); h = Math.random();
			if (h <= p1) {

				m.x = r.x + (int)(Math.random()*w1);
				m.y = r.y + (int)(Math.random()*r.height);
			}

			if (h > p1 && h <= p2) {

				m.x = r.x + (int)(Math.random()*r.width);
				m.y = r.y + (int)(Math.random()*h1);
			}

			if (h > p2 && h <= p3) {

				m.x = m_contrect.x + m_contrect.width + (int)(Math.random()*w2);
				m.y = r.y + (int)(Math.random()*r.height);
			}

			if (h > p3 && h <= 1) {

				m.x = r.x + (int)(Math.random()*r.width);
				m.y = m_contrect.y + m_contrect.height + (int)(Math.random()*h2);
			}

			m.vx = (float)((Math.random() - 0.5)*2*m_speed);
			m.vy = (float)((Math.random() - 0.5)*2*m_speed);

			if (bornMolecule(m)) i++;
		}
	}

	public void adjustAverageSpeed() {

		double aspeed = 0;
		synchronized (m_molecules_lock) {

			for (int i = 0; i < m_molecules.length; i++) {

				Molecule m = m_molecules[i];
				aspeed += Math.sqrt(m.vx*m.vx + m.vy*m.vy);
			}
		}

		// Sets the average speed from the mean of the velocity magnitudes; getSpeed reports 0 when
		// there are no molecules.
		m_speed = aspeed/(double)m_molecules.length;
	}

	public int countActualMoleculesNumber(Rectangle _rct) {

		// Subtracts the collector's pending count from the molecules found inside the rectangle.
		return countMolNumber(_rct) - m_collector.getMoleculesNum();
	}

	public int countMolNumber(Rectangle _rct) {

		int counter = 0;
		synchronized (m_molecules_lock) {

			for (int i = 0; i < m_molecules.length; i++) {

				Molecule m = m_molecules[i];
				// Strict bounds: a molecule exactly on the rectangle's edge is not counted.
				if (m.x > _rct.x && m.x < _rct.x + _rct.width && m.y > _rct.y && m.y < _rct.y + _rct.height) {

					counter++;
				}
			}
		}

		return counter;
	}

	public void destroy() {m_collector.stop();}
	public final double getSpeed() {return m_molecules.length == 0 ? 0 : m_speed;}

	public void paint(Graphics g) {

		synchronized (m_molecules_lock) {

			for (int i = 0; i < m_molecules.length; i++) {

				Molecule m = m_molecules[i];
				int x = Math.round(m.x), y = Math.round(m.y);
				g.setColor(m_color); g.fillRect(x, y, 2, 2);
				g.setColor(m_bound_color);
				g.drawLine(x - 1, y, x - 1, y + 1);
				g.drawLine(x, y - 1, x + 1, y - 1);
				g.drawLine(x + 2, y, x + 2, y + 1);
				g.drawLine(x, y + 2, x + 1, y + 2);
			}
		}
	}

	synchronized public void reset() {

		reset(m_molecules.length);
	}

	/**
	 * Stops any remover threads and clears this gas's cells in the grid. It then builds _num fresh
	 * molecules, scatters them with set and resets the collector. This runs under the same monitor
	 * as tryToRemove.
	 */
	synchronized public void reset(int _num) {

		for (int i = 0; i < m_removers.size(); i++) {

			((Thread)m_removers.elementAt(i)).stop();
		}

		m_removers = new Vector();
		for (int i = 0; i < m_molecules.length; i++) {

			m_grid.setIndex(Math.round(m_molecules[i].x), Math.round(m_molecules[i].y), -1);
		}

		m_grid.checkEmpty();
		synchronized (m_molecules_lock) {

			m_molecules = new Molecule[_num];
			for (int i = 0; i < m_molecules.length; i++) {

				m_molecules[i] = new Molecule();
			}
		}

		set();
		m_collector.reset();
	}

	public void reset(int _nMols, double _speed) {

		m_speed = _speed;
		reset(_nMols);
	}

	/**
	 * Sets how many molecules the gas should hold: a shortfall is born beyond the visible
	 * rectangle, an excess is queued for the collector to remove there (newIgSim's TIgUltrascope).
	 */
	public void setMoleculesIdealNum(int _num) {

		int pending = m_collector.getMoleculesNum();
		// excess is how many molecules beyond the wanted count are not yet queued. With 50
		// molecules, 5 pending and _num 40 it is 5, and the collector gets 5 more. With _num 60 it
		// is -15, below -5, so the queue is cleared and 15 - 5 = 10 are born.
		int excess = m_molecules.length - pending - _num;
		if (excess >= -pending) {

			m_collector.addMolecules(excess);
		} else {

			m_collector.reset();
			addMoleculesBeyond(-excess - pending);
		}
	}

	public void set() {

		synchronized (m_molecules_lock) {

			for (int i = 0; i < m_molecules.length; i++) {

				Molecule m = m_molecules[i];
				GasContainer container  = getContainer();
				Rectangle rect = container.getRoughRect();
				int k = 0, x, y;
				// Draws random points in the rough rectangle until positionPossibility returns -1,
				// the value reset writes to clear a cell; m_maxFault bounds the draws for one
				// molecule before an exception is thrown.
				do {

					x = (int)Math.round(rect.x + rect.width*Math.random());
					y = (int)Math.round(rect.y + rect.height*Math.random());
					// Every choice counts toward the fault limit.
					if (++k > m_maxFault) {

						throw new IndexOutOfBoundsException("Too much fault x, y choices");
					}
				} while (positionPossibility(x, y) != -1);

				m.x = x; m.y = y;
				m.vx = (float)((Math.random() - 0.5)*2*m_speed);
				m.vy = (float)((Math.random() - 0.5)*2*m_speed);
				// Records the molecule's index at its cell so the placement checks for later
				// molecules see it.
				m_grid.setIndex(x, y, i);
			}
		}
	}

	public void setColor(Color _col) {m_color = _col; m_bound_color = _col;}
	public void setColor(Color _col, Color _bcol) {m_color = _col; m_bound_color = _bcol;}

	public void setSpeed(double _newSpeed) {

		synchronized (m_molecules_lock) {

			for (int i = 0; i < m_molecules.length; i++) {

				Molecule m = m_molecules[i];
				// Scales velocities by the ratio; from m_speed 0 they are drawn afresh as in set().
				if (m_speed == 0) {

					m.vx = (float)((Math.random() - 0.5)*2*_newSpeed);
					m.vy = (float)((Math.random() - 0.5)*2*_newSpeed);
					continue;
				}
				m.vx *= _newSpeed/m_speed;
				m.vy *= _newSpeed/m_speed;
			}
		}

		m_speed = _newSpeed;
	}

	/**
	 * Elastic collision of equal masses. G is the dot product of separation and relative velocity,
	 * and velocity along the separation is exchanged only when G > 0, that is while they approach.
	 * For example m1 at (0,0) with v (1,0) and m2 at (2,0) at rest give G 2, B 4 and dVx 1, so m1
	 * stops and m2 moves at (1,0).
	 */
	public void setVelosityAfterCollision(Molecule m1, Molecule m2) {

		float dx = m2.x - m1.x, dy = m2.y - m1.y;
		float G = dx*(m1.vx - m2.vx) + dy*(m1.vy - m2.vy);
		if (G > 0) {

			float B = dx*dx + dy*dy;
			float dVx = G*dx/B, dVy = G*dy/B;
			m1.vx -= dVx; m1.vy -= dVy;
			m2.vx += dVx; m2.vy += dVy;
		}
	}

	/**
	 * Collects up to _num indices of molecules outside the visible rectangle and removes them in
	 * one call. Returns how much of the request is still outstanding; for example _num 5 with 3
	 * outside returns 2.
	 */
	synchronized public int tryToRemove(int _num) {

		Vector v = new Vector();
		synchronized (m_molecules_lock) {

			for (int i = 0; i < m_molecules.length && v.size() < _num; i++) {

				if (!m_contrect.contains(Math.round(m_molecules[i].x), Math.round(m_molecules[i].y))) {

					v.addElement(new ObjectInt(i));
				}
			}
		}

		if (v.size() != 0) removeMolecules(v);
		return _num - v.size();
	}

	/**
	 * m_maxFault bounds the random placement draws per molecule in set.
	 */
	private int m_maxFault = 100, m_radius;
	private Vector m_removers = new Vector();
	private Color m_color, m_bound_color;
	private double m_speed;
	private Object m_molecules_lock = new Object();
	private IGMoleculesCollector m_collector;
	private Rectangle m_contrect;
}
