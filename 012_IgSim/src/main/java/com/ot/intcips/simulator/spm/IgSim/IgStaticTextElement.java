/*
 * Text element that shows the gas container's gasType value. Initialize starts a thread that polls
 * every 100 ms until an element named "Gas Container" exists. It then registers this element with
 * that container through addStaticText and sets the text. update can be called again to refresh
 * it, and destroy stops the thread before the superclass destroy.
 */
package com.ot.intcips.simulator.spm.IgSim;

import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.simulator.spm.common.StaticTextElement;

import java.awt.Color;
import java.awt.Font;

public class IgStaticTextElement
        extends StaticTextElement
        implements Runnable {

    protected TIgGasContainer m_container;
    private Thread m_thread;

    public IgStaticTextElement( SimInfoCLASS SimInfo, TElementBase _parent ) {
        // Shows the text from resource key nitrogen_1 until run finds the container.
        super(SimInfo, _parent, SimInfo.getResource("nitrogen_1"),
            new Font("Times New Roman", Font.BOLD, 10), Color.blue, 102, 15);
    }

    public TElementBase clone( TElementBase _elParent ) {
        return new IgStaticTextElement(super.SimInfo, _elParent);
    }

    public boolean destroy() {
        m_thread.stop();
        return super.destroy();
    }

    public void Initialize() {
        super.Initialize();
        m_thread = new Thread(this);
        m_thread.start();
    }

    public void run() {
        try {
            while (m_container == null) {
                // Polling is needed because the container may not exist yet when this element's
                // Initialize runs.
                m_container = (TIgGasContainer) super.SimInfo.simulator.getElementByName("Gas Container");
                Thread.sleep(100);
            }
        }
        catch( InterruptedException _e ) {
            System.out.println("Exception in spm: " + _e);
        }
        m_container.addStaticText(this);
        update();
    }

    public void update() {
        // While no container has been found, update leaves the text unchanged.
        if (m_container != null)
            setText(m_container.gasType.getValue());
    }
}
