/*
 * Builds the simulator's working screen and routes user input to its helpers. The constructor
 * creates one Postman, a TThinker and a DragManager that share it, starts the thinker, and fills a
 * tools palette and an elements palette placed in a column right of the drawing area. Each element
 * tool holds a prototype element built with that same thinker and postman. Mouse events feed the
 * drag manager and the grounding-hand and microscopic-view tools. Mode changes, key releases and
 * state loading switch the thinker's stop mode and ask it to recalculate. Palettes and tools are
 * later looked up by their unique names, so those strings must stay in step across the methods.
 */
package daltevex.intcpu.enm.simulator2;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TPaletteXFixed;
import daltevex.intcpu.cs.TPaletteYFixed;
import daltevex.intcpu.cs.TSimulatorBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolKiller;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.TToolSelect;
import daltevex.intcpu.enm.images.ImagePointer;
import daltevex.intcpu.enm.managers.DragManager;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

public class ENMSimulator extends TSimulatorBase
//основной класс симулятора
{
/**
 * Started at the end of construction setup; mode changes, key releases and restores drive it
 * through setStopMode and recalcState.
 */
TThinker		thinker;
Postman		postman;
DragManager	dragManager;
/**
 * Kept as fields so mouseMove can pass every pointer position to these two tools; Internalize
 * re-reads both from the palette.
 */
TToolDischarge	toolDischarge;
TMicroViewTool	toolMicro;

public ENMSimulator(SimInfoCLASS SimInfo)
{
super(false, SimInfo);
// The drawing area is the applet size minus 120 px across and 50 px down; for example a 640x480
// applet gives simWidth 520, so the palettes sit at x = 530.
int simWidth	=	((Component)SimInfo.applet).getSize().width	-	120;
int simHeight	=	((Component)SimInfo.applet).getSize().height	-	50;
// The postman must exist before the thinker, the drag manager and every prototype element, because
// they all receive this single instance.
postman		=	new Postman();
thinker		=	new TThinker(postman);
dragManager	=	new DragManager(postman);
thinker.start();
setRootElement(new TENMRootElement(SimInfo, null));

SimInfo.addImagePackageObject(new ImagePointer());
TToolPaletteBase toolsPalette	=	new TPaletteXFixed(this, 2, false);
toolsPalette.setRefPoint(simWidth + 10, 15);
// Unique names are lookup keys: Internalize, mouseDrag and the "pressTool" action in Initialize
// find palettes and tools by these exact strings, so renaming one here breaks those lookups.
toolsPalette.setUniqueName("tools palette");
toolsPalette.setHumanName(((Resources)SimInfo).getResource("tools_palette"));
// The local variable is reused for each new tool; afterwards the tools are reached only through
// the palette by unique name.
TToolBase		tool			=	new TToolSelect(toolsPalette, "select.gif");
tool.setUniqueName("select tool");
tool.setHumanName(((Resources)SimInfo).getResource("select_tool"));
tool.setTooltip(((Resources)SimInfo).getResource("Select"));
tool					=	new TToolKiller(toolsPalette, "killtool.gif");
tool.setUniqueName("delete tool");
tool.setHumanName(((Resources)SimInfo).getResource("delete_tool"));
tool.setTooltip(((Resources)SimInfo).getResource("Delete"));
toolDischarge	=	new TToolDischarge(toolsPalette, "graund.gif");
toolDischarge.setUniqueName("grounding hand tool");
toolDischarge.setHumanName(((Resources)SimInfo).getResource("grounding_hand_tool"));
toolDischarge.setTooltip(((Resources)SimInfo).getResource("Grounding_Hand"));
toolMicro		=	new TMicroViewTool(toolsPalette, "micro_b.gif");
toolMicro.setUniqueName("microscopic view tool");
toolMicro.setHumanName(((Resources)SimInfo).getResource("microscopic_view_tool"));
toolMicro.setTooltip(((Resources)SimInfo).getResource("Microscopic_Viewer"));

TToolPaletteBase elementsPalette	=	new TPaletteXFixed(this, 3, false);
elementsPalette.setRefPoint(simWidth + 10, 90);
elementsPalette.setUniqueName("elements palette");
elementsPalette.setHumanName(((Resources)SimInfo).getResource("elements_palette"));
// Each element tool gets a prototype with a null parent that is wired to the shared thinker and
// postman.
tool					=	new TToolBorn(elementsPalette, "insul1.gif", new TIns1Element(SimInfo, null, thinker, postman), 3);
tool.setUniqueName("insulator (type 1) tool");
tool.setHumanName(((Resources)SimInfo).getResource("insulator_(type_1)_tool"));
tool.setTooltip(((Resources)SimInfo).getResource("Insulator_#1"));
tool					=	new TToolBorn(elementsPalette, "insul2.gif", new TIns2Element(SimInfo, null, thinker, postman), 3);
tool.setUniqueName("insulator (type 2) tool");
tool.setHumanName(((Resources)SimInfo).getResource("insulator_(type_2)_tool"));
tool.setTooltip(((Resources)SimInfo).getResource("Insulator_#2"));
tool					=	new TToolBorn(elementsPalette, "insul3.gif", new TIns3Element(SimInfo, null, thinker, postman), 3);
tool.setUniqueName("insulator (type 3) tool");
tool.setHumanName(((Resources)SimInfo).getResource("insulator_(type_3)_tool"));
tool.setTooltip(((Resources)SimInfo).getResource("Insulator_#3"));
tool					=	new TToolBorn(elementsPalette, "scope.gif", new TScopeElement(SimInfo, null, thinker, postman), 2);
tool.setUniqueName("electroscope tool");
tool.setHumanName(((Resources)SimInfo).getResource("electroscope_tool"));
tool.setTooltip(((Resources)SimInfo).getResource("Conductor_(Electroscope)"));
tool					=	new TToolBorn(elementsPalette, "flag_b.gif", new TFlagElement(SimInfo, null, thinker, postman), 2);
tool.setUniqueName("flag tool");
tool.setHumanName(((Resources)SimInfo).getResource("flag_tool"));
tool.setTooltip(((Resources)SimInfo).getResource("Indicator_Flag"));
tool					=	new TToolBorn(elementsPalette, "pendul.gif", new TPendulumElement(SimInfo, null, thinker, postman), 2);
tool.setUniqueName("pendulum tool");
tool.setHumanName(((Resources)SimInfo).getResource("pendulum_tool"));
tool.setTooltip(((Resources)SimInfo).getResource("Pendulum"));
tool					=	new TToolBorn(elementsPalette, "bulb_b.gif", new TNeonBulbElement(SimInfo, null, thinker, postman), 1);
tool.setUniqueName("neon bulb tool");
tool.setHumanName(((Resources)SimInfo).getResource("neon_bulb_tool"));
tool.setTooltip(((Resources)SimInfo).getResource("Neon_Bulb"));

SimInfo.disableWrite();		//важно, чтобы были закэшированы нужные образы
// The images are requested only for their caching side effect; the return values are dropped.
SimInfo.getImage("sScope.gif");
SimInfo.getImage("sInsulat11.gif");
SimInfo.getImage("sInsulat21.gif");
SimInfo.getImage("sInsulat31.gif");
}

/**
 * The mode palette goes below the elements palette in the same right-hand column, at y = 230 after
 * the tools at 15 and the elements at 90.
 */
protected TToolPaletteBase createModePalette(String paletteName)
{
int simWidth	=	((Component)SimInfo.applet).getSize().width	-	120;
int simHeight	=	((Component)SimInfo.applet).getSize().height	-	50;
TToolPaletteBase cp	=	new TPaletteXFixed(this, 3, false, true, paletteName);
cp.setRefPoint(simWidth + 10, 230);
return cp;
}

/**
 * The shape palette goes along the bottom edge, 10 px below the drawing area.
 */
protected TToolPaletteBase createShapePalette(String paletteName)
{
int simWidth	=	((Component)SimInfo.applet).getSize().width	-	120;
int simHeight	=	((Component)SimInfo.applet).getSize().height	-	50;
TToolPaletteBase cp	=	new TPaletteYFixed(this, 1, false, paletteName);
cp.setRefPoint(3, simHeight + 10);
return cp;
}

/**
 * Once the base initialisation finishes, the select tool is pressed by its unique name so the
 * session starts with it active.
 */
@Override public void Initialize()
{
super.Initialize();
String[] coms	=	{"select tool"};
executeAction("pressTool", coms);
}

/**
 * After the base restore, both tool fields are fetched again by unique name, so they refer to the
 * tools the palette holds after loading.
 */
@Override public void Internalize(SaveRestoreManager saveRestoreManager)
{
super.Internalize(saveRestoreManager);
toolDischarge	=	(TToolDischarge)getPalette("tools palette").getTool("grounding hand tool");
toolMicro			=	(TMicroViewTool)getPalette("tools palette").getTool("microscopic view tool");
// updateAfterLoading goes out before recalculation, the same order keyUp uses.
postman.sendMessage(Message.updateAfterLoading, null);
// The restored scene is left running and recalculated straight away.
thinker.setStopMode(false);
thinker.recalcState();
}

public boolean isPauseButtonInPaletter()		{return false;}

/**
 * Only keys the base handler did not consume and that fall in 37–40 or 28–31 trigger an update;
 * for example key 38 qualifies, while 36 or 41 do not.
 */
public boolean keyUp(KeyEvent evt, int key)
{
boolean	res	=	super.keyUp(evt, key);
if(!res	&&
	(
	(key > 36 && key < 41)		//arrow keys
	||
	(key > 27 && key < 32)
	)
	)
	{
	postman.sendMessage(Message.updateAfterLoading, null);
	thinker.recalcState();
	}
return res;
}

/**
 * Whatever the base load returns, the Stop tool is pressed and currentMode is set to modeStop, so
 * a loaded state always opens stopped.
 */
public boolean loadState(String name, Hashtable properties, String fileName, String title)
{
boolean	res	= super.loadState(name, properties, fileName, title);
String[] coms	=	{"Stop"};
executeAction("pressTool", coms);
SimInfoCLASS simInfo	=	this.SimInfo;
currentMode	=	SimInfoCLASS.modeStop;
return res;
}

/**
 * The drag manager sees the press before the base class handles it.
 */
public boolean mouseDown(MouseEvent evt, int x, int y)
{
dragManager.mouseDown(x, y);
return super.mouseDown(evt, x, y);
}

/**
 * Drags reach the drag manager only while the active tool is the very tool object registered as
 * "select tool".
 */
public boolean mouseDrag(MouseEvent evt, int x, int y)
{
if(activTool == getPalette("tools palette").getTool("select tool"))
	dragManager.mouseMove(x, y);
return super.mouseDrag(evt, x, y);
}

/**
 * Both tools receive every pointer move, whichever tool is active.
 */
public boolean mouseMove(MouseEvent evt, int x, int y)
{
toolDischarge.mouseMove(x, y);
toolMicro.mouseMove(x, y);
return super.mouseMove(evt, x, y);
}

/**
 * The drag manager is closed only when the base handler reports the release as handled.
 */
public boolean mouseUp(MouseEvent evt, int x, int y)
{
boolean res	=	super.mouseUp(evt, x, y);
if(res)
	{
	dragManager.mouseUp();
	}
return res;
}

/**
 * modeRun clears stop mode and modeStop sets it; any other mode keeps the thinker's current
 * setting, but recalcState is called in every case.
 */
protected void rfChangeMode(int newMode)
{
super.rfChangeMode(newMode);
if(newMode == SimInfoCLASS.modeRun)
	thinker.setStopMode(false);
if(newMode == SimInfoCLASS.modeStop)
	thinker.setStopMode(true);
thinker.recalcState();
}
}
