package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.EvapSim.gas2d.URectGasContainer;
import daltevex.intcpu.simulator.spm.common.TSpmUltrascope;
import daltevex.intcpu.simulator.spm.gas2d.CompoundIdealGas;
import daltevex.intcpu.simulator.spm.gas2d.DiffusCompoundIGas;
import daltevex.intcpu.simulator.spm.gas2d.EvapCompoundIGas;
import daltevex.intcpu.simulator.spm.gas2d.Gas;
import daltevex.intcpu.simulator.spm.gas2d.GasContainer;
import daltevex.intcpu.simulator.spm.gas2d.IdealBallGas;
import daltevex.intcpu.simulator.spm.gas2d.MobileGas;
import daltevex.intcpu.simulator.spm.gas2d.Molecule;
import daltevex.intcpu.simulator.spm.gas2d.RectGasContainer;
import daltevex.intcpu.simulator.spm.gas2d.TGasInfo;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Vector;

/**
<p>The class <code><strong>TEvapUltrascope</strong></code> describes
the simulation of the Ultrascope device. The simulation is based on
the model of bidimensional gas.
</p>

<p>The modes of evaporating and condensation process are triggered by the <i><b>TBornProcessor borner thread</b></i>.
</p>

@see #run
@see daltevex.intcpu.simulator.spm.gas2d.CompoundIdealGas
*/
public class TEvapUltrascope extends TSpmUltrascope{ 
    /**
     * Full gas plane; new molecules enter at its top edge (y = 6) or bottom edge (y = 6 + 210 =
     * 216), and reset() fills the gas container's rough rectangle.
     */
    private Rectangle m_gasrct = new Rectangle(6,
                                               6,
                                               150,
                                               210);
    /**
     * Inner counting window for getDensity, 9 pixels inside the gas plane on the left and top, so
     * molecules near the walls are not counted.
     */
    private Rectangle m_vgasrct = new Rectangle(15,
                                                15,
                                                132,
                                                200);
    /**
     * Water strip directly under the gas plane, starting at y = 215 and 18 high, holding the ball
     * gas that draws the liquid surface.
     */
    private Rectangle m_wrct = new Rectangle(17,
                                             215,
                                             128,
                                             18);
    /** the gas container to simulate the water over the virtual heater **/
    public RectGasContainer    m_watercont;
    /**the evaporating container */
    public   TEvapContainer    m_evapcont;
    /** the name of the evaporating liquid */
    public String m_liqType;
    /** the compound gas of the animation */
    private CompoundIdealGas m_compgas;
    /** the current average energy of molecules */
    private double m_energy;
    /**a correction constant to translate the absolute energy in kTs (where k is the Boltzman constant) of the evaporating liquid
       to the average energy of molecules in the animation.
    */
    private double m_speedCoeff = 0.1;
    /** the factor to translate the relative density of evaporating liquid into the density of gas molecules in gas container. **/
    private double m_densCoeff = 40;
    /** the factor of the average delay between the hits in animation(difference between m_speedCoeff and m_moveCoeff cause the cooling of gas)**/
    private double m_moveCoeff = 10;
    /** an addidtional scaling coeff for lek size */
    private double m_ls_scale = 1 ;

    //--------------- thermodynamic parameters ----------------

    /** Bolzman constant in mev/Kelvin **/
    public static final double kBolts = 0.086171;

    /** A delay (in refresh points) of the steady state from the start of the water heating process.
        After this time the water evaporating against condensation have the constant rate (the stady state).
        **/
    private int m_waterStep = 10;

    /** the number of evaporating gas molecules for the current step **/
    private double    m_evapNumber;
    /** the procedure of evaporation/condensation */
    private TBornProcessor m_evapProc;

    //---------------------- Constants --------------------------

    /** conversion factor between mev and SI */
    public static final double energy2SI  =1.6022e-22;
    /** Avogadro number */
    public static final double   NAvogadro = 6.0220943e+23;
    /** first rough speed constant no cancelation */
    public static final double speedConst1 = 50.32397823811;
    /** primary speed constant */
    public static final double speedConst  = 162900.70053460202;

//------------------------------------------------------//
//                  Creating Properties                 //
//------------------------------------------------------//
    /**
     * the property: if True then the Ultrascope is visualize the velocities vectors of molecules
     * @link aggregation
     * @shapeType PatternLink
     * @pattern Boolean Set
     * @supplierRole  Name
     */
    public TBoolsetProperty  showVectors;
//------------------------------------------------------//
//              Creating Simulation Attributes          //
//------------------------------------------------------//
    /** the molecule leaving limit for inner cycle to avoid the  short radius bug**/
    private int m_maxFault = 100;

