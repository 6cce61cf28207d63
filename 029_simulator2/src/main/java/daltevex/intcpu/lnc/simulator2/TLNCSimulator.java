package daltevex.intcpu.lnc.simulator2;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import daltevex.intcpu.cs.GEGraphObjectBase;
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
import daltevex.intcpu.lnc.library.TClickToolBorn;

/**
 * Builds the lens-and-light simulator: one thinker shared by every element, an elements palette
 * and a measure tools palette at the right, and the mode and shape palettes placed on request.
 */
public class TLNCSimulator extends TSimulatorBase{

/**
 * Single thinker passed to every element prototype, so all of them register their objects in one
 * model and recalc against it.
 */
TThinker thinker;
public int dragX;
public int dragY;
public int midY;


    public TLNCSimulator(SimInfoCLASS SimInfo)
    {

    	// Must run before the SimInfo reads below; the applet size must already be known, or
    	// simWidth and simHeight come out negative.
    	super(SimInfo);
    	//How much X is occupied by a panel at the right of the simulator panel
    	int rightPanelWidthX = 120;
    	//How much Y is occupied by a panel at the buttom of the simulator panel
    	int bottomPanelWidthY = 50;
    	//width of the area for simulation
    	int simWidth = ((Component)SimInfo.applet).getSize().width - rightPanelWidthX;
    	//height of the area for simulation
    	int simHeight = ((Component)SimInfo.applet).getSize().height - bottomPanelWidthY;
    	// Palette order matters: getBeamsAmount and getLineMirrorsAmount look tools up by palette
    	// and tool index, so adding or moving a palette or tool shifts those indices.
    	TToolPaletteBase ToolPalette0;

        thinker = new TThinker(SimInfo);

// setting up our ROOT object, which is  unique for LNC simulation.
        super.setRootElement( new TLNCRootElement( this.SimInfo, null ));


// registering the package the images are loaded from
        SimInfo.addImagePackageObject( new ImagePointer() );


// construction palette ELEMENTS PALETTE
        ToolPalette0 = new TPaletteXFixed(this, 3, false);

// place at right top
	((GEGraphObjectBase)ToolPalette0).setRefPoint(simWidth + 10, 10);
	((TGraphObjectBase)ToolPalette0).setUniqueName( "elements palette" );
	ToolPalette0.setHumanName(
	SimInfo.getResource("elements_palette") );

        TToolBase tool;
        tool =  new TToolSelect( ToolPalette0, "select.gif");
        ((TGraphObjectBase)tool).setUniqueName( "select tool" );
        tool.setHumanName( SimInfo.getResource("select_tool") );
        tool.setTooltip( SimInfo.getResource("Select") );
// By default, objects cannot be dragged from inside the simulation panel to outside this panel.
// But for specific cases it may be necessary, so there is an flag for that
((TToolSelect)tool).checkBoundsOnElementDragging(false);

        tool = new TToolKiller(ToolPalette0 , "killtool.gif");
        ((TGraphObjectBase)tool).setUniqueName( "delete tool" );
        tool.setHumanName( SimInfo.getResource("delete_tool") );
        tool.setTooltip( SimInfo.getResource("Delete") );

        // The last argument is passed to the tool with each prototype, e.g. 100 for rays, 1 for
        // the beam; the beam counter is read back in getBeamsAmount.
        tool =  new TToolDNDBorn(ToolPalette0, "ray_b.gif", new TRayElement(this.SimInfo, null, thinker), 100);
        ((TGraphObjectBase)tool).setUniqueName( "ray tool" );
        tool.setHumanName( SimInfo.getResource("ray_tool") );
        tool.setTooltip( SimInfo.getResource("Light_Ray") );

        tool =  new TToolDNDBorn(ToolPalette0, "spray_b.gif", new TSprayElement(this.SimInfo, null, thinker), 10);
        ((TGraphObjectBase)tool).setUniqueName( "spray tool" );
        tool.setHumanName( SimInfo.getResource("spray_tool") );
        tool.setTooltip( SimInfo.getResource("Light_Spray") );

        tool =  new TBornElementOnRootTool(ToolPalette0, "beamn_b.gif", new TBeamElement(this.SimInfo, null, thinker), 1);
        ((TGraphObjectBase)tool).setUniqueName( "beam tool" );
        tool.setHumanName( SimInfo.getResource("beam_tool") );
        tool.setTooltip( SimInfo.getResource("Beam_Projector") );

        tool =  new TBornElementOnRootTool(ToolPalette0, "psource_b.gif", new TPointSourceElement(this.SimInfo, null, thinker), 10);
        ((TGraphObjectBase)tool).setUniqueName( "point source tool" );
        tool.setHumanName( SimInfo.getResource("point_source_tool") );
        tool.setTooltip( SimInfo.getResource("Point_Source") );


        tool =  new TToolBornAndRecalc(ToolPalette0, "rprism_b.gif", new TRectPrismElement(this.SimInfo, null, thinker), 2);
        ((TGraphObjectBase)tool).setUniqueName( "rectangular prism tool" );
        tool.setHumanName( SimInfo.getResource("rectangular_prism_tool") );
        tool.setTooltip( SimInfo.getResource("Rectangular_Prism") );

        tool =  new TToolBornAndRecalc(ToolPalette0, "prism.gif", new TTrPrismElement(this.SimInfo, null, thinker), 2);
        ((TGraphObjectBase)tool).setUniqueName( "triangular prism tool" );
        tool.setHumanName( SimInfo.getResource("triangular_prism_tool") );
        tool.setTooltip( SimInfo.getResource("Triangular_Prism") );

        tool =  new TToolBornAndRecalc(ToolPalette0, "media.gif", new TMediaElement(this.SimInfo, null, thinker), 1);
        ((TGraphObjectBase)tool).setUniqueName( "two-media tool" );
        tool.setHumanName( SimInfo.getResource("two-media_tool") );
        tool.setTooltip( SimInfo.getResource("Two-Media_Element") );

        tool =  new TClickToolBorn(ToolPalette0, "obst_b.gif", new TSquareObstacleElement(this.SimInfo, null, thinker), 1);
        ((TGraphObjectBase)tool).setUniqueName( "square obstacle tool" );
        tool.setHumanName( SimInfo.getResource("square_obstacle_tool") );
        tool.setTooltip( SimInfo.getResource("Square_Obstacle") );

        tool =  new TClickToolBorn(ToolPalette0, "mirror.gif", new TPlaneMirrorElement(this.SimInfo, null, thinker), 1);
        ((TGraphObjectBase)tool).setUniqueName( "plane mirror tool" );
        tool.setHumanName( SimInfo.getResource("plane_mirror_tool") );
        tool.setTooltip( SimInfo.getResource("Mirror_(on-axis)") );

        tool =  new TToolDNDBorn(ToolPalette0, "mirrorR.gif", new TLineMirrorElement(this.SimInfo, null, thinker), 3);
        ((TGraphObjectBase)tool).setUniqueName( "line mirror tool" );
        tool.setHumanName( SimInfo.getResource("line_mirror_tool") );
        tool.setTooltip( SimInfo.getResource("Mirror_(off-axis)") );

        tool =  new TBornElementOnRootTool(ToolPalette0, "eye_b.gif", new TEyeElement(this.SimInfo, null, thinker), 1);
        ((TGraphObjectBase)tool).setUniqueName( "eye tool" );
        tool.setHumanName( SimInfo.getResource("eye_tool") );
        tool.setTooltip( SimInfo.getResource("Eye") );

// Palette with Measuretools
TToolPaletteBase ToolPalette1;

        // Placed at y = 200 so it sits below the elements palette, which starts at y = 10 and
        // holds twelve tools in rows of three.
        ToolPalette1 = new TPaletteXFixed(this, 3, false);

// place at right, below the elements palette
	((GEGraphObjectBase)ToolPalette1).setRefPoint(simWidth + 10, 200);
	((TGraphObjectBase)ToolPalette1).setUniqueName( "measure tools palette" );
	ToolPalette1.setHumanName(
	SimInfo.getResource("measure_tools_palette") );

        tool =  new TToolDNDBorn(ToolPalette1, "tapemeasure.gif", new TapeMeasure(this.SimInfo, null), 3);
        ((TGraphObjectBase)tool).setUniqueName( "tape measure tool" );
        tool.setHumanName( SimInfo.getResource("tape_measure_tool") );
        tool.setTooltip( SimInfo.getResource("Tape_Measure") );

        tool =  new TBornElementOnRootTool(ToolPalette1, "protractortool.gif", new Protractor(this.SimInfo, null), 3);
        ((TGraphObjectBase)tool).setUniqueName( "protractor tool" );
        tool.setHumanName( SimInfo.getResource("protractor_tool") );
        tool.setTooltip( SimInfo.getResource("Protractor") );

        tool =  new TBornElementOnRootTool(ToolPalette1, "lmeter_b.gif", new TLightMeterElement(this.SimInfo, null, thinker), 3);
        ((TGraphObjectBase)tool).setUniqueName( "light meter tool" );
        tool.setHumanName( SimInfo.getResource("light_meter_tool") );
        tool.setTooltip( SimInfo.getResource("Light_Meter") );

        // Loads images that no tool here draws directly, so they are already fetched when a sight
        // first needs them.
        SimInfo.getImage("protractor.gif");
        SimInfo.getImage("device0.gif");
        SimInfo.getImage("device1.gif");
        SimInfo.getImage("device2.gif");
        SimInfo.getImage("s_tscr1.gif");
        SimInfo.getImage("s_tscr2.gif");
        SimInfo.getImage("s_tscr3.gif");

        // Called last, after every palette and tool exists; moving tool setup below this line
        // would run it after writes are disabled.
        SimInfo.disableWrite();
    }


/**
* create mode palette
* @param paletteName internal name of the palette
*/

protected TToolPaletteBase createModePalette(String paletteName) {
    // Mode palette: several layers, three icons per row, at the right of the drawing area. With a
    // 640 pixel wide applet, simWidth is 520 and the palette x is 530.
    TToolPaletteBase cp;

    	//How much X is occupied by a panel at the right of the simulator panel
    	int rightPanelWidthX = 120;
    	//How much Y is occupied by a panel at the buttom of the simulator panel
    	int bottomPanelWidthY = 50;
    	//width of the area for simulation
    	int simWidth = ((Component)super.SimInfo.applet).getSize().width - rightPanelWidthX;
    	//height of the area for simulation
    	int simHeight = ((Component)super.SimInfo.applet).getSize().height - bottomPanelWidthY;


// for complex palettes with some number of layers
    cp = new TPaletteXFixed(this, 3, false, true, paletteName);

// place at the rounds of simulation window (zero is on top of simulator drawing panel)
	((GEGraphObjectBase)cp).setRefPoint(simWidth + 10, 250);
    return(cp);
}

/**
* create shape palette
*
* @param paletteName internal name of the palette
*/
protected TToolPaletteBase createShapePalette(String paletteName) {
    // Shape palette: one row of icons along the bottom. With a 480 pixel high applet, simHeight is
    // 430 and the palette y is 440.
    TToolPaletteBase cp;
    	//How much X is occupied by a panel at the right of the simulator panel
    	int rightPanelWidthX = 120;
    	//How much Y is occupied by a panel at the buttom of the simulator panel
    	int bottomPanelWidthY = 50;
    	//width of the area for simulation
    	int simWidth = ((Component)super.SimInfo.applet).getSize().width - rightPanelWidthX;
    	//height of the area for simulation
    	int simHeight = ((Component)super.SimInfo.applet).getSize().height - bottomPanelWidthY;

// for simple palettes with just one layer of icons
    cp = new TPaletteYFixed(this, 1, false, paletteName);
// place at the rounds of simulation window (zero is on top of simulator drawing panel)
	((GEGraphObjectBase)cp).setRefPoint(3, simHeight + 10);

    return(cp);
}


// derived from the born counter of the corresponding palette tool
public int getBeamsAmount(){
// Tool 4 of palette 2 is read as a TToolBorn; the cast fails if the tool order changes. With a
// limit of 1, a counter of 1 gives 0 and a counter of 0 gives 1.
TToolBorn beamTool = (TToolBorn)getPalette(2).getTool( 4 );
return(1-beamTool.counter);
}


public int getLineMirrorsAmount(){
// Same pattern as getBeamsAmount, with tool index 11.
TToolBorn lineMirrorTool = (TToolBorn)getPalette(2).getTool( 11 );
return(3-lineMirrorTool.counter);
}



/**
 * Registers the drag, click-born and click-delete actions after the base initialisation, then
 * caches half the root height and starts with the select tool pressed.
 */
public void Initialize(){
super.Initialize();
addAction(new ActionDragTo( super.SimInfo ));
addAction(new TActionBornElementByClick( super.SimInfo ));
addAction(new TActionDeleteElementBornedByClick( super.SimInfo ));

Rectangle rootRect = super.rootElement.getSight(0).globalGetRoughRect();
// midY is half the rough height of the root element in sight 0, e.g. 215 for a 430 pixel high
// root.
midY = rootRect.height/2;
String coms[] = new String[1];
coms[0] = "select tool";
executeAction("pressTool", coms);
}






public void Internalize( SaveRestoreManager srm ){
super.Internalize(srm);
}

public boolean isPauseButtonInPaletter()
{
	return(false);
}

/**
 * Recalculates and redraws only when the base class did not handle the key. The ranges 37 to 40
 * and 28 to 31 are the key codes this method reacts to.
 */
public boolean keyUp(KeyEvent evt, int key) {
 boolean res = super.keyUp(evt, key);

 if(!res){
  if(
        (key > 36 && key < 41) || (key > 27 && key < 32)
        )
  {
  thinker.recalcState();
  thinker.render();
  }
 }


return(res);
}


/**
 * The mode change happens first, then the thinker recalculates its state from the new mode.
 */
protected void rfChangeMode(int newMode) {
   super.rfChangeMode(newMode);


   thinker.recalcState();
}



/**
 * Fixed position, unlike createModePalette, which places the palette relative to the applet width.
 */
protected void setRefPointForModePalette(TToolPaletteBase p){

    ((GEGraphObjectBase)p).setRefPoint(310, 250);
}


}
