/*
 * Keeps a pool of molecules of several gas kinds. Each kind is described by a TGasInfo entry
 * (count, mass, speed, radius, colours) in a shared Vector, and a molecule's type is its index
 * there. The constructor sizes the pool and sets each molecule's type, reset() scatters the
 * molecules over free positions with random velocities, and setEnergy and adjustSpeed rescale
 * velocities per kind. New molecules either join at once through bornMolecule or are staged with
 * createBornStack, pushBornMolecule and flushBornStack, in that order. Collisions exchange
 * velocities by mass, and paint draws each molecule in its kind's colours.
 */
package daltevex.intcpu.simulator.spm.gas2d;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

public class CompoundIdealGas extends MobileGas {
	//multy-gases description
  protected Vector m_gasesInfo;	
  /**
   * When set, paint skips molecules whose rounded position lies outside this rectangle.
   */
  private Rectangle m_visrect=null;
  /**
   * Set only by setEnergy and returned by getEnergy; it is not recomputed from molecule
   * velocities.
   */
  private double m_energy;
  /**
   * Number of extra random placements reset() tolerates for one molecule before it throws.
   */
  private int m_maxFault=100;
  
  //temporary storage for molecules born by some process
  private Molecule [] m_bornStack=null;
  /**
   * Count of molecules staged in m_bornStack, which is also the next free slot.
   */
  private int m_BStackNum=0;
  
  //custom constructor
  public CompoundIdealGas(GasContainer container, Vector _gases, int cellSize) {
    super(container, cellSize);
    // The Vector is kept by reference; setEnergy later writes new speeds into its entries.
    m_gasesInfo=_gases;
    //allocate molecules pool
    int num=getTotalNumber();
    m_molecules=new Molecule[num];
    //fill array with gas types
    int i=0,
    	j=0,
    	k=0;
    // Fills the pool in list order, so molecules of one type sit together: with counts 2 and 3,
    // types come out 0,0,1,1,1. A kind with count 0 is skipped, because k advances past every
    // exhausted kind.
    while (i<num){  	
    	while (j >= ((TGasInfo)m_gasesInfo.elementAt(k)).m_number){
    		j=0; k++;
    	}
    	Molecule mol=new Molecule();
    	mol.type=k;
    	m_molecules[i]=mol;
    	i++; j++;
    }
  }
  
  
  /**
   * Multiplies both velocity components of each molecule by its kind's speed divided by
   * 2*average/mass. The average is taken once from countAverageEnergy before the loop.
   */
  public void adjustSpeed() {
  	if (m_molecules==null) return;
  	double nrg=countAverageEnergy();
  	for (int i=0; i<m_molecules.length; i++){
  		Molecule m=m_molecules[i];
  		TGasInfo gi=(TGasInfo)m_gasesInfo.elementAt(m.type);
  		double ratio=gi.m_speed/(2*nrg/gi.m_mass);
  		m.vx *= ratio;
  		m.vy *= ratio;
  	}
  }
  
  /**
   * Adds _m at once only if positionPossibility returns -1 for its truncated position; any other
   * result rejects it and changes nothing. The incoming vx and vy act as multipliers of the kind's
   * speed, e.g. vx=0.5 with speed 4 gives 2.
   */
  public synchronized boolean bornMolecule (Molecule _m, int _type){
    int posi=positionPossibility((int)_m.x,(int)_m.y);
  	if (posi!=-1) return false;
  	_m.type = _type;
    TGasInfo gi=(TGasInfo)m_gasesInfo.elementAt(_m.type); 
  	_m.vx *= gi.m_speed; 
  	_m.vy *= gi.m_speed;
  	addMolecule(_m);
  	return true;  
  }
  
  /**
   * Same as the int overload, except the kind is looked up by name through getGasInfo(String).
   */
  public synchronized boolean bornMolecule (Molecule _m, String _type){
    int posi=positionPossibility((int)_m.x,(int)_m.y);
  	if (posi!=-1) return false;
  	_m.type = getGasInfo(_type);
    TGasInfo gi=(TGasInfo)m_gasesInfo.elementAt(_m.type); 
  	_m.vx *= gi.m_speed; 
  	_m.vy *= gi.m_speed;
  	addMolecule(_m);
  	return true;   
  }
  
  /**
   * Averages half of mass times speed magnitude over the pool; an empty array gives 0/0, which is
   * NaN.
   */
  public double countAverageEnergy (){
  	double energy=0;
  	if (m_molecules==null) return (double)0;
  	for (int i=0; i<m_molecules.length; i++){
  		Molecule m=m_molecules[i];
  		TGasInfo gi=(TGasInfo)m_gasesInfo.elementAt(m.type);
  		energy += Math.sqrt(m.vx*m.vx + m.vy*m.vy)*gi.m_mass*0.5;
  	}
  	return energy/m_molecules.length;  	
  }  
  
  public synchronized int countMolNumber (int _type){
    if (m_molecules==null) return 0;
  	int counter=0;
  	for (int i=0; i<m_molecules.length; i++){
  		Molecule m=m_molecules[i];
  		if (m.type==_type) counter++;
  	}
  	return counter;
  }
  
