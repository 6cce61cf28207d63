/*
 * Shows the gas type of the gas container as a blue bold label. Initialize starts a background
 * thread that polls the simulator every 100 ms for the element named "Gas Container", the name
 * IgSimulator.Initialize gives it. Once it is found, the thread registers this label with the
 * container and copies its current gas type into the text. Later calls to update refresh the text
 * from the same field.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import java.awt.Color;
import java.awt.Font;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.StaticTextElement;

public class IgStaticTextElement extends StaticTextElement implements Runnable {
	protected TIgGasContainer m_container;
	private Thread m_thread;
	public IgStaticTextElement(SimInfoCLASS SimInfo) {
		super(SimInfo,(((Resources)SimInfo).getResource("nitrogen")),
			new Font("Times New Roman", Font.BOLD, 10), Color.blue, 102, 15);
	}
	public IgStaticTextElement(SimInfoCLASS SimInfo, final TElementBase _parent  ) {
		super(SimInfo, _parent,(((Resources)SimInfo).getResource("nitrogen")),
			new Font("Times New Roman", Font.BOLD, 10), Color.blue, 102, 15);
	}
	public TElementBase clone(final TElementBase _elParent) {
		return new IgStaticTextElement(SimInfo, _elParent);
	}
	public boolean destroy(){
		m_thread.stop();
		return super.destroy();
	}
	public void Initialize(){
		super.Initialize();
		m_thread=new Thread(this);
		m_thread.start();		
	}
	// Waits until the gas container exists, then registers with it.
	public void run(){
		try {
			// The lookup runs before each sleep, so the loop exits one 100 ms pause after the
			// container appears.
			while(null==m_container){
				m_container=(TIgGasContainer)SimInfo.simulator.getElementByName("Gas Container");
				final int timeOut=100;// 100 ms
				Thread.sleep(timeOut) ;	
			}
		} catch (InterruptedException _e) {
			System.out.println("Exception in spm: "+_e);
		}
		m_container.addStaticText(this);
		update();
	}
	public void update(){
	if(null!=m_container){
		setText(m_container.gasType.getValue());
   	}
	}
}
