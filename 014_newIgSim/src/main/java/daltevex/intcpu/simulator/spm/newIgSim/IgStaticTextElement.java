/*
 * Text label that shows the gas type of the element named "Gas Container". Initialize starts a
 * thread that polls every 100 ms until that element exists. The thread then registers this label
 * with it through addStaticText and sets the text. update copies the current gasType value and
 * does nothing while no container is known.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.StaticTextElement;

import java.awt.Color;
import java.awt.Font;

public class IgStaticTextElement extends StaticTextElement implements Runnable {
  protected TIgGasContainer m_container;

	public IgStaticTextElement(SimInfoCLASS _simInfo, TElementBase _parent) {
		super(_simInfo, _parent, _simInfo.getResource("nitrogen_1"), new Font("Times New Roman", Font.BOLD, 10), Color.blue, 102, 15);
	}

	public TElementBase clone(TElementBase _elParent) {
		return new IgStaticTextElement(this.SimInfo, _elParent);
	}

  public boolean destroy() {
    return super.destroy();    
  }

  public void Initialize() {
    super.Initialize();
    // A thread is needed here because IgSimulator initializes this prototype before bornElement
    // creates "Gas Container".
    new Thread(this).start();
  }

  public void run(){  // run thread from initialize
    try {
      // The loop only ends once an element with that name exists.
      while (m_container == null) {
        m_container = (TIgGasContainer) this.SimInfo.simulator.getElementByName("Gas Container");
        Thread.sleep(100);
      }
     }
     catch (InterruptedException _e)
     {
       System.out.println("Exception in spm: " + _e);
     }
     m_container.addStaticText(this);  
     update();     
  }

  public void update() {
    if (m_container != null) {
      this.setText(m_container.gasType.getValue());
    }
    return;
  }
}
