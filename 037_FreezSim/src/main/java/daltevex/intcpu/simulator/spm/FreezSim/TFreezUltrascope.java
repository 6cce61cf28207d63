/*
 * A particle view placed inside a TFreezContainer that animates the substance as a LiquidSolidBody
 * and gives the meters density, energy and speed readings for the liquid and solid phases.
 * createGas sizes the particle container from the sight and registers this object for transition
 * events. Initialize loads four particle image sets. run then steps the particles at the refresh
 * interval and redraws them while the simulation runs. updateData converts the container
 * temperature to energy and changes particle speed only on a large enough change. m_curStateName
 * holds the current phase; setCurState sets it on reset, and ending or broken transitions also set
 * it.
 */
package daltevex.intcpu.simulator.spm.FreezSim;

import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmSocketContainerSight;
import daltevex.intcpu.simulator.spm.common.TSpmUltrascope;
import daltevex.intcpu.simulator.spm.gas2d.CountableGas;
import daltevex.intcpu.simulator.spm.gas2d.Gas;
import daltevex.intcpu.simulator.spm.gas2d.IdealBallGas;
import daltevex.intcpu.simulator.spm.gas2d.IdealGas;
import daltevex.intcpu.simulator.spm.gas2d.RectGasContainer;

public class TFreezUltrascope extends TSpmUltrascope implements TTransitionListener
{
	public TFreezContainer m_evapcont;
	private LiquidSolidBody m_lsbody;
    private IdealGas m_curgas;
    public static final double energy2SI=1.6022e-22;
    public static final double NAvogadro=6.0220943e23;
    /**
     * Scales energy against molecular weight in getSpeed.
     */
    public static final double speedConst=64.32399658306667;
    /**
     * The visible area of the sight, used as the region where particles are counted for density
     * readings.
     */
    private Rectangle m_count_rect = new Rectangle(0,0,0,0);
	public static final double kBolts = .086171; 
	/**
	 * Number of particles per unit of container density in reset: a density of 2 gives 50
	 * particles.
	 */
	private double m_densConst = 25;
    private double m_energy;
    private double m_densM;
    private double m_oldEnergy;
    /**
     * Fraction of the computed speed given to the particles.
     */
    private double m_speedScale=.4;
    private String m_curStateName = ((Resources)SimInfo).getResource("Liquid");
	/**
	 * Holds four image vectors in the order of getImageIndex: 0 through 3.
	 */
	private Vector m_image_vector = new Vector();
	
	/**
	 * True only when every image loaded without error; it gates setting images on the body.
	 */
	private boolean m_fAllLoaded;

    protected RectGasContainer l_gascont =null;
    
	public TFreezUltrascope(SimInfoCLASS SimInfo, TElementBase _parent){
		super(SimInfo, _parent, "Container");
		constructorBody();
	}

	public boolean checkBornPossibility(String _name, int x, int y){
		// Only meters of this name may be dropped, and only where the point hits a socket in the
		// sight.
		if(_name.equals("TFreezUMeter"))return ((TFreezUltrascopeSight)getSight(0)).checkSocketHit(x, y);
		return false;
	}

	public TElementBase clone(TElementBase _elParent){
		return new TFreezUltrascope(SimInfo, _elParent);
	}

	private void constructorBody(){
        super.m_rand = Math.random();
	}
	
	protected Gas createGas(){
		TFreezUltrascopeSight sight = (TFreezUltrascopeSight)getSight(0);
		Rectangle r=((TSpmSocketContainerSight)sight).getRoughRect();
		int off=8;
		// Insets the sight's rough rectangle by 8 on each side: a 100x80 rectangle at (10,10)
		// becomes 84x64 at (18,18).
		Rectangle visrect = new Rectangle(r.x+off, r.y+off, r.width-2*off, r.height-2*off);
		m_count_rect = sight.getVisibleArea();
		l_gascont = new RectGasContainer(r);
        m_lsbody = new LiquidSolidBody(SimInfo, l_gascont, 50, Color.cyan, 1, 8, 16);
		((IdealBallGas)m_lsbody).setVisibleRect(visrect);
		// The transition step count comes from the container, so it follows the container's melt
		// settings.
		m_lsbody.setTransitionStepNum(((TFreezContainer)super.m_cont).getMeltStepNum());
        // Registering here is what lets onTransitionEvent keep m_curStateName in step with the
        // body.
        m_lsbody.addListener(this);
        return m_lsbody;
	}

	public boolean destroy(){
		((TFreezContainerSight)((TElementBase)super.m_cont).getSight(0)).switchIndicator(false);
		return super.destroy();
	}

	public void fillParentTypesVector(){
		addParentType("daltevex.intcpu.simulator.spm.FreezSim.TFreezContainer");
	}