    /** Constructor */
    public TEvapUltrascope(SimInfoCLASS SimInfo,TElementBase _parent ){
        // The constructor body runs after super, so the properties it creates exist only once the
        // base setup is done.
        super(SimInfo,_parent,SimInfo.getResource("Container_1"));
        constructorBody();
    }

    /**creating molecules of the corresponding type.
       if _type is evaporate, the evaporation step is performed,
       otherwise a single molecule of _type is born.
    */
    public void born(String _type,int _refreshTime){
        // The evaporate label starts a timed evaporation step; any other label adds a single
        // molecule.
        if(_type.equals(SimInfo.getResource("evaporate_2")))
            evaporateMolecules(_refreshTime);
        else
            bornMolecule(_type);
    }
    /** born an vaporizing molecule **/
    public void bornEvapMol(){
        // m_evapcont is set only in run(), so nothing is created before the simulation starts.
        if(m_evapcont == null)
            return;
        Molecule m = new Molecule();
        // x is uniform across the plane's width; y is the bottom edge, i.e. the liquid surface.
        m.x = (int)Math.round(m_gasrct.x + m_gasrct.width*Math.random());
        m.y = m_gasrct.y + m_gasrct.height ;
        double speed = m_evapcont.getEvapSpeed() * m_speedCoeff;
        m.vx = (float)(speed * (Math.random() - .5)*2.);
		// The minus sign sends vy upward into the plane; it is at most half the speed, while vx
		// can reach the full speed either way.
		m.vy = -(float)(speed * Math.random() * .5);
        m_compgas.bornMolecule(m,m_liqType);
    }
    /** born an upper molecule of _type (rejecting molecule,water or methanol). **/
    public void bornMolecule(String _type){
        if(_type.equals(SimInfo.getResource("evaporate_2"))){
            bornEvapMol();
            return;
        }
        // Labels other than the current liquid and air are ignored.
        if(_type.equals(m_liqType) || _type.equals(SimInfo.getResource("air_24")))
            bornUpperMol(_type);
    }
    /** this is not very accurate because the upper gas is an adiabatic gas with
        variable temperature. This procedure do the best approximation possible for
        isothermic fufilling from the lower gas.
        **/
    public void bornUpperMol(String _type){
        Molecule m = new Molecule();
        m.x = (int)Math.round(m_gasrct.x + m_gasrct.width * Math.random());
        // Upper molecules start at the top edge and get a positive vy, so they move down into the
        // plane.
        m.y = m_gasrct.y;
		/* by default */
		String mtype = SimInfo.getResource("vapor_46");
		// Every type except air takes the vapor speed, which getPartName maps to the current
		// liquid.
		if(_type.equals(SimInfo.getResource("air_24"))) mtype = SimInfo.getResource("air_24");
		double speed = getSpeed(mtype) * m_speedCoeff;
        m.vx =(float)(speed * (Math.random() - .5)*2.);
		m.vy =(float)(speed * Math.random() * .5);
        m_compgas.bornMolecule(m,_type);
    }
    /** overriding to provide the interaction between external and inner elements of Container
    @param _name the label describing corresponding meter to specify the pipes(water,methanol or air)
    @param x the x-coordinate of test point
    @param y the y-coordinate of test point
    @return true if the corresponding pipe is by the test point
    **/
    public boolean checkBornPossibility(String _name,int x,int y){
        // Socket hits are checked only on the first sight: sockets 0/1 for the upper pipe, 2/3 for
        // the interface pipe.
        if(_name.equals("TEvapUpperUMeter"))
             return ((TEvapUltrascopeSight)getSight(0)).checkUpperSocketHit(x,y);
        if(_name.equals("TEvapInterfaceUMeter"))
             return ((TEvapUltrascopeSight)getSight(0)).checkInterfaceSocketHit(x,y);
        return false;
    }

