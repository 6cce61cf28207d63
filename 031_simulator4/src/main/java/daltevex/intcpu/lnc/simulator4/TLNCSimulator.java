/*
 * Light simulator set up on a root element whose drawing area is the applet minus a right strip
 * and a bottom strip. The constructor builds two palettes in that right strip. The elements
 * palette holds select and delete tools plus born tools, each with a prototype element that shares
 * one TThinker. The measure palette holds tape measure, protractor and light meter. Initialize
 * registers drag and click-to-create actions, derives midY from the root sight and presses the
 * select tool. Later key presses, mode changes and restores refresh the thinker's state.
 */
package daltevex.intcpu.lnc.simulator4;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Enumeration;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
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
import daltevex.intcpu.lnc.library.TActionBornElementByClick;
import daltevex.intcpu.lnc.library.TActionDeleteElementBornedByClick;
import daltevex.intcpu.measure.Protractor;
import daltevex.intcpu.measure.TapeMeasure;
import daltevex.intcpu.tools.TBornElementOnRootTool;
import daltevex.intcpu.util.ActionDragTo;
import daltevex.intcpu.util.TToolDNDBorn;
import daltevex.intcpu.lnc.library.TClickToolBorn;
import daltevex.intcpu.lnc.simulator2.TThinker;

public class TLNCSimulator extends TSimulatorBase 
{
	/**
	 * One thinker is passed to every prototype element, so all created elements work on one model
	 * and one render.
	 */
	TThinker thinker;

	/**
	 * dragX is read by TLNCSightBase.collisionDetected as the starting x for collision resolution.
	 */
	public int dragX, dragY;

	/**
	 * Zero until Initialize runs; sights snap reference points to it, and setInitialHeight
	 * measures from it.
	 */
	public int midY;

