/*
 * Sets up the light-ray simulator: it builds the tool palettes and shares one TThinker, which
 * holds the optics model, with the beam and prism elements it creates. Beam and prism counts are
 * read back from the palette tools' counters, and the same tools are switched on or off as prisms
 * come and go. Element creation, destruction, mode changes and some key releases all send the beam
 * image or the thinker to be recomputed. Loading a state first clears the scene. Internalize then
 * re-links each prism to a beam and narrows the beams.
 */
package daltevex.intcpu.lnc.simulator5;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TPaletteXFixed;
import daltevex.intcpu.cs.TPaletteYFixed;
import daltevex.intcpu.cs.TSimulatorBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolKiller;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.TToolSelect;
import daltevex.intcpu.lnc.images.ImagePointer;
import daltevex.intcpu.util.ActionDragTo;

public class TLNCSimulator extends TSimulatorBase {
	/**
	 * One thinker is created here and passed into the beam and prism prototypes, so every element
	 * they spawn registers with the same model.
	 */
	TThinker thinker;

	public int dragX;
	public int dragY;
	public int midY;

	/**
	 * Starts true and is only read back through isEnableUpdateBeam.
	 */
	public boolean enableUpdateBeam = true;

	public TLNCSimulator(SimInfoCLASS SimInfo) {
		super(false, SimInfo);
		
		// The simulation area leaves a 120-pixel strip on the right and 50 pixels at the bottom
		// for palettes; an 800x600 applet gives 680x550.
		int simWidth = ((Component) SimInfo.applet).getSize().width - 120;
		int simHeight = ((Component) SimInfo.applet).getSize().height - 50;

		thinker = new TThinker(SimInfo);
		setRootElement(new TLNCRootElement(super.SimInfo, null));
		SimInfo.addImagePackageObject(new ImagePointer());
		
		TToolPaletteBase palette; // Указатель на палитру
		TToolBase tool; // Указатель на кнопку

		/* Create fixed palette */
		palette = new TPaletteXFixed(this, 3, false);
		((GEGraphObjectBase) palette).setRefPoint(simWidth + 10, 20);
		// This unique name is the key every later getPalette call uses to find the beam and prism
		// tools.
		palette.setUniqueName("elements palette");
		palette.setHumanName(
				((Resources) SimInfo).getResource("elements_palette"));

		/* Select tool */
		tool = new TToolSelect(palette, "select.gif");
		tool.setUniqueName("select tool");
		tool.setHumanName(((Resources) SimInfo).getResource("select_tool"));
		tool.setTooltip(((Resources) SimInfo).getResource("Select"));
		((TToolSelect) tool).checkBoundsOnElementDragging(false);
		
		/* Delete tool */
		tool = new TToolKiller(palette, "killtool.gif");
		tool.setUniqueName("delete tool");
		tool.setHumanName(((Resources) SimInfo).getResource("delete_tool"));
		tool.setTooltip(((Resources) SimInfo).getResource("Delete"));

		/* Beam born tool */
		tool = new TToolBorn(palette, "beam_b.gif",
				new TBeamElement(SimInfo, null, thinker), 3);
		// The final argument 3 matches the constant getBeamsAmount subtracts the tool counter
		// from.
		tool.setUniqueName("beam tool");
		tool.setHumanName(((Resources) SimInfo).getResource("beam_tool"));
		tool.setTooltip(((Resources) SimInfo)
				.getResource("Beam_Projector"));

		// Built with a limit of 1, the same constant getPrismAmount subtracts the tool counter
		// from.
		tool = new TBornPrismTool(palette, "prism.gif",
				new TTrPrismElement(SimInfo, null, thinker), 1);
		tool.setUniqueName("prism tool");
		tool.setHumanName(((Resources) SimInfo).getResource("prism_tool"));
		tool.setTooltip(((Resources) SimInfo)
				.getResource("Prism_&_Beam_nProjector"));
		
		// The filter tool gets a limit of 9 and no thinker, since TFilterElement is built without
		// one.
		TToolBase fbtool = new TToolBorn(palette, "filter_b.gif",
				new TFilterElement(SimInfo, null), 9);
		fbtool.setUniqueName("filter tool");
		fbtool.setHumanName(((Resources) SimInfo).getResource("filter_tool"));
		fbtool.setTooltip(((Resources) SimInfo).getResource("Color_Filter"));
		
		new TBeamElement(SimInfo, null);
		
		SimInfo.disableWrite();
	}

