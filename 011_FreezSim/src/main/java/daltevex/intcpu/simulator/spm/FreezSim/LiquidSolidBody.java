/*
 * Simulates ball molecules that either move freely as an ideal gas (liquid) or sit on the nodes of
 * a rectangular or ice-shaped grate (solid), and animates the change between the two. reset builds
 * the grate and, for a solid, puts one resting molecule on each node. doStep then either hands off
 * to the gas step or jitters each molecule around its node, using the shared occupancy grid to
 * avoid overlaps. A transition runs through doTransition: BEGIN builds per-molecule
 * TransitionData, each DOSTEP advances m_curTranStep toward m_transitionStepNum, and END snaps or
 * frees the molecules and flips the state, with every change announced to listeners.
 */
package daltevex.intcpu.simulator.spm.FreezSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.simulator.spm.gas2d.Gas;
import daltevex.intcpu.simulator.spm.gas2d.GasContainer;
import daltevex.intcpu.simulator.spm.gas2d.IdealBallGas;
import daltevex.intcpu.simulator.spm.gas2d.IdealGas;
import daltevex.intcpu.simulator.spm.gas2d.Molecule;
import daltevex.intcpu.simulator.spm.math.T2DVector;
import daltevex.intcpu.simulator.spm.util.Grate;
import daltevex.intcpu.simulator.spm.util.IceGrate;
import daltevex.intcpu.simulator.spm.util.RectangularGrate;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * A body of molecules that can be either liquid (free moving) or solid
 * (vibrating around the nodes of a grate), with a stepwise transition between the states.
 */
public class LiquidSolidBody extends IdealBallGas implements TTransitionSpeaker {

    /**
     * Grate type codes stored in m_grateType; in reset ICE selects an IceGrate and any other value
     * falls back to a RectangularGrate.
     */
    public static final int RECTANGULAR=1;
    public static final int ICE=2;
    /**
     * Node count of the current grate, which sets how many molecules reset creates; it can differ
     * from the count that was asked for.
     */
    private int m_num;

    /**
     * Defaults to false, so a new body starts out solid.
     */
    private boolean m_isLiquid;

    /**
     * Images to draw molecules with; while null, paint draws filled ovals instead.
     */
    protected Vector m_balls=null;

    /**
     * True from startTransition until completeTransition or breakTransition; doStep, paint and
     * doTransition all branch on it.
     */
    private boolean m_transitionProcess;

    /**
     * Indexed by molecule number, built by initializeTransitionData and dropped by resetTranState.
     */
    private TransitionData[] m_transitionData;

    /**
     * Number of DOSTEP events in a full transition; m_curTranStep / m_transitionStepNum is the
     * progress fraction used in doTransition and paint.
     */
    private int m_transitionStepNum=10;

    private int m_curTranStep=0;

    /**
     * Sentinel returned by the index searches when nothing matches.
     */
    public static int EMPTY=-1;

    protected Grate m_grate=null;

    private Vector m_listeners=new Vector();

    protected int m_grateType=RECTANGULAR;

    /**
     * Per-molecule data used during a phase transition.
     */
    public static class TransitionData {
        public T2DVector velocityCorrection;

        public Point finalPosition;

        /**
         * Rounded molecule position at the moment a liquid begins to freeze.
         */
        public Point initialPosition;

        /**
         * Target for the current step, moved linearly from initialPosition toward finalPosition as
         * the step count grows.
         */
        public double apprX;
        public double apprY;

        /**
         * True while the molecule is held on the grate; a solid's transition starts with all
         * entries true and freeMoleculesTill clears them.
         */
        boolean isFixed=false;

        public String toString() {
            return super.toString()+" finalPosition: "+finalPosition;
        }
    }

    public LiquidSolidBody ( SimInfoCLASS SimInfo,
                    GasContainer container ,
                    int nMolecules ,
                    Color color,
                    double speed,
                    int _rad,
                    int cellSize){
        super ( SimInfo,container , nMolecules , color , speed,_rad,cellSize ) ;
        // Builds the grate and molecules for the current state, which is solid for a new instance.
        reset(nMolecules);
    }

