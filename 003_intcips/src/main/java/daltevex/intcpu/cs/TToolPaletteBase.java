/*
 * Keeps an ordered list of tools and draws them either in a ToolPaletteFrame of its own or
 * directly on the applet container. A mouse press on a tool is not handled here; it becomes a
 * "pressTool" action run by the simulator, which leads to pressTool. In checkbox mode,
 * setPressedToolForCC keeps pressedTool pointing at the one pressed tool. It sends mouseDown to
 * the old tool before the new one. Externalize writes the palette flags and each tool's class and
 * unique name under indexed keys. Internalize reads them back, reusing tools the simulator already
 * has and cloning the others from class prototypes. Subclasses supply the layout through
 * arrangeTools and getMaxRoughRect.
 */
package daltevex.intcpu.cs;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

public abstract class TToolPaletteBase extends GEGraphObjectBase
      implements MouseActivity {
   /**
    * When true the palette acts as a radio group in which only the tool at pressedTool is held
    * down.
    */
   boolean isCheckboxContainer = false;
   public Vector tools = new Vector();
   /** Name of the palette shown to the user. */
   protected String humanName = null;
   private static final int space = 1;
   public Container container;
   public boolean isInFrame;
   /**
    * Index into tools of the pressed tool in checkbox mode, or -1 when none is pressed.
    */
   public int pressedTool = -1;
   protected boolean isEnabled = true;

   public TToolPaletteBase(TSimulatorBase _parent, boolean _isInFrame) {
      this(_parent, _isInFrame, false, null);
   }

   public TToolPaletteBase(TSimulatorBase _parent, boolean _isInFrame, String name) {
      this(_parent, _isInFrame, false, name);
   }

   public TToolPaletteBase(TSimulatorBase _parent, boolean _isInFrame, boolean _icc) {
      this(_parent, _isInFrame, _icc, null);
   }

   public TToolPaletteBase(TSimulatorBase _parent, boolean _isInFrame, boolean _icc, String name) {
      SimInfo = _parent.SimInfo;
      // Registration with the simulator and SimInfo happens before the unique name is assigned
      // below.
      SimInfo.simulator.addPalette(this);
      SimInfo.addItem(this);
      isCheckboxContainer = _icc;
      isInFrame = _isInFrame;
      // In frame mode container is not set here; otherwise the applet itself is the drawing
      // surface.
      if (isInFrame)
         new ToolPaletteFrame(this);
      else {
         container = SimInfo.applet;
      }
      if (name != null)
         uniqueName = name;
      else
         uniqueName = SimInfo.getUniqueName(this);
   }

   public void addTool(TToolBase newTool) {
      tools.addElement(newTool);
      newTool.gParent = this;
      // Layout is recomputed and the frame resized on every add, so the palette grows with each
      // tool.
      arrangeTools();
      if (container instanceof ToolPaletteFrame) {
         ((ToolPaletteFrame)container).setNewSize();
      }
	// In checkbox mode a tool added already pressed is cleared and pressed again through
	// setPressedToolForCC. This releases the previously pressed tool and makes pressedTool point
	// at the new last index.
	int i = tools.size() - 1;
	if(isCheckboxContainer && getTool(i).isPressed) {
	    getTool(i).isPressed = false;
	    setPressedToolForCC(i, null, 0, 0);
	}
	update();
   }
   
   public abstract void arrangeTools();

   public abstract TToolPaletteBase clone(TSimulatorBase _parent);

   protected boolean Contains(Point _point) {
      Rectangle rect = getRoughRect();
      // Bounds are inclusive: a point with x equal to rect.x + rect.width still counts as inside.
      if (_point.x < rect.x || _point.x > rect.x + rect.width)
         return false;
      if (_point.y < rect.y || _point.y > rect.y + rect.height)
         return false;
      return true;
   }

   public void destroy() {
      if (container instanceof ToolPaletteFrame) {
         ((ToolPaletteFrame)container).dispose();
      }
      SimInfo.simulator.palettes.removeElement(this);
   }

   public void disable() {
      // The early return makes repeated calls no-ops, so tools are never disabled twice.
      if (!isEnabled) {
         return;
      }
      for (int i = 0; i < tools.size(); i++) {
         getTool(i).disable();
      }
      isEnabled = false;
   }

   public void enable() {
      // Same guard as disable, so tools are enabled only on a real state change.
      if (isEnabled) {
         return;
      }
      for (int i = 0; i < tools.size(); i++) {
         getTool(i).enable();
      }
      isEnabled = true;
   }

   public void Externalize(SaveRestoreManager srm) {
      super.Externalize(srm);
      srm.saveField("isEnabled", isEnabled);
      srm.saveField("isCheckboxContainer", isCheckboxContainer);
      srm.saveField("isInFrame", isInFrame);
      srm.saveField("pressedTool", pressedTool);
      // tlSize tells Internalize how many tlCName.i / tlUName.i pairs to read back.
      srm.saveField("tlSize", tools.size());
      for (int i = 0; i < tools.size(); i++) {
	 TToolBase tl = getTool(i);
	 srm.saveField("tlCName." + i, tl.getClass().getName());
	 srm.saveField("tlUName." + i, tl.uniqueName);
	 // Each tool's fields go under its own unique name as prefix. The prefix is then reset to the
	 // palette's name so the next keys are not filed under the tool.
	 srm.setPrefix(tl.uniqueName);
	 tl.Externalize(srm);
	 srm.setPrefix(uniqueName);
      }
   }

   /**
    * Returns the first tool in list order whose HostDoContains accepts the point, or null when
    * none does.
    */
   protected TToolBase getClickedTool(Point p) {
      for (int i = 0; i < tools.size(); i++) {
         if (((TToolBase)tools.elementAt(i)).HostDoContains(p)) {
            return (TToolBase)tools.elementAt(i);
         }
      }
      return null;
   }

   protected abstract Rectangle getMaxRoughRect();

   public TToolBase[] getNotSpecialTools() {
      Vector t = new Vector();
      for (int i = 0; i < tools.size(); i++) {
         if (!getTool(i).isSpecial()) {
            t.addElement(getTool(i));
         }
      }
      TToolBase[] notSpecialTools = new TToolBase[t.size()];
      t.copyInto(notSpecialTools);
      return notSpecialTools;
   }

   public int getSpace() {
      return space;
   }

   /**
    * An out-of-range index prints a message and yields null instead of throwing, so callers must
    * handle null.
    */
   public TToolBase getTool(int index) {
      TToolBase t = null;
      try {
	 t = (TToolBase)tools.elementAt(index);
      }
      catch(IndexOutOfBoundsException e) {
	 System.err.println("incorrect index value in TToolPaletteBase.getTool");
      }
      return t;
   }

   public TToolBase getTool(String name) {
      for (int i = 0; i < tools.size(); i++) {
         if (getTool(i).getUniqueName().equals(name)) {
            return getTool(i);
         }
      }
      return null;
   }

   /**
    * Returns -1 both for an unknown name and for a tool that is not in this palette's list.
    */
   public int getToolIndex(String name) {
      TToolBase tl = getTool(name);
      if (tl == null)
	 return -1;
      return tools.indexOf(tl);
   }

   public void Hide() {
      super.Hide();
      if (container == null)
	 return;
      // A frame is simply hidden; on the applet the palette's area is cleared and repainted by
      // update.
      if (container instanceof ToolPaletteFrame) {
         container.setVisible(false);
      }
      else {
         update();
      }
   }

   public void HostDoShow() {
      if (isHidden())
	 return;
      if (container == null)
	 return;
      // Drawing is skipped when getGraphics returns null, as AWT does for a component that is not
      // displayable.
      Graphics gc = container.getGraphics();
      if (gc != null) {
	 Prepare(gc);
	 Show(gc);
	 Restore(gc);
      }
   }

   public void Initialize() {
      super.Initialize();
      // Tools are initialized before arrangeTools so the layout works on initialized tools.
      for (int i = 0; i < tools.size(); i++) {
	 getTool(i).Initialize();
      }
      arrangeTools();
      if (container instanceof ToolPaletteFrame) {
         ((ToolPaletteFrame)container).Initialize();
      }
   }

   public void Internalize(SaveRestoreManager srm) {
      // The reference point is kept across super.Internalize, so restoring state never moves the
      // palette.
      Point oldRefPoint = getRefPoint();
      super.Internalize(srm);
      setRefPoint(oldRefPoint);
      isEnabled = srm.getBoolean("isEnabled", isEnabled);
      isCheckboxContainer = srm.getBoolean("isCheckboxContainer", isCheckboxContainer);
      pressedTool = srm.getInteger("pressedTool", pressedTool);
      boolean wasInFrame = isInFrame;
      isInFrame = srm.getBoolean("isInFrame", isInFrame);
      // When the saved frame mode differs from the current one, the old frame is disposed and a
      // new frame or the applet becomes the container.
      if(wasInFrame != isInFrame) {
         if(wasInFrame)
            ((ToolPaletteFrame)container).dispose();
	 if(isInFrame)
            new ToolPaletteFrame(this);
         else
            container = SimInfo.applet;
      }
      int size = srm.getInteger("tlSize", 0);
      TToolBase tl = null;
      for (int i = 0; i < size; i++) {
	 // A tool the simulator already knows by its saved unique name is restored in place rather
	 // than created again.
	 if((tl = SimInfo.simulator.
	              getTool(srm.getString("tlUName." + i, "unknown"))) != null) {
	    srm.setPrefix(tl.uniqueName);
	    tl.Internalize(srm);
	    srm.setPrefix(uniqueName);
	    // The default "unknown" name is replaced by a generated one so tools do not share it.
	    if(tl.uniqueName.equals("unknown"))
	       tl.uniqueName = SimInfo.getUniqueName(tl);
	    // index is the tool's position in the palette. A restored pressed tool that does not match
	    // the saved pressedTool is unpressed and then re-pressed through setPressedToolForCC.
	    int index = tools.indexOf(tl);
	    if(isCheckboxContainer && tl.isPressed) {
	       // Example: saved pressedTool is 2 and the tool at index 0 comes back pressed. It is
	       // cleared, and setPressedToolForCC(0) sends mouseDown to tool 2, then sets pressedTool
	       // to 0 and sends mouseDown to tool 0.
	       if(index != -1 && index != pressedTool) {
	          tl.isPressed = false;
		  setPressedToolForCC(index, null, 0, 0);
	       }
	    }
            continue;
	 }
	 // tool is not in the simulator yet: create it from its class prototype
	 tl = SimInfo.getToolByName(srm.getString("tlCName." + i, "unknown"));
         if(tl != null) {
	       tl = tl.clone(this);
	       tl.uniqueName = srm.getString("tlUName." + i, "unknown");
	       tl.Initialize();
	    srm.setPrefix(tl.uniqueName);
	    tl.Internalize(srm);
	    srm.setPrefix(uniqueName);
	    if(tl.uniqueName.equals("unknown"))
	       tl.uniqueName = SimInfo.getUniqueName(tl);
	    // The cloned tool is treated as the last entry of tools when checking it against
	    // pressedTool.
	    int index = tools.size() - 1;
	    if(isCheckboxContainer && tl.isPressed) {
	       if(index != pressedTool) {
	          tl.isPressed = false;
		  setPressedToolForCC(index, null, 0, 0);
	       }
	    }
        }
      }
      // Layout and frame size are recomputed once after all tools are restored.
      reArrangeTools();
      if(isHidden()) {
         if (container instanceof ToolPaletteFrame) {
            container.setVisible(false);
         }
      }
   }

   public boolean isEnabled() {
      return isEnabled;
   }

   /**
    * A disabled palette or disabled simulator input returns false, leaving the event unconsumed.
    * Every other path returns true.
    */
   public boolean mouseDown(MouseEvent evt, int x, int y) {
      if (!isEnabled) {
         return false;
      }
      if (SimInfo.simulator.isInputDisabled())
	 return false;
      if (evt.isShiftDown()) {
         // The password result is read from the static isPaswordCorrect after the box is
         // constructed. Only then does the permissions box open for this palette.
         new TPasswordBox(SimInfo, SimInfo.applet.getFrame(), SimInfo.applet.getPassword());
	 if(TPasswordBox.isPaswordCorrect) {
            new TToolsPermissionsBox(SimInfo, SimInfo.applet.getFrame(), this);
	 }
	 return true;
      }
      Point p = new Point(x, y);
      TToolBase clickedTool = getClickedTool(p);
      if (clickedTool == null) {
         return true;
      }
      if(!clickedTool.isEnabled())
         return true;
      // Control-click or double-click on a tool with a default element edits that element's
      // properties instead of pressing the tool.
      if((evt.isControlDown() || (evt.getClickCount() == 2)) && (clickedTool instanceof ToolWithDefaultElement)) {
         TElementBase el = ((ToolWithDefaultElement)clickedTool).getDefaultElement();
         el.changeProperties();
	 return true;
      }
      String[] coms = {clickedTool.getUniqueName()};
      // The press goes through the simulator's executeAction with the tool's unique name rather
      // than calling pressTool directly.
      SimInfo.simulator.executeAction("pressTool", coms);
      return true;
   }

   public boolean mouseDrag(MouseEvent evt, int x, int y) {
      return false;
   }

   public boolean mouseEnter(MouseEvent evt, int x, int y) {
      return false;
   }

   public boolean mouseExit(MouseEvent evt, int x, int y) {
      return false;
   }

   public boolean mouseMove(MouseEvent evt, int x, int y) {
      return false;
   }

   public boolean mouseUp(MouseEvent evt, int x, int y) {
      if (!isEnabled) {
         return false;
      }
      if (SimInfo.simulator.isInputDisabled())
	 return false;
      Point p = new Point(x, y);
      TToolBase clickedTool = getClickedTool(p);
      if (clickedTool != null) {
         // The release is forwarded only to the tool under the pointer; a release outside any tool
         // is still consumed.
         clickedTool.mouseUp(evt, x, y);
      }
      return true;
   }

   boolean pressTool(String name) {
      // get tool
      int tli = getToolIndex(name);
      if(tli == -1)
         return false;
      // In checkbox mode the press is exclusive. Otherwise the tool gets a mouseDown with a null
      // event and zero coordinates.
      if (isCheckboxContainer) {
         return setPressedToolForCC(tli, null, 0, 0);
      }
      getTool(tli).mouseDown(null, 0, 0);
      return true;
   }

   public void reArrangeTools() {
      arrangeTools();
      if (container instanceof ToolPaletteFrame) {
         ((ToolPaletteFrame)container).setNewSize();
      }
   }

   protected void rfChangeSightMode(int newMode) {
      for (int i = 0; i < tools.size(); i++) {
	 getTool(i).rfChangeSightMode(newMode);
      }
   }

   public void rfElementCreated(TElementBase el) {
	for (int i = 0; i < tools.size(); i++) {
	    if(getTool(i) instanceof ToolElementListener)
	       ((ToolElementListener)getTool(i)).rfElementCreated(el);
	}
   }

   public void rfElementDestroyed(TElementBase el) {
	for (int i = 0; i < tools.size(); i++) {
	    if(getTool(i) instanceof ToolElementListener)
	       ((ToolElementListener)getTool(i)).rfElementDestroyed(el);
	}
   }


   void setOrderedUniqueName() {
       // The palette is renamed only when its name is common, but every tool is always asked to
       // reorder its own name.
       if(SimInfo.isNameCommon(this))
          uniqueName = SimInfo.getUniqueName(this);
       for(int i=0; i<tools.size(); i++)
          getTool(i).setOrderedUniqueName();
   }

   private boolean setPressedToolForCC(int i, MouseEvent evt, int x, int y) {
      // Pressing the already pressed tool is a no-op that still reports success.
      if (i == pressedTool) {
         return true;
      }
      if (pressedTool != -1) {
         getTool(pressedTool).mouseDown(evt, x, y);	// unpress old tool
      }
      pressedTool = i;
      getTool(i).mouseDown(evt, x, y);	// press this tool
      return true;
   }

   public void Show() {
      super.Show();
      if (container == null)
	 return;
      reArrangeTools();
      if (container instanceof ToolPaletteFrame) {
         container.setVisible(true);
      }
      else {
         update();
      }
   }

   /**
    * Draws each tool with the given Graphics; HostDoShow supplies it along with Prepare and
    * Restore.
    */
   protected void Show(Graphics gc) {
      if(isHidden())
	 return;
      for (int i = 0; i < tools.size(); i++) {
	 getTool(i).HostDoShow(gc);
      }
   }

   /**
    * Redraws a single tool without repainting the rest of the palette.
    */
   public void showTool(TToolBase _toolToShow) {
      if(isHidden())
	 return;
      if (container == null)
	 return;
      Graphics gc = container.getGraphics();
      Prepare(gc);
      _toolToShow.HostDoShow(gc);
      Restore(gc);
   }

   public void update() {
      // Nothing is drawn while the simulator is loading.
      if(SimInfo.simulator.isUnderLoading)
	 return;
      // The largest area the palette can take is moved into container coordinates before clearing.
      // Example: a max rect (0,0,40,100) with reference point (10,20) clears and repaints
      // (10,20,40,100).
      Rectangle r = getMaxRoughRect();
      r.translate(getRefPoint().x, getRefPoint().y);
      Graphics g = container.getGraphics();
      g.clearRect(r.x, r.y, r.width, r.height);
      container.repaint(r.x, r.y, r.width, r.height);
   }
   public String getHumanName() {
      return humanName;
   }

   public void setHumanName(String humanName) {
      this.humanName = humanName;
   }
}