	protected void fillSightVector(){
		TFreezUltrascopeSight sight = new TFreezUltrascopeSight(
    			this,
    			((FreezSimulator)SimInfo.simulator).m_us_rfp.x,
				((FreezSimulator)SimInfo.simulator).m_us_rfp.y
		);

		addSight(sight);
	}

	/**
	 * Returns concretization of average probe density
	 * @param String _type
	 * @return double
	 */
	public double getDensity(String _type){
		TFreezContainer l_evapcont = (TFreezContainer)super.m_cont;
		// Ratio of initial to current volume; for Solid it is also multiplied by the container's
		// density coefficient.
		double volumeCoef = l_evapcont.getInitVolume()/l_evapcont.getVolume();
		if(_type.equals(((Resources)SimInfo).getResource("Solid")))volumeCoef *= l_evapcont.getDensityCoef();
		double k = l_evapcont.getTransitionCoef();
		if(_type.equals(((Resources)SimInfo).getResource("Solid")))k=-k;
		// Clamps k to -1..1, so 1.4 becomes 1 and -2 becomes -1.
		if(Math.abs(k) > 1.0)k = k/Math.abs(k);
		if(_type.equals(m_curStateName)){
			if(l_evapcont.getStage()!=TFreezContainer.TRANSITION){
				// With 40 counted particles and a ratio of 1, the current phase reads 40 outside a
				// transition; during a transition with k 0.25 it reads 40*1.25=50.
				return makeMeteringError(((CountableGas)getGas()).countMolNumber(m_count_rect))*volumeCoef;
			}else{
				return makeMeteringError((int)(((CountableGas)getGas()).countMolNumber(m_count_rect)*volumeCoef))*(1.0+k);
			}
		}else{
			if(l_evapcont.getStage()==TFreezContainer.TRANSITION){
				// The other phase reads a k share of the count only during a transition, and 0
				// otherwise.
				return makeMeteringError((int)(((CountableGas)getGas()).countMolNumber(m_count_rect)*volumeCoef))*k;
			}else return (double)0;
		}
	}

	/**
	 * Returns concretization of average probe energy
	 * @param String _type
	 * @return double
	 */
	public double getEnergy(String _type){
		TFreezContainer l_evapcont = (TFreezContainer)super.m_cont;
		double k = l_evapcont.getTransitionCoef();
		// Unlike getDensity, k is not clamped here.
		if(_type.equals(((Resources)SimInfo).getResource("Solid")))k=-k;
		
		if(_type.equals(m_curStateName)){
			if(l_evapcont.getStage()!=TFreezContainer.TRANSITION){
				// m_energy is set in updateData, so this reading is only as fresh as the last
				// updateData call.
				return makeMeteringError(m_energy);
			}else{
				return makeMeteringError(getEnergyFromTemperature(l_evapcont.m_cur_temperature*(1+k)));
			}
		}else{
			if(l_evapcont.getStage()==TFreezContainer.TRANSITION){
				return makeMeteringError(
					getEnergyFromTemperature((l_evapcont.m_cur_temperature+l_evapcont.getMeltTemperatureRange())*k)
				);
			}else return (double)0;
		}
	}
	
	public double getEnergyFromTemperature(double temperature){
		// Linear in temperature: 273 gives about 35.29; run uses the same factor inline.
		return 0.1292565*temperature;
	}

	public int getImageIndex(String _str){
		if(_str.equals(((Resources)SimInfo).getResource("LOW"))) return 0;
		if(_str.equals(((Resources)SimInfo).getResource("LOW/MEDIUM"))) return 1;
		if(_str.equals(((Resources)SimInfo).getResource("HIGH"))) return 2;
		// Any strength not matching the three named resources maps to the fourth image set.
		return 3;
	}
	public int getMolNumber(){
		return 200;
	}

	public double getSpeed(String _type){
		return Math.sqrt(getEnergy(_type)*speedConst/((TFreezContainer)super.m_cont).m_cur_substance.molWeight);
	}
	protected String getHumanName(){
		return ((Resources)SimInfo).getResource("Ultrascope");
	}

	public void Initialize() {
		MediaTracker mt = new MediaTracker(SimInfo.applet);
		Vector v = new Vector();
		Image hlp = SimInfo.getImage("ypart1.gif");
		mt.addImage(hlp,0);v.addElement(hlp);
		m_image_vector.addElement(v);
		v = new Vector();
		hlp = SimInfo.getImage("gpart1.gif");
		mt.addImage(hlp,0);v.addElement(hlp);
		m_image_vector.addElement(v);
		v = new Vector();
		hlp = SimInfo.getImage("redpart1.gif");
		mt.addImage(hlp,0);v.addElement(hlp);
		m_image_vector.addElement(v);
		v = new Vector();
		hlp = SimInfo.getImage("bpart1.gif");
		mt.addImage(hlp,0);v.addElement(hlp);
		m_image_vector.addElement(v);

        try {mt.waitForAll();
			m_fAllLoaded = !mt.isErrorAny();
        } catch (InterruptedException _e) {System.out.println("Image loading error");
        }
		if(isDefault())setUniqueName("Ultrascope");
		super.Initialize();
	}
	