    /** Overriding to supply the clone posibility
    @param _elParent reference to the parent container
    */
    public TElementBase clone(TElementBase _elParent){
       return (new TEvapUltrascope(SimInfo,_elParent));
    }
    /**  the actual constructor body performer */
    private void constructorBody(){
        Vector _varNames = new Vector();
        _varNames.addElement(SimInfo.getResource("Show_Velocities_Vectors_10"));
        showVectors = new TBoolsetProperty(this,
                                           SimInfo.getResource("Velicities_Vectors_11"),
                                           "ShowVectors",
                                           new boolean [1],
                                           _varNames);
    }
     /** called by SpmSpeaker class to get its GasContainer
     @return reference to gas container
     */
    protected Gas createGas(){
        // creating simulator model
        URectGasContainer gascont = new URectGasContainer(new Rectangle(
                                             m_gasrct.x,
                                             m_gasrct.y,
                                             m_gasrct.width,
                                             m_gasrct.height));
        Vector gases = new Vector();
        gases.addElement(new TGasInfo(SimInfo.getResource("water_2"),Color.cyan,new Color(15,142,142),
                                     2.,18.,4,0));
        gases.addElement(new TGasInfo(SimInfo.getResource("methanol_9"),Color.green,new Color(0,153,0),
                                     2.,32.,6,0));
        gases.addElement(new TGasInfo(SimInfo.getResource("air_24"),new Color(255,102,102),new Color(255,0,102),
                                     2.,29.,4,0));

        // The trailing 6 is passed on unchanged; the gas is stored as the compound gas used by all
        // the born methods.
        m_compgas = new EvapCompoundIGas(SimInfo,gascont,gases,6);

        // The clip rect comes from the sight, so getSight(0) must already exist when createGas is
        // called.
        Rectangle r = ((TEvapUltrascopeSight)getSight(0)).getRoughRect();
        ((DiffusCompoundIGas)m_compgas).setClipRect(r);
        // the water ideal gas container creation
        m_watercont = new RectGasContainer(new Rectangle(m_wrct.x,m_wrct.y,m_wrct.width,m_wrct.height));
        // The ball gas registers itself with m_watercont; reset() later reads it back with
        // getGas().
        new IdealBallGas(SimInfo,m_watercont,75,Color.cyan,new Color(15,142,142),1.,3,6);
        return m_compgas;
    }
      /** destroy acction **/
    public boolean destroy(){
       // turn off the indicator
       ((TEvapContainerSight)m_cont.getSight(0)).switchIndicator(false);
       // m_evapProc is assigned only in run(), so it is null if run has not got that far.
       if(m_evapProc != null) m_evapProc.stop();
       ((DiffusCompoundIGas)getGas()).destroy();
       return super.destroy();
    }
    /** the method to perform the combining of simulation modes of
    borning and evaporating. This procedure is called by the TBornProcessor class
    to fill the simulated bidimentional plane with vaporizing molecules.
    **/
    public void evaporateMolecules(double _dt){
       // The rate is per second and _dt is in ms. For example, 10 per second over 200 ms adds 2 to
       // the accumulator.
       m_evapNumber += getColPerSec(SimInfo.getResource("evaporate_2")) * _dt / 1000.;
       // The fractional part carries over until more than one molecule has built up. Then the
       // whole amount is emitted and any fraction that is left is dropped.
       if(m_evapNumber > 1){
         ((EvapCompoundIGas)getGas()).evaporateMolecules((int)m_evapNumber);
         m_evapNumber = 0;
       }
    }
    /** defining the type of containers - parent can hold this sight */
    protected void fillParentTypesVector()
    {
        addParentType("daltevex.intcpu.simulator.spm.EvapSim.TEvapContainer");
    }
    /** adds the ultrascope sight at the simulator's reference point **/
    protected void fillSightVector(){
        addSight(new TEvapUltrascopeSight(this,((EvapSimulator)SimInfo.simulator).m_us_rfp.x,((EvapSimulator)SimInfo.simulator).m_us_rfp.y));
    }

