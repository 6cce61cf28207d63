/*
 * Builds the simulator: one TThinker shared by the element templates, the root element, tool
 * palettes whose tools create elements, and the actions and default tool chosen in Initialize. The
 * model is recalculated after loading, after a mode change and after some key releases the
 * superclass did not handle; those key releases also re-render. midY is computed in Initialize,
 * and sights and elements snap their vertical position to it, so it stays zero until Initialize
 * runs.
 */
package daltevex.intcpu.lnc.simulator1;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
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
import daltevex.intcpu.lnc.simulator2.TThinker;

public class TLNCSimulator extends TSimulatorBase
{
	/**
	 * Passed to most element templates below, so elements cloned from them share one model and
	 * renderer; the filter, tape measure and protractor templates do not get it.
	 */
	TThinker thinker;//model and render
	/**
	 * TLNCSightBase.collisionDetected uses this as the starting horizontal correction for a drag;
	 * nothing in this class assigns it.
	 */
	public int dragX;
	public int dragY;
	/**
	 * Half the root rectangle's height; TLNCSightBase.getCorrectRefPoint and
	 * TLNCElementBase.setInitialHeight both read it.
	 */
	public int midY;



	public TLNCSimulator(SimInfoCLASS SimInfo)
	{
		super(SimInfo);
		// Uses the same 120 and 50 margins as TLNCRootSight, so palettes placed at simWidth + 10
		// sit just right of the drawing area; for an 800 by 600 applet that is x 690.
		int simWidth = ((Component)SimInfo.applet).getSize().width - 120;
		int simHeight = ((Component)SimInfo.applet).getSize().height - 50;
		thinker = new TThinker(SimInfo);
		// The root element has no parent; the light meter lists TLNCRootElement as its only parent
		// type.
		setRootElement(new TLNCRootElement(super.SimInfo, null));
		SimInfo.addImagePackageObject(new ImagePointer());
		//
		// Elements palette
		//
		TToolPaletteBase elementsPalette = new TPaletteXFixed(this, 3, false);
		((GEGraphObjectBase)elementsPalette).setRefPoint(simWidth + 10, 10);
		((TGraphObjectBase)elementsPalette).setUniqueName("elements palette");
		// Each tool gets a unique name, used to look it up again (as "select tool" is in
		// Initialize), plus a human name and a tooltip taken from the resources.
		elementsPalette.setHumanName(((Resources)SimInfo).getResource("elements_palette"));
		// The select tool is then told not to check bounds while dragging elements.
		TToolBase tool = new TToolSelect(elementsPalette, "select.gif");
		((TGraphObjectBase)tool).setUniqueName("select tool");
		tool.setHumanName(((Resources)SimInfo).getResource("select_tool"));
		tool.setTooltip(((Resources)SimInfo).getResource("Select"));
		((TToolSelect)tool).checkBoundsOnElementDragging(false);
		tool = new TToolKiller(elementsPalette, "killtool.gif");
		((TGraphObjectBase)tool).setUniqueName("delete tool");
		tool.setHumanName(((Resources)SimInfo).getResource("delete_tool"));
		tool.setTooltip(((Resources)SimInfo).getResource("Delete"));
		// Ray and spray use drag-and-drop creation; the line and complex sources, screen,
		// obstacles and aperture use TClickToolBorn with an extra resource label; the point source
		// and the filter each use another creation tool.
		tool = new TToolDNDBorn(elementsPalette, "ray_b.gif", new TRayElement(super.SimInfo, null, thinker), 100);
		((TGraphObjectBase)tool).setUniqueName("ray tool");
		tool.setHumanName(((Resources)SimInfo).getResource("ray_tool"));
		tool.setTooltip(((Resources)SimInfo).getResource("Light_Ray"));
		tool = new TToolDNDBorn(elementsPalette, "spray_b.gif", new TSprayElement(super.SimInfo, null, thinker), 10);
		((TGraphObjectBase)tool).setUniqueName("spray tool");
		tool.setHumanName(((Resources)SimInfo).getResource("spray_tool"));
		tool.setTooltip(((Resources)SimInfo).getResource("Light_Spray"));
		tool = new TToolBornAndRecalc(elementsPalette, "psource_b.gif", new TPointSourceElement(super.SimInfo, null, thinker), 10);
		((TGraphObjectBase)tool).setUniqueName("point source tool");
		tool.setHumanName(((Resources)SimInfo).getResource("point_source_tool"));
		tool.setTooltip(((Resources)SimInfo).getResource("Point_Source"));
		tool = new TClickToolBorn(elementsPalette, "lsource_b.gif", new TLineSourceElement(super.SimInfo, null, thinker), 3, ((Resources)SimInfo).getResource("line_source"));
		((TGraphObjectBase)tool).setUniqueName("line source tool");
		tool.setHumanName(((Resources)SimInfo).getResource("line_source_tool"));
		tool.setTooltip(((Resources)SimInfo).getResource("Line_Source"));
		tool = new TClickToolBorn(elementsPalette, "csource_b.gif", new TComplexSourceElement(super.SimInfo, null, thinker), 3, ((Resources)SimInfo).getResource("complex_source"));
		((TGraphObjectBase)tool).setUniqueName("complex source tool");
		tool.setHumanName(((Resources)SimInfo).getResource("complex_source_tool"));
		tool.setTooltip(((Resources)SimInfo).getResource("Complex_Source"));
		tool = new TClickToolBorn(elementsPalette, "screen_b.gif", new TScreenElement(super.SimInfo, null, thinker), 1, ((Resources)SimInfo).getResource("screen"));
		((TGraphObjectBase)tool).setUniqueName("screen tool");
		tool.setHumanName(((Resources)SimInfo).getResource("screen_tool"));
		tool.setTooltip(((Resources)SimInfo).getResource("Screen"));
		tool = new TClickToolBorn(elementsPalette, "obst_b.gif", new TSquareObstacleElement(super.SimInfo, null, thinker), 1, ((Resources)SimInfo).getResource("square_obstacle"));
		((TGraphObjectBase)tool).setUniqueName("square obstacle tool");
		tool.setHumanName(((Resources)SimInfo).getResource("square_obstacle_tool"));
		tool.setTooltip(((Resources)SimInfo).getResource("Square_Obstacle"));
		tool = new TClickToolBorn(elementsPalette, "sphere_b.gif", new TSphericalObstacleElement(super.SimInfo, null, thinker), 10, ((Resources)SimInfo).getResource("spherical_obstacle"));
		((TGraphObjectBase)tool).setUniqueName("spherical obstacle tool");
		tool.setHumanName(((Resources)SimInfo).getResource("spherical_obstacle_tool"));
		tool.setTooltip(((Resources)SimInfo).getResource("Spherical_Obstacle"));
		tool = new TClickToolBorn(elementsPalette, "aperture_b.gif", new TApertureElement(super.SimInfo, null, thinker), 5, ((Resources)SimInfo).getResource("aperture"));
		((TGraphObjectBase)tool).setUniqueName("aperture tool");
		tool.setHumanName(((Resources)SimInfo).getResource("aperture_tool"));
		tool.setTooltip(((Resources)SimInfo).getResource("Aperture_(Pinhole)"));
		// The filter template is built without the thinker, unlike every other template on this
		// palette.
		tool = new TToolBorn(elementsPalette, "filter_b.gif", new TFilterElement(super.SimInfo, null), 10);
		((TGraphObjectBase)tool).setUniqueName("filter tool");
		tool.setHumanName(((Resources)SimInfo).getResource("filter_tool"));
		tool.setTooltip(((Resources)SimInfo).getResource("Color_Filter"));
		// Measure palette
		//
		TToolPaletteBase measurePalette = new TPaletteXFixed(this, 3, false);
		((GEGraphObjectBase)measurePalette).setRefPoint(simWidth + 10, 160);
		((TGraphObjectBase)measurePalette).setUniqueName("measure tools palette");
		measurePalette.setHumanName(((Resources)SimInfo).getResource("measure_tools_palette"));
		// The measure palette sits at y 160, below the elements palette. The tape measure uses
		// drag-and-drop creation, while the protractor and the light meter are created on the
		// root.
		tool = new TToolDNDBorn(measurePalette, "tapemeasure.gif", new TapeMeasure(super.SimInfo, null), 3);
		((TGraphObjectBase)tool).setUniqueName("tape measure tool");
		tool.setHumanName(((Resources)SimInfo).getResource("tape_measure_tool"));
		tool.setTooltip(((Resources)SimInfo).getResource("Tape_Measure"));
		tool = new TBornElementOnRootTool(measurePalette, "protractortool.gif", new Protractor(super.SimInfo, null), 3);
		((TGraphObjectBase)tool).setUniqueName("protractor tool");
		tool.setHumanName(((Resources)SimInfo).getResource("protractor_tool"));
		tool.setTooltip(((Resources)SimInfo).getResource("Protractor"));
		tool = new TBornElementOnRootTool(measurePalette, "lmeter_b.gif", new TLightMeterElement(super.SimInfo, null, thinker), 3);
		((TGraphObjectBase)tool).setUniqueName("light meter tool");
		tool.setHumanName(((Resources)SimInfo).getResource("light_meter_tool"));
		tool.setTooltip(((Resources)SimInfo).getResource("Light_Meter"));
		//
		// загружаем картинку приемников энергии
		//
		SimInfo.getImage("device0.gif");
		SimInfo.getImage("device1.gif");
		SimInfo.getImage("device2.gif");
		SimInfo.getImage("s_tscr1.gif");
		SimInfo.getImage("s_tscr2.gif");
		SimInfo.getImage("s_tscr3.gif");
		SimInfo.disableWrite();
	}