    public void addListener(TTransitionListener _listener) {
        m_listeners.addElement(_listener);
    }

    /**
     * Hook run by completeTransition once the body has become liquid; it does nothing here.
     */
    public void adjustGasParameters() {
    }


    /**
     * Jumps straight to the target state through reset, so molecules are rebuilt rather than kept
     * at their interpolated positions.
     */
    public void breakTransition() {
        if(m_isLiquid)
            setSolidState();
        else
            setLiquidState();
        m_transitionProcess=false;
        m_transitionData=null;
        // Listeners are told only after the state and transition data have been reset.
        generateEvent(new TTransitionEvent(TTransitionEvent.BREAK_TRANSITION));
    }


    /**
     * With no transition data this reports true; otherwise every molecule must be fixed.
     */
    public boolean checkCompleteTransition() {
        if(m_transitionData!=null) {
            for(int i=0;i<m_transitionData.length;i++) {
                if(!m_transitionData[i].isFixed)
                    return false;
            }
        }
        return true;
    }

    public boolean completeTransition() {
        // A freezing liquid snaps to its grate nodes; a melting solid frees whichever molecules
        // DOSTEP has not yet released.
        if(m_isLiquid)
            setFinalPosition();
        else
            freeMoleculesTill(m_molecules.length);
        resetTranState();
        // The flag flips only after the positions are settled, because setFinalPosition and
        // freeMoleculesTill depend on the old state.
        m_isLiquid=!m_isLiquid;
        if(m_isLiquid) {
            adjustGasParameters();
        }
        generateEvent(new TTransitionEvent(TTransitionEvent.END_TRANSITION));
        return true;
    }

    public static boolean containsIndex(int[] _idxs,int _idx) {
        for(int i=0;i<_idxs.length;i++) {
            if(_idxs[i]==_idx) return true;
        }
        return false;
    }

    /**
     * A liquid uses the plain gas step; a solid updates each molecule by hand so that fixed and
     * already freed molecules can move differently during melting.
     */
    public synchronized void doStep() {
        if (m_isLiquid) {
            super.doStep();
            return;
        }

        for (int i = 0; i < m_molecules.length; i++) {

            // During melting, molecules that freeMoleculesTill has released take the free step
            // while the rest keep vibrating.
            if (m_transitionProcess) {
                if (m_transitionData[i].isFixed) {
                    doStepFixedMolecule(i);
                }
                else
                    doStepFreeMolecule(i);
                continue;
            }

            if (m_isLiquid) doStepFreeMolecule(i);
            else doStepFixedMolecule(i);


          }
    }

    /** Vibrates molecule i around its place; a blocked move falls back to a smaller random shift. */
    protected void doStepFixedMolecule(int i) {

        Molecule molecule=m_molecules[i];
        // molecule.x and y stay on the node and vx, vy act as the offset the molecule is drawn at;
        // its own cell is cleared first so positionPossibility does not report the molecule
        // itself.
        m_grid.setIndex( Math.round(molecule.x+molecule.vx), Math.round(molecule.y+molecule.vy), -1);
        int index=-1;
        // Offset lies in [-m_speed, m_speed); with m_speed 4 that is [-4, 4).
        float vx=(float)  ( (Math.random() - 0.5) * 2 * m_speed ) ;
        float vy=(float)  ( (Math.random() - 0.5) * 2 * m_speed ) ;
        index=positionPossibility(Math.round(molecule.x+vx),
                                  Math.round(molecule.y+vy));

        // The wide offset is kept only if no other molecule occupies or crowds the new spot.
        if (index == -1) {
            molecule.vx = vx;
            molecule.vy = vy;
        }
       else {
           // Fallback offset is a quarter as wide, [-1, 1) for m_speed 4, and it is not checked
           // against the grid again.
           molecule.vx =  (float)  ( (Math.random() - 0.5) * 0.5 * m_speed ) ;
           molecule.vy =  (float)  ( (Math.random() - 0.5) * 0.5 * m_speed ) ;
       }
        // Re-registers the molecule at its new drawn position so the next molecule in the loop
        // sees it.
        m_grid.setIndex( Math.round(molecule.x+molecule.vx), Math.round(molecule.y+molecule.vy), i);

    }

