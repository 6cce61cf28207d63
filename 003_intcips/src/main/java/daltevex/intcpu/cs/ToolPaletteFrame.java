/*
 * An AWT window that hosts a tool palette owned by a TToolPaletteBase: drawing, sizing and mouse
 * input are all delegated to that owner. The constructor links the two both ways, making this
 * frame the owner's container, and shows the window. Initialize should follow construction: it
 * passes border insets to the owner and sizes the window. Mouse events go to the owner only while
 * no properties frame is active.
 */
package daltevex.intcpu.cs;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ToolPaletteFrame extends Frame
   implements MouseListener, MouseMotionListener {

/**
   Ссылка на parent
   */
   public TToolPaletteBase parent;
   public SimInfoCLASS SimInfo;

   public ToolPaletteFrame(TToolPaletteBase _parent) {
      super();

      parent = _parent;
      SimInfo = parent.SimInfo;
      // Gives the owner a link back to this window.
      parent.container = this;
      this.setLayout(null);
      setSize(10, 10);
      setResizable(false);
      setBackground(Color.white);
      // Showing the frame creates its native peer, so getInsets returns real border sizes by the
      // time Initialize and setNewSize read them.
      this.setVisible(true);
      this.addMouseListener(this);
      this.addMouseMotionListener(this);
      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            // Closing the window is routed through the owner's Hide; the frame is not disposed
            // here.
            parent.Hide();
         }});
   }

   public void Initialize() {

      // Only when explorer_version is 4 is the owner's reference point moved past the left and top
      // borders.
      if (SimInfo.explorer_version == 4) {
         parent.setRefPoint(this.getInsets().left,this.getInsets().top);
      }
      setNewSize();
   }

   public void mouseClicked(MouseEvent e) {
      // Each mouse handler begins with this check, so the palette ignores input while a properties
      // frame is open.
      if(SimInfo.isPropertiesFrameActiv()) return;

   }

   public void mouseDragged(MouseEvent e) {
      if (SimInfo.isPropertiesFrameActiv()) return;

      parent.mouseDrag(e, e.getX(), e.getY());
   }

   public void mouseEntered(MouseEvent e) {
      if (SimInfo.isPropertiesFrameActiv()) return;
      parent.mouseEnter(e, e.getX(), e.getY());
   }

   public void mouseExited(MouseEvent e) {
      if(SimInfo.isPropertiesFrameActiv()) return;

      parent.mouseExit(e, e.getX(), e.getY());
   }

   public void mouseMoved(MouseEvent e) {
      if(SimInfo.isPropertiesFrameActiv()) return;

      parent.mouseMove(e, e.getX(), e.getY());
   }

   public void mousePressed(MouseEvent e) {
      if(SimInfo.isPropertiesFrameActiv()) return;

      // explorer version 4 reports coordinates including the frame insets
      if (SimInfo.explorer_version==4){
        // The left and top insets are subtracted so the owner receives coordinates relative to the
        // client area.
        parent.mouseDown(e, e.getX()-this.getInsets().left,e.getY()-this.getInsets().top);
        return;
      }

      parent.mouseDown(e, e.getX(), e.getY());
   }

   public void mouseReleased(MouseEvent e) {

      if(SimInfo.isPropertiesFrameActiv()) return;

      // explorer version 4 reports coordinates including the frame insets
      if (SimInfo.explorer_version==4){
        parent.mouseUp(e, e.getX()-this.getInsets().left,e.getY()-this.getInsets().top);
        return;
      }

      parent.mouseUp(e, e.getX(), e.getY());
   }

   public void paint(Graphics gc) {

      super.paint(gc);

      parent.HostDoShow(gc);
   }

   /**
    * The window's outer size is the owner's rough rectangle plus all four insets. For example, a
    * 120x80 rectangle with insets 4, 4, 23, 4 gives 128x107.
    */
   public void setNewSize() {
      // Resizing is allowed only around setSize and switched off again, so the user still cannot
      // resize the window.
      setResizable(true);

      Rectangle r = parent.HostDoGetRoughRect();

      setSize(r.width + this.getInsets().left + this.getInsets().right,
        r.height + this.getInsets().top + this.getInsets().bottom);

      setResizable(false);
   }
}