	protected TToolPaletteBase createModePalette(String paletteName) {

		int simWidth = ((Component) SimInfo.applet).getSize().width - 120;
		int simHeight = ((Component) SimInfo.applet).getSize().height - 50;
		
		// Placed in the same right-hand column as the elements palette, lower down at y 180.
		TToolPaletteBase cp = new TPaletteXFixed(this, 3, false, true,
				paletteName);
		((GEGraphObjectBase) cp).setRefPoint(simWidth + 10, 180);
		return cp;
	}
	
	protected TToolPaletteBase createShapePalette(String paletteName) {
		
		int simWidth = ((Component) SimInfo.applet).getSize().width - 120;
		int simHeight = ((Component) SimInfo.applet).getSize().height - 50;
		
		// Runs along the bottom strip, starting 10 pixels below the simulation area.
		TToolPaletteBase cp = new TPaletteYFixed(this, 1, false, 
				paletteName);
		((GEGraphObjectBase) cp).setRefPoint(3, simHeight + 10);
		return cp;
	}
	
	public void destroy() {
		super.destroy();
	}

	public void disableBeamBornTool() {
		try {
			// With two beams counted, the tool at index 2 is pressed through the pressTool action
			// before it is disabled.
			if (getBeamsAmount() == 2) {
				TAction b_act = SimInfo.simulator.getAction("pressTool");
				String[] b_coms = { ((TGraphObjectBase) getPalette("elements palette")
						.getTool(2)).getUniqueName() };
				b_act.executeAction(b_coms);
			}

			// Repeats disable until isEnabled reports false; any failure, such as a missing
			// palette, is swallowed.
			while (getPalette("elements palette").getTool(2).isEnabled()) {
				getPalette("elements palette").getTool(2)
						.disable();
			}
		} catch (Throwable e) {
		}
	}

	public void disablePrismBornTool() {
		try {
			while (getPalette("elements palette").getTool(3).isEnabled()) {
				getPalette("elements palette").getTool(3)
						.disable();
			}
		} catch (Throwable e) {
		}
	}

	public void enableBeamBornTool() {
		try {
			while (!getPalette("elements palette").getTool(2).isEnabled()) {
				getPalette("elements palette").getTool(2)
						.enable();
			}
		} catch (Throwable e) {
		}
	}

	public void enablePrismBornTool() {
		try {
			while (!getPalette("elements palette").getTool(3).isEnabled()) {
				getPalette("elements palette").getTool(3)
						.enable();
			}
		} catch (Throwable e) {
		}
	}

	public int getBeamsAmount() {
		int counter = 3;
		try {
			// The counter of the TToolBorn at index 2 is read; if the lookup or cast fails it
			// stays 3, so the result is 0.
			counter = ((TToolBorn) getPalette("elements palette").getTool(2)).counter;
		} catch (Throwable e) {
			counter = 3;
		}

		// With a counter of 1, 3 - 1 gives 2 beams.
		return 3 - counter;
	}

	public int getPrismAmount() {
		int counter = 1;
		try {
			counter = ((TToolBorn) getPalette("elements palette").getTool(3)).counter;
		} catch (Throwable e) {
			counter = 1;
		}	
		// Same pattern for the prism tool: a counter of 0 gives 1 prism, and a failed lookup gives
		// 0.
		return 1 - counter;
	}

	public void Initialize() {
		super.Initialize();
		// The beam element registered under this name is initialized along with the base
		// simulator.
		SimInfo.getElementByName("TBeamElement").Initialize();
		addAction(new ActionDragTo(SimInfo));

		/*
		 * Compute the root element rough rect once on start.
		 */
		((TGraphObjectBase) rootElement.getSight(0)).globalGetRoughRect();
		// Pressing the select tool leaves it active when the simulator starts.
		String[] coms = { "select tool" };
		executeAction("pressTool", coms);
	}

