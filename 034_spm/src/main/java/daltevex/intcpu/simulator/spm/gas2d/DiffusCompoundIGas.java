/*
 * Extends the mixed gas with exchange through the container's walls: molecules are injected into
 * or removed from border bands of the upper or lower half of the container's rough rectangle. A
 * MoleculesCollector is started in the constructor and stopped by destroy. Its per-half, per-kind
 * counts are raised by injectMolecules with a negative number and subtracted from the live count
 * by countActualMoleculesNumber. The class can also draw velocity arrows for a few molecules of up
 * to two kinds.
 */
package daltevex.intcpu.simulator.spm.gas2d;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.SimInfoCLASS;

public class DiffusCompoundIGas  extends CompoundIdealGas {
 	//multy-gases description
  protected Vector m_gasesInfo;
  private Rectangle m_visrect=null;
  
  /**
   * Width in pixels of the border bands used by injectMolecules and tryToRemove.
   */
  protected int m_bordw=10;
  protected MoleculesCollector m_collector;
  
 //vector visualization
  private boolean m_showVectors=false;
  private double m_apert=Math.PI/6.; //30 gradusov -  ugol' mezhdu napravleniem vektora i vetochkoj
  /**
   * Length of each arrowhead stroke.
   */
  private double m_alength=5.;

  /**
   * m_arrect limits which molecules get arrows; m_clipRect is only stored and returned.
   */
  private Rectangle m_arrect,m_clipRect;
  
  //custom constructor
  public DiffusCompoundIGas(SimInfoCLASS SimInfo, GasContainer container, Vector _gases, int cellSize) {
    this(container, _gases, cellSize);
  }

  public DiffusCompoundIGas(GasContainer container, Vector _gases, int cellSize) {
    super(container, _gases, cellSize);
    m_collector=new MoleculesCollector (this);
    m_collector.start();
  }
  
  public int countActualMoleculesNumber(boolean _isLower, int _type){
  	return countMoleculesNumber (_isLower, _type)-
  	       m_collector.getMoleculesNum(_isLower, _type);
  }
  
  /**
   * Splits the rough rectangle at r.y + r.height/2 and counts the _type molecules in the chosen
   * half.
   */
  public int countMoleculesNumber(boolean _isLower, int _type){
  	Rectangle r = getContainer().getRoughRect();
  	Rectangle rct;
  	if (_isLower){
  		rct=new Rectangle (r.x, r.y+r.height/2, r.width, r.height/2);
  	} else {
  		rct=new Rectangle (r.x, r.y, r.width, r.height/2);
  	}
  	return countMolNumber(rct, _type);
  }
  
  public void destroy(){
    m_collector.stop();
  }
  
  public Rectangle getClipRect () {
  	return m_clipRect;
  }
  
  public void injectMolecules (boolean _isLower, int _num, int _type){
  	Rectangle r = getContainer().getRoughRect();
  	Rectangle _rect=null;
  	if (_isLower){
  		_rect=new Rectangle (r.x, r.y+r.height/2, r.width, r.height/2);
  	} else {
  		_rect=new Rectangle (r.x, r.y, r.width, r.height/2);
  	}  	
  	injectMolecules(_isLower, _num, _type, _rect);
  }

  /**
   * A negative _num injects nothing and instead raises the collector's count for this half and
   * kind by -_num.
   */
  public void injectMolecules (boolean _isLower, int _num, int _type, Rectangle _rect){
    if (_num==0) return;
  	if (_num<0) {
  		m_collector.upgradeMoleculesNum(_isLower, _type,-_num);
  		return;
  	}
  	int w1,w2,h1,h2;
  	if (_isLower) {
  		w1=m_bordw;
  		w2=m_bordw;
  	 	h1=0;
  	 	h2=m_bordw;
  	} else {
  		w1=m_bordw;
  		w2=m_bordw;
  	 	h1=m_bordw;
  	 	h2=0;
  	}  	
  	// Each band is picked with probability proportional to its area. Example: a 200x100 lower half
  	// with m_bordw 10 gives areas 1000, 0, 1000 and 2000, so the cumulative p1..p4 are 0.25, 0.25,
  	// 0.5 and 1.0. That means the left band gets 25%, the right 25%, the bottom 50%, and there is
  	// no top band.
  	double p1 = w1 * _rect.height;
  	double p2 = h1 * _rect.width;
  	double p3 = w2 * _rect.height;
  	double p4 = h2 * _rect.width;
  	double h = p1+p2+p3+p4;
  	p1 /= h;
  	p2 = p1 + p2/h;
  	p3 = p2 + p3/h;
  	p4 = p3 + p4/h;
  	createBornStack(_num);
  	// i advances only when pushBornMolecule accepts, so rejected positions are drawn again until
  	// _num molecules are staged. The stack holds exactly _num, so it never fills early.
  	for (int i=0; i<_num; ){
  		Molecule m=new Molecule ();
  		h=Math.random();
  		if (h <= p1) {
   		 	m.x=_rect.x+(int)(Math.random()*w1);
  		 	m.y=_rect.y+(int)(Math.random()*_rect.height);  		
  		}
      if (h >  p1 && h <= p2) {
  	    m.x=_rect.x+(int)(Math.random()*_rect.width);
  	    m.y=_rect.y+(int)(Math.random()*h1);  		
  	  }
  	  if (h > p2 && h <= p3) {
   		 	m.x=_rect.x+_rect.width-w2+(int)(Math.random()*w2);
  		 	m.y=_rect.y+(int)(Math.random()*_rect.height);  		
  		}
      if (h > p3 && h <= 1) {
  	    m.x=_rect.x+(int)(Math.random()*_rect.width);
  	    m.y=_rect.y+_rect.height - h2 + (int)(Math.random()*h2);  		
  	  }
  	  // Components in [-1, 1), which pushBornMolecule multiplies by the kind's speed.
  	  m.vx=(float)((Math.random()-0.5)*2.);
  	  m.vy=(float)((Math.random()-0.5)*2.);
  	  if (pushBornMolecule(m, _type)) i++;
  	}
  	flushBornStack();
  }
  