    //----------- handling TSpmDataSpeakerElement interface -------------
    /** rate of specifyed variable (evaporate, water, methanol or air) per one second in the flow.
        **/
    public double getColPerSec(String _type){
        // Before run() there is no evaporating container, so every rate reads 0.
        if(m_evapcont == null)
            return 0;
        if(_type.equals(SimInfo.getResource("evaporate_2")))
            return m_ls_scale * getLeavingRate();
        if(_type.equals(m_liqType))
            return m_ls_scale * getStickingRate();
        if(_type.equals(SimInfo.getResource("air_24")))
            return m_ls_scale * m_evapcont.getRejectingAirRate();
        return 0;
    }
    /** returns the number of molecules of the given type in the visible gas rectangle */
    public double getDensity(String _mtype){
        // Vapor is mapped to the current liquid before counting inside m_vgasrct.
        return m_compgas.countMolNumber(m_vgasrct, getPartName(_mtype));
    }
    /** returns the average energy preliminary corrected for the metering */
    public double getEnergy(){
        return makeMeteringError(m_energy);
    }
    /** the leaving rate from the evaporation plane */
    public double getLeavingRate(){
        return (m_evapcont == null)?0:
        Math.round(makeMeteringError(m_ls_scale * m_evapcont.getLeavingRate()));
    }
    /** to get the name of actual particle is specified by parameter.
       The vapor label is mapped to the name of the current evaporating gas.
        */
    public String getPartName(String _label){
	    // Before run() every label maps to "" and so matches no gas.
	    if(m_evapcont == null) return "";
		String name = "";
		if(_label.equals(SimInfo.getResource("vapor_46"))) name = m_evapcont.getCurGasName();
		else name = _label;
		return name;
	}
    /**
	@param _ptype - the name of the particle type
    returns the average speed of the gas molecules
    */
    public double getSpeed(String _ptype){
		if(m_evapcont == null) return 0;
        // Speed is sqrt(E * speedConst / molecular weight), so heavier molecules are slower at the
        // same energy.
        return Math.sqrt(getEnergy() * speedConst
            / m_evapcont.getMolecularWeight(getPartName(_ptype)));
    }
    /** the sticking rate from the vaporouse zone */
    public double getStickingRate(){
        return (m_evapcont == null)?0:
        Math.round(makeMeteringError(m_ls_scale * m_evapcont.getStickingRate(),0.1));
    }

    /**returns color of vapor according to the generating vapor.
       this c olor is used to the meter
       */
    public Color getVaporColor(){
        if(m_liqType.equals(SimInfo.getResource("water_2")))
            return Color.blue;
        else if(m_liqType.equals(SimInfo.getResource("methanol_9")))
            return Color.green;
        else
            return Color.red;
    }
      /** returns the number of water molecules to visualise the water.
          Currently the method returns the constant number that can represent
          meniscus over the water heater.
          **/
    private int getWaterMolNumber(){
        // This count is fixed per liquid and does not depend on temperature.
        if(m_liqType.equals(SimInfo.getResource("water_2")))
	        return 75;
        else
	        return 50;
    }

    public String getHumanName(){
        return SimInfo.getResource("Ultrascope_1");
    }