    public void doTransition(TTransitionEvent _evt) {
        TransitionData td=null;

        switch(_evt.getState()) {
        case TTransitionEvent.BEGIN_TRANSITION:
            // A BEGIN that arrives while a transition is running is ignored.
            if(!m_transitionProcess) {
                startTransition();
            }
            break;
        case TTransitionEvent.DOSTEP_TRANSITION:
            if(!m_transitionProcess) break;
            m_curTranStep++;
            td=null;
            if(m_isLiquid) {
                for(int i=0;i<m_transitionData.length;i++) {
                    td=m_transitionData[i];
                    // Linear interpolation: initial x 10, final x 30, step 5 of 10 gives apprX 20.
                    td.apprX=td.initialPosition.x +
                    ( td.finalPosition.x - td.initialPosition.x ) *
                    ( ( double ) m_curTranStep / m_transitionStepNum )  ;
                    td.apprY=td.initialPosition.y +
                    ( td.finalPosition.y - td.initialPosition.y ) *
                    ( ( double ) m_curTranStep / m_transitionStepNum )  ;

                }
            }else {
                // Frees molecules in index order in proportion to progress: with 100 molecules and
                // 10 steps, step 3 frees indices 0 to 29; the min keeps the bound within the
                // array.
                int freeidx=(int) Math.round
                ((double) m_curTranStep / m_transitionStepNum *
                        m_transitionData.length);
                freeMoleculesTill(Math.min(freeidx, m_transitionData.length));
            }
            break;
        case TTransitionEvent.END_TRANSITION:
            if(!m_transitionProcess) break;
            // Completes regardless of checkCompleteTransition.
            completeTransition();
            break;
        }
    }

    /**
     * @param g graphics context
     * @param x x coordinate of the ball center
     * @param y y coordinate of the ball center
     */
    public void drawBallImage(Graphics g,int x, int y) {
        // Picks a random image per draw; size 3 gives random * 2.9, which truncates to 0, 1 or 2.
        int pict_num=(int) (Math.random()*(m_balls.size()-0.1));
        g.drawImage((Image)m_balls.elementAt(pict_num),
                        Math.round(x-super.m_radius),
                        Math.round(y-super.m_radius),
                        2*super.m_radius ,  2*super.m_radius, null);
    }

    /** Returns the molecule nearest to _pnt whose index is not in _idxs, or EMPTY. */
    public int findNearestMolecule(Point _pnt,int[] _idxs) {
        // Starts from the first molecule not excluded so that minsep has a real value.
        int molnum=0;
        Molecule m=null;
        for(int i=0;i<m_molecules.length;i++) {
            if(!containsIndex(_idxs,i)) {
                m=m_molecules[i];
                molnum=i;
                break;
            }
        }
        if(m==null) return EMPTY;
        double minsep=Math.sqrt((_pnt.x-m.x)*(_pnt.x-m.x)+
                                (_pnt.y-m.y)*(_pnt.y-m.y));
        double cursep;
        for(int i=molnum+1;i<m_molecules.length;i++ ) {
            m=m_molecules[i];
            cursep=Math.sqrt((_pnt.x-m.x)*(_pnt.x-m.x)+
                                    (_pnt.y-m.y)*(_pnt.y-m.y));
            // The strict comparison keeps the lower index on ties.
            if(cursep<minsep && !containsIndex(_idxs,i)) {
                molnum=i;
                minsep=cursep;
            }
        }
        return molnum;
    }

