/*
 * The constructor builds the thinker, the root element and the palettes, placing them in the
 * 120-pixel right margin and the 50-pixel bottom margin. Initialize then adds the drag and click
 * actions, reads midY from the root sight and presses the select tool. Restoring a saved state,
 * changing the mode and an unhandled arrow key each make the thinker trace the model again, the
 * last also rendering it. Saving is switched off at the end of the constructor.
 */
package daltevex.intcpu.lnc.simulator3;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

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
import daltevex.intcpu.lnc.simulator2.TThinker;

/**
 * Mirror simulator: the work area with the optical axis, an elements palette (rays, sprays, point
 * and complex sources, a curved mirror, an eye) and a measure palette; one thinker is shared by
 * every element. The middle line midY is the optical axis the sights snap to.
 */
public class TLNCSimulator extends TSimulatorBase
{
	/**
	 * Created in the constructor and handed to every prototype element; clones such as
	 * TRayElement.clone pass it on, so all placed elements register in its one model.
	 */
	TThinker thinker;

	/**
	 * Half the root sight's height in global coordinates; TLNCSightBase snaps every reference
	 * point's y to it.
	 */
	public int midY;

	public TLNCSimulator(SimInfoCLASS SimInfo)
	{
		super(SimInfo);
		// The work area is the applet less 120 pixels at the right and 50 at the bottom, the same
		// margins TLNCRootSight uses.
		int simWidth = ((Component)SimInfo.applet).getSize().width - 120;
		thinker = new TThinker(SimInfo);

		setRootElement(new TLNCRootElement(super.SimInfo, null));

		SimInfo.addImagePackageObject(new ImagePointer());

		// Palettes sit 10 pixels right of the work area: for a 600-pixel applet simWidth is 480,
		// so x is 490; the measure and mode palettes below use y 170 and 220.
		TToolPaletteBase elementsPalette = new TPaletteXFixed(this, 3, false);
		((GEGraphObjectBase)elementsPalette).setRefPoint(simWidth + 10, 10);
		((TGraphObjectBase)elementsPalette).setUniqueName("elements palette");
		elementsPalette.setHumanName(((Resources)SimInfo).getResource("elements_palette"));

		TToolBase tool = new TToolSelect(elementsPalette, "select.gif");
		tool.setUniqueName("select tool");
		tool.setHumanName(((Resources)SimInfo).getResource("select_tool"));
		tool.setTooltip(((Resources)SimInfo).getResource("Select"));
		((TToolSelect)tool).checkBoundsOnElementDragging(false);

		tool = new TToolKiller(elementsPalette, "killtool.gif");
		tool.setUniqueName("delete tool");
		tool.setHumanName(((Resources)SimInfo).getResource("delete_tool"));
		tool.setTooltip(((Resources)SimInfo).getResource("Delete"));

		// Rays are born by drag and drop; TRayElement only accepts a complex or point source as
		// its parent and takes its position from that source.
		tool = new TToolDNDBorn(elementsPalette, "ray_b.gif", new TRayElement(SimInfo, null, thinker), 100);
		tool.setUniqueName("ray tool");
		tool.setHumanName(((Resources)SimInfo).getResource("ray_tool"));
		tool.setTooltip(((Resources)SimInfo).getResource("Light_Ray"));

		tool = new TToolDNDBorn(elementsPalette, "spray_b.gif", new TSprayElement(SimInfo, null, thinker), 10);
		tool.setUniqueName("spray tool");
		tool.setHumanName(((Resources)SimInfo).getResource("spray_tool"));
		tool.setTooltip(((Resources)SimInfo).getResource("Light_Spray"));

		tool = new TToolBornAndRecalc(elementsPalette, "psource_b.gif", new TPointSourceElement(SimInfo, null, thinker), 10);
		tool.setUniqueName("point source tool");
		tool.setHumanName(((Resources)SimInfo).getResource("point_source_tool"));
		tool.setTooltip(((Resources)SimInfo).getResource("Point_Source"));

		// Complex sources and the mirror are born by TClickToolBorn, the eye by a plain TToolBorn.
		tool = new TClickToolBorn(elementsPalette, "csource_b.gif", new TComplexSourceElement(SimInfo, null, thinker), 3);
		tool.setUniqueName("complex source tool");
		tool.setHumanName(((Resources)SimInfo).getResource("complex_source_tool"));
		tool.setTooltip(((Resources)SimInfo).getResource("Complex_Source"));

		tool = new TClickToolBorn(elementsPalette, "mirror_b.gif", new TMirrorElement(SimInfo, null, thinker), 1);
		tool.setUniqueName("mirror tool");
		tool.setHumanName(((Resources)SimInfo).getResource("mirror_tool"));
		tool.setTooltip(((Resources)SimInfo).getResource("Mirror"));

		tool = new TToolBorn(elementsPalette, "eye_b.gif", new TEyeElement(SimInfo, null, thinker), 1);
		tool.setUniqueName("eye tool");
		tool.setHumanName(((Resources)SimInfo).getResource("eye_tool"));
		tool.setTooltip(((Resources)SimInfo).getResource("Eye"));

		TToolPaletteBase measurePalette = new TPaletteXFixed(this, 3, false);
		((GEGraphObjectBase)measurePalette).setRefPoint(simWidth + 10, 170);
		((TGraphObjectBase)measurePalette).setUniqueName("measure tools palette");
		measurePalette.setHumanName(((Resources)SimInfo).getResource("measure_tools_palette"));

		tool = new TToolDNDBorn(measurePalette, "tapemeasure.gif", new TapeMeasure(SimInfo, null), 3);
		tool.setUniqueName("tape measure tool");
		tool.setHumanName(((Resources)SimInfo).getResource("tape_measure_tool"));
		tool.setTooltip(((Resources)SimInfo).getResource("Tape_Measure"));

		tool = new TBornElementOnRootTool(measurePalette, "protractortool.gif", new Protractor(SimInfo, null), 3);
		tool.setUniqueName("protractor tool");
		tool.setHumanName(((Resources)SimInfo).getResource("protractor_tool"));
		tool.setTooltip(((Resources)SimInfo).getResource("Protractor"));

		// The protractor picture is requested here while the returned image is discarded.
		SimInfo.getImage("protractor.gif");

		// disable saving
		SimInfo.disableWrite();
	}

