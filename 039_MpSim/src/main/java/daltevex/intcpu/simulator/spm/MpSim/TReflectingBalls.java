/*
 * Gas model for a cannon that fires balls at the target wall. The constructor takes the cannon
 * sight and its TMpCannon parent, fixes the ball colour, and fires a first ball if the cannon is
 * on. Each doStep moves every ball by its velocity and lets the container reflect it off the wall.
 * It then drops balls that leave the region or fly back into the cannon, and fires a new ball once
 * the step counter reaches the firing period. Cannon settings are localised strings that
 * getIntValue maps to levels 1 to 3.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.simulator.spm.gas2d.Gas;
import daltevex.intcpu.simulator.spm.gas2d.GasContainer;
import daltevex.intcpu.simulator.spm.gas2d.Molecule;

public class TReflectingBalls extends Gas {


    TMpCannonSight m_can_sight;
    TMpCannon  m_can;
    protected Vector m_molecules;
    private int h_cnt = 0;
    private int m_speed;

    private Color m_color;
    private double m_angle;
	private int m_ncol;
    private int m_step;
	public static int ballrad = 7;


	private SimInfoCLASS SimInfo;

    /**
     * _step is the base firing period in steps, and _speed is the distance a ball moves per step
     * at each speed level.
     */
    public TReflectingBalls(SimInfoCLASS SimInfo, TMpCannonSight _can, GasContainer _container, int _step, int _speed) {
        super(_container);
		this.SimInfo = SimInfo;
	    m_speed = _speed;
        m_step = _step;
        m_can_sight = _can;
        m_can = (TMpCannon) m_can_sight.parent;
        m_color = m_can_sight.getColorByString(m_can.color.getValue());
        m_molecules = new Vector();

        bornMolecule();
    }

    public void bornMolecule()
       {

    // While the cannon is off, no ball is added, and this holds for the first ball as well.
    if (isTurnedOn())
    {
        Molecule m = new Molecule();
        // The ball starts on the circle of radius m_rad at the cannon angle and moves along that
        // same angle. For example, radius 20, angle 0 and speed 6 give a start at (20,0) and a
        // velocity of (6,0) per step.
        m.x = (float) (getCannonPos().m_rad * Math.cos(getCannonPos().m_angle));
        m.y = (float) (getCannonPos().m_rad * Math.sin(getCannonPos().m_angle));
        int spd = getBallSpeedValue();
        m.vx = (float) (spd * (Math.cos(getCannonPos().m_angle)));
        m.vy = (float) (spd * (Math.sin(getCannonPos().m_angle)));

        m_molecules.addElement(m);

    }

    }

    public void doStep()
        {

            h_cnt++;
            // The index is stepped back after a removal so that the ball shifted into slot i is
            // not skipped.
            for (int i =0; i<m_molecules.size(); i++)
                    {
                    Molecule m1 = (Molecule) m_molecules.elementAt(i);
                    m1.x += m1.vx;
                    m1.y += m1.vy;
                    getContainer().interactWithWalls(m1);

                    // The region test gets t_p after the cannon sight's globalRestore. The
                    // cannon's own Contains test gets a fresh point built from the ball's
                    // unconverted position.
                    Point t_p = new Point(Math.round(m1.x), Math.round(m1.y));
					( (TGraphObjectBase)m_can_sight).globalRestore(t_p);

					if (((TTargetWall) getContainer()).isOutOfRegion(t_p)||
						m_can_sight.Contains(new Point(Math.round(m1.x), Math.round(m1.y)))
												     )
                    m_molecules.removeElementAt(i--);
                    }


        // The period is m_step*(4-level). With m_step 5, HIGH (3) fires every 5 steps, LOW (1)
        // every 15, and an unrecognised value (0) every 20.
        if (h_cnt >= getFiringRateValue())
            {
            bornMolecule();
            h_cnt = 0;
            }
        }

    int getBallMassValue() // returning {0,1,2,3}, 0 when unrecognized
        {
        return getIntValue(m_can.ball_mass);
        }

	int getBallSpeedValue()
        {
		// The speed is the base speed times the level. An unrecognised setting gives level 0, so
		// new balls do not move.
		return m_speed * getIntValue(m_can.ball_speed);
		}

    public TCannonPos getCannonPos()
    	{
        if ( m_can_sight!= null ){
            return m_can_sight.m_cp;
        } else {
            return null;
        }
    	}

    int getFiringRateValue()
        {
		return m_step * (4-getIntValue(m_can.firing_rate));
		}

	/**
	 * Returns 1, 2 or 3 when the property value equals the LOW, MEDIUM or HIGH resource string,
	 * and 0 otherwise.
	 */
	int getIntValue(TBoolswitchProperty _prop)
    {
		String str = _prop.getValue();
		if (str.equals(((Resources)SimInfo).getResource("LOW")))
            return 1;
        else if (str.equals(((Resources)SimInfo).getResource("MEDIUM")))
            return 2;
        else if (str.equals(((Resources)SimInfo).getResource("HIGH")))
            return 3;
        else
            return 0;
    }

	/**
	 * Equals the speed at the LOW level, where the multiplier is 1.
	 */
	public final double getMinSpeed()
        {
		return (double)m_speed;
        }

	public int getSpeedIntValue() // returning {0,1,2,3}
        {
		return getIntValue(m_can.ball_speed);
		}

    boolean isTurnedOn()
        {
	    // Any value other than the ON resource string counts as off.
	    String str = m_can.cannon_mode.getValue();
		if (str.equals(((Resources)SimInfo).getResource("ON")))
            return true;
        else if (str.equals(((Resources)SimInfo).getResource("OFF")))
            return false;
        else
			return false;
        }

    public void paint(Graphics g)
        {
        if(m_molecules != null)
            {
			g.setColor(m_color);
			for (int i=0; i<m_molecules.size(); i++)
                {
                Molecule m = (Molecule) m_molecules.elementAt(i);
                // Each ball is a disc of diameter ballrad drawn around its rounded position. With
                // ballrad 7, ballrad/2 is 3 by integer division, so a ball at x=10 spans 7 to 14.
                g.fillOval(
							Math.round(m.x)-ballrad/2,
							Math.round(m.y)-ballrad/2,
                                                           ballrad,
							ballrad
						  );
                }
            }
        }

    public void reset()
        {
        // Clears all balls but leaves h_cnt, so the next shot keeps its current count.
        m_molecules.removeAllElements();
        }

    }
