/*
 * Runs a diffusion probe that keeps its own small compound gas in a rectangle split into an upper
 * and a lower half, with a barrier between them. It fills each half with molecules whose count
 * follows the parent TDiffusContainer's per-half number. It also keeps the gas energy and those
 * counts in step with the container's temperature. The run thread waits for the barrier element,
 * the sight and the gas, then applies the barrier settings, calls reset and steps the gas while
 * the simulation runs. The readouts (energy, pressure, speed, impulse) come from the container's
 * values with metering error added. reset sets the per-half type ids that updateData later uses to
 * count and inject molecules.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmSocketContainerSight;
import daltevex.intcpu.simulator.spm.common.TSpmUltrascope;
import daltevex.intcpu.simulator.spm.gas2d.BarrierRectGasContainer;
import daltevex.intcpu.simulator.spm.gas2d.CompoundIdealGas;
import daltevex.intcpu.simulator.spm.gas2d.DiffusCompoundIGas;
import daltevex.intcpu.simulator.spm.gas2d.Gas;
import daltevex.intcpu.simulator.spm.gas2d.GasContainer;
import daltevex.intcpu.simulator.spm.gas2d.MobileGas;
import daltevex.intcpu.simulator.spm.gas2d.Molecule;
import daltevex.intcpu.simulator.spm.gas2d.TGasInfo;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Vector;

public class TDiffusUltrascope extends TSpmUltrascope{

	private double m_temperature;
	private double m_N_g1_u, m_N_g2_u, m_N_g1_l, m_N_g2_l, m_S_g1, m_S_g2; 
	/**
	 * Set by updateData to 1.5 * kBolts * container temperature. getEnergy reports it, and its
	 * previous value is used to detect a change of more than 1%.
	 */
	private double m_energy;
	/**
	 * Turns the container's per-half number into a molecule count in getPartNumber. For example, a
	 * number of 2.5 gives 75 molecules. constructorBody raises it to 400 in liquid mode.
	 */
	private double m_densCoeff = 30;

	// Constants
	public final static double energy2SI = 1.6022e-22;
	public final static double NAvogadro = 6.0220943E+23;  // in mol^(-1)
	public final static double impulse_const = 2.208533997881767e-3;
	public final static double speedConst1 = 51.17275425987;
	public final static double speedConst = 168442.08373111894;
	
	public final static double kBolts = 0.086171; /* 1.38E-16 /1.6E-12 erg/K --> eV/K */
	
	/**
	 * Scales only the energy handed to the gas (createGas, updateData). The readouts use the
	 * unscaled m_energy.
	 */
	private double m_nrgscale = 3.;

	/**
	 * The barrier element, found by name in run's polling loop. destroy, reset and
	 * rfBarrierPropertiesChanged use it.
	 */
	public TDiffusContainerBarrier m_container_bar;
	/**
	 * createGas sets all four rectangles. The two V rectangles are the halves inset by 15 px, and
	 * countPartNumber counts molecules only inside them.
	 */
	private Rectangle m_upperVRect = new Rectangle(0,0,0,0); // with "good" velocities
	private Rectangle m_lowerVRect = new Rectangle(0,0,0,0);
	/**
	 * The full upper and lower halves, separated by a 3 px gap around the middle.
	 */
	private Rectangle m_upperRect = new Rectangle(0,0,0,0);
	private Rectangle m_lowerRect = new Rectangle(0,0,0,0);
	/**
	 * Per-half molecule counts set in reset. m_upartNum is always reset to zero there.
	 */
	private int m_upartNum; 
	private int m_lpartNum;
	/**
	 * Gas-info indices chosen in reset. updateData uses them to count and inject each half's
	 * species.
	 */
	private int m_lowerPTypeId, m_upperPTypeId;
	
	// parameters
	public TBoolsetProperty showVectors;

	/**
	 * The "Container_1" resource is passed to the superclass as the element type. constructorBody
	 * then applies the liquid density and creates the vector-display property.
	 */
	public TDiffusUltrascope(SimInfoCLASS _SimInfo, TElementBase _parent) {
		super(_SimInfo,_parent, 
			((Resources)_SimInfo).getResource("Container_1")
		); // type
		constructorBody();
	}
	
	/**
	 * Adds _num molecules at random integer points of rect, redrawing each point until the gas
	 * container contains it. rect must therefore overlap the container's interior for the loop to
	 * end.
	 */
	private  void bornInRect(Rectangle rect, String _type, int _num){
		CompoundIdealGas compgas = (CompoundIdealGas)getGas();
		GasContainer container = compgas.getContainer();
		
		for(int i = 0; i < _num; i++){
			Molecule m = new Molecule();
			
			int x, y;
			
			do{
				x = (int)Math.round(rect.x + rect.width * Math.random());
				y = (int)Math.round(rect.y + rect.height * Math.random());				
			} while (!container.contains(x,y));
			
			m.x = x;
			m.y = y;
			
			// The type field is always 0, and the speed comes from gas info 0 whatever _type is.
			// bornMolecule receives the species name _type.
			m.type = 0;
			double speed = compgas.getGasInfo(0).m_speed;
			// Each component is uniform in [-speed, speed). For example, with speed 400 a
			// component lies between -400 and 400.
			m.vx = (float)((Math.random() - 0.5)*2*(speed));
			m.vy = (float)((Math.random() - 0.5)*2*(speed));
			
			compgas.bornMolecule(m, _type);			
		}
	}

	
	/**
	 * Only a TDiffusUMeter may be placed on this probe, and only when the point hits the sight's
	 * socket.
	 */
	public boolean checkBornPossibility(String _name, int x, int y){
		if(_name.equals("TDiffusUMeter"))
			return ((TDiffusUltrascopeSight)getSight(0)).checkSocketHit(x,y);
		else return false;
	}
	
	public TElementBase clone(TElementBase _elParent){
		return new TDiffusUltrascope(SimInfo, _elParent);
	}
	
	private void constructorBody() {	
		// Liquid diffusion packs the halves far more densely: 400 per unit of container number
		// instead of 30.
		if(DiffusSimulator.liquidDiffusionSimulator == true)
			m_densCoeff = 400;

		Vector _varNames = new Vector();
		_varNames.addElement(((Resources)SimInfo).getResource("Show_Velocities_Vectors_3"));
		showVectors = new TBoolsetProperty(
			this, ((Resources)SimInfo).getResource("Velicities_Vectors_4"), // title
			"ShowVectors",  // name
			new boolean[1], // defaults
			_varNames // varNames
		);
		
	}
	
	/**
	 * Whenever the container is OPEN, "blue" is counted as air in either half. The count covers
	 * only the inset V rectangle of the chosen half.
	 */
	public int countPartNumber(String _type, boolean _isUpper){
		if (
			((TDiffusContainer) m_cont).containerType.getValue().equals(
				((Resources)SimInfo).getResource("OPEN_4")
			) &&
			_type.equals(
				((Resources)SimInfo).getResource("blue_5")
			)
		)
			_type = ((Resources)SimInfo).getResource("air_24");
		return ((CompoundIdealGas)getGas()).countMolNumber((_isUpper ? m_upperVRect : m_lowerVRect),getPTypeId(_type));
	}
	
	

	/**
	 * Builds the gas geometry from the sight's rough rect. For a 200x300 rect at the origin, the
	 * upper V rect is (15,15,170,132) and the lower one starts at y=168. The gas container is the
	 * rect inset by 4 px, (4,4,192,292), with a barrier width of 3.
	 */
	protected Gas createGas() {		
		TDiffusUltrascopeSight sight = (TDiffusUltrascopeSight)getSight(0);
		Rectangle rct = ((TSpmSocketContainerSight)sight).getRoughRect();		
		sight.getBorderWidth();

		m_upperVRect = new Rectangle(rct.x + 15, rct.y + 15,
			rct.width - 30, rct.height/2 - 15 - (3));
		m_lowerVRect = new Rectangle(rct.x + 15, rct.y + rct.height/2 + 3 + 15,
			rct.width - 30, rct.height/2 - 15 - (3));
         
		m_upperRect = new Rectangle(rct.x, rct.y,
				rct.width, rct.height/2 - (3));
		m_lowerRect = new Rectangle(rct.x, rct.y + rct.height/2 + 3,
				rct.width, rct.height/2 - (3));
				
		GasContainer gascont = new BarrierRectGasContainer(
			new Rectangle(rct.x + (4), rct.y + (4), rct.width - (8), rct.height - (8))
		, (3));
		
		((BarrierRectGasContainer)gascont).switchBarrier(true);

		// The order of these five entries fixes indices 0..4 (small, medium, large, alternate,
		// air), and getPTypeId and reset rely on it. The small entry is built without a bound
		// colour.
		Vector gases = new Vector();
		gases.addElement(new TGasInfo(
			((Resources)SimInfo).getResource("small_9"), 
			getParticlesColor("small"), (1.0), (28.0), 2, 0)); 

		gases.addElement(new TGasInfo(
			((Resources)SimInfo).getResource("medium_11"), 
			getParticlesColor("medium"), 
			getParticlesBoundColor("medium"), (1.0), (56.0), 6, 0)); 

		gases.addElement(new TGasInfo(
			((Resources)SimInfo).getResource("large_14"), 
			getParticlesColor("large"), 
			getParticlesBoundColor("large"), (1.0), (84.0), 8, 0)); 

		gases.addElement(new TGasInfo(
			((Resources)SimInfo).getResource("alternate_17"), 
			getParticlesColor("alternate"), 
			getParticlesBoundColor("alternate"), (1.0), (84.0), 6, 0)); 

		gases.addElement(new TGasInfo(
			((Resources)SimInfo).getResource("air_24"), 
			getParticlesColor("air"), 
			getParticlesBoundColor("air"), (1.0), (29.0), 2, 0)); // air
		
		DiffusCompoundIGas cig = new DiffusCompoundIGas(SimInfo, gascont, gases, 6);
		cig.setClipRect(rct);
		cig.setArrowRect(new Rectangle(rct.x + 15, rct.y + 15, rct.width - 30, rct.height - 30));
		// The initial energy follows the container temperature times m_nrgscale, the same formula
		// updateData applies later.
		cig.setEnergy(1.5 * kBolts * ((TDiffusContainer) m_cont).m_cur_temperature * m_nrgscale);

		return cig;
	}
	
	/**
	 * The barrier is told of the removal before the superclass tears this element down.
	 */
	public boolean destroy() {		
		m_container_bar.ultrascopeDestroyed();
		
		return super.destroy();
	}


	/**
	 * This probe may only be a child of a TDiffusContainerBarrier.
	 */
	protected void fillParentTypesVector(){
		addParentType("daltevex.intcpu.simulator.spm.DiffusSim.TDiffusContainerBarrier");
	}
	
	/**
	 * The single sight is placed at the simulator's m_us_rfp point.
	 */
	protected void fillSightVector() {
		addSight(
			new TDiffusUltrascopeSight(
				this,
				((DiffusSimulator) SimInfo.simulator).m_us_rfp.x,
				((DiffusSimulator) SimInfo.simulator).m_us_rfp.y
			)
		);
	}
	
	/**
	 * Each call adds a fresh metering error with parameter .1, so repeated calls can differ.
	 */
	public double getEnergy(){
		return makeMeteringError(m_energy, .1);
	}
	
	/**
	 * "blue" is measured as the species it stands for in that half, and reads 0 when blue is off
	 * there. The number check uses the original _type. The result is impulse_const * sqrt(E *
	 * speedConst * M), so heavier species give a larger impulse.
	 */
	public double getImpulse(String _type, boolean _isUpper){
		String str = _type;
		TDiffusContainer cont = (TDiffusContainer)m_cont;

		if(_type.equals(((Resources) SimInfo).getResource("blue_5"))){
			if(
				(
					_isUpper && 
					cont.upperBlueParticles.getValue().equals(
						((Resources)SimInfo).getResource("ON_21")
					)
				) 
				||
				(
					!_isUpper && 
					cont.lowerBlueParticles.getValue().equals(
						((Resources)SimInfo).getResource("ON_21")
					)
				)
			){
				str = (_isUpper)
					? cont.upperParticlesType.getValue()
					: cont.lowerParticlesType.getValue();				
			}
			else{ // BLUE is turned off
				return 0;
			}			
		}

		// With no particles of this type in the half, there is nothing to measure.
		double d = cont.getNumber(_type, _isUpper);
		if(d == 0) return 0;
		
		double impulse = impulse_const*Math.sqrt(
			getEnergy()*speedConst * cont.getMolecularWeight(str)
		);
		return impulse;
	}
	
	public int getLowerNumber(){
		return getPartNumber(getLowerPartName(), false);
	}

	/**
	 * Returns "blue" when the lower blue switch is ON, otherwise the lower particle type.
	 * getLowerNumber uses this name.
	 */
	public String getLowerPartName(){
		if(
			((TDiffusContainer)m_cont).lowerBlueParticles.getValue().equals(
				((Resources)SimInfo).getResource("ON_21")
		))
			return ((Resources)SimInfo).getResource("blue_5");
		else
			return ((TDiffusContainer)m_cont).lowerParticlesType.getValue();
	}
	
	// number of molecules in the actual simulator
	public int getMolNumber(){
		// A fixed value that does not depend on the container state.
		return (200);
	}
	
	/**
	 * Gives the outline colour for each species name. Blue and alternate share one colour, and
	 * unknown names get red.
	 */
	public Color getParticlesBoundColor(String _pt){
		if(_pt.equals(
			((Resources)SimInfo).getResource("small_9")
		))
			return Color.yellow;
		else if(_pt.equals(
			((Resources)SimInfo).getResource("medium_11")
		))
			return new Color(144,36,103);
		else if(_pt.equals(
			((Resources)SimInfo).getResource("large_14")
		))
			return new Color(47,178,22);
		else if(_pt.equals(
			((Resources)SimInfo).getResource("air_24")
		))
			return new Color(255,0,102);
		else if(
			_pt.equals(
				((Resources)SimInfo).getResource("blue_5")
			) ||
			_pt.equals(
				((Resources)SimInfo).getResource("alternate_17")
			)
		)		
			return new Color(0,0,153);
		else
			return Color.red;
	}

	/**
	 * Gives the fill colours, using the same name matching as getParticlesBoundColor.
	 */
	public Color getParticlesColor(String _pt){
		if(_pt.equals(
			((Resources)SimInfo).getResource("small_9")
		))
			return Color.yellow;
		else if(_pt.equals(
			((Resources)SimInfo).getResource("medium_11")
		))
			return new Color(190,76,146);
		else if(_pt.equals(
			((Resources)SimInfo).getResource("large_14")
		))
			return new Color(130,241,102);
		else if(_pt.equals(
			((Resources)SimInfo).getResource("air_24")
		))
			return new Color(255,153,204);
		else if(
			_pt.equals(
				((Resources)SimInfo).getResource("blue_5")
			) ||
			_pt.equals(
				((Resources)SimInfo).getResource("alternate_17")
			)
		)
			return Color.blue;
		else
			return Color.red;
	}
	
	
	/**
	 * The fraction is truncated. For example, 30 * 2.37 = 71.1 gives 71 molecules.
	 */
	public int getPartNumber(String _type, boolean _isUpper){
		double dens = m_densCoeff*((TDiffusContainer)(m_cont)).getNumber(_type, _isUpper);

		return (int)dens;
	}
	
	/**
	 * Maps blue in the same way as getImpulse. The container's pressure for the mapped species is
	 * returned with metering error.
	 */
	public double getPressure(String _type, boolean _isUpper){
		String str = _type;
		TDiffusContainer cont = (TDiffusContainer)m_cont;

		if(_type.equals(((Resources) SimInfo).getResource("blue_5"))){
			if(
				(
					_isUpper &&
					cont.upperBlueParticles.getValue().equals(
						((Resources)SimInfo).getResource("ON_21")
					)
				)
				||
				(
					!_isUpper &&
					cont.lowerBlueParticles.getValue().equals(
						((Resources)SimInfo).getResource("ON_21")
					)
				)
			){
				str = (_isUpper)
					? cont.upperParticlesType.getValue()
					: cont.lowerParticlesType.getValue();
			}
			else{ // BLUE is turned off
				return 0;
			}
		}

		double pres = cont.getPressure(str, _isUpper);
		return makeMeteringError(pres);
	}

	/**
	 * Indices match the gas-info order built in createGas. Any unrecognised name falls back to 0
	 * (small).
	 */
	private int getPTypeId(String _pt){
		if(_pt.equals(
			((Resources)SimInfo).getResource("small_9")
		))
			return 0;
		else if(_pt.equals(
			((Resources)SimInfo).getResource("medium_11")
		))
			return 1;
		else if(_pt.equals(
			((Resources)SimInfo).getResource("large_14")
		))
			return 2;
		else if(
			_pt.equals(
				((Resources)SimInfo).getResource("blue_5")
			) ||
			_pt.equals(
				((Resources)SimInfo).getResource("alternate_17")
			)
		)
			return 3;
		else if(_pt.equals(
			((Resources)SimInfo).getResource("air_24")
		))
			return 4;
		else
			return 0;
	}
	
	/**
	 * Reads 0 unless the container has particles in the half and at least one is counted in the
	 * inset rectangle. Otherwise the result is sqrt(E * speedConst / M).
	 */
	public double getSpeed(String _type, boolean _isUpper){
		String str = _type;
		TDiffusContainer cont = (TDiffusContainer)m_cont;

		if(_type.equals(((Resources) SimInfo).getResource("blue_5"))){
			if(
				(
					_isUpper && 
					cont.upperBlueParticles.getValue().equals(
						((Resources)SimInfo).getResource("ON_21")
					)
				) 
				||
				(
					!_isUpper && 
					cont.lowerBlueParticles.getValue().equals(
						((Resources)SimInfo).getResource("ON_21")
					)
				)
			){
				str = (_isUpper)
					? cont.upperParticlesType.getValue()
					: cont.lowerParticlesType.getValue();				
			}
			else{ // BLUE is turned off
				return 0;
			}
		}

		double d = cont.getNumber(_type, _isUpper);
		if(d == 0) return 0;
		
		int cnt = countPartNumber(_type, _isUpper);
		
		if(cnt == 0) return 0;
		
		double speed = Math.sqrt(
			getEnergy()*speedConst / 
			cont.getMolecularWeight(str)
		);
		return speed;
	}
	
	public int getUpperNumber(){
		return getPartNumber(getUpperPartName(), true);		
	}
	
	public String getUpperPartName(){
		if(((TDiffusContainer)m_cont).upperBlueParticles.getValue().equals(
			((Resources)SimInfo).getResource("ON_21")
		))
			return ((Resources)SimInfo).getResource("blue_5");
		else
			return ((TDiffusContainer)m_cont).upperParticlesType.getValue();
	}
	
	/**
	 * Only a default-named instance gets the "Ultrascope_" unique name.
	 */
	public void Initialize() {
		super.Initialize();
		if(isDefault()) setUniqueName(((Resources)SimInfo).getResource("Ultrascope_"));
	}

	
	/**
	 * Rebuilds the gas contents from the container settings: flush, fill the lower half, then the
	 * upper half, then update the barrier. It does nothing until m_cont and m_gascont exist.
	 */
	public void reset(){
		if(!(
			(m_cont == null) || 
			(m_gascont == null) || ((TDiffusContainer)m_cont == null)
		)){
			CompoundIdealGas gas = (CompoundIdealGas)getGas();
			TDiffusContainer difcont = (TDiffusContainer)m_cont;
			
			getPTypeId(difcont.upperParticlesType.getValue());
			getPTypeId(difcont.lowerParticlesType.getValue());
			
			Rectangle rect = m_gascont.getRoughRect();
			
			((MobileGas)gas).flush();
			
			String partType;
			String type;
			TGasInfo gi;

			// lower
			partType = difcont.lowerParticlesType.getValue();
			// With blue ON, molecules are born as "alternate" (index 3). gi still describes the
			// real lower species.
			type = (difcont.lowerBlueParticles.getValue().equals(
				((Resources)SimInfo).getResource("ON_21")
			))
				? ((Resources)SimInfo).getResource("alternate_17") 
				: partType;
			m_lowerPTypeId = getPTypeId(type);
			gi = gas.getGasInfo(gas.getGasInfo(partType));
			
			int rad1 = gi.m_radius/2;
			
			if(type.equals(
				((Resources)SimInfo).getResource("alternate_17")
			)){ // action with 'blue' particles
				// Slot 3 takes the mass, radius and speed of the species blue stands for, so
				// alternate molecules move like it.
				TGasInfo agi = gas.getGasInfo(3);
				agi.m_mass = gi.m_mass;
				agi.m_radius = gi.m_radius;
				agi.m_speed = gi.m_speed;
			}
			
			m_lpartNum = getLowerNumber();

			m_upartNum = 0; // set initially zero
			
			// The lower band is inset 4 px at the sides and starts 8 px below the middle. For a
			// rect 300 high it starts at y+158 and is 138 high.
			bornInRect(
				new Rectangle(
					rect.x + (1+3), 
					rect.y + rect.height/2 + (1+7), 
					rect.width - (2*(1+3)), 
					rect.height/2 - 12
				),
				type, m_lpartNum
			);

			// upper
			if(difcont.containerType.getValue().equals(
				((Resources)SimInfo).getResource("CLOSED_3") // CLOSED
			)){
				partType = difcont.upperParticlesType.getValue();
				type = (difcont.upperBlueParticles.getValue().equals(
					((Resources)SimInfo).getResource("ON_21")
				))
					? ((Resources)SimInfo).getResource("alternate_17") 
					: partType;
			}
			else{ // OPEN
				// An open container has air above. partType still holds the lower type here, so gi
				// and rad2 then describe the lower species.
				type = ((Resources)SimInfo).getResource("air_24");
			}
			m_upperPTypeId = getPTypeId(type);
			gi = gas.getGasInfo(gas.getGasInfo(partType));
			
			int rad2 = gi.m_radius/2;
			
			if(type.equals(
				((Resources)SimInfo).getResource("alternate_17")
			)){ // action with 'blue' particles
				TGasInfo agi = gas.getGasInfo(3);
				agi.m_mass = gi.m_mass;
				agi.m_radius = gi.m_radius;
				agi.m_speed = gi.m_speed;
			}

			// The upper band starts 4 px from the top and is also height/2 - 12 high.
			bornInRect(
				new Rectangle(
					rect.x + (1+3),
					rect.y + (1+3),
					rect.width - (2*(1+3)),
					rect.height/2 - 12
				),
				type, getUpperNumber()
			);
			
			// Uses the smaller half-radius. For example, radii 6 and 8 give 3 and 4, so 3 is used.
			if(m_container_bar != null){
				m_container_bar.setMinHoleRad((rad1>rad2) ? rad2 : rad1);
			}
			
			// Listeners, barrier geometry and the redraw flag are refreshed after the new
			// molecules exist.
			updateDataListeners();
			
			rfBarrierPropertiesChanged();
			
			((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);		
		}
	}
	
	/**
	 * An "imaginary" barrier type gives a closed hole (radius 0); otherwise the barrier's holeRad
	 * property is used. The barrier is active only while switchImaginary is ON. Nothing happens
	 * before both the gas and the barrier exist.
	 */
	public void rfBarrierPropertiesChanged(){		
		if(getGas() != null && m_container_bar != null){
			if(((TDiffusBarrier)m_container_bar).barrierType.getValue().equals(
				((Resources)SimInfo).getResource("imaginary_1")
			)){
				((BarrierRectGasContainer)getGas().getContainer())
					.setHoleRadius(0.);
			}
			else{
				((BarrierRectGasContainer)getGas().getContainer())
					.setHoleRadius(
						((TDoubleProperty)((TDiffusBarrier)m_container_bar).holeRad)
							.getValue()
				);
			}
							
			if(((TDiffusBarrier)m_container_bar).switchImaginary.getValue().equals(
				((Resources)SimInfo).getResource("ON_21")
			))
				((BarrierRectGasContainer)getGas().getContainer()).switchBarrier(true);
			else
				((BarrierRectGasContainer)getGas().getContainer()).switchBarrier(false);
		}
	}
	
	/**
	 * Velocity vectors are shown only when the property is set and the simulation is not running.
	 */
	public void rfChangeMode(int currentMode){
		super.rfChangeMode(currentMode);
		if(getGas() != null){
			if(

				showVectors.isSet(
					((Resources)SimInfo).getResource("Show_Velocities_Vectors_3")
				) && !super.isRunned
			){
				((MobileGas)getGas()).showVectors(true);
			}
			else{
				((MobileGas)getGas()).showVectors(false);
			}
		} 
	}

	/**
	 * Every property change rebuilds the molecules through reset before vector visibility and the
	 * barrier are reapplied.
	 */
	public void rfPropertiesChanged(){
		super.rfPropertiesChanged();		
		
		reset();
		
		if(getGas() != null){
			if(
				showVectors.isSet(((Resources)SimInfo).getResource("Show_Velocities_Vectors_3"))
				&& !super.isRunned
			){
				((MobileGas)getGas()).showVectors(true);
			}
			else{
				((MobileGas)getGas()).showVectors(false);
			}
		} 

		rfBarrierPropertiesChanged();
		
		((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
	}

  /**
   * The start order matters: the barrier is found first, then the loop waits for the sight and the
   * gas, because reset and the barrier update dereference all three.
   */
  public void run(){
    super.run();

		// Polls every 100 ms until an element named "Container_Barrier" exists. It sleeps once
		// more after a successful lookup.
		while(m_container_bar == null){
			try{
				m_container_bar = (TDiffusContainerBarrier)
					SimInfo.simulator.getElementByName(((Resources)SimInfo).getResource(
						"Container_Barrier"
					));
				
        Thread.sleep(100);
      }
      catch(InterruptedException _e){
				System.out.println("" + _e);
      }
		} // while(m_container_bar == null)
		
		try{
			while(getSight(0) == null){
				Thread.sleep(100);
     	}
     	
     	while(getGas() == null){
				Thread.sleep(100);
     	}     		
		}
    catch(InterruptedException _e){
      System.out.println("" + _e);
    }
		
		rfBarrierPropertiesChanged();
		
		reset();
				
		((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
		
    // While running, each tick steps the gas and requests a redraw; otherwise it only sleeps
    // m_refreshTime.
    while(true){
      try{
        if(super.isRunned){
					// generate work gas
					super.m_gascont.doStepGas();
          ((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
          super.m_rand = Math.random();
        }
        Thread.sleep(super.m_refreshTime);
      }
      catch (InterruptedException _e){
         System.out.println("" + _e);
      }
    }
  }

	public void updateData(){		
		DiffusCompoundIGas gas = (DiffusCompoundIGas)getGas();

		// The old value is kept to measure the relative change.
		double oldEnergy = m_energy;

		// For example, T = 300 gives 1.5 * 0.086171 * 300 = 38.77695. A move to 39.5 (1.86%)
		// rescales the gas to 39.5 * m_nrgscale.
		m_energy = 1.5 * kBolts * ((TDiffusContainer) m_cont).m_cur_temperature;
	
		// rescale the gas when the energy changes by more than 1%
		if(
			(Math.abs(m_energy-oldEnergy)/oldEnergy) > .01
			&& gas != null
		)
			((CompoundIdealGas)gas).setEnergy(m_energy*m_nrgscale);

		// In an open container every lower-species molecule in the upper half is removed by a
		// negative injection, and the lower half is set to exactly its target.
		if(
			((TDiffusContainer)m_cont).containerType.getValue().equals(
				((Resources)SimInfo).getResource("OPEN_4") // OPEN
		)){
			// remove these molecules from the upper side
			gas.injectMolecules(false, -gas.countActualMoleculesNumber(false, m_lowerPTypeId), m_lowerPTypeId);

			// desired molecule number in the lower side
			gas.injectMolecules(true, getLowerNumber() - 
				gas.countActualMoleculesNumber(true, m_lowerPTypeId), m_lowerPTypeId);
		}
		else{ // CLOSED
			// actual molecule number in the lower side
			int ln = getLowerNumber();
			// Closed case: molecules of the lower type currently counted in the lower half.
			int amn = gas.countActualMoleculesNumber(true, m_lowerPTypeId);
		
			int dif = ln - amn;
			
			// Differences of 1 or 2 are left alone. For example, target 75 and actual 73 gives no
			// change, while 71 gives an injection of 4.
			if(Math.abs(dif) >= 3){
				gas.injectMolecules(true, dif, m_lowerPTypeId);
			}
			
			// actual molecule number in the upper side
			dif = getUpperNumber() - gas.countActualMoleculesNumber(false, m_upperPTypeId);
			
			// The upper half is adjusted the same way, using its own type id.
			if(Math.abs(dif) >= 3){
				gas.injectMolecules(false, dif, m_upperPTypeId);
			}
		}

		// Listeners are notified after every update, whether or not molecules changed.
		updateDataListeners();
	}
}