    public void freeMolecule(Molecule m) {
        // Adds the current horizontal offset to x, then gives the molecule a random velocity in
        // [-m_speed, m_speed).
        m.x+=m.vx;
        m.vx = (float)  ( (Math.random() - 0.5) * 2 * m_speed ) ;
        m.vy = (float)  ( (Math.random() - 0.5) * 2 * m_speed ) ;
    }

    /**
     * Frees the fixed molecules with indices from 0 to idx-1.
     */
    public void freeMoleculesTill(int idx) {
        TransitionData td=null;
        for(int i=0;i<idx;i++) {
            td=m_transitionData[i];
            // Molecules already freed are skipped, so repeated calls with a growing idx release
            // each molecule once.
            if(td.isFixed) {
                freeMolecule(m_molecules[i]);
                td.isFixed=false;
            }
        }
    }

    public void freeSolidMoleculesCells() {
        Molecule m=null;
        for(int i=0;i<m_molecules.length;i++) {
            m=m_molecules[i];
            try {
            // Clears the cell at the drawn position, matching where doStepFixedMolecule registered
            // it; positions off the grid are printed and skipped.
            m_grid.setIndex( Math.round(m.x+m.vx), Math.round(m.y+m.vy), -1);
            } catch(ArrayIndexOutOfBoundsException _e) {
                System.out.println(""+m_molecules[i]+_e);
            }
        }
    }

    public void generateEvent(TTransitionEvent _evt) {
         TTransitionListener l=null;
        // Listeners are called in registration order on the caller's thread.
        for(int i=0;i<m_listeners.size();i++) {
            l=(TTransitionListener)m_listeners.elementAt(i);
            l.onTransitionEvent(_evt);
        }
    }

    /**
     * Area in which reset lays out the grate: the container's rough rectangle.
     */
    protected Rectangle getGrateArea() {
        return ((Gas)this).getContainer().getRoughRect();
    }

    /**
     * Returns the first slot holding _idx, or EMPTY.
     */
    public static int getIndexPos(int[] _idxs,int _idx) {
        for(int i=0;i<_idxs.length;i++) {
            if(_idxs[i]==_idx) return i;
        }
        return EMPTY;
    }

    /**
     * For a liquid, assigns each molecule the nearest grate node as its final position;
     * for a solid, marks all molecules as fixed.
     */
    private void initializeTransitionData() {
        m_transitionData=new TransitionData[m_molecules.length];
        int[] indices;
        TransitionData td;
        TransitionData[] tmp_td;
        // Melting needs no target positions, only the fixed flags.
        if(!m_isLiquid) {
            for(int i=0;i<m_molecules.length;i++) {
                m_transitionData[i]=new TransitionData();
                m_transitionData[i].isFixed=true;
            }
            return;
        }
        indices=new int[m_molecules.length];
        for(int i=0;i<indices.length;i++)
            indices[i]=EMPTY;

        tmp_td=new TransitionData[m_molecules.length];
        for(int i=0;i<m_molecules.length;i++) {
            td=new TransitionData();
            td.finalPosition=m_grate.getNodePosition(i);
            // Greedy matching in node order: each node takes the nearest molecule not yet claimed,
            // so indices maps node number to molecule number.
            indices[i]=findNearestMolecule(td.finalPosition,indices);
            tmp_td[i]=td;
        }
        for(int i=0;i<m_transitionData.length;i++) {
           try {
            // Reverses the map so transition data is indexed by molecule: the node that claimed
            // molecule i supplies its entry.
            m_transitionData[i]=tmp_td[getIndexPos(indices,i)];
           } catch(ArrayIndexOutOfBoundsException _e) {
               // A molecule no node claimed yields EMPTY, the -1 index raises, and the case is
               // printed while that slot stays null.
               System.out.println(""+"ip: "+getIndexPos(indices,i)+" i: "+i);
           }
        }
        for(int i=0;i<m_molecules.length;i++) {
            m_transitionData[i].initialPosition=
                new Point(Math.round(m_molecules[i].x),Math.round(m_molecules[i].y));
        }
        tmp_td=null;
    }
    public boolean isLiquid() {
        return m_isLiquid;
    }

