/*
 * Builds the ripple lab. The constructor loads the "Ripple" resource bundle, sets the root element
 * and fills a fixed right-hand palette with tools. It also creates a tank and an amplitude probe
 * and attaches the progress tracer to the applet's progress bar, so the applet must create that
 * bar first. Initialize then adds a drag action, creates a tank at the centre of the root element
 * and presses the select tool. The remaining methods place the mode and shape palettes, show
 * out-of-memory messages, pause progress tracing while a state loads, and enable or disable the
 * creation tools.
 */
package daltevex.intcpu.ripple;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ResourceBundle;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TMessageBox;
import daltevex.intcpu.cs.TPaletteXFixed;
import daltevex.intcpu.cs.TSimulatorBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolKiller;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.TToolSelect;
import daltevex.intcpu.measure.Protractor;
import daltevex.intcpu.measure.TapeMeasure;
import daltevex.intcpu.util.ActionDragTo;
import daltevex.intcpu.util.ProgressTracer;
import daltevex.intcpu.util.RunModeActiveMouseSelectTool;
import daltevex.intcpu.util.TToolDNDBorn;

public class RippleLabSimulator
	extends TSimulatorBase
{
	/**
	 * This name both labels the elements palette and is used later to find it again through
	 * getPalette.
	 */
	public static final String  toolsPaletteName = "Elements palette";

	public ProgressTracer progressTracer;

	/**
	 * Both are created in the constructor but only initialized in Initialize, so Initialize must
	 * be called after construction.
	 */
	private RippleTankElement tank;
	private AmplitudeProbe probe;

	public RippleLabSimulator(SimInfoCLASS SimInfo)
	{
		super(false, SimInfo);

		((Resources) SimInfo).addResourceBundle(ResourceBundle.getBundle("Ripple"));

		super.setRootElement(new RippleRootElement(SimInfo, this));

		// Submit PaletteX elements
		// The RIGHT palette
		Dimension appletDim = ((Component) SimInfo.applet).getSize();
		TToolPaletteBase paletteX =
			new TPaletteXFixed(this,
				2, // quantity of columns
				false
			)
			{
			};
		// Puts the palette 69 pixels from the applet's right edge at the top; createShapePalette
		// uses the same x with y 175, so the two palettes sit in one column.
		paletteX.setRefPoint(appletDim.width - 69, 0);
		paletteX.setUniqueName(this.toolsPaletteName);
        paletteX.setHumanName(((Resources) SimInfo).getResource("Elements_palette"));
		// Submit palette elements (tools)
        TToolBase tool=new RunModeActiveMouseSelectTool(paletteX, Images.toolSelect);
        tool.setUniqueName("Select tool");
        tool.setHumanName(((Resources) SimInfo).getResource("Select"));
        tool=new TToolKiller(paletteX, "killtool.gif");
        tool.setUniqueName("Delete tool");
        tool.setHumanName(((Resources) SimInfo).getResource("Delete"));
		// Each creation tool holds a prototype element with no parent; the tank, point source,
		// protractor, clock and amplitude meter tools use TToolBorn, and the line source, baffle
		// and tape measure tools use TToolDNDBorn.
		tool=new TToolBorn(paletteX, Images.toolRippleTank, new RippleTankElement(SimInfo, (TElementBase) null), 5);
        tool.setUniqueName("Ripple tank tool");
        tool.setHumanName(((Resources) SimInfo).getResource("Ripple_Tank"));
		tool=new TToolBorn(paletteX, Images.toolPointSource, new RipplePointSourceElement(SimInfo, null), 10);
        tool.setUniqueName("Point source tool");
        tool.setHumanName(((Resources) SimInfo).getResource("Point_Source"));
		tool=new TToolDNDBorn(paletteX, Images.toolLineSource, new RippleLineSourceElement(SimInfo, null), 10);
        tool.setUniqueName("Line source tool");
        tool.setHumanName(((Resources) SimInfo).getResource("Linear_Source"));
		tool=new TToolDNDBorn(paletteX, Images.toolBaffle, new RippleBaffleElement(SimInfo, null), 10);
        tool.setUniqueName("Baffle tool");
        tool.setHumanName(((Resources) SimInfo).getResource("Baffle_(obstacle)"));
		tool=new TToolDNDBorn(paletteX, "tapemeasure.gif", new TapeMeasure(SimInfo, null), 10);
        tool.setUniqueName("Tape measure tool");
        tool.setHumanName(((Resources) SimInfo).getResource("Tape_Measure"));
		tool=new TToolBorn(paletteX, "protractortool.gif", new Protractor(SimInfo, null), 10);
        tool.setUniqueName("Protractor tool");
        tool.setHumanName(((Resources) SimInfo).getResource("Protractor"));
		tool=new TToolBorn(paletteX, "clocktool.gif", new RippleLabClock(SimInfo, null), 10);
        tool.setUniqueName("Clock tool");
        tool.setHumanName(((Resources) SimInfo).getResource("Clock"));
		tool=new TToolBorn(paletteX, Images.toolAmplitudeMeter, new AmplitudeMeter(SimInfo, null), 10);
        tool.setUniqueName("Amplitude meter tool");
        tool.setHumanName(((Resources) SimInfo).getResource("Wave_Amplitude_Meter"));

		this.tank=new RippleTankElement(SimInfo);
		this.probe=new AmplitudeProbe(SimInfo);

		// Init progress tracer
		this.progressTracer = new ProgressTracer(((RippleLabApplet) SimInfo.applet).getProgressBar());

		// Disable writing presets onto the file system
		SimInfo.disableWrite();
	}
	public TToolPaletteBase createModePalette(String uniquePaletteName)
	{
		// Submit the palette
		Dimension appletDim = ((Component) super.SimInfo.applet).getSize();
		TToolPaletteBase paletteX = new TPaletteXFixed(this,
			3, // quantity of columns
			false,
			true,
			uniquePaletteName
		);
		// Sets the mode palette's top 37 pixels above the applet's bottom edge (height - 40 + 3),
		// the same y at which the applet places its progress bar.
		paletteX.setRefPoint(0, appletDim.height - 40 + 3);
		return paletteX;
	}
	public TToolPaletteBase createShapePalette(String uniquePaletteName)
	{
		// Submit PaletteX elements
		TToolPaletteBase paletteX =
			new TPaletteXFixed(this,
				2, // quantity of columns
				false,
				uniquePaletteName
			);
		// Submit the palette
		paletteX.setRefPoint(super.SimInfo.applet.getSize().width - 69, 175);
		return paletteX;
	}
	public void Initialize()
	{
		super.Initialize();
		
		super.addAction(new ActionDragTo(super.SimInfo));
		
		this.probe.Initialize();
		this.tank.Initialize();
		
		//Add the tank to the root element
		Rectangle rootRect=((TGraphObjectBase)this.rootElement.getSight(0)).globalGetRoughRect();
		// Arguments for bornElement are the class name, half the root's width, half its height and
		// the unique name; e.g. a 600x400 root places the tank at (300, 200).
		String com[]={tank.getClass().getName(), ""+(rootRect.width/2), ""+(rootRect.height/2), "Ripple Tank 0"};
		super.SimInfo.simulator.executeAction("bornElement", com);

		//Press Select tool
		String[] com2={this.getPalette(this.toolsPaletteName).getTool(0).getUniqueName()};
		// Pressing tool 0 means the lab starts with the select tool active.
		super.SimInfo.simulator.executeAction("pressTool", com2);
	}
	public boolean loadState(String stateName)
	{//Overriden for tracing the simulator activity
		//Stop tracing the simulator activity
		this.progressTracer.stop();
		//Open the state
		boolean result=super.loadState(stateName);
		//Resume tracing the simulator activity
		this.progressTracer.start();
		return result;
	}
	public void outOfMemoryMessage()
	{
		// The message is joined from three resource strings, and no separator is added between
		// them.
		new TMessageBox(
			super.SimInfo,
			super.SimInfo.applet.getFrame(),
			((Resources) super.SimInfo).getResource("System_Error"),
			new StringBuffer().append(((Resources) super.SimInfo).getResource("Out_of_free_memory._")).append(((Resources) super.SimInfo).getResource("Close_other_applications,_")).append(((Resources) super.SimInfo).getResource("and_restart_simulator")).toString()
		);
	}
	public void outOfMemoryWarning()
	{
		new TMessageBox(
			super.SimInfo,
			super.SimInfo.applet.getFrame(),
			((Resources) super.SimInfo).getResource("System_Warning"),
			new StringBuffer().append(((Resources) super.SimInfo).getResource("Simulator_is_running_at_lo")).append(((Resources) super.SimInfo).getResource("Close_other_applications_t")).toString()
		);
	}
	public void setToolPaletteEnabled(boolean flagEnable)
	{
		TToolBase tool=null;
		int i;

		TToolPaletteBase paletteX=this.getPalette(this.toolsPaletteName);

		//Release the pressed tools
		for (i=0;i<paletteX.tools.size();i++)
			if ((tool=paletteX.getTool(i)).isPressed())
			{
				// Each pressed tool is released by sending the same pressTool action with its
				// unique name.
				String[] com2={tool.getUniqueName()};
				super.SimInfo.simulator.executeAction("pressTool", com2);
			}

		//Press the Select tool
		tool=paletteX.getTool(0);
		// Select is pressed only when tool 0 is a TToolSelect; if tool 0 is null or another kind
		// of tool, this step is skipped.
		if ((tool!=null)&&(tool instanceof TToolSelect))
		{
			String[] com3={tool.getUniqueName()};
			super.SimInfo.simulator.executeAction("pressTool", com3);
		}

		// In constructor order, indices 1 to 5 are the delete, tank, point source, line source and
		// baffle tools; the tape measure, protractor, clock and amplitude meter tools from index 6
		// on are left as they are.
		for (i=1;i<6;i++)
		{
			tool=paletteX.getTool(i);
			if (tool!=null)
			{
				if (flagEnable)
					tool.enable();
				else
					tool.disable();
			}
		}
	}
}
