/*
 * Sets up the simulator: the constructor builds seven tool palettes and four region elements,
 * sized from the applet, and registers the energy engine. The palettes hold tools that select or
 * delete elements, create sources, materials and detectors, and control the view, the light arrows
 * and energy. Initialize then registers the simulator's actions, creates the default source,
 * detector and two materials inside the regions, and presses the select tool. Four methods compute
 * each region's reference point from the root sight's size, and arrangeRegions moves the named
 * elements there after creation and after a restore. The class also serves as a clock that always
 * reports zero, and it hands energy resolution to an adapter.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.bar.ActionSetBarValue;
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
import daltevex.intcpu.energytool.EnergyHolderElement;
import daltevex.intcpu.energytool.EnergySystem;
import daltevex.intcpu.energytool.EnergyThinkingEngine;
import daltevex.intcpu.energytool.EnergyThinkingEngineAdapter;
import daltevex.intcpu.energytool.GlobalClock;
import daltevex.intcpu.energytool.InitEnergySystemAction;
import daltevex.intcpu.sod.images.ImagePointer;
import daltevex.intcpu.util.CoolSelectTool;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

/*****************************************************************************
*
*  Simulator
*
******************************************************************************/  
@SuppressWarnings("serial")
public class Simulator extends TSimulatorBase
    implements GlobalClock, EnergyThinkingEngine
{
  /**
   * These four public StateButton fields start as null and this class never assigns them, so code
   * that reads them must allow for null until something else sets them.
   */
  public StateButton sourceGraphControlButton = null;
  public StateButton detectorGraphControlButton = null;
  public StateButton materialAGraphControlButton = null;
  public StateButton materialBGraphControlButton = null;
    
  /**
   * The region placement methods use half of each image width and height as an offset, so an image
   * centred on its reference point keeps a fixed gap from the centre line or from the top or
   * bottom edge.
   */
  public static final Dimension sourceImageSize = new Dimension( 80, 100 );
  public static final Dimension detectorImageSize = new Dimension( 80, 100 );
  /**
   * 3*20 is 60 wide, so the material placement methods shift each material by 30 on either side of
   * the centre line.
   */
  public static final Dimension materialImageSize = new Dimension( 3*20, 20 );

  public static final Dimension barSize = new Dimension( 16, 70 );

  /**
   * The getters return these fields, and the non-visible light switches cast them without a null
   * check; this class only ever leaves them null, so they must be filled in before
   * turnOffNonVisibleLight or turnOnNonVisibleLight runs.
   */
  public RadiationSourceElement source = null;
  public MaterialElement materialA = null;
  public MaterialElement materialB = null;
  public DetectorElement detector = null;
  public Material defaultMaterial = null;

  /**
   * Set once at the end of the constructor; resolveEnergySystem forwards every call to it.
   */
  public EnergyThinkingEngineAdapter energyThinkingEngine;


  /*****************************************************************************
  *
  *  create an instance of Simulator
  *
  ******************************************************************************/  
  public Simulator ( SimInfoCLASS SimInfo )
  {
    // The base constructor must run first, because every step below reads SimInfo and builds
    // palettes and tools that take this simulator.
    super(SimInfo);

    // The right-hand palettes are placed at simWidth + 10 and the bottom row at the applet height
    // minus 40. For example, an 800 x 600 applet gives simWidth 710, a tool column at x 720 and a
    // bottom row at y 560.
    int simWidth = ((Component)SimInfo.applet).getSize().width - 90;
    int simHeight = ((Component)SimInfo.applet).getSize().height - 50;

    // create the fixed root element
    new RootElement( this );

    // register the SOD's image lib
    SimInfo.addImagePackageObject( new ImagePointer() );

    // vPalette and bt are reused for every palette and tool in turn, and each tool is built with
    // whatever palette vPalette holds at that moment, so the order of these statements decides
    // which palette a tool joins.
    TToolPaletteBase vPalette;
    TToolBase bt = null;

    // palette #1:
    // tools for controlling elements
    vPalette = new TPaletteXFixed( this, 2, false );
    ( ( GEGraphObjectBase )vPalette ).setRefPoint( simWidth + 10, 5 );
    ( ( TGraphObjectBase)vPalette ).setUniqueName( ((Resources)SimInfo).getResource("elements_palette_1") );

    // Each tool gets a fixed unique name and a tooltip from the localized resources. Later lookups
    // depend on these names, for example "select tool" in Initialize and "white material tool" in
    // bornAllElements, so renaming one here breaks those lookups.
    bt = new CoolSelectTool( vPalette, "select.gif" );
    ( ( TGraphObjectBase)bt ).setUniqueName( "select tool" );
    bt.setTooltip( ((Resources)SimInfo).getResource("select_4") );

    bt = new TToolKiller( vPalette, "killtool.gif" );
    ( ( TGraphObjectBase)bt ).setUniqueName( "delete tool" );
    bt.setTooltip( ((Resources)SimInfo).getResource("delete_7") );

    // palette #2:
    // tools for creating light sources
    vPalette = new TPaletteXFixed( this, 2, false  );
    ( ( GEGraphObjectBase )vPalette   ).setRefPoint( simWidth + 10, 40 );
    ( ( TGraphObjectBase)vPalette ).setUniqueName( ((Resources)SimInfo).getResource("source_palette_8") );
    // Each born tool is given a prototype element built with SimInfo and a null second argument;
    // bornAllElements later asks the bulb and eye tools for the name of their next element.
    bt = new SODBornTool( vPalette , "incBulbB.gif", new IncandescentBulb( SimInfo, null ), 2 );
    ( ( TGraphObjectBase)bt ).setUniqueName( "incandescent bulb tool" );
    bt.setTooltip( ((Resources)SimInfo).getResource("incandescent_bulb_11") );

    bt = new SODBornTool( vPalette , "bulbIdeal.gif", new IdealSource( SimInfo, null ), 2 );
    ( ( TGraphObjectBase)bt ).setUniqueName( "ideal source tool" );
    bt.setTooltip( ((Resources)SimInfo).getResource("ideal_source_14") );

    bt = new SODBornTool( vPalette , "srcOwnB.gif", new OwnSource( SimInfo, null ), 2 );
    ( ( TGraphObjectBase)bt ).setUniqueName( "own source tool" );
    bt.setTooltip( ((Resources)SimInfo).getResource("own_source_17") );

    // palette #3:
    // tools for creating materials
    vPalette = new TPaletteXFixed( this, 2, false  );
    ( ( GEGraphObjectBase )vPalette   ).setRefPoint( simWidth + 10, 120 );
    ( ( TGraphObjectBase)vPalette ).setUniqueName( ((Resources)SimInfo).getResource("material_palette") );

    // shared template material for all predefined material tools
    defaultMaterial = new Material( SimInfo, null );
    ( ( TElementBase )defaultMaterial ).SimInfo = SimInfo;
    // One Material object, with its SimInfo field set and registered with SimInfo, is shared as
    // the template by all eleven predefined material tools below. Initialize calls
    // defaultMaterial.Initialize(), so the constructor must have run before that.
    SimInfo.addItem( defaultMaterial );

    // The eleven predefined material tools differ only in images, localized name and five numbers.
    // The first number is 0.05 and the last 0.9 in every one of them, and only the middle three
    // vary. The white tool is the one bornAllElements uses to fill both material regions.
    bt = new MaterialBornTool( vPalette , "mtWhiteB.gif", defaultMaterial, 3,
                                           ((Resources)SimInfo).getResource("White_Material"), "mtWhite.gif",
                                           0.05, 0.9, 0.9, 0.9, 0.9 );
    ( ( TGraphObjectBase)bt ).setUniqueName( "white material tool" );
    bt.setTooltip( ((Resources)SimInfo).getResource("white_material_23") );

    bt = new MaterialBornTool( vPalette , "mtBlackB.gif", defaultMaterial, 3,
                                           ((Resources)SimInfo).getResource("Black_Material"), "mtBlack.gif",
                                           0.05, 0.1, 0.1, 0.1, 0.9 );
    ( ( TGraphObjectBase)bt ).setUniqueName( "black material tool" );
    bt.setTooltip( ((Resources)SimInfo).getResource("black_material_28") );

    bt = new MaterialBornTool( vPalette , "mtGreenB.gif", defaultMaterial, 3,
                                          ((Resources)SimInfo).getResource("Green_Material"), "mrGreen.gif",
                                          0.05, 0.2, 0.9, 0.2, 0.9 );
    ( ( TGraphObjectBase)bt ).setUniqueName( "green material tool" );
    bt.setTooltip( ((Resources)SimInfo).getResource("green_material_33") );

    bt = new MaterialBornTool( vPalette , "mtYelloB.gif", defaultMaterial, 3,
                                          ((Resources)SimInfo).getResource("Yellow_Material"), "mtYello.gif",
                                          0.05, 0.2, 0.9, 0.9, 0.9 );
    ( ( TGraphObjectBase)bt ).setUniqueName( "yellow material tool" );
    bt.setTooltip( ((Resources)SimInfo).getResource("yello_material_38") );

    bt = new MaterialBornTool( vPalette , "mtRedB.gif", defaultMaterial, 3,
                                          ((Resources)SimInfo).getResource("Red_Material"), "mrRed.gif",
                                          0.05, 0.2, 0.2, 0.9, 0.9 );
    ( ( TGraphObjectBase)bt ).setUniqueName( "red material tool" );
    bt.setTooltip( ((Resources)SimInfo).getResource("red_material_43") );

    bt = new MaterialBornTool( vPalette , "mtBlGrB.gif", defaultMaterial, 3,
                                          ((Resources)SimInfo).getResource("Cyan_Material"), "mtBlGr.gif",
                                          0.05, 0.9, 0.9, 0.2, 0.9 );
    ( ( TGraphObjectBase)bt ).setUniqueName( "cyan material tool" );
    bt.setTooltip( ((Resources)SimInfo).getResource("cyan_material_48") );

    bt = new MaterialBornTool( vPalette , "mtBlB.gif", defaultMaterial, 3,
                                          ((Resources)SimInfo).getResource("Blue_Material"), "mrBlue.gif",
                                          0.05, 0.9, 0.2, 0.2, 0.9 );
    ( ( TGraphObjectBase)bt ).setUniqueName( "blue material tool" );
    bt.setTooltip( ((Resources)SimInfo).getResource("blue_material_53") );

    bt = new MaterialBornTool( vPalette , "mtLimeB.gif", defaultMaterial, 3,
                                          ((Resources)SimInfo).getResource("Lime_Material"), "mtLime.gif",
                                          0.05, 0.2, 0.9, 0.55, 0.9 );
    ( ( TGraphObjectBase)bt ).setUniqueName( "lime material tool" );
    bt.setTooltip( ((Resources)SimInfo).getResource("lime_material_58") );

    bt = new MaterialBornTool( vPalette , "mtPurpB.gif", defaultMaterial, 3,
                                          ((Resources)SimInfo).getResource("Magenta_Material"), "mtPurp.gif",
                                          0.05, 0.9, 0.2, 0.9, 0.9 );
    ( ( TGraphObjectBase)bt ).setUniqueName( "magenta material tool" );
    bt.setTooltip( ((Resources)SimInfo).getResource("magenta_material_63") );

    bt = new MaterialBornTool( vPalette , "mtPinkB.gif", defaultMaterial, 3,
                                          ((Resources)SimInfo).getResource("Pink_Material"), "mtPink.gif",
                                          0.05, 0.7, 0.7, 0.9, 0.9 );
    ( ( TGraphObjectBase)bt ).setUniqueName( "pink material tool" );
    bt.setTooltip( ((Resources)SimInfo).getResource("pink_material_68") );

    bt = new MaterialBornTool( vPalette , "mtOrangB.gif", defaultMaterial, 3,
                                          ((Resources)SimInfo).getResource("Orange_Material"), "mtOrang.gif",
                                          0.05, 0.2, 0.55, 0.9, 0.9 );
    ( ( TGraphObjectBase)bt ).setUniqueName( "orange material tool" );
    bt.setTooltip( ((Resources)SimInfo).getResource("orange_material_73") );


    // The own and ideal material tools do not use defaultMaterial; each gets its own prototype
    // through SODBornTool, like the source and detector tools.
    bt = new SODBornTool( vPalette , "mtOwnB.gif", new OwnMaterial( SimInfo, null ), 3 );
    ( ( TGraphObjectBase)bt ).setUniqueName( "own material tool" );
    bt.setTooltip( ((Resources)SimInfo).getResource("own_material_76") );

    bt = new SODBornTool( vPalette , "ideal_material_bttn.gif", new IdealMaterial( SimInfo, null ), 3 );
    ( ( TGraphObjectBase)bt ).setUniqueName( "ideal material tool" );
    bt.setTooltip( ((Resources)SimInfo).getResource("ideal_material_79") );


    // The detector palette sits at a fixed y of 365, independent of how many material tools are
    // stacked above it.
    int detectorPaletteStartY = 365;

    // palette #4
    // detector palette
    vPalette = new TPaletteXFixed( this, 2, false  );
    ( ( GEGraphObjectBase )vPalette   ).setRefPoint( simWidth + 10, detectorPaletteStartY );
    ( ( TGraphObjectBase)vPalette ).setUniqueName( ((Resources)SimInfo).getResource("detector_palette") );
    bt = new SODBornTool( vPalette , "eyeB.gif", new EyeElement( SimInfo, null ), 2 );
    ( ( TGraphObjectBase)bt ).setUniqueName( "eye tool" );
    bt.setTooltip( ((Resources)SimInfo).getResource("eye_83") );

    bt = new SODBornTool( vPalette , "cameraB.gif", new CameraElement( SimInfo, null ), 2 );
    ( ( TGraphObjectBase)bt ).setUniqueName( "camera tool" );
    bt.setTooltip( ((Resources)SimInfo).getResource("camera_86") );

    bt = new SODBornTool( vPalette , "dtOwnB.gif", new OwnDetector( SimInfo, null ), 2 );
    ( ( TGraphObjectBase)bt ).setUniqueName( "own detector tool" );
    bt.setTooltip( ((Resources)SimInfo).getResource("own_detector_89") );

    // palette #5:
    // tool palette for the controlling of VIEW
    vPalette = new TPaletteXFixed( this, 2, false );
    ( ( GEGraphObjectBase )vPalette   ).setRefPoint( simWidth - 80, ((Component)SimInfo.applet).getSize().height - 50 + 10 );
    ( ( TGraphObjectBase)vPalette ).setUniqueName( ((Resources)SimInfo).getResource("view_palette") );
    bt = new SpectroscopeTool( vPalette, "sScopeB.gif" );
    ( ( TGraphObjectBase)bt ).setUniqueName( "spectroscope tool" );
    bt.setTooltip( ((Resources)SimInfo).getResource("spectroscope_93") );

    bt = new DetectorScopeTool( vPalette, "dScopeB.gif" );
    ( ( TGraphObjectBase)bt ).setUniqueName( "detector scope tool" );
    bt.setTooltip( ((Resources)SimInfo).getResource("detector_scope_96") );

    // palette #6:
    // tools for the controlling of LIGHT
    vPalette = new TPaletteXFixed( this, 2, false );
    ( ( GEGraphObjectBase )vPalette   ).setRefPoint( simWidth - 170, ((Component)SimInfo.applet).getSize().height - 50 + 10 );
    ( ( TGraphObjectBase)vPalette ).setUniqueName( ((Resources)SimInfo).getResource("light_arrows_palette") );
    bt = new IncidentArrowsTool( vPalette, "arrowiB.gif" );
    ( ( TGraphObjectBase)bt ).setUniqueName( "incident arrows tool" );
    bt.setTooltip( ((Resources)SimInfo).getResource("show_incident_arrows_100") );

    bt = new ReflectedArrowsTool( vPalette, "arrowrB.gif" );
    ( ( TGraphObjectBase)bt ).setUniqueName( "reflected arrows tool" );
    bt.setTooltip( ((Resources)SimInfo).getResource("show_reflected_arrows_103") );


    // palette #7
    // tool palette for the energy control
    vPalette = new TPaletteXFixed( this, 1, false );
    ( ( GEGraphObjectBase )vPalette   ).setRefPoint( simWidth - 210, ((Component)SimInfo.applet).getSize().height - 50 + 10 );

    ( ( TGraphObjectBase)vPalette ).setUniqueName( ((Resources)SimInfo).getResource("energy_tool_palette") );
    bt = new MaterialEnergyTool( vPalette, "e.gif" );
    ( ( TGraphObjectBase)bt ).setUniqueName( "energy tool" );
    bt.setTooltip( ((Resources)SimInfo).getResource("energy_tool_107") );

    // Runs only after all seven palettes exist, so index 0 refers to the base class's palette list
    // in its final state.
    getPalette( 0 ).Hide();

    // create initial regions
    new SourceRegion( SimInfo , null);
    // The four regions are only constructed here; bornAllElements initializes them during
    // Initialize and looks them up by the names "SourceRegion", "DetectorRegion",
    // "MaterialRegionA" and "MaterialRegionB".
    new DetectorRegion( SimInfo , null);
    new MaterialRegionA( SimInfo , null);
    new MaterialRegionB( SimInfo , null);

    SimInfo.disableWrite();

    // MaterialEnergyThinkingEngine is the only sub-engine added, so it is the only one
    // resolveEnergySystem can reach through the adapter.
    energyThinkingEngine = new EnergyThinkingEngineAdapter();
    energyThinkingEngine.addItem( new MaterialEnergyThinkingEngine() );
  }


  /**
   * Looks up the elements named "Source", "Detector", "MaterialA" and "MaterialB", which are the
   * names bornAllElements gives them. It moves each one's sight in the current sight mode to the
   * point computed from the current root size. It is called at the end of bornAllElements and
   * again after Internalize restores a saved state.
   */
  public void arrangeRegions()
  {
    ((TGraphObjectBase)getElementByName( "Source" ).getSight(SimInfo.simulator.sightMode)).setRefPoint(getSourceRegionRefPoint());
    ((TGraphObjectBase)getElementByName( "Detector" ).getSight(SimInfo.simulator.sightMode)).setRefPoint(getDetectorRegionRefPoint());
    ((TGraphObjectBase)getElementByName( "MaterialA" ).getSight(SimInfo.simulator.sightMode)).setRefPoint(getMaterialARegionRefPoint());
    ((TGraphObjectBase)getElementByName( "MaterialB" ).getSight(SimInfo.simulator.sightMode)).setRefPoint(getMaterialBRegionRefPoint());
  }

  /**
   * Fills the empty workspace with the default scene. The four regions are initialized first, then
   * placed, then one bulb and one eye are created at the source and detector points, and two white
   * materials at the two material points.
   */
  private void bornAllElements()
  {
    // The regions are initialized before any bornElement action, so each is ready before elements
    // are created at its reference point.
    super.SimInfo.getElementByName( "SourceRegion" ).Initialize();
    super.SimInfo.getElementByName( "DetectorRegion" ).Initialize();
    super.SimInfo.getElementByName( "MaterialRegionA" ).Initialize();
    super.SimInfo.getElementByName( "MaterialRegionB" ).Initialize();

    // Each bornElement command holds the element type name, the x and y converted to strings with
    // "" + int, and the new element's unique name. For example, a 600-wide root gives
    // {"SourceRegion", "250", "70", "Source"}.
    String[] coms ={   "SourceRegion", "" +  this.getSourceRegionRefPoint().x, "" +  this.getSourceRegionRefPoint().y,
                    "Source" } ;
    super.SimInfo.simulator.executeSystemAction( "bornElement", coms );

    String[] coms1 ={   "DetectorRegion", "" +  this.getDetectorRegionRefPoint().x, "" +  this.getDetectorRegionRefPoint().y,
                    "Detector" } ;
    super.SimInfo.simulator.executeSystemAction( "bornElement", coms1 );

    String[] coms2 ={   "MaterialRegionA", "" +  this.getMaterialARegionRefPoint().x, "" +  this.getMaterialARegionRefPoint().y,
                    "MaterialA" } ;
    super.SimInfo.simulator.executeSystemAction( "bornElement", coms2 );

    String[] coms3 ={   "MaterialRegionB", "" +  this.getMaterialBRegionRefPoint().x, "" +  this.getMaterialBRegionRefPoint().y,
                    "MaterialB" } ;
    super.SimInfo.simulator.executeSystemAction( "bornElement", coms3 );

    // The bulb and eye take the unique name their tool would give its next element, so later
    // elements made with those tools continue the same naming sequence.
    String[] coms4 ={   "IncandescentBulb", "" +  this.getSourceRegionRefPoint().x, "" +  this.getSourceRegionRefPoint().y,
        ((TToolBorn)getTool( "incandescent bulb tool" )).getUniqueNameForNextElement() } ;
    super.SimInfo.simulator.executeSystemAction( "bornElement", coms4 );

    String[] coms5 ={   "EyeElement", "" +  this.getDetectorRegionRefPoint().x, "" +  this.getDetectorRegionRefPoint().y,
        ((TToolBorn)getTool( "eye tool" )).getUniqueNameForNextElement() } ;
    super.SimInfo.simulator.executeSystemAction( "bornElement", coms5 );

    ((MaterialBornTool)getTool( "white material tool" )).bornElement( this.getMaterialARegionRefPoint().x, this.getMaterialARegionRefPoint().y );
    ((MaterialBornTool)getTool( "white material tool" )).bornElement( this.getMaterialBRegionRefPoint().x, this.getMaterialBRegionRefPoint().y );

    // Runs last, after all elements exist, so every named element's sight is moved to its computed
    // point.
    this.arrangeRegions();
  }

  /*****************************************************************************
  *
  *  create the controlling palette of the current mode
  *
  *@param   paletteName     the name of the palette to create
  ******************************************************************************/
  protected TToolPaletteBase createModePalette( String paletteName )
  {
    // The reference point 100000, 100000 lies far outside any applet area, so the mode palette is
    // created but does not appear on screen.
    TToolPaletteBase cp = new TPaletteXFixed( this, 3, false, true, paletteName );
    ( ( GEGraphObjectBase )cp ).setRefPoint( 100000, 100000 );
    return cp;
  }


  /*****************************************************************************
  *
  *  create the controlling palette of the current shape
  *
  *@param   paletteName     the name of the palette to create
  ******************************************************************************/
  protected TToolPaletteBase createShapePalette( String paletteName )
  {
    // The shape palette is placed at the left edge (x 3) of the bottom strip, at the same y as the
    // view, light and energy palettes.
    TToolPaletteBase cp = new TPaletteYFixed( this, 1, false, paletteName );
   ( ( GEGraphObjectBase )cp  ).setRefPoint( 3,
      ((Component)SimInfo.applet).getSize().height - 50 + 10 );

    return cp;
  }


  /****************************************************************************
  *
  *  destroys the view and light arrow tools, then the simulator itself
  *
  ****************************************************************************/
  @Override
  public void destroy()
  {
     // Palettes are found by the same localized names used when they were created. The null checks
     // skip a palette that cannot be found, and the tools are destroyed before the base destroy
     // runs.
     TToolPaletteBase palette = getPalette( ((Resources)SimInfo).getResource("view_palette") );
     if( palette != null )
     {
       ( ( TGraphObjectBase )palette.getTool( "spectroscope tool" ) ).destroy();
       ( ( TGraphObjectBase )palette.getTool( "detector scope tool" ) ).destroy();
     }
     palette = getPalette( ((Resources)SimInfo).getResource("light_arrows_palette") );
     if( palette != null )
     {
       ( ( TGraphObjectBase )palette.getTool( "incident arrows tool" )  ).destroy();
       ( ( TGraphObjectBase )palette.getTool( "reflected arrows tool" )  ).destroy();
     }

    super.destroy();
  }

  /**
   * @return Returns the detector.
   */
  public DetectorElement getDetector()
  {
    return detector;
  }

  public Point getDetectorRegionRefPoint()
  {
    // Every placement method reads the root sight's rough rectangle in the current sight mode, so
    // the results change with the root size. The examples below use a 600 x 400 root.
    int w = ((TGraphObjectBase)rootElement.getSight( sightMode )).HostDoGetRoughRect().width;
    int h = ((TGraphObjectBase)rootElement.getSight( sightMode )).HostDoGetRoughRect().height;
    int w2 = w / 2;
    int h2 = h / 2;
    int space = 10;
    int spaceUP = 20;

    // Mirrors the source point across the centre line: x = 300 + 40 + 10 = 350 and y = 50 + 20 =
    // 70 for a 600-wide root.
    int x = w2 + detectorImageSize.width / 2 + space;
    int y = detectorImageSize.height / 2 + spaceUP;

    return new Point( x, y );
  }

  /**
   * @return Returns the materialA.
   */
  public MaterialElement getMaterialA()
  {
    return materialA;
  }

  public Point getMaterialARegionRefPoint()
  {
    int w = ((TGraphObjectBase)rootElement.getSight( sightMode )).HostDoGetRoughRect().width;
    int h = ((TGraphObjectBase)rootElement.getSight( sightMode )).HostDoGetRoughRect().height;
    int w2 = w / 2;
    int h2 = h / 2;
    int space = 10;
    int spaceUP = 20;

    int space2 = 4;
    int space3 = 60;

    // Left of centre and 70 pixels above the bottom, because the offsets are 30 + 4 and 10 + 60.
    // For a 600 x 400 root this gives (266, 330).
    int x = w2 - materialImageSize.width / 2 - space2;
    int y = h - materialImageSize.height / 2 - space3;

    return new Point( x, y );
  }
  /**
   * @return Returns the materialB.
   */
  public MaterialElement getMaterialB()
  {
    return materialB;
  }

  public Point getMaterialBRegionRefPoint()
  {
    int w = ((TGraphObjectBase)rootElement.getSight( sightMode )).HostDoGetRoughRect().width;
    int h = ((TGraphObjectBase)rootElement.getSight( sightMode )).HostDoGetRoughRect().height;
    int w2 = w / 2;
    int h2 = h / 2;
    int space = 10;
    int spaceUP = 20;

    int space2 = 4;
    int space3 = 60;


    // Mirrors material A across the centre line: 300 + 30 + 4 = 334, at the same y of 330 for a
    // 600 x 400 root.
    int x = w2 +  materialImageSize.width / 2 + space2;
    int y = h - materialImageSize.height / 2 - space3;

    return new Point( x, y );
  }

  /**
   * @return Returns the source.
   */
  public RadiationSourceElement getSource()
  {
    return source;
  }

  public Point getSourceRegionRefPoint()
  {
    int w = ((TGraphObjectBase)rootElement.getSight( sightMode )).HostDoGetRoughRect().width;
    int h = ((TGraphObjectBase)rootElement.getSight( sightMode )).HostDoGetRoughRect().height;
    int w2 = w / 2;
    int h2 = h / 2;
    int space = 10;
    int spaceUP = 20;

    // Left of centre by half the image width plus 10 and below the top by half the height plus 20.
    // For a 600-wide root this gives (250, 70); the height is not used.
    int x = w2 - sourceImageSize.width / 2 - space;
    int y = sourceImageSize.height / 2 + spaceUP;

    return new Point( x, y );

  }

  /*****************************************************************************
  *
  *  The simulator keeps no clock; the time is always 0.
  *
  *@return        always 0
  ******************************************************************************/
  public long getTime()
  {
    // This is the GlobalClock time, so anything reading time from this simulator always sees a
    // constant value.
    return 0;
  }

  /*****************************************************************************
  *
  *  To initialize all arguments and variables.
  ******************************************************************************/
  public void Initialize()
  {
    // The base Initialize runs before the template material and before any actions or elements are
    // added.
    super.Initialize();
    defaultMaterial.Initialize();

    // These actions are registered before bornAllElements runs, so they exist when the default
    // elements are created.
    addAction( new InitEnergySystemAction( super.SimInfo ) );
    addAction( new ActionSetButtonState( super.SimInfo ) );
    addAction( new ActionSetBarValue( super.SimInfo) );
    addAction( new ActionBornMaterialElement( super.SimInfo) );
    addAction( new ActionDeleteMaterialElement( super.SimInfo) );

    bornAllElements();
    // Pressing "select tool" last leaves selection as the active tool once the default scene is
    // built.
    String[] coms ={  "select tool" } ;
    executeAction( "pressTool", coms );
  }

  /*****************************************************************************
  *
  *  To init the realState of the machine's element.
  *
  *@param   srm   the SRM object
  ******************************************************************************/
  public void Internalize( SaveRestoreManager srm )
  {
    // The base class restores the saved state first; arrangeRegions then moves the four named
    // elements to the points for the current root size.
    super.Internalize( srm );
    this.arrangeRegions();
  }

  /*****************************************************************************
  *
  *  returns true if PauseButton is in the palette
  *
  *@return        true if PauseButton is in the palette
  ******************************************************************************/
  public boolean isPauseButtonInPaletter()
  {
    // Always false here.
    return false;
  }

  /**
   * Passes the holder array unchanged to the adapter built in the constructor.
   */
  public EnergySystem resolveEnergySystem( EnergyHolderElement[] holders )
  {
    return energyThinkingEngine.resolveEnergySystem( holders );
  }

  protected void rfChangeMode( int newMode )
  {
    // Only forwards to the base class; it adds no behaviour of its own.
    super.rfChangeMode( newMode );
  }


  /**
   * Casts each of the four elements to SpectrumControlElement and its bar set to
   * LightSpectrumBarSet, so all four fields must be set. The spectroscope tool is then found by
   * the localized view palette name and its unique name, so renaming either in the constructor
   * breaks this call.
   */
  public void turnOffNonVisibleLight()
  {
    ( ( LightSpectrumBarSet )( ( SpectrumControlElement )getSource() ).getBarSet() ).turnOffNonVisibleLight();
    ( ( LightSpectrumBarSet )( ( SpectrumControlElement )getDetector() ).getBarSet() ).turnOffNonVisibleLight();
    ( ( LightSpectrumBarSet )( ( SpectrumControlElement )getMaterialA() ).getBarSet() ).turnOffNonVisibleLight();
    ( ( LightSpectrumBarSet )( ( SpectrumControlElement )getMaterialB() ).getBarSet() ).turnOffNonVisibleLight();

    ( ( SpectroscopeTool )getPalette( ((Resources)SimInfo).getResource("view_palette") ).getTool( "spectroscope tool" ) ).
                       turnOffNonVisibleLight();
  }

  /**
   * Mirrors turnOffNonVisibleLight with the same casts, lookups and order.
   */
  public void turnOnNonVisibleLight()
  {
    ( ( LightSpectrumBarSet )( ( SpectrumControlElement )getSource() ).getBarSet() ).turnOnNonVisibleLight();
    ( ( LightSpectrumBarSet )( ( SpectrumControlElement )getDetector() ).getBarSet() ).turnOnNonVisibleLight();
    ( ( LightSpectrumBarSet )( ( SpectrumControlElement )getMaterialA() ).getBarSet() ).turnOnNonVisibleLight();
    ( ( LightSpectrumBarSet )( ( SpectrumControlElement )getMaterialB() ).getBarSet() ).turnOnNonVisibleLight();

    ( ( SpectroscopeTool )getPalette( ((Resources)SimInfo).getResource("view_palette") ).getTool( "spectroscope tool" ) ).
                       turnOnNonVisibleLight();
  }
}
