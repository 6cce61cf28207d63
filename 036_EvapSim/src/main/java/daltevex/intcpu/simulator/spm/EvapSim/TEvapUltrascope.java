/*
 * Shows a magnified view of the gas above an evaporating liquid. A compound gas of air and vapor
 * molecules fills one rectangle, and a small ball gas below it stands for the liquid. The owning
 * container supplies the temperature, densities and rates. updateData turns the temperature into
 * molecular energy and injects molecules so the counts follow the container. run starts a
 * TBornProcessor for the evaporate label, which born routes to evaporateMolecules, and then steps
 * both gases in a loop. m_evapcont is set only in run, so before that the rate and speed getters
 * return zero or an empty name, and bornEvapMol does nothing.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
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

public class TEvapUltrascope extends TSpmUltrascope {
	public TEvapContainer m_evapcont;
	/**
	 * Region of the compound gas: upper molecules are born on its top edge (y 6) and evaporated
	 * ones on its bottom edge (y 216).
	 */
	private Rectangle m_gasrct = new Rectangle(6,6,150,210);
	/**
	 * Only molecules inside this smaller rectangle are counted by getDensity.
	 */
	private Rectangle m_vgasrct = new Rectangle(15,15,132,200);

	/**
	 * Area of the liquid ball gas, starting at y 215 against the bottom edge of m_gasrct.
	 */
	private Rectangle m_wrct = new Rectangle(17,215,128,18);
	/**
	 * Name of the current liquid, copied in reset from the container's liquid property; it is also
	 * the gas name used for vapor molecules.
	 */
	public String m_liqType;

	private CompoundIdealGas m_compgas;
	public RectGasContainer m_watercont;

	private double m_energy;
	private double m_speedCoeff = 0.1; // coefficient for evaporate molecules speed
	private double m_densCoeff = 40;   // coefficient for air and vapor density
	private double m_moveCoeff = 10;

	/**
	 * Multiplies every rate returned by getColPerSec, getLeavingRate and getStickingRate.
	 */
	private double m_ls_scale = 1;

	public static final double kBolts = 0.086171;

	private int m_waterStep = 10;

	/**
	 * Fractional count of molecules owed to evaporation, carried between evaporateMolecules calls.
	 */
	private double m_evapNumber;
	private TBornProcessor m_evapProc;

	public static final double energy2SI = 1.6022e-22;
	public static final double NAvogadro = 6.0220943e+23;
    public static final double speedConst1 = 50.32397823811;
    // energy-to-speed conversion factor used in getSpeed
    public static final double speedConst = 162900.70053460202;
	public TBoolsetProperty showVectors;
	private int m_maxFault = 100; // maximal number of fault born

	public TEvapUltrascope(SimInfoCLASS SimInfo,TElementBase _parent) {
		super(SimInfo,_parent,"Container");
		constructorBody();
	}

	/**
	 * The evaporate label goes to evaporateMolecules, with _refreshTime used as the elapsed
	 * milliseconds; any other label goes to bornMolecule.
	 */
	public void born(String _type, int _refreshTime) {
		if(_type.equals(((Resources)SimInfo).getResource("evaporate")))
			evaporateMolecules(_refreshTime);
		else bornMolecule(_type);
	}

	/**
	 * The molecule starts at a random x on the bottom edge. vx is uniform in [-speed, speed) and
	 * vy in (-speed/2, 0], so it moves up into the gas; for example an evap speed of 100 gives
	 * speed 10, vx in [-10, 10) and vy in (-5, 0].
	 */
	public void bornEvapMol() {
		if(m_evapcont == null) return;
		Molecule m = new Molecule();
		m.x = (int)Math.round(m_gasrct.x+m_gasrct.width*Math.random());
		m.y = m_gasrct.y+m_gasrct.height;
		double speed = m_evapcont.getEvapSpeed()*m_speedCoeff;
		m.vx = (float)(speed*(Math.random()-0.5)*2);
		m.vy = -(float)(speed*Math.random()*0.5);
		m_compgas.bornMolecule(m,m_liqType);
	}

	public void bornMolecule(String _type) { // born molecule from the upper side of the container
		if(_type.equals(((Resources)SimInfo).getResource("evaporate"))) {
			bornEvapMol(); // born molecule from the liquid surface
			return;
		}
		// Labels other than the liquid name and air are ignored.
		if(_type.equals(m_liqType) || _type.equals(((Resources)SimInfo).getResource("air")))
			bornUpperMol(_type);
	}

	/**
	 * Born on the top edge with vy of zero or more, so the molecule moves down into the container.
	 */
	public void bornUpperMol(String _type) {
		Molecule m = new Molecule();
		m.x = (int)Math.round(m_gasrct.x+m_gasrct.width*Math.random());
		m.y = m_gasrct.y;
		// Any label other than air takes the speed of the vapor label, which getPartName maps to
		// the container's current gas.
		double speed = getSpeed(_type.equals(((Resources)SimInfo).getResource("air"))?
			((Resources)SimInfo).getResource("air"):((Resources)SimInfo).getResource("vapor"))*m_speedCoeff;
		m.vx = (float)(speed*(Math.random()-0.5)*2);
		m.vy = (float)(speed*Math.random()*0.5);
		m_compgas.bornMolecule(m,_type);
	}

	/**
	 * The meter's class name decides the sockets checked: upper meters use sockets 0 and 1,
	 * interface meters use 2 and 3, and any other name is refused.
	 */
	public boolean checkBornPossibility(String _name, int x, int y) {
		if(_name.equals("TEvapUpperUMeter"))
			return ((TEvapUltrascopeSight)getSight(0)).checkUpperSocketHit(x,y);
		else if(_name.equals("TEvapInterfaceUMeter"))
			return ((TEvapUltrascopeSight)getSight(0)).checkInterfaceSocketHit(x,y);
		else return false;
	}

	public TElementBase clone(TElementBase _elParent) {
		return new TEvapUltrascope(SimInfo,_elParent);
	}

	/**
	 * One checkbox property, all flags false at the start, that controls whether velocity vectors
	 * are drawn.
	 */
	private void constructorBody() {
		Vector _varNames = new Vector();
		_varNames.addElement(((Resources)SimInfo).getResource("Show_Velocities_Vectors"));
		showVectors = new TBoolsetProperty(this,((Resources)SimInfo).
			getResource("Velicities_Vectors"),"ShowVectors",new boolean[1],_varNames);
	}

	protected Gas createGas() {
		URectGasContainer gascont = new URectGasContainer(new Rectangle(m_gasrct.x,m_gasrct.y,m_gasrct.width,m_gasrct.height));
		Vector gases = new Vector();
		gases.addElement( new TGasInfo(((Resources)SimInfo).getResource("water"),Color.cyan,new Color(15,142,142),2,18,4,0));
		gases.addElement( new TGasInfo(((Resources)SimInfo).getResource("methanol"),Color.green,new Color(0,153,0),2,32,6,0));
		gases.addElement( new TGasInfo(((Resources)SimInfo).getResource("air"),new Color(255,102,102),new Color(255,0,102),2,29,4,0));
		// The compound gas knows water, methanol and air; reset later picks which one evaporates.
		m_compgas = new EvapCompoundIGas(gascont,gases,6);
		// Depends on sight 0 already existing, because it supplies the clip rectangle.
		Rectangle r = ((TEvapUltrascopeSight)getSight(0)).getRoughRect();
		((DiffusCompoundIGas)m_compgas).setClipRect(r);
		m_watercont = new RectGasContainer(new Rectangle(m_wrct.x,m_wrct.y,m_wrct.width,m_wrct.height));
		// The ball gas is not stored here; reset reaches it again through m_watercont.getGas().
		new IdealBallGas(m_watercont,75,Color.cyan,new Color(15,142,142),1,3,6);
		return m_compgas;
	}

	/**
	 * Turns off the container's indicator and stops the evaporation processor before the gas and
	 * the base class are destroyed.
	 */
	public boolean destroy() {
		((TEvapContainerSight)m_cont.getSight(0)).switchIndicator(false);
		if(m_evapProc != null) m_evapProc.stop();
		((DiffusCompoundIGas)getGas()).destroy();
		return super.destroy();
	}

	/**
	 * Adds rate × dt/1000 molecules, with dt in milliseconds. At 20/s and 200 ms each call adds 4.
	 * Only a total above 1 is emitted, and the fraction is dropped: 0.8 then 1.6 emits 1 and
	 * discards 0.6.
	 */
	public void evaporateMolecules(double _dt) {
		m_evapNumber += getColPerSec(((Resources)SimInfo).getResource("evaporate"))*_dt/1000;
		if(m_evapNumber > 1) {
			((EvapCompoundIGas)getGas()).evaporateMolecules((int)m_evapNumber);
			m_evapNumber = 0;
		}
	}

	protected void fillParentTypesVector() {
		addParentType("daltevex.intcpu.simulator.spm.EvapSim.TEvapContainer");
	}

	protected void fillSightVector() {
		addSight(new TEvapUltrascopeSight(this,((EvapSimulator)SimInfo.simulator).m_us_rfp.x,((EvapSimulator)SimInfo.simulator).m_us_rfp.y));
	}

	/**
	 * Evaporate maps to the leaving rate, the liquid name to the sticking rate and air to the
	 * container's rejecting-air rate; any other label gives 0.
	 */
	public double getColPerSec(String _type) {
		if(m_evapcont == null) return 0;
		if(_type.equals(((Resources)SimInfo).getResource("evaporate")))
			return m_ls_scale*getLeavingRate();
		else if(_type.equals(m_liqType)) return m_ls_scale*getStickingRate();
		else if(_type.equals(((Resources)SimInfo).getResource("air")))
			return m_ls_scale*m_evapcont.getRejectingAirRate();
		else return 0;
	}

	/**
	 * The vapor label is resolved to the current gas name before counting.
	 */
	public double getDensity(String _mtype) {
		return m_compgas.countMolNumber(m_vgasrct,getPartName(_mtype));
	}

	public double getEnergy() {
		return makeMeteringError(m_energy);
	}

	/**
	 * Rounded to a whole number of molecules per second after the metering error is applied.
	 */
	public double getLeavingRate() {
		if(m_evapcont == null) return 0;
		return Math.round(makeMeteringError(m_ls_scale*m_evapcont.getLeavingRate()));
	}

	/**
	 * Only the vapor label is translated into the container's current gas name; other labels pass
	 * through unchanged.
	 */
	public String getPartName(String _label) {
		if(m_evapcont == null) return "";
		if(_label.equals(((Resources)SimInfo).getResource("vapor"))) return m_evapcont.getCurGasName();
		else return _label;
	}

	/**
	 * Speed grows with the square root of energy over molecular weight, so heavier molecules move
	 * slower; the energy includes the metering error, so the speed varies from call to call.
	 */
	public double getSpeed(String _ptype) {
		if(m_evapcont == null) return 0;
		return Math.sqrt(getEnergy()*speedConst/m_evapcont.getMolecularWeight(getPartName(_ptype)));
	}

	public double getStickingRate() {
		if(m_evapcont == null) return 0;
		return Math.round(makeMeteringError(m_ls_scale*m_evapcont.getStickingRate(),0.1));
	}

	/**
	 * Blue for water, green for methanol, red for any other liquid.
	 */
	public Color getVaporColor() {
		if(m_liqType.equals(((Resources)SimInfo).getResource("water"))) return Color.blue;
		if(m_liqType.equals(((Resources)SimInfo).getResource("methanol"))) return Color.green;
		return Color.red;
	}

	/**
	 * Number of balls in the liquid view: 75 for water, 50 for other liquids.
	 */
	private int getWaterMolNumber() {
		if(m_liqType.equals(((Resources)SimInfo).getResource("water"))) return 75;
		else return 50;
	}

	protected String getHumanName() {
	    return ((Resources)SimInfo).getResource("Ultrascope");
	}

	public void Initialize() {
		super.Initialize();
		if (isDefault())
		    setUniqueName("Ultrascope");
	}

	/**
	 * Rebuilds the gas from the container's densities scaled by m_densCoeff. A density of 0.5
	 * gives 20 molecules. The first nair molecules are air and the rest are the liquid.
	 */
	public void reset() {
		TEvapContainer cont = (TEvapContainer)m_cont;
		int nair = (int)(m_densCoeff*cont.getDensity(((Resources)SimInfo).getResource("air")));
		int nliq = (int)(m_densCoeff*cont.getDensity(((Resources)SimInfo).getResource("vapor")));
		int tot = nair+nliq;
		m_liqType = cont.liquid.getValue();
		((EvapCompoundIGas)m_compgas).setEvapGas(m_liqType);
		GasContainer container = m_gascont;
		Rectangle rect = container.getRoughRect();
		((MobileGas)m_compgas).flush();
		for(int i = 0; i < tot; i++) {
			Molecule m = new Molecule();
			String gname = i < nair?((Resources)SimInfo).getResource("air"):m_liqType;
			int k = 0;
			// Retries random positions until bornMolecule accepts one; after m_maxFault (100)
			// failures the molecule is skipped.
			do {
				m.x = (int)Math.round(rect.x+rect.width*Math.random());
				m.y = (int)Math.round(rect.y+rect.height*Math.random());
				k++;
			} while(!m_compgas.bornMolecule(m,gname) && k < m_maxFault);
			m.vx = (float)((Math.random()-0.5)*2);
			m.vy = (float)((Math.random()-0.5)*2);
		}
		// The liquid ball gas takes the colour and half the radius of the current liquid's
		// molecules, and its count from getWaterMolNumber.
		TGasInfo gi = m_compgas.getGasInfo(m_compgas.getGasInfo(m_liqType)); // liquid gas
		IdealBallGas ibg = (IdealBallGas)((GasContainer)m_watercont).getGas();
		ibg.setRadius(gi.m_radius/2);
		ibg.setColor(gi.m_color);
		ibg.reset(getWaterMolNumber());
		((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
	}

	/**
	 * Vectors are shown only when the checkbox is set and the simulation is not running.
	 */
	public void rfChangeMode(int currentMode) {
		super.rfChangeMode(currentMode);
		if(getGas() != null)
			if(showVectors.isSet(((Resources)SimInfo).getResource("Show_Velocities_Vectors")) && !isRunned)
				((DiffusCompoundIGas)getGas()).showVectors(true);
			else ((DiffusCompoundIGas)getGas()).showVectors(false);
	}

	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
		// Before run has bound the container there is nothing to rebuild.
		if(m_evapcont == null) return;
		reset();
		if(getGas() != null)
			if(showVectors.isSet(((Resources)SimInfo).getResource("Show_Velocities_Vectors")) && !isRunned)
				((DiffusCompoundIGas)getGas()).showVectors(true);
			else ((DiffusCompoundIGas)getGas()).showVectors(false);
		((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
	}

	/**
	 * Thread body that never returns. Both gases are stepped and redrawn every m_refreshTime ms,
	 * but only while isRunned. An interrupt is printed and the loop keeps going.
	 */
	public void run() {
		super.run();
		m_evapcont = (TEvapContainer)m_cont;
		int count = 0;
		// processor that periodically evaporates molecules
		m_evapProc = new TBornProcessor(this,((Resources)SimInfo).getResource("evaporate"),200);
		m_evapProc.start();
		while(true) {
			try {
				if(isRunned) {
					((GasContainer)m_gascont).doStepGas();
					((GasContainer)m_watercont).doStepGas();
					((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
					m_rand = Math.random();
				}
				Thread.sleep(m_refreshTime);
			}
			catch(InterruptedException _e) {System.out.println(""+_e);}
		}
	}

	public void updateData() {
		if(getGas() == null || m_cont == null) return;
		EvapCompoundIGas cgas = (EvapCompoundIGas)getGas();
		TEvapContainer cont = (TEvapContainer)m_cont;
		// Energy is proportional to the liquid temperature.
		m_energy = 0.1292565*cont.m_liquid_temperature;
		double oldEnergy = ((CompoundIdealGas)cgas).getEnergy();
		// The gas energy is reset only when it changes by more than 1%; from 40 to 40.3 is 0.75%,
		// so nothing happens.
		if(Math.abs(m_energy-oldEnergy)/oldEnergy > 0.01 && cgas != null)
			((CompoundIdealGas)cgas).setEnergy(m_energy);
		int dens = (int)(m_densCoeff*cont.getDensity(((Resources)SimInfo).getResource("vapor")));
		int curdens = ((CompoundIdealGas)cgas).countMolNumber(m_liqType);
		// Molecules are injected only when the count is off by more than 5. A target of 30 against
		// 24 injects 6, while 26 changes nothing. A negative difference is passed on as it is.
		if(Math.abs(dens-curdens) > 5)
			cgas.injectMolecules(dens-curdens,m_liqType);
		dens = (int)(m_densCoeff*cont.getDensity(((Resources)SimInfo).getResource("air")));
		curdens = ((CompoundIdealGas)cgas).countMolNumber(((Resources)SimInfo).getResource("air"));
		if(Math.abs(dens-curdens) > 5)
			cgas.injectMolecules(dens-curdens,((Resources)SimInfo).getResource("air"));
		updateDataListeners();
	}
}