	protected TToolPaletteBase createModePalette(String paletteName)
	{
		int simWidth = ((Component)SimInfo.applet).getSize().width - 120;
		TToolPaletteBase cp = new TPaletteXFixed(this, 3, false, true, paletteName);
		((GEGraphObjectBase)cp).setRefPoint(simWidth + 10, 220);
		return cp;
	}

	/**
	 * The shape palette runs along the bottom margin, 3 pixels from the left and 10 below the work
	 * area.
	 */
	protected TToolPaletteBase createShapePalette(String paletteName)
	{
		int simHeight = ((Component)SimInfo.applet).getSize().height - 50;
		TToolPaletteBase cp = new TPaletteYFixed(this, 1, false, paletteName);
		((GEGraphObjectBase)cp).setRefPoint(3, simHeight + 10);
		return cp;
	}

	public void Initialize()
	{
		super.Initialize();
		// The drag and click actions are added after the base initialization, and the select tool
		// is pressed last so the simulator starts in selection.
		addAction(new ActionDragTo(SimInfo));
		addAction(new TActionBornElementByClick(SimInfo));
		addAction(new TActionDeleteElementBornedByClick(SimInfo));
		// midY is read from the root sight, so it is only valid after super.Initialize().
		Rectangle rootRect = ((TGraphObjectBase)rootElement.getSight(0)).globalGetRoughRect();
		// For a 350-pixel-high root rectangle midY is 175, the height at which TLNCRootSight draws
		// its dashed axis.
		midY = rootRect.height / 2;
		String[] coms = {"select tool"};
		executeAction("pressTool", coms);
	}

	public void Internalize(SaveRestoreManager manager)
	{
		super.Internalize(manager);
		// The model is traced again once the saved elements are back.
		thinker.recalcState();
	}

	public boolean isPauseButtonInPaletter()
	{
		return false;
	}

	public boolean keyUp(KeyEvent evt, int key)
	{
		boolean res = super.keyUp(evt, key);
		// Arrow keys move the selected element; the model is traced again when the base class
		// did not handle the key.
		if (!res && ((key > 36 && key < 41) || (key > 27 && key < 32)))
		{
			// The bounds above are exclusive, so keys 37 to 40 and 28 to 31 reach here; the model
			// is traced before it is rendered so the drawing shows the new positions, and the base
			// result is returned unchanged.
			thinker.recalcState();
			thinker.render();
		}
		return res;
	}

	protected void rfChangeMode(int newMode)
	{
		super.rfChangeMode(newMode);
		// Rays are traced again after every mode change, once the base class has switched modes.
		thinker.recalcState();
	}
}