  /**
   * Bounds are inclusive on all four edges, so a molecule exactly on the right or bottom edge
   * counts, unlike with Rectangle.contains.
   */
  public synchronized int countMolNumber (Rectangle _rct, int _type){
  	int counter=0;
  	if ((_rct==null)||(m_molecules==null)) return 0;
  	for (int i=0; i<m_molecules.length; i++){
  		Molecule m=m_molecules[i];
  		if (m.type==_type)
  			if ((m.x>=_rct.x)&&(m.x<=_rct.x+_rct.width)&&
  				(m.y>=_rct.y)&&(m.y<=_rct.y+_rct.height)) counter++;
  	}
  	return counter;
  }
  
  public int countMolNumber (Rectangle _rct, String _type){
  	return countMolNumber(_rct, getGasInfo(_type));
  }  
  
  public int countMolNumber (String _type){
  	return countMolNumber(getGasInfo(_type));
  }  
  
  /**
   * Must precede pushBornMolecule; a new call discards any molecules still staged.
   */
  public void createBornStack(int _size){
  	m_bornStack=new Molecule[_size];
  	m_BStackNum=0;  	
  }
  
  /**
   * Hands the staged array to addMolecules and clears the stack, so pushBornMolecule returns false
   * until createBornStack is called again.
   */
  public void flushBornStack(){
  	Molecule [] mbuf=m_bornStack;
  	if (m_bornStack.length > m_BStackNum) {
  		System.arraycopy(m_bornStack, 0, mbuf, 0, m_BStackNum);
  	}
  	addMolecules (mbuf);
  	m_bornStack=null;
  	m_BStackNum=0;
  }
  
  public double getEnergy (){
  	return m_energy;
  }
  
  /**
   * Returns null for an index outside the Vector instead of throwing.
   */
  public TGasInfo getGasInfo(int num) {
    if (num >= m_gasesInfo.size() || num<0) return null;
    return (TGasInfo)m_gasesInfo.elementAt(num);
  }
  
  /**
   * Index of the first kind whose name equals _name, or -1 when none matches.
   */
  public int getGasInfo (String _name){
  	for (int i=0; i<m_gasesInfo.size(); i++){
  		TGasInfo gi=(TGasInfo)m_gasesInfo.elementAt(i);
  		if (gi.m_name.equals(_name)) return i;
  	}
  	return -1;
  }  
  
  public int getMolRad(int _type){
  	return getGasInfo(_type).m_radius/2;
  }
  
  /**
   * Sum of the per-kind counts; the constructor uses it as the pool size.
   */
  public int getTotalNumber(){
    int num=0;
    for (int i=0; i<m_gasesInfo.size(); i++){
      num+=((TGasInfo)m_gasesInfo.elementAt(i)).m_number;
    }
    return num;
  }

  public synchronized void paint (final Graphics g){
    if (m_molecules==null) return;
    if (m_molecules.length==0) return;
    int i;
    //spravka o tipah gaza (dlya uskoreniya)
    int gis=m_gasesInfo.size();
    // Copies the kinds into an array once per paint, so the loop avoids Vector lookups.
    TGasInfo [] gibuf= new TGasInfo[gis];
    for (i=0; i<gis; i++){
    	gibuf[i]=(TGasInfo)m_gasesInfo.elementAt(i);
    }
    
    TGasInfo gi=gibuf[m_molecules[0].type];
    int prev,cur;
    prev=m_molecules[0].type;
    cur=prev;
    g.setColor(gi.m_color);
    boolean enable=true;
    for (i=0; i<m_molecules.length; i++){
      Molecule m=m_molecules[i];
      if (m_visrect!=null) enable=m_visrect.contains(Math.round(m.x), Math.round(m.y));
      if (enable==false) continue;
      cur=m.type;
      // The kind record is fetched again only when the type changes, which the constructor's
      // grouped order keeps rare.
      if (prev!=cur) {
        prev=cur;
        gi=gibuf[cur];
      }
      
	  // Kinds with radius 3 or more get a filled circle with a one-pixel-smaller outline in
	  // m_bound_color; smaller ones get a filled square.
	  if (gi.m_radius >= 3) {
	  	  g.setColor (gi.m_color);
	      g.fillOval (Math.round (m.x-gi.m_radius/2), Math.round (m.y-gi.m_radius/2), gi.m_radius, gi.m_radius);
	      g.setColor (gi.m_bound_color);
	      g.drawOval (Math.round (m.x-gi.m_radius/2), Math.round (m.y-gi.m_radius/2), gi.m_radius - 1, gi.m_radius - 1);
      } else {
    	  g.setColor (gi.m_color);
    	  g.fillRect (Math.round (m.x-gi.m_radius/2), Math.round (m.y-gi.m_radius/2), gi.m_radius, gi.m_radius);
      }
    }
  }

