/*
 * Owns one Gas, which registers itself here from its constructor, and forwards stepping, painting
 * and reset to it. Subclasses supply the shape test, the bounding rectangle and the wall response.
 * While disabled, the gas is neither stepped nor painted.
 */
package daltevex.intcpu.simulator.spm.gas2d;

import java.awt.Graphics;
import java.awt.Rectangle;

public abstract class GasContainer {
  private Gas m_gas;
  private boolean m_gasEnabled=true;

  public abstract boolean contains(int x, int y);

  public final void doStepGas(){
    if (m_gasEnabled) m_gas.doStep();
  }

  public void enableGas(boolean cond){
    m_gasEnabled=cond;
  }

  public final Gas getGas(){
    return m_gas;
  }

  public abstract Rectangle getRoughRect();

  public abstract void interactWithWalls(Molecule m);

  final public boolean isGasEnabled(){
    return m_gasEnabled;
  }
  
  /**
   * By default every molecule counts as inside.
   */
  public boolean isInContainer (Molecule m){
    return true;  
  }

  public final void paintGas(Graphics g){
    if (m_gasEnabled && m_gas!=null) m_gas.paint(g);
  }

  public final void resetGas(){
    m_gas.reset();
  }

  public void setGas(Gas gas){
    m_gas=gas;
  }
}