  public void injectMolecules (boolean _isLower, int _num, String _typeName, Rectangle _rect){
  	injectMolecules(_isLower, _num, getGasInfo (_typeName), _rect);
  }
  
  /**
   * Draws at most ten arrows: five for the first molecule's kind, then, when j reaches 5, j jumps
   * to 6 and five more go to the first different kind found in the pool. Scanning continues from
   * the current index, so molecules of the new kind that come earlier are not drawn. If no other
   * kind exists, the five further arrows use the same kind.
   */
  public synchronized void paintVelocitiesVectors(final Graphics g){
    if (m_showVectors){
      if (m_molecules==null) return;
      int scale=10;
      g.setColor(Color.red);
      int type=0;
      if (m_molecules.length!=0) type=m_molecules[0].type;
      int j=0;
      for (int i=0; j<11 && i<m_molecules.length; i++){
  		Molecule m=m_molecules[i];
  		if (j==5){
  			//switch to another gas type after the first arrows
  			for (int k=0; k<m_molecules.length; k++){
  				Molecule m1=m_molecules[k];
  				if (m1.type!=type) {
  					type=m1.type;
  					j++;
  					break;
  				}
  			}
  		}
  		if ((m.type==type) && ((m_arrect==null) || 
  		   (m_arrect.contains(Math.round(m.x), Math.round(m.y))))) {
  			g.drawLine((int)m.x, (int)m.y, (int)(m.x + m.vx*scale), (int)(m.y + m.vy*scale));
  			// atan only spans -π/2 to π/2, so sign, which is -1 for a negative vx, flips both
  			// arrowhead strokes to point back along the shaft. Each stroke lies m_apert off the
  			// reversed direction.
  			double b=Math.atan(m.vy/m.vx);
  			double a1=b + Math.PI + m_apert;
  			double a2=b + Math.PI - m_apert;
  			double sign=m.vx/Math.abs(m.vx);
  			g.drawLine((int)(m.x + m.vx*scale), (int)(m.y + m.vy*scale),
  			           (int)(m.x + m.vx*scale + sign*m_alength*Math.cos(a1)),
  			           (int)(m.y + m.vy*scale+ sign*m_alength*Math.sin(a1)));
  			g.drawLine((int)(m.x + m.vx*scale), (int)(m.y + m.vy*scale),
  			           (int)(m.x + m.vx*scale + sign*m_alength*Math.cos(a2)),
  			           (int)(m.y + m.vy*scale+ sign*m_alength*Math.sin(a2)));
  			j++;
  	  }
      }
    }
  }
  
  public synchronized void reset(){
    // The collector is reset only after the molecules have been placed again.
    super.reset();
    m_collector.reset();
  }
  
  public void setArrowRect (Rectangle r){
  	m_arrect=r;
  }
  
  public void setClipRect (Rectangle _rect) {
  	// Stores a copy, so later changes to the caller's rectangle have no effect.
  	m_clipRect=new Rectangle(_rect);
  }

  public void showVectors (boolean _f){
    m_showVectors=_f;
  }

  /**
   * Collects up to _num molecules of _type whose rounded position lies in the left band, the right
   * band or the outer horizontal band of the chosen half. It removes them in one call and returns
   * how many it fell short, e.g. asking for 5 and finding 3 returns 2.
   */
  public synchronized int tryToRemove(boolean _isLower, int _num, int _type){
  	Rectangle r=getContainer().getRoughRect();
  	Vector v=new Vector();
  	//oblast dlya vy'boroch gaza
  	Rectangle r1, r2, r3;
  	if (_isLower) {
  		r1=new Rectangle (r.x, r.y + r.height/2, m_bordw, r.height/2);
  		r2=new Rectangle (r.x, r.y + r.height - m_bordw, r.width, m_bordw);
  		r3=new Rectangle (r.x+r.width-m_bordw, r.y + r.height/2, m_bordw, r.height/2);
  	} else {
  		r1=new Rectangle (r.x, r.y, m_bordw, r.height/2);
  		r2=new Rectangle (r.x, r.y, r.width, m_bordw);
  		r3=new Rectangle (r.x+r.width-m_bordw, r.y , m_bordw, r.height/2);
  	}
  	for (int i=0; i<m_molecules.length && v.size()<_num; i++){
  		Molecule m=m_molecules[i];
  		if (m.type==_type){
  			int x=Math.round(m.x);
  			int y=Math.round(m.y);
  			if (r1.contains(x, y)||
  			    r2.contains(x, y)||
  			    r3.contains(x, y)) 
  			    v.addElement(new ObjectInt(i));
  			}
  	}
  	if (v.size()!=0) removeMolecules(v);
  	return _num-v.size();
  }
}
