/*
 * Ties the shared simulation model to the elements' redraw flags and to a list of render frames.
 * The model is built once in the constructor and seeded with a bounds rectangle sized from the
 * applet. recalcState advances the model only in run mode and then flags every element for redraw,
 * and render refreshes the registered frames.
 */
package daltevex.intcpu.lnc.simulator2;

import java.awt.Component;
import java.awt.Window;
import java.util.Enumeration;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.lnc.library.Model;
import daltevex.intcpu.lnc.library.RectForBounds;
import daltevex.intcpu.lnc.library.RenderFrame;

/*
Holds the simulation Model and the RenderFrame objects that render it.
*/

public class TThinker
{
    private Model model;
    private Vector frame = new Vector();
    private SimInfoCLASS SimInfo;
    public TThinker(SimInfoCLASS SimInfo)
    {
        this.SimInfo = SimInfo;
        model = new Model();
        // The bounds leave 120 pixels of width and 50 of height off the applet. An 800 by 600
        // applet passes (340, 275, 678, 548) as the first four arguments.
        int simwidth = ((Component)SimInfo.applet).getSize().width-120;
        int simheight = ((Component)SimInfo.applet).getSize().height-50;
        getModel().register(new RectForBounds(simwidth/2, simheight/2, simwidth-2, simheight-2, 0, 0, 1, 1));
    }
    public void addRenderFrame(RenderFrame rFrame)
    {
        frame.addElement(rFrame);
    }
    public synchronized Model getModel()
    {
        return model;
    }
    public void recalcState()
    {
        if(SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun) // simulation mode
            model.recalcState();
        // Redraw flags are set in every mode, so edits are repainted even when the model is not
        // recalculated.
        redrawAll();
    }
    public void redrawAll()
    {
        Vector allElementsList = SimInfo.simulator.makeAllElementsList();
        for(int i = 0; i < allElementsList.size(); i++)
            ((GEGraphObjectBase)((TElementBase) allElementsList.elementAt(i)).
                getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
    }
    public void removeRenderFrame(RenderFrame rendFrame)
    {
        frame.removeElement(rendFrame);
    }
    public void render()
    {
        for (Enumeration renderFrames = frame.elements() ; renderFrames.hasMoreElements() ;)
        {
            RenderFrame theRenderFrame = (RenderFrame)renderFrames.nextElement();
            // Frames that have online rendering off or are hidden are skipped; each remaining
            // frame is raised before it renders.
            if(!theRenderFrame.isOnlineRenderEnabled() || !((Component)theRenderFrame).isVisible())
                continue;
            ((Window)theRenderFrame).toFront();
            theRenderFrame.render();
        }
    }
}