	public TLNCSimulator(SimInfoCLASS SimInfo) 
	{
		super(false, SimInfo);
		// The same offsets as TLNCRootSight, so the palettes placed at simWidth + 10 sit just
		// right of the drawing area.
		int simWidth = ((Component) SimInfo.applet).getSize().width - 120;
		int simHeight = ((Component) SimInfo.applet).getSize().height - 50;
		thinker = new TThinker(SimInfo);

		// Root element created before any tools, so born elements have a root sight to land on.
		this.setRootElement((TElementBase)new TLNCRootElement(super.SimInfo,null));

		SimInfo.addImagePackageObject(new ImagePointer());

		TToolPaletteBase elementsPalette = new TPaletteXFixed(this,3,false);
		((GEGraphObjectBase) elementsPalette).setRefPoint(simWidth + 10, 10);
		((TGraphObjectBase) (elementsPalette)).setUniqueName(
			"elements palette");				
		elementsPalette.setHumanName(((Resources)SimInfo).getResource("elements_palette"));		
			
		// Bounds checking is off while dragging with the select tool; placement during drags
		// relies on the sights' own collision handling.
		TToolBase tool = new TToolSelect(elementsPalette, "select.gif");
		tool.setUniqueName("select tool");						
		tool.setHumanName(((Resources)SimInfo).getResource("select_tool"));		
		tool.setTooltip(((Resources)SimInfo).getResource("Select"));
		((TToolSelect) (tool)).checkBoundsOnElementDragging(false);

		tool = new TToolKiller(elementsPalette, "killtool.gif");
		tool.setUniqueName("delete tool");							
		tool.setHumanName(((Resources)SimInfo).getResource("delete_tool"));		
		tool.setTooltip(((Resources)SimInfo).getResource("Delete"));

		// Every born tool is given a prototype element built with the shared thinker; the last
		// constructor argument differs per tool.
		tool = new TToolDNDBorn(elementsPalette, "ray_b.gif",
						new TRayElement(SimInfo,null,thinker),100);
		tool.setUniqueName("ray tool");							
		tool.setHumanName(((Resources)SimInfo).getResource("ray_tool"));		
		tool.setTooltip(((Resources)SimInfo).getResource("Light_Ray")); 

		tool = new TToolDNDBorn(elementsPalette, "spray_b.gif",
						new TSprayElement(SimInfo,null,thinker),10);
		tool.setUniqueName("spray tool");							
		tool.setHumanName(((Resources)SimInfo).getResource("spray_tool"));		
		tool.setTooltip(((Resources)SimInfo).getResource("Light_Spray"));

		// The point source uses TToolBornAndRecalc rather than a plain born tool.
		tool = new TToolBornAndRecalc(elementsPalette, "psource_b.gif",
						new TPointSourceElement(SimInfo,null,thinker),10);
		tool.setUniqueName("point source tool");							
		tool.setHumanName(((Resources)SimInfo).getResource("point_source_tool"));		
		tool.setTooltip(((Resources)SimInfo).getResource("Point_Source"));

		// Click-born tools depend on TActionBornElementByClick and
		// TActionDeleteElementBornedByClick, which Initialize registers.
		tool = new TClickToolBorn(elementsPalette, "lsource_b.gif",
						new TLineSourceElement(SimInfo,null,thinker),3);
		tool.setUniqueName("line source tool");							
		tool.setHumanName(((Resources)SimInfo).getResource("line_source_tool"));		
		tool.setTooltip(((Resources)SimInfo).getResource("Linear_Source"));

		tool = new TClickToolBorn(elementsPalette, "csource_b.gif",
						new TComplexSourceElement(SimInfo,null,thinker),3);
		tool.setUniqueName("complex source tool");							
		tool.setHumanName(((Resources)SimInfo).getResource("complex_source_tool"));		
		tool.setTooltip(((Resources)SimInfo).getResource("Complex_Source"));

		tool = new TClickToolBorn(elementsPalette, "screen_b.gif",
						new TScreenElement(SimInfo,null,thinker), 1);
		tool.setUniqueName("screen tool");							
		tool.setHumanName(((Resources)SimInfo).getResource("screen_tool"));		
		tool.setTooltip(((Resources)SimInfo).getResource("Screen"));

		tool = new TToolBorn(elementsPalette, "eye_b.gif",
								new TEyeElement(SimInfo,null,thinker),1);
		tool.setUniqueName("eye tool");							
		tool.setHumanName(((Resources)SimInfo).getResource("eye_tool"));		
		tool.setTooltip(((Resources)SimInfo).getResource("Eye"));

		tool = new TClickToolBorn(elementsPalette, "obst_b.gif",
					new TSquareObstacleElement(SimInfo,null,thinker),1);
		tool.setUniqueName("square obstacle tool");							
		tool.setHumanName(((Resources)SimInfo).getResource("square_obstacle_tool"));		
		tool.setTooltip(((Resources)SimInfo).getResource("Square_Obstacle"));

		tool = new TBornLensTool(elementsPalette, "lens_b.gif",
								new TLensElement(SimInfo,null,thinker),1);
		tool.setUniqueName("lens tool");							
		tool.setHumanName(((Resources)SimInfo).getResource("lens_tool"));		
		tool.setTooltip(((Resources)SimInfo).getResource("Lens"));

		// Second palette, 160 pixels below the elements palette in the same right strip.
		TToolPaletteBase measurePalette = new TPaletteXFixed(this,3,false);
		((GEGraphObjectBase) measurePalette).setRefPoint(simWidth + 10, 170);
		((TGraphObjectBase) (measurePalette)).setUniqueName(
			"measure tools palette");				
		measurePalette.setHumanName(((Resources)SimInfo).getResource("measure_tools_palette"));

		tool = new TToolDNDBorn(measurePalette, "tapemeasure.gif",new TapeMeasure(SimInfo, null),3);
		tool.setUniqueName("tape measure tool");							
		tool.setHumanName(((Resources)SimInfo).getResource("tape_measure_tool"));		
		tool.setTooltip(((Resources)SimInfo).getResource("Tape_Measure"));

		tool = new TBornElementOnRootTool(measurePalette, "protractortool.gif",new Protractor(SimInfo, null),3);
		tool.setUniqueName("protractor tool");							
		tool.setHumanName(((Resources)SimInfo).getResource("protractor_tool"));		
		tool.setTooltip(((Resources)SimInfo).getResource("Protractor"));

		tool = new TBornElementOnRootTool(measurePalette, "lmeter_b.gif",
				new TLightMeterElement(SimInfo,null,thinker), 3);
		tool.setUniqueName("light meter tool");							
		tool.setHumanName(((Resources)SimInfo).getResource("light_meter_tool"));		
		tool.setTooltip(((Resources)SimInfo).getResource("Light_Meter"));

		// Return values are ignored; these calls are made only for their effect on SimInfo.
		SimInfo.getImage("protractor.gif");
		SimInfo.getImage("device0.gif");
		SimInfo.getImage("device1.gif");
		SimInfo.getImage("device2.gif");
		SimInfo.getImage("s_tscr1.gif");
		SimInfo.getImage("s_tscr2.gif");
		SimInfo.getImage("s_tscr3.gif");

		// disable saving
		SimInfo.disableWrite();
	}