	public double makeMeteringError(double _val, double _error){
		// While running, the result moves by at most half of _error as a fraction: with a value of
		// 100, an error of 0.1 and m_rand 0.8, it gives 103; when stopped, the value is exact.
		if(super.isRunned)return _val+ _val* _error * (super.m_rand-0.5);
		else return _val;
	}
	
	public void onTransitionEvent(TTransitionEvent _evt){
		// Other event states leave the phase name unchanged.
		if(_evt.getState()==TTransitionEvent.END_TRANSITION || _evt.getState()==TTransitionEvent.BREAK_TRANSITION){
			if(m_lsbody.isLiquid())m_curStateName=((Resources)SimInfo).getResource("Liquid");
			else m_curStateName=((Resources)SimInfo).getResource("Solid");
		}
	}
	
	public void reset(){
		// Returns early before createGas has built the body.
		if(m_lsbody==null) return;
		setCurState();
		double dens=0; //concentration
		if(super.m_cont != null){
			dens = ((TFreezContainer)super.m_cont).getDensity();
			// Particle count is truncated: a density of 1.5 gives (int)37.5=37 particles.
			m_lsbody.reset((int)(m_densConst*dens),((TFreezContainer)super.m_cont).strength.getValue());
		}
	}

	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
		// Images and step count are reapplied only after the container, the gas and the images all
		// exist; reset runs regardless.
		if(super.m_cont!=null && getGas()!=null && m_fAllLoaded){
			m_lsbody.setImageVector((Vector)m_image_vector.elementAt(getImageIndex(((TFreezContainer)super.m_cont).strength.getValue())));
			m_lsbody.setTransitionStepNum(((TFreezContainer)super.m_cont).getMeltStepNum());
		}
		reset();
		((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
		
	}
	public void run(){
		super.run();
		m_evapcont = (TFreezContainer)super.m_cont;
		m_oldEnergy=0.1292565*m_evapcont.m_cur_temperature;
		((IdealGas)getGas()).setSpeed(getSpeed(m_curStateName)*m_speedScale);
		// Polls every 100 ms until createGas has built the body, but only when all images loaded.
		while (m_fAllLoaded && m_lsbody == null){
			try {
                java.lang.Thread.sleep(100);
            } catch (java.lang.InterruptedException _e) {System.out.println("" + _e);
            }
		}
		m_lsbody.setImageVector((Vector)m_image_vector.elementAt(getImageIndex(((TFreezContainer)super.m_cont).strength.getValue())));
		((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
		while (true) {
            try {
                while (true) {
                    if (super.isRunned) {
                        super.m_gascont.doStepGas();
                        ((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
                        // A new random factor on each step makes the metering error change between
                        // readings.
                        super.m_rand = Math.random();
                    }
                    // Sleeps even while paused, so the thread keeps polling isRunned.
                    java.lang.Thread.sleep(super.m_refreshTime);
                }
            } catch (java.lang.InterruptedException _e) {System.out.println("" + _e);
            }
        }
	}
	
	public void setCurState(){
		TFreezContainer fc=(TFreezContainer)super.m_cont;
		if(fc!=null){
			String type=fc.state.getValue();
			// Compares against upper-case resources but stores the mixed-case names used by
			// getDensity and getEnergy; any other state value changes nothing.
			if (type.equals(((Resources)SimInfo).getResource("SOLID"))) {
				m_curStateName=((Resources)SimInfo).getResource("Solid");
				m_lsbody.setSolidState();
			}
			if (type.equals(((Resources)SimInfo).getResource("LIQUID"))) {
				m_curStateName=((Resources)SimInfo).getResource("Liquid");
				m_lsbody.setLiquidState();
			}
		}
	}
	
	public void synchronizeTransition (TTransitionEvent _evt){
		m_lsbody.doTransition(_evt);
	}
	
	public void updateData(){
		final double accuracy=.02;
		TFreezContainer freezContainer=(TFreezContainer)super.m_cont;
		m_energy=getEnergyFromTemperature(freezContainer.m_cur_temperature);
		// The speed changes only when energy moves by more than 2%: from 35.0 to 36.0 is 2.9%, so
		// it updates. When m_oldEnergy is 0, the double division gives Infinity or NaN without
		// throwing, and the second test skips the update.
		if(java.lang.Math.abs(m_oldEnergy-m_energy)/m_oldEnergy>accuracy && m_oldEnergy!=0){
			((IdealGas)getGas()).setSpeed(getSpeed(m_curStateName)*m_speedScale);
			m_oldEnergy=m_energy;
		}
		updateDataListeners();
	}

}