    public void paint(Graphics g) {
        g.setColor(m_color);
        Molecule m=null;
        double x,y;
        double r,h;
        boolean enable = true;

        for (int i = 0; i < m_molecules.length; i++) {
            m = m_molecules[i];
            x = m.x;
            y = m.y;
            if (m_isLiquid) {
                if (m_transitionProcess) {
                    // move toward the approximated position, with jitter growing as (e^r - 1)/(e - 1)
                    r = ( double ) m_curTranStep / m_transitionStepNum;
                    // At r 0.5 the jitter factor is (1.649 - 1) / 1.718, about 0.38; it reaches 1
                    // at r 1, where x is apprX plus jitter of up to m_speed.
                    h = Math.E - 1;
                    x = m.x * ( 1 - r ) + ( r ) *
                        m_transitionData[i].apprX +
                        ( ( Math.exp(r) - 1 ) / ( h ) ) *
                        ( ( Math.random() - 0.5 ) * 2 * m_speed );

                    y = m.y * ( 1 - r )  + ( r ) *
                        m_transitionData[i].apprY +
                        ( ( Math.exp(r) - 1 ) / ( h ) ) *
                        ( ( Math.random() - 0.5 ) * 2 * m_speed );
                  }
            }
            else {
                // A solid is drawn at node plus offset, the same spot its grid cell tracks.
                x = m.x+m.vx;
                y = m.y+m.vy;
            }
            // Molecules outside the visible rectangle are not drawn; with no rectangle all are
            // drawn.
            if (super.m_visrect != null)
                 enable = super.m_visrect.contains( ( int ) Math.round(x), ( int ) Math.round(y));
            if (enable) {
                if ( m_balls == null )
                    g.fillOval(( int ) Math.round(x - super.m_radius),
                               ( int ) Math.round(y - super.m_radius),
                               2 * super.m_radius, 2 * super.m_radius);
               else
                   drawBallImage(g, ( int ) Math.round(x), ( int ) Math.round(y));
           }
        }
    }

    /**
     * Returns the index of a molecule occupying (x, y) or lying too close to it
     * in a neighbouring grid cell, or -1 if the position is free.
     */
    public synchronized int positionPossibility(int x, int y) {
        // An occupied cell blocks the move at once, whatever the distance.
        int index = m_grid.getIndex(x, y);

        if (index != -1) return index;

        Point cp = m_grid.getCellPosition(x, y);
        // Blocking radius is half a cell, squared: cell size 10 gives radius 5 and rq 25, so a
        // neighbour 5 or fewer pixels away blocks.
        int cellsize = m_grid.getCellSize() / 2;
        int rq = cellsize * cellsize;
        int dx = 0;
        int dy = 0;
        Molecule nmol = null;
        // Checks the three cells above and below; the two side cells follow, covering all eight
        // neighbours, and the first close enough is returned.
        for (int i = -1; i <= 1; i++) {
            index = m_grid.getCellIndex(cp.x + i, cp.y + 1);
            if (index != -1) {
                nmol = m_molecules[index];
                dx = Math.round(nmol.x) - x;
                dy = Math.round(nmol.y) - y;
                if (dx * dx + dy * dy <= rq) {
                    return index;
                }
            }
            index = m_grid.getCellIndex(cp.x + i, cp.y - 1);
            if (index != -1) {
                nmol = m_molecules[index];
                dx = Math.round(nmol.x) - x;
                dy = Math.round(nmol.y) - y;
                if (dx * dx + dy * dy <= rq) {
                    return index;
                }
            }
        }

        index = m_grid.getCellIndex(cp.x + 1, cp.y);
        if (index != -1) {
            nmol = m_molecules[index];
            dx = Math.round(nmol.x) - x;
            dy = Math.round(nmol.y) - y;
            if (dx * dx + dy * dy <= rq) {
                return index;
            }
        }

        index = m_grid.getCellIndex(cp.x - 1, cp.y);
        if (index != -1) {
            nmol = m_molecules[index];
            dx = Math.round(nmol.x) - x;
            dy = Math.round(nmol.y) - y;
            if (dx * dx + dy * dy <= rq) {
                return index;
            }
        }
        return -1;
    }