	/**
	 * Placed in the right strip at y 220, below the measure palette.
	 */
	protected TToolPaletteBase createModePalette(String paletteName)
	{
		int simWidth = ((Component) SimInfo.applet).getSize().width - 120;
		int simHeight = ((Component) SimInfo.applet).getSize().height - 50;
		final TToolPaletteBase cp = new TPaletteXFixed(this,3,false, true, paletteName);
		((GEGraphObjectBase) cp).setRefPoint(simWidth + 10, 220);
		return cp;
	}

	/**
	 * Placed below the drawing area: x 3, y simHeight + 10, for example 440 for a 480-pixel
	 * applet.
	 */
	protected TToolPaletteBase createShapePalette(String paletteName)
	{
		int simWidth = ((Component) SimInfo.applet).getSize().width - 120;
		int simHeight = ((Component) SimInfo.applet).getSize().height - 50;
		final TToolPaletteBase cp = new TPaletteYFixed(this,1,false,paletteName);
		((GEGraphObjectBase) cp).setRefPoint(3, simHeight + 10);
		return cp;
	}

	/**
	 * super.Initialize runs first, so the root sight exists before midY is read. With a
	 * 430-pixel-high root rectangle, midY is 215.
	 */
	public void Initialize() 
	{
		super.Initialize();
		addAction(new ActionDragTo(SimInfo));
		addAction(
				new TActionBornElementByClick(SimInfo));
		addAction(
				new TActionDeleteElementBornedByClick(SimInfo));
		Rectangle rootRect = 
			((TGraphObjectBase)rootElement.getSight(
			0)).globalGetRoughRect();  
		midY = rootRect.height / 2;
		String[] coms = {"select tool"};
		// Starts the simulator with the select tool pressed, found by its unique name.
		this.executeAction("pressTool", coms);
	}

	/**
	 * After the base restore, each lens sight gets postRecalc; other element types get no extra
	 * step here.
	 */
	public void Internalize(SaveRestoreManager manager) {
		super.Internalize(manager);
		Enumeration e = makeAllElementsList().elements();
		while (e.hasMoreElements())
		{
			TElementBase el = (TElementBase)e.nextElement(); 
			if (el instanceof TLensElement)
			{
				((TLensSight)
					el.getSight(SimInfo.simulator.sightMode)
				).postRecalc();
			}
		}
	}

	public boolean isPauseButtonInPaletter()
	{
		return false;
	}

	public boolean keyUp(KeyEvent evt, int key)
	{
		boolean res = super.keyUp(evt, key);
		if (!res)
		{
			// Only keys the base class did not handle, with codes 37 to 40 or 28 to 31, refresh
			// the state and render.
			if ((key > 36 && key < 41) || (key > 27 && key < 32))
			{
				thinker.recalcState();
				thinker.render();
			}
		}
		return res;
	}

	/**
	 * A mode change refreshes the thinker's state but does not call render.
	 */
	protected void rfChangeMode(int newMode) {
		super.rfChangeMode(newMode);
		thinker.recalcState();
	}
	/**
	 * Fixed position that ignores the applet size, unlike createModePalette, which places it at
	 * simWidth + 10.
	 */
	protected void setRefPointForModePalette(TToolPaletteBase p) {
		((GEGraphObjectBase) p).setRefPoint(410, 250);
	}
}
