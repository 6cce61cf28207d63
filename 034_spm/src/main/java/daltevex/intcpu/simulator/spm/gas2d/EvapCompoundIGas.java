/*
 * Evaporating version of the diffusion gas: new molecules of one chosen kind rise from the bottom
 * edge of the container, and injection by name spreads over upper-style bands across the whole
 * container.
 */
package daltevex.intcpu.simulator.spm.gas2d;

import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.SimInfoCLASS;

public class EvapCompoundIGas  extends DiffusCompoundIGas {
	
	/**
	 * Kind index set by setEvapGas; it is 0 until then and -1 for an unknown name.
	 */
	private int m_evapType;
	
  //custom constructor
  public EvapCompoundIGas(SimInfoCLASS SimInfo, GasContainer container, Vector _gases, int cellSize) {
    this(container, _gases, cellSize);
  }

  public EvapCompoundIGas(GasContainer container, Vector _gases, int cellSize) {
    super(container, _gases, cellSize);
    m_bordw=12;
    //enable container contains molecules
    includeIsInContainer(true);
  }
  
  
  /**
   * Each molecule starts at a random x on the bottom edge with vy in (-speed, 0], so it moves up
   * on screen. bornMolecule's result is ignored, so a blocked position simply loses that molecule.
   */
  public void evaporateMolecules (int _num){
	TGasInfo gi=getGasInfo(m_evapType); 
  	Rectangle gasrct=getContainer().getRoughRect();
  	for (int i=0; i<_num; i++){
  	  	Molecule m=new Molecule();
  	  	m.x=(int)Math.round((gasrct.x + gasrct.width*Math.random()));
     	m.y=gasrct.y+gasrct.height;
     	double speed = gi.m_speed; 
     	m.vx=(float)(speed*(Math.random()-.5)*2.);
     	m.vy=-(float)(speed*Math.random());
     	bornMolecule(m, m_evapType);
  	}
  }
  
  public void injectMolecules(int _num, String _typeName){
  	injectMolecules(false, _num, getGasInfo (_typeName), getContainer().getRoughRect());
  }
  
  public void setEvapGas(String _name){
  	m_evapType=getGasInfo (_name);
  }
  

}
