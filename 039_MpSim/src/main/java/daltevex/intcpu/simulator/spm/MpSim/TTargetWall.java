/*
 * Gas container for the target wall. A ball that crosses the wall's left edge is pushed back, has
 * its x velocity reversed and is counted. The counters and force figures are static, so every
 * instance shares them, and TMpTFMeter reads total_force. The first collision since the last reset
 * or flush asks the cannon sight to set up its data, and later collisions notify the wall
 * element's data listeners. doStepWall advances the gas and then flags the wall sight for redraw.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.simulator.spm.gas2d.GasContainer;
import daltevex.intcpu.simulator.spm.gas2d.Molecule;
import daltevex.intcpu.simulator.spm.util.TDataSpeaker;

public class TTargetWall extends GasContainer {

    private Rectangle m_rect;
    private TMpWallSight m_par;

    private long m_delay = 100;
    public static long colNum = 0 ;
	public long colLocNum = 0 ;
 	public static double total_impulse = 0;
    public static double col_per_sec = 0;
    public static double force_per_col = 0;
    public static double total_force = 0;

    public TTargetWall(Rectangle rect, TMpWallSight _par)
        {
        // Copied so the container's bounds do not follow later changes to the caller's rectangle.
        m_rect =  new Rectangle(rect.x, rect.y, rect.width, rect.height);
        m_par = _par;
        }




	public synchronized void addColPerSec(double _cps)
        {
        col_per_sec += _cps;
        }

    public synchronized void addTotForce(double _tf)
        {
	    total_force += _tf;
        }

    public boolean contains(int x, int y)
        {
        return m_rect.contains(x,y);
        }

    public void dataSetup()
        {
        getCannonSight().setData();
        }

    public void doStepWall()
        {

        this.doStepGas();
		( (GEGraphObjectBase) m_par).setRedrawFlag(true);

        }

    /**
     * Unlike resetParameters, this leaves col_per_sec, force_per_col and total_force unchanged.
     */
    public void flushCount()
        {

        colNum = 0 ;
		colLocNum = 0 ;
        total_impulse = 0;
        }

    private TMpCannonSight getCannonSight()
        {
        // Assumes the container's gas is a TReflectingBalls.
        return ( (TReflectingBalls) getGas()).m_can_sight;
        }

    public final Rectangle getRect()
        {

        return new Rectangle(m_rect.x, m_rect.y, m_rect.width, m_rect.height);

        }

	public Rectangle getRoughRect()
		{
		return getRect();
		}

    /**
     * Only x is tested, so a ball at any height past the line bounces. The limit is the wall x
     * minus half a ball, which is 3 with ballrad 7. For a wall at x=-5, a ball moved to -6 with vx
     * 4 is put back at -8 with vx -4.
     */
    public void interactWithWalls(Molecule m)
        {
        // reflect balls reaching the left side of the wall
                if (m.x >=  m_rect.x - TReflectingBalls.ballrad/2 )
                {

                    m.x = m_rect.x - TReflectingBalls.ballrad/2;

                    TReflectingBalls refBalls = ((TReflectingBalls) getGas());
                    m.vx = -m.vx;

                    colNum ++;
					colLocNum ++;
					if (colLocNum ==1)
						dataSetup();

                    // Listeners are told only from the second local collision on, after dataSetup
                    // has run on the first.
                    if (colLocNum>1) ((TDataSpeaker)m_par.parent).updateDataListeners();
				    }
        }

	public boolean isOutOfRegion(Point _pnt)
		{
		// A point counts as out of region when the wall sight's global containment test rejects
		// it.
		return !( (TGraphObjectBase) m_par).globalContains(_pnt);
		}

    public void reset()
        {
        // Counters are cleared first, then every ball in the gas is removed.
        resetParameters();
        getGas().reset();
        }

    public void resetParameters()
        {
        colNum = 0;
        colLocNum = 0;
        total_impulse = 0;
		col_per_sec = 0;
		force_per_col = 0;
		total_force = 0;
        }


    void setDelay(long _delay) { m_delay = _delay; }

    public synchronized void setForcePerCol(double _fpc) { force_per_col = _fpc; }



    }