	public void Internalize(SaveRestoreManager saveRestoreManager) {
		super.Internalize(saveRestoreManager);
		// For every prism, every beam is visited in turn, so beamName ends up holding the last
		// beam in the list, and every beam is set narrow.
		Enumeration e = makeAllElementsList().elements();
    	while (e.hasMoreElements()) {
    		TElementBase el = (TElementBase) e.nextElement();
    		if (el instanceof TTrPrismElement) {
    			Enumeration ee = makeAllElementsList().elements();
    			while (ee.hasMoreElements()) {
    				TElementBase element = (TElementBase) ee.nextElement();
    				if (element instanceof TBeamElement) {
    					((TTrPrismElement)el).beamName = element.getUniqueName();
    					((TBeamElement)element).setWideBeam(false);
    				}
    			}
    		}
    	}

		((TLNCRootElement) rootElement).rfPropertiesChanged();
		((TLNCRootSight) rootElement.getCurrentSight()).updateBeamImageAbsolut();
	}

	public boolean isEnableUpdateBeam() {
		return enableUpdateBeam;
	}

	public boolean isPauseButtonInPaletter() {
		return false;
	}

	public boolean keyUp(KeyEvent evt, int key) {
		boolean res = super.keyUp(evt, key);
		// Only a key that the base class did not handle and whose code is 37–40 or 28–31 makes the
		// thinker recompute.
		if (!res && ((key > 36) && (key < 41) || ((key > 27) && (key < 32))))
			thinker.recalcState();
		return res;
	}

	public boolean loadState(String fileName, Hashtable ht,
			String startStatusMessage, String endStatusMessage) {

		// Selecting and deleting everything first keeps the loaded elements from mixing with the
		// current scene.
		executeAction("selectAll", new String[] { "true" });
		executeAction("deleteSelectedElements", new String[] { "true" });
		
		return super.loadState(fileName, ht, startStatusMessage, endStatusMessage);

	}

	protected void rfChangeMode(int newMode) {		
		super.rfChangeMode(newMode);
		// The thinker recomputes the model only in run mode, but it redraws in every mode.
		thinker.recalcState();
	}

	public void rfElementBorned(TElementBase el) {
		// Skipped while loading, so restored elements do not trigger notifications or beam image
		// updates one by one.
		if (isUnderLoading)
			return;
		super.rfElementBorned(el);
		if ((el instanceof TBeamElement) || 
			(el instanceof TFilterElement)) {
			((TLNCRootSight) rootElement.getSight(SimInfo.simulator.sightMode)).
				updateBeamImage();
		}
	}

	public void rfElementDestroy(TElementBase el) {
		super.rfElementDestroy(el);
		// Once the root itself is destroyed there is no scene left to update.
		if (el == rootElement)
			return;
		if ((el instanceof TBeamElement) || 
			(el instanceof TFilterElement)) {
			((TLNCRootSight) rootElement.getSight(SimInfo.simulator.sightMode)).
				updateBeamImage();
		}
		// Each remaining beam re-arranges its filters, since one of them may have just been
		// removed.
		Enumeration e = makeAllElementsList().elements();
		while (e.hasMoreElements()) {
			TElementBase beam = (TElementBase) e.nextElement();
			if (beam instanceof TBeamElement) {
				((TBeamElement) beam).arrangeFilters();
				Enumeration c = beam.childElements.elements();
				while (c.hasMoreElements()) {
					TFilterElement filter = (TFilterElement) c.nextElement();
					if (filter == null) {
						((TGraphObjectBase) ((TElementBase) filter).
							getSight(SimInfo.simulator.sightMode)).
								setRefPoint(((TGraphObjectBase) ((TElementBase) filter).
									getSight(SimInfo.simulator.sightMode)).
										getRefPoint());
					
					}
				}
			}
		}
	}
	
	/**
	 * Uses fixed coordinates, independent of the applet size.
	 */
	protected void setRefPointForModePalette(TToolPaletteBase p) {
		((GEGraphObjectBase) p).setRefPoint(310, 250);
	}
	
	public void setWideBeam(boolean wide) {
		// Applies the same width to every beam in the scene.
		Vector allElementsList = SimInfo.simulator.makeAllElementsList();
		for (int i = 0; i < allElementsList.size(); i++) {
			TElementBase el = (TElementBase) allElementsList.elementAt(i);
			if (el instanceof TBeamElement) {
				((TBeamElement)el).setWideBeam(wide);
			}
		}
	}
}