  /**
   * Works like bornMolecule, but stages _m in the born stack instead of adding it. Returns false
   * when no stack exists, when it is full, or when the position is rejected.
   */
  public boolean pushBornMolecule (Molecule _m, int _type){
  	if (m_bornStack==null) return false;
  	if (m_BStackNum>=m_bornStack.length) return false;
    int posi=positionPossibility((int)_m.x,(int)_m.y);
  	if (posi!=-1) return false;
  	_m.type = _type;
    TGasInfo gi=(TGasInfo)m_gasesInfo.elementAt(_m.type); 
  	_m.vx *= gi.m_speed; 
  	_m.vy *= gi.m_speed;    
  	m_bornStack[m_BStackNum++]=_m;
  	return true;
  }  
  
  /**
   * Places every molecule anew inside the container's rough rectangle.
   */
  public synchronized void reset(){
    if (m_molecules==null) return;
    for (int i=0; i<m_molecules.length; i++){
      Molecule m=m_molecules[i];
      GasContainer container=getContainer();
      Rectangle rect=container.getRoughRect();
      int x,y,k=0;
      do{
        x=(int)Math.round(rect.x+rect.width*Math.random());
        y=(int)Math.round(rect.y+rect.height*Math.random());
        // With m_maxFault at 100, the draws for k = 0 to 100 are tested; the next draw throws
        // before it is tested.
        if (k>m_maxFault) throw new IndexOutOfBoundsException ("Too much fault x, y choices");
        k++; 
      }
      while (positionPossibility(x,y)!=-1);
      m.x=x;
      m.y=y;
      double speed=((TGasInfo)m_gasesInfo.elementAt(m.type)).m_speed;
      // Each component is uniform in [-speed, speed).
      m.vx=(float)((Math.random()-0.5)*2.*speed);
      m.vy=(float)((Math.random()-0.5)*2.*speed);
      // Stores index i in m_grid at the molecule's new position.
      m_grid.setIndex(x,y,i);
    }
  }
  
  /**
   * Sets each kind's speed to sqrt(2*_e/mass), e.g. _e=8 and mass 1 give 4, and rescales
   * velocities to match.
   */
  public synchronized void setEnergy (final double _e){
  	if (m_molecules==null) return;
  	//energii v kazhdom gaze
  	double [] newSpeed = new double[m_gasesInfo.size()];
  	for (int i=0; i<m_gasesInfo.size(); i++){
  		TGasInfo gi=(TGasInfo)m_gasesInfo.elementAt(i);
  		newSpeed[i]=Math.sqrt(2.*_e/gi.m_mass);
  	}
  	for (int i=0; i<m_molecules.length; i++){
  		Molecule m=m_molecules[i];
  		TGasInfo gi=(TGasInfo)m_gasesInfo.elementAt(m.type);
  		// Velocities are rescaled by the ratio of new to old speed, so this must run before the
  		// stored speeds are updated below. From an old speed of 0 they are drawn afresh as in
  		// reset().
  		if (gi.m_speed==0){
  		  m.vx=(float)((Math.random()-0.5)*2.*newSpeed[m.type]);
  		  m.vy=(float)((Math.random()-0.5)*2.*newSpeed[m.type]);
  		  continue;
  		}
  		m.vx*=newSpeed[m.type]/gi.m_speed;
  		m.vy*=newSpeed[m.type]/gi.m_speed;
  	}
  	for (int i=0; i<m_gasesInfo.size(); i++){
  		TGasInfo gi=(TGasInfo)m_gasesInfo.elementAt(i);
  		gi.m_speed=newSpeed[i];
  	}
    m_energy=_e;
  }  
  
  /**
   * Acts only when G, the dot product of the offset from m1 to m2 with their relative velocity, is
   * positive, meaning the molecules approach each other. Each axis then uses the one-dimensional
   * elastic collision formula; with equal masses the two velocities simply swap.
   */
  public void setVelosityAfterCollision(Molecule m1, Molecule m2){
    float dx=m2.x-m1.x;
    float dy=m2.y-m1.y;
    float G=dx*(m1.vx-m2.vx) + dy*(m1.vy-m2.vy);
    if (G>0.){
      float Vx1,Vx2,Vy1,Vy2;
      float ms1=(float)((TGasInfo)m_gasesInfo.elementAt(m1.type)).m_mass;
      float ms2=(float)((TGasInfo)m_gasesInfo.elementAt(m2.type)).m_mass;
      Vx1=((ms1-ms2)*m1.vx+2*ms2*m2.vx)/(ms1+ms2);
      Vx2=((ms2-ms1)*m2.vx+2*ms1*m1.vx)/(ms1+ms2);
      Vy1=((ms1-ms2)*m1.vy+2*ms2*m2.vy)/(ms1+ms2);
      Vy2=((ms2-ms1)*m2.vy+2*ms1*m1.vy)/(ms1+ms2);
      
      m1.vx=Vx1;
      m1.vy=Vy1;
      m2.vx=Vx2;
      m2.vy=Vy2;
    }
  }
  
  public void setVisibleRect(Rectangle _rect){
  	m_visrect=_rect;
  }
  		
}
