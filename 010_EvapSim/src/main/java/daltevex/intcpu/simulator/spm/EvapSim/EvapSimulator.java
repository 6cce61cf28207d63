/*
 * Builds the evaporation simulation's tools and default scene, and serves as its energy-system
 * resolver and clock. The constructor runs constructorBody, which registers image packages,
 * creates the root element, fills the container and ultrascope palettes with tools, fills t_arr
 * with five prototype elements and registers a container resolver. Initialize must run afterwards:
 * it initializes those prototypes and, when the applet allows a container, spawns the container,
 * heater and four meter displays through named system actions, then presses the select tool.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TPaletteXFixed;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.TToolSelect;
import daltevex.intcpu.energytool.EnergyHolderElement;
import daltevex.intcpu.energytool.EnergySystem;
import daltevex.intcpu.energytool.EnergyThinkingEngine;
import daltevex.intcpu.energytool.EnergyThinkingEngineAdapter;
import daltevex.intcpu.energytool.EnergyTool;
import daltevex.intcpu.energytool.GlobalClock;
import daltevex.intcpu.energytool.InitEnergySystemAction;
import daltevex.intcpu.graphtool.TGraphElement;
import daltevex.intcpu.simulator.spm.SpmImagePackageObject;
import daltevex.intcpu.simulator.spm.clock.TSpmClock;
import daltevex.intcpu.simulator.spm.common.SpmSimApp;
import daltevex.intcpu.simulator.spm.common.TSpmSimulator;
import daltevex.intcpu.simulator.spm.util.TRequestBornTool;

import java.awt.Dimension;
import java.awt.Point;

public class EvapSimulator extends TSpmSimulator implements EnergyThinkingEngine, GlobalClock  {

	/**
	 * Holds the resolvers that resolveEnergySystem forwards to; constructorBody adds a
	 * ContainerThinkingEngine here.
	 */
	protected final EnergyThinkingEngineAdapter thinkingAdapter = new EnergyThinkingEngineAdapter();

	/**
	 * Fixed spots for the four meter displays spawned by Initialize, 60 px apart on the row y =
	 * 200 (x = 30, 90, 150, 210).
	 */
	public final Point m_pmd_pnt = new Point(  30, 200 );
	public final Point m_dmd_pnt = new Point(  90, 200 );
	public final Point m_tmd_pnt = new Point( 150, 200 );
	public final Point m_tmd1_pnt= new Point( 210, 200 );

	public final Point m_us_rfp = new Point( 245, 10 );
	/**
	 * Size of t_arr. Initialize calls Initialize on exactly this many slots, so it must match the
	 * indices 0 to 4 that constructorBody fills.
	 */
	int m_num_elem = 5;
	public TElementBase [] t_arr = new TElementBase[m_num_elem];

	public EvapSimulator( SimInfoCLASS SimInfo ){
		super( false, SimInfo );

		constructorBody();
	}
	
	public void constructorBody() {

		// Registers the shared image package, then this simulator itself, as image sources.
		SimInfo.addImagePackageObject( new SpmImagePackageObject() );
		SimInfo.addImagePackageObject( this );

		new TSimEvapRootElement( this );

		TToolPaletteBase palette = new TPaletteXFixed( this, 3, false, ( ( Resources ) SimInfo ).getResource( "container_palette" ) );
		Point cp = ( ( SpmSimApp ) SimInfo.applet ).getContainerPalettePosition();
		palette.setRefPoint( cp.x, cp.y );
		palettesToDisable.addElement( palette );
		// Create the useful tools
		TToolBase tool = new TToolSelect( palette, "select.gif" );
		tool.setUniqueName( "select tool" );
		tool.setTooltip( ( ( Resources ) SimInfo ).getResource( "Select_8" ) );
		tool = new TToolBorn( palette, "clocktl.gif", new TSpmClock( SimInfo, null ), 1 );
		tool.setUniqueName( "clock tool" );
		tool.setTooltip( ( ( Resources ) SimInfo ).getResource( "Clock_11" ) );
		tool = new TToolBorn( palette, "graph.gif", new TGraphElement( SimInfo, null ), 10 );
		tool.setUniqueName( "graph tool" );
		tool.setTooltip( ( ( Resources ) SimInfo ).getResource( "Graph_14" ) );
		tool = new TRequestBornTool( palette, "TEvapPMeter", "pmetertl.gif", new TEvapPMeter( SimInfo, null ), 1 );
		tool.setUniqueName( "pressure meter tool" );
		tool.setTooltip( ( ( Resources ) SimInfo ).getResource( "Pressure_Meter_18" ) );
		tool = new TRequestBornTool( palette, "TEvapTMeter", "tmetertl.gif", new TEvapTMeter( SimInfo, null ), 2 );
		tool.setUniqueName( "temperature meter tool" );
		tool.setTooltip( ( ( Resources ) SimInfo ).getResource( "Temperature_Meter_1" ) );
		tool = new TRequestBornTool( palette, "TEvapDMeter", "dmetertl.gif", new TEvapDMeter( SimInfo, null ), 1 );
		tool.setUniqueName( "density meter tool" );
		tool.setTooltip( ( ( Resources ) SimInfo ).getResource( "Density_Meter_22" ) );
		// Second palette, built the same way but titled and placed for the ultrascope tools; from
		// here on, tool refers to its tools.
		palette = new TPaletteXFixed( this, 3, false, ( ( Resources ) SimInfo ).getResource( "ultrascope_palette" ) );
		Point up = ( ( SpmSimApp ) SimInfo.applet ).getUltrascopePalettePosition();
		palette.setRefPoint( up.x, up.y );
		palettesToDisable.addElement( palette );
		// Create the useful tools
		tool = new TRequestBornTool( palette, "TEvapUltrascope", "uscoptl.gif", new TEvapUltrascope( SimInfo, null ), 1 );
		tool.setUniqueName( "ultrascope tool" );
		tool.setTooltip( ( ( Resources ) SimInfo ).getResource( "Ultrascope_Viewer_27" ) );
		// This tool and the next share the request name TEvapUpperUMeter, and the two after them
		// share TEvapInterfaceUMeter; each keeps its own image, prototype and unique name.
		tool = new TRequestBornTool( palette, "TEvapUpperUMeter", "partictl.gif", new TEvapDUMeter( SimInfo, null ), 2 );
		tool.setUniqueName( "#particles meter tool" );
		tool.setTooltip( ( ( Resources ) SimInfo ).getResource( "Particle_Number_Meter_35" ) );
		tool = new TRequestBornTool( palette, "TEvapUpperUMeter", "aspeedtl.gif", new TEvapSpeedUMeter( SimInfo, null ), 2 );
		tool.setUniqueName( "speed/energy meter tool" );
		tool.setTooltip( ( ( Resources ) SimInfo ).getResource( "Avg._Speed/Energy_Meter_31" ) );
		tool = new TRequestBornTool( palette, "TEvapInterfaceUMeter", "leavetl.gif", new TEvapLeaveUMeter( SimInfo, null ), 1 );
		tool.setUniqueName( "leave particles meter tool" );
		tool.setTooltip( ( ( Resources ) SimInfo ).getResource( "Leave-surface_Rate_Meter_39" ) );
		tool = new TRequestBornTool( palette, "TEvapInterfaceUMeter", "sticktl.gif", new TEvapStickUMeter( SimInfo, null ), 1 );
		tool.setUniqueName( "stick particles meter tool" );
		tool.setTooltip( ( ( Resources ) SimInfo ).getResource( "Stick-to-surface_Rate_Meter_43" ) );

		// Prototype elements that Initialize initializes in slot order.
		t_arr[ 0 ] = new TEvapContainer( SimInfo, null );
		t_arr[ 1 ] = new TEvapPMeterDisplay( SimInfo, null );
		t_arr[ 2 ] = new TEvapTMeterDisplay( SimInfo, null );
		t_arr[ 3 ] = new TEvapDMeterDisplay( SimInfo, null );
		t_arr[ 4 ] = new TEvapHeater( SimInfo, null );

		// The energy-bar tool joins the ultrascope palette only when m_isCipsVersion is set.
		if( m_isCipsVersion ){

			tool = new EnergyTool( palette, "e.gif" );
			tool.setUniqueName( "Energy Changes Bar tool" );
			tool.setTooltip( ( ( Resources ) SimInfo ).getResource( "Energy_Change_Bars_38" ) );

		}

		SimInfo.disableWrite();

		thinkingAdapter.addItem( new ContainerThinkingEngine() );

	}



	/**
	 * The mode palette is placed at the applet's mode palette point. Unlike the two palettes in
	 * constructorBody, it passes an extra true flag and is not added to palettesToDisable.
	 */
	protected TToolPaletteBase createModePalette( String paletteName ) {
		TToolPaletteBase palette = new TPaletteXFixed( this, 3, false, true, paletteName );
		Point mp = ( ( SpmSimApp ) SimInfo.applet ).getModePalettePosition();
		palette.setRefPoint( mp.x, mp.y );
		return palette;
	}

	public TToolPaletteBase createShapePalette( String name ) {
		TToolPaletteBase palette = new TPaletteXFixed( this, 3, false, name );
		Point sp = ( ( SpmSimApp ) SimInfo.applet ).getShapesPalettePosition();
		palette.setRefPoint( sp.x, sp.y );
		return palette;
	}

	/**
	 * Relies on t_arr having been filled by constructorBody. Superclass setup runs first, then
	 * each prototype, then the default scene.
	 */
	public void Initialize() {
		super.Initialize();

		for ( int i = 0; i < m_num_elem; ++ i ) {
			t_arr[ i ].Initialize();
		}

		// Without permission to create a container, no energy action is added, no elements are
		// spawned and no tool is pressed.
		if ( !( ( SpmSimApp ) SimInfo.applet ).isPossibleBornContainer() ) return;

		this.addAction( new InitEnergySystemAction( SimInfo ) );

		Point cpos = ( ( SpmSimApp ) SimInfo.applet ).getContainerPos();
		Dimension cdim = ( ( SpmSimApp ) SimInfo.applet ).getContainerDimension();

		int px_gc = cpos.x;
		int py_gc = cpos.y;

		// Each bornElement request passes four strings: class name, x, y and a name. Here the name
		// is the localized Container_1 resource.
		String [] coms = new String [ 4 ];
		coms[ 0 ] = "TEvapContainer";
		coms[ 1 ] = "" + px_gc;
		coms[ 2 ] = "" + py_gc;
		coms[ 3 ] = ( (Resources) SimInfo ).getResource("Container_1");
		this.executeSystemAction("bornElement", coms);

		String [] coms8 = new String [ 4 ];
		coms8[ 0 ] = "TEvapHeater";
		coms8[ 1 ] = "" + px_gc;
		// The heater shares the container's x and sits 131 px lower; a container at y = 25 puts
		// the heater at y = 156.
		coms8[ 2 ] = "" + ( py_gc + 131 );
		coms8[ 3 ] = ( (Resources) SimInfo ).getResource("Heater_Cooler");
		this.executeSystemAction( "bornElement", coms8 );

		String [] coms5 = new String [ 4 ];
		coms5[ 0 ] = "TEvapPMeterDisplay";
		coms5[ 1 ] = "" + m_pmd_pnt.x;
		coms5[ 2 ] = "" + m_pmd_pnt.y;
		coms5[ 3 ] = "PMeterDisplay";
		// Each display is spawned under a fixed name so that getElementByName can fetch it right
		// after and take sight 0 off the screen. This leaves the display created but not shown,
		// and the names here must match the lookups.
		this.executeSystemAction( "bornElement", coms5	);
		( ( TEvapPMeterDisplay )		this.getElementByName( "PMeterDisplay"	) ).getSight(0).removeFromScreen();

		String [] coms6 = new String [ 4 ];
		coms6[ 0 ] = "TEvapTMeterDisplay";
		coms6[ 1 ] = "" + m_tmd_pnt.x;
		coms6[ 2 ] = "" + m_tmd_pnt.y;
		coms6[ 3 ] = "TMeterDisplay1";
		this.executeSystemAction( "bornElement", coms6	);
		( ( TEvapTMeterDisplay )		this.getElementByName( "TMeterDisplay1"	) ).getSight(0).removeFromScreen();

		String [] coms7 = new String [ 4 ];
		coms7[ 0 ] = "TEvapDMeterDisplay";
		coms7[ 1 ] = "" + m_dmd_pnt.x;
		coms7[ 2 ] = "" + m_dmd_pnt.y;
		coms7[ 3 ] = "DMeterDisplay";
		this.executeSystemAction( "bornElement", coms7	);
		( ( TEvapDMeterDisplay )		this.getElementByName( "DMeterDisplay"	) ).getSight(0).removeFromScreen();

		// A second temperature display of the same class, set apart only by the name
		// TMeterDisplay2 and x = 210.
		String [] coms9 = new String [ 4 ];
		coms9[ 0 ] = "TEvapTMeterDisplay";
		coms9[ 1 ] = "" + m_tmd1_pnt.x;
		coms9[ 2 ] = "" + m_tmd1_pnt.y;
		coms9[ 3 ] = "TMeterDisplay2";
		this.executeSystemAction( "bornElement", coms9	);
		( ( TEvapTMeterDisplay )		this.getElementByName( "TMeterDisplay2"	) ).getSight(0).removeFromScreen();

		// Leaves the select tool pressed, found by the unique name set in constructorBody.
		this.executeAction( "pressTool", new String[]{ "select tool" } );
	}
	

	/**
	 * Forwards to thinkingAdapter, which holds the ContainerThinkingEngine added in
	 * constructorBody.
	 */
	public EnergySystem resolveEnergySystem( EnergyHolderElement[] holders ){
		return thinkingAdapter.resolveEnergySystem( holders );
	}	

	/**
	 * Time is wall-clock milliseconds, so successive values track real elapsed time rather than
	 * simulation steps.
	 */
	public long getTime(){
		return System.currentTimeMillis();
	}
	
}