	//Creates panel for choose mode
	protected TToolPaletteBase createModePalette(String paletteName)
	{
		// The mode palette shares the x of the other palettes (applet width - 120 + 10) and sits
		// at y 210.
		TToolPaletteBase cp = new TPaletteXFixed(this, 3, false, true, paletteName);
		((GEGraphObjectBase)cp).setRefPoint(((Component)super.SimInfo.applet).getSize().width - 120 + 10, 210);
		return cp;
	}



	protected TToolPaletteBase createShapePalette(String paletteName)
	{
		// The shape palette sits at x 3, 10 pixels below the drawing area: y 560 for a
		// 600-pixel-high applet.
		TToolPaletteBase cp = new TPaletteYFixed(this, 1, false, paletteName);
		((GEGraphObjectBase)cp).setRefPoint(3, ((Component)super.SimInfo.applet).getSize().height - 50 + 10);
		return cp;
	}



	public void Initialize()
	{
		super.Initialize();
		addAction(new ActionDragTo(SimInfo));
		addAction(new TActionBornElementByClick(SimInfo));
		addAction(new TActionDeleteElementBornedByClick(SimInfo));
		//
		// Computing middle height (y axis notation)
		//
		Rectangle rootRect = ((TGraphObjectBase)super.rootElement.getSight(0)).globalGetRoughRect();
		// Integer halving: a 550-pixel-high root rectangle gives 275, and a 549-pixel one (the
		// one-pixel inset case) gives 274.
		midY = rootRect.height / 2;
		//
		// press select tool
		//
		String[] args = {"select tool"};
		// The argument must match the unique name given to the select tool in the constructor.
		executeAction("pressTool", args);
	}



	public void Internalize(SaveRestoreManager saveRestoreManager)
	{
		super.Internalize(saveRestoreManager);
		// необходимо пересчитать модель после чтения из файла
		thinker.recalcState();
	}



	public boolean isPauseButtonInPaletter()
	{
		return false;
	}



	public boolean keyUp(KeyEvent evt, int key)
	{
		// The model is refreshed only for releases the superclass did not handle, and the
		// superclass result is returned unchanged.
		boolean res = super.keyUp(evt, key);
		if(!res)
			if((key > 36 && key < 41) || (key > 27 && key < 32))
			{
				// Key codes 37 to 40 and 28 to 31 inclusive trigger both a recalculation and a
				// render.
				thinker.recalcState();
				thinker.render();
			}
		return res;
	}



	protected void rfChangeMode(int newMode)
	{
		super.rfChangeMode(newMode);
		// Unlike keyUp, a mode change recalculates without calling render.
		thinker.recalcState();
	}



	/**
	 * A fixed position, not derived from the applet size as it is in createModePalette.
	 */
	protected void setRefPointForModePalette(TToolPaletteBase p)
	{
		((GEGraphObjectBase)p).setRefPoint(310, 250);
	}

}