    public void removeListener(TTransitionListener _listener) {
        m_listeners.removeElement(_listener);
    }

    public synchronized void reset() {
        reset(m_molecules.length);
    }

    public synchronized void reset(int _num) {
        // A zero count leaves the body unchanged.
        if(_num==0) return;
        resetTranState();
        switch(m_grateType) {
        case ICE:
            m_grate=new IceGrate(getGrateArea(), _num);
            break;
        case RECTANGULAR:
        default:
            m_grate=new RectangularGrate(getGrateArea(), _num);
            break;
        }
        // The grate decides the real molecule count, which both branches below use.
        m_num=m_grate.getCellsNumber();

        if(m_isLiquid) {
            super.reset(m_num);
        }else {
            m_grid.clearAllCells();
            if(m_grate instanceof RectangularGrate) {
                Dimension cDim=((RectangularGrate)m_grate).getCellDimension();
                // Each rectangular cell must be at least a diameter wide and high; radius 5 with a
                // cell 9 wide throws.
                if(cDim.width < 2*super.m_radius ||
                    cDim.height < 2*super.m_radius )
                    throw new IndexOutOfBoundsException("distance between molecules less then doubled radius");
            }
            // Builds fresh molecules; the loop below places each one at rest on its own node.
            createNewMoleculesArray( m_num );
            ((Gas)this).getContainer().getRoughRect();
            Molecule m = null;
            Point pos=null;
            for (int i = 0; i <m_num; i++) {
                m = m_molecules[i] ;
                // place the molecule at rest on its grate node
                pos=m_grate.getNodePosition(i);
                m.x = pos.x;
                m.y = pos.y;
                m.vx=0;m.vy=0;
            }
            // Registers every molecule in the grid so doStepFixedMolecule and positionPossibility
            // see them.
            occupyCurMoleculesCells();
        }
    }

    public synchronized void reset(int _num, String _name) {
         // Selects the ice grate only when the name equals the WATER/ICE_6 resource text.
         if(_name.equals( (( Resources )((Gas)this).SimInfo ).getResource("WATER/ICE_6") ) )
            setGrate(ICE);
         else
            setGrate(RECTANGULAR);

         reset(_num);
    }

    public void resetTranState() {
        m_transitionProcess=false;
        m_curTranStep=0;
        m_transitionData=null;
    }

    public void setFinalPosition() {
        // Needs transition data from a liquid's initializeTransitionData, since finalPosition is
        // set only there.
        m_grid.clearAllCells();
        Molecule m=null;
        for(int i=0;i<m_molecules.length;i++) {
            m=m_molecules[i];
              m.x=m_transitionData[i].finalPosition.x;
              m.y=m_transitionData[i].finalPosition.y;
             m.vx=0; m.vy=0;
        }
        occupyCurMoleculesCells();
    }

    private synchronized  void setGrate(int _gtype) {
        // Stores the type only; it takes effect at the next reset.
        if(m_grateType !=_gtype) {
            m_grateType=_gtype;
        }
    }

    public void setImageVector(Vector _v) {
        m_balls=_v;
    }

    public void setLiquidState() {
        // reset rebuilds the molecules, so current positions are not kept.
        m_isLiquid=true;
        reset();
    }

    public void setSolidState() {
        m_isLiquid=false;
        reset();
    }

    public void setTransitionStepNum(int _sn) {
        m_transitionStepNum=_sn;
    }

    public synchronized void startTransition() {
        // Data is built before the flag is set, because doStep and paint read m_transitionData as
        // soon as the flag is true.
        initializeTransitionData();
        m_transitionProcess=true;
        generateEvent(new TTransitionEvent(TTransitionEvent.BEGIN_TRANSITION));
    }
  }