    public void Initialize(){
      super.Initialize();
      if(isDefault())
         setUniqueName("Ultrascope");
    }
	/** Resets the simulation to the new state of parent parameters:
        fills the gas with air and vapor molecules according to the densities in the container
        and sets up the water gas for the current liquid.
    **/
    public void reset(){
        TEvapContainer cont   = (TEvapContainer) m_cont;
        // Densities are scaled by m_densCoeff and truncated. For example, a density of 0.5 gives
        // 20 molecules.
        int nair                    = (int)(m_densCoeff * cont.getDensity(SimInfo.getResource("air_24")));
        int nliq                    = (int)(m_densCoeff * cont.getDensity(SimInfo.getResource("vapor_46")));
        int tot                     = nair + nliq;
        // The liquid type must be set before setEvapGas and before the fill loop uses it.
        m_liqType                   = cont.liquid.getValue();
        ((EvapCompoundIGas)m_compgas).setEvapGas(m_liqType);
        Rectangle rect              = m_gascont.getRoughRect();
        ((MobileGas)m_compgas).flush();
        // The first nair molecules are air and the rest are the current liquid.
        for(int i = 0;i < tot; i++){
           Molecule m               = new Molecule();
           String gname             =(i < nair) ? SimInfo.getResource("air_24"):m_liqType;
           int k                    = 0;
           // Placement is retried until bornMolecule accepts a spot, up to m_maxFault tries; after
           // that the molecule is skipped.
           do{
              m.x = (int)Math.round(rect.x + rect.width * Math.random());
              m.y = (int)Math.round(rect.y + rect.height * Math.random());
              k++;
           }while(!m_compgas.bornMolecule(m,gname) && (k < m_maxFault));
           // These velocity values are set after bornMolecule has already received m.
           m.vx                     = (float)((Math.random() - .5) * 2.);
           m. vy                    = (float)((Math.random() - .5) * 2.);
        }
        // The inner call yields an index for the liquid, and the outer call returns its TGasInfo.
        TGasInfo gi                 = m_compgas.getGasInfo(m_compgas.getGasInfo(m_liqType));
        IdealBallGas ibg            = (IdealBallGas)m_watercont.getGas();
        // The water balls use half the vapor radius and the vapor colour.
        ibg.setRadius(gi.m_radius / 2);
        ibg.setColor(gi.m_color);
        ibg.reset(getWaterMolNumber());
        ((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
    }

    //----------- conrol the DiffusGas and BallGAs container as the elements of Container ---------------
    public void rfChangeMode( int currentMode )
    {
        super.rfChangeMode(currentMode);
        if(getGas() != null){
           // Velocity vectors appear only when the property is set and the simulation is not
           // running.
           if(showVectors.isSet(SimInfo.getResource("Show_Velocities_Vectors_10")) && !isRunned)
              ((MobileGas)getGas()).showVectors(true);
           else
              ((MobileGas)getGas()).showVectors(false);
        }
    }
    public void rfPropertiesChanged()
    {
        super.rfPropertiesChanged();
        if(m_evapcont == null)
           return;
        // Any property change rebuilds the molecule population from the container's densities.
        reset();
        if(getGas() != null){
           if(showVectors.isSet(SimInfo.getResource("Show_Velocities_Vectors_10")) && !isRunned)
              ((MobileGas)getGas()).showVectors(true);
           else
              ((MobileGas)getGas()).showVectors(false);
        }
        ((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
    }

    /** the satandard run method. This method creates the evaporation processor
        (refresh time 200) and steps the gases in the main loop.
    **/
    public void run(){
       super.run();
       m_evapcont           = (TEvapContainer) m_cont;
       // The evaporation thread fires every 200 ms and calls born() with the evaporate label.
       m_evapProc           = new TBornProcessor(this,SimInfo.getResource("evaporate_2"),200);
       m_evapProc.start();
       // This loop never exits. An interrupt is printed and the loop goes on; while paused it only
       // sleeps.
       while(true){
        try{
            if(isRunned){
                m_gascont.doStepGas();
                m_watercont.doStepGas();
                ((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
                m_rand = Math.random();
            };
        Thread.sleep(m_refreshTime);
        }
        catch(InterruptedException _e)
        {
            System.out.println(_e + "");
        }
       }
    }
    //--------------------- Implementing TSpmDataSpeaker Interface -----------------
    /**
       Updates the gas energy from the liquid temperature and adjusts the number of
       vapor and air molecules to the densities in the container, then notifies the listeners.
    */
    public void updateData(){
        if(getGas() == null || m_cont == null)
           return;
        EvapCompoundIGas cgas          = (EvapCompoundIGas)getGas();
        TEvapContainer cont         = (TEvapContainer) m_cont;
        // Energy is proportional to the liquid temperature; for example, 300 gives about 38.78.
        m_energy                    = 0.1292565 * cont.m_liquid_temperature;
        double oldEnergy            = cgas.getEnergy();
        // The relative change threshold skips updates under 1%. This divides by oldEnergy.
        if(Math.abs(m_energy - oldEnergy) / oldEnergy > 0.01)
           if(cgas != null)
              cgas.setEnergy(m_energy);
        int dens        = (int)(m_densCoeff * cont.getDensity(SimInfo.getResource("vapor_46")));
        int curdens  = cgas.countMolNumber(m_liqType);
        // Counts are corrected only when they differ by more than 5, so small fluctuations are
        // left alone.
        if(Math.abs(dens - curdens) > 5)
           cgas.injectMolecules(dens - curdens,m_liqType);
        dens                        = (int)(m_densCoeff * cont.getDensity(SimInfo.getResource("air_24")));
        curdens                     = cgas.countMolNumber(SimInfo.getResource("air_24"));
        if(Math.abs(dens - curdens) > 5)
            cgas.injectMolecules(dens - curdens,SimInfo.getResource("air_24"));

        // Listeners are notified only after energy and counts are updated.
        updateDataListeners();
    }
}
