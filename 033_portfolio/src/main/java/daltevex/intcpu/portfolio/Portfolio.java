/*
 * Shows an idea portfolio as an AWT panel: a title bar, a status row with state, day and time
 * labels, and a container of pockets below them. The panel is laid out by hand, and it can keep
 * dated snapshots of the pockets as history. A popup menu on the title runs file commands, page
 * setup, history recording and browsing, and compacting or expanding the pockets. All state sits
 * in a PortfolioModel, and its isActive flag decides whether the live pockets or a history
 * snapshot are shown. getImage stacks the title, the active state and, if the model asks for it,
 * every history state into one image for printing.
 */
package daltevex.intcpu.portfolio;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import daltevex.intcpu.PrintableApplet;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;

public class Portfolio extends Panel implements PrintableApplet {
// settings
   static final String keyDefaultHistoryString = "History";
   static final String keyDefaultCurrentString = "Current";
   static final String keyDefaultTitleString = "Portfolio_Idea_Container";
   static final boolean defaultHistorySupport = true;

   /**
    * Height in pixels of the title row, of the status row and of the headline drawn above each
    * history page.
    */
   final static protected int labelWidth = 20;
   /**
    * The panel, title and pocket background use activeColor while the live state is shown and
    * historyColor while a snapshot is shown.
    */
   final static protected Color activeColor = new Color(0, 153, 255),
      historyColor = Color.gray;
   final static protected Font statusFont = new Font("Arial", Font.ITALIC, 12);

// components
   protected Label3D title;
   protected Panel panel;
   protected TimeLabel timeLabel;
   protected DayLabel dayLabel;
   protected PaintedLabel stateLabel;
// nested object
   protected PocketContainer pocketCont;

// Model - store all state data (contents of all pockets are in PocketContainerModel)
   protected PortfolioModel m_pModel = new PortfolioModel();

   protected transient PopupMenu popupMenu;
   protected transient MouseListener listener;

   /**
    * Every menu label and default string is looked up by casting this to Resources, so the object
    * passed in must implement it.
    */
   private transient SimInfoCLASS SimInfo;

   /**
    * Takes the title, state strings and history flag from resource keys, and turns history support
    * on. createTitle runs last because it reads these model strings.
    */
   public Portfolio(SimInfoCLASS SimInfo) {
      this.SimInfo = SimInfo;
      m_pModel.titleString = ((Resources)SimInfo).getResource(keyDefaultTitleString);
      m_pModel.currentString = ((Resources)SimInfo).getResource(keyDefaultCurrentString);
      m_pModel.historyString = ((Resources)SimInfo).getResource(keyDefaultHistoryString);
      m_pModel.historySupport = defaultHistorySupport;
      createTitle();
   }

   /**
    * Same as the other constructor, but the caller supplies the strings and chooses whether
    * history support is on.
    */
   public Portfolio(SimInfoCLASS SimInfo,
         String titleString, String currentString, String historyString,
         boolean historySupport) {
      this.SimInfo = SimInfo;
      m_pModel.titleString = titleString;
      m_pModel.currentString = currentString;
      m_pModel.historyString = historyString;
      m_pModel.historySupport = historySupport;
      createTitle();
   }

   // recalculate components sizes using titile and pocket container settings
   protected void adjustComponent() {
      // Rows stack from the top: the title is at 0..20, the status panel at 20..40, and the pocket
      // container fills the rest. For a height of 300 the pocket container is 260 pixels high.
      Dimension dim = getSize();
      title.setBounds(0, 0, dim.width, labelWidth);
      panel.setBounds(0, labelWidth, dim.width, labelWidth);
      // The status row is split into quarter, half and quarter widths inside the status panel. For
      // a width of 400 the state label is at x=1 and 98 wide, the day label at x=100 and 199 wide,
      // and the time label at x=300 and 99 wide.
      stateLabel.setBounds(1, 1, dim.width / 4 - 2, labelWidth - 2);
      dayLabel.setBounds(dim.width / 4, 1, dim.width / 2 - 1, labelWidth - 2);
      timeLabel.setBounds(3 * dim.width / 4, 1, dim.width / 4 - 1, labelWidth - 2);
      pocketCont.setBounds(0, 2 * labelWidth, dim.width, dim.height - 2 * labelWidth);
      // Colours and the state text are refreshed here too, so any resize or reinit also shows an
      // active or history change.
      Color color = (m_pModel.isActive ? activeColor : historyColor);
      setBackground(color);
      title.setBackground(color);
      pocketCont.setBackground(color);
      stateLabel.setText(m_pModel.isActive ? m_pModel.currentString : m_pModel.historyString);
      repaint();
      title.repaint();
      pocketCont.repaint();
   }

   // MouseListener for open popup menuon click
   private MouseListener createMouseListener() {
      // Any mouse press on the title label, with any button, opens the popup at the press point.
      return new SerialMouseAdapter() {
         public void mousePressed(MouseEvent e) {
            popupMenu.show(e.getComponent(), e.getX(), e.getY());
         }
      };
   }

   // create popup menu
   private PopupMenu createPopupMenu() {
      PopupMenu popupMenu = new PopupMenu();
      // Open, Save and Save As only act when the direct parent is a PortfolioApplet; otherwise the
      // item does nothing.
      MenuItem mi = new MenuItem(((Resources)SimInfo).getResource("Open..."));
      mi.addActionListener(new SerialActionListener() {
         public void actionPerformed(ActionEvent e) {
            Container cont = Portfolio.this.getParent();
            if (cont instanceof PortfolioApplet)
               ((PortfolioApplet)cont).load();
         }
      });
      popupMenu.add(mi);
      mi = new MenuItem(((Resources)SimInfo).getResource("Save"));
      mi.addActionListener(new SerialActionListener() {
         public void actionPerformed(ActionEvent e) {
            Container cont = Portfolio.this.getParent();
            if (cont instanceof PortfolioApplet)
               ((PortfolioApplet)cont).save();
         }
      });
      popupMenu.add(mi);
      mi = new MenuItem(((Resources)SimInfo).getResource("Save_As..."));
      mi.addActionListener(new SerialActionListener() {
         public void actionPerformed(ActionEvent e) {
            Container cont = Portfolio.this.getParent();
            if (cont instanceof PortfolioApplet)
               ((PortfolioApplet)cont).saveAs();
         }
      });
      popupMenu.add(mi);
      mi = new MenuItem(((Resources)SimInfo).getResource("Print_Setup..."));
      mi.addActionListener(new SerialActionListener() {
         public void actionPerformed(ActionEvent e) {
            Container cont = Portfolio.this.getParent();
            // Climbs the parents to the first Frame to own the dialog, and silently gives up if
            // there is none.
            while (!(cont instanceof Frame)) {
               if ((cont = cont.getParent()) == null)
                  return;
            }
            PageSetupDialog pageSetupDialog = new PageSetupDialog(
               SimInfo, (Frame)cont, m_pModel.openAllPockets, m_pModel.includeHistoryPages);

            pageSetupDialog.setLocation(300, 200);
            pageSetupDialog.show();

            // The choices are read back as soon as show() returns and are stored in the model,
            // where getImage and the state image builders use them.
            m_pModel.includeHistoryPages = pageSetupDialog.printHistoryPages();
            m_pModel.openAllPockets = pageSetupDialog.openAllPockets();
         }
      });
      popupMenu.add(mi);

      if (m_pModel.historySupport)
         popupMenu.addSeparator();
      // Stays null when history is off; the history listeners that capture it are only created
      // inside the historySupport blocks.
      MenuItem recordInHistory = null;
      if (m_pModel.historySupport) { // if history loging is enabled
			recordInHistory = new MenuItem(((Resources)SimInfo).getResource("Record_In_History"));
         recordInHistory.setEnabled(m_pModel.isActive);
         // An anonymous class cannot take constructor arguments, so setMenu injects the target
         // menu and the record item, then returns the listener itself.
         recordInHistory.addActionListener( new SerialActionListener () {
            Menu hmenu;
            MenuItem recordInHistory;
            public void actionPerformed(ActionEvent e) {
               Date date = new Date();
               // Stores the live pockets under the current time, marked as a non-active state, and
               // appends a dated history item at the end of the menu that was passed to setMenu.
               m_pModel.history.put(date, saveState(false));
               MenuItem mi = new HistoryMenuItem(DateLabel.convertToString(date));
               mi.addActionListener(new HistorySerialActionListener(date, recordInHistory));
               hmenu.add(mi);
            }
            public SerialActionListener setMenu(Menu menu, MenuItem item) {
               hmenu = menu;
               recordInHistory = item;
               return this;
            }
         }.setMenu(popupMenu, recordInHistory));
         popupMenu.add(recordInHistory);
         mi = new MenuItem(((Resources)SimInfo).getResource("Clear_History"));
			mi.addActionListener(new SerialActionListener() {
            MenuItem recordInHistory;
				public void actionPerformed(ActionEvent e) {
               // While live, only the saved active snapshot is dropped. While viewing history, the
               // model is switched back to active and the saved live state, if any, is reloaded
               // before the history is wiped.
               if (m_pModel.isActive)
                  m_pModel.activeState = null;
               else {
                  m_pModel.isActive = true;
                  if (m_pModel.activeState != null) {
                     readState(m_pModel.activeState);
                     m_pModel.activeState = null;
                  }
               }
               recordInHistory.setEnabled(true);
               // delete all history records from idea's history
               m_pModel.history.clear();
               int i;
               MenuItem mi = null;
               // Uses the popupMenu field, which is whatever menu is current when the item is
               // clicked. i-- keeps the index on the item that slides into the removed slot, so
               // items next to each other are all removed.
               if (Portfolio.this.popupMenu != null) {
                  for(i = 0; i < Portfolio.this.popupMenu.getItemCount(); i++)  {
                     mi = Portfolio.this.popupMenu.getItem(i);
                     if(mi instanceof HistoryMenuItem)
                        Portfolio.this.popupMenu.remove(i--);
                  }
               }
				}
            public SerialActionListener setMenuItem(MenuItem item){
               recordInHistory = item;
               return this;
            }
			}.setMenuItem(recordInHistory));
			popupMenu.add(mi);
      }
      popupMenu.addSeparator();
		// Compact All and Expand All call hideText with true or false on every pocket the
		// container reports.
		mi = new MenuItem(((Resources)SimInfo).getResource("Compact_All"));
      mi.addActionListener(new SerialActionListener() {
         public void actionPerformed(ActionEvent e) {
            PocketContainer cont = pocketCont;
            int size = cont.getPocketCount();
            for(int i = 0; i < size; i++)
               cont.getPocket(i).hideText(true);
         }
      });
      popupMenu.add(mi);
		mi = new MenuItem(((Resources)SimInfo).getResource("Expand_All"));
      mi.addActionListener(new SerialActionListener() {
         public void actionPerformed(ActionEvent e) {
            PocketContainer cont = pocketCont;
            int size = cont.getPocketCount();
            for(int i = 0; i < size; i++)
               cont.getPocket(i).hideText(false);
         }
      });
      popupMenu.add(mi);
      if (m_pModel.historySupport) { // if history loging is enabled
         popupMenu.addSeparator();
			// Returns from a history view to the live state that HistorySerialActionListener
			// saved. The saved-state flag is set on the current pcm, and readState then takes
			// isActive from the restored snapshot.
			mi = new MenuItem(((Resources)SimInfo).getResource("Current_Idea"));
			mi.addActionListener(new SerialActionListener() {
            MenuItem recordInHistory;
            public SerialActionListener setMenuItem(MenuItem item){
               recordInHistory = item;
               return this;
            }
				public void actionPerformed(ActionEvent e) {
               if (m_pModel.isActive)
                  m_pModel.activeState = null;
               else {
                  m_pModel.isActive = true;
                  m_pModel.pcm.isSavedStateActive = true;
                  if (m_pModel.activeState != null) {
                     readState(m_pModel.activeState);
                     m_pModel.activeState = null;
                  }
               }
               recordInHistory.setEnabled(true);
				}
			}.setMenuItem(recordInHistory));
         popupMenu.add(mi);
         // Rebuilds one menu item per stored history date. This matters after setModel, because
         // the new model can bring its own history.
         Enumeration records = m_pModel.history.keys();
         while(records.hasMoreElements()) {
            Date date = (Date)records.nextElement();
            mi = new HistoryMenuItem(DateLabel.convertToString(date));
            mi.addActionListener(new HistorySerialActionListener(date, recordInHistory));
            popupMenu.add(mi);
         }
      }
      return popupMenu;
   }

   // call at first time (in constructor) and create all components
   private void createTitle() {
      // With no layout manager, the bounds set in adjustComponent are the only placement the
      // children get.
      setLayout(null);
      title = new Label3D(m_pModel.titleString);
      title.getLabel().setForeground(Color.white);
      title.getLabel().setFont(new Font("Arial", Font.BOLD, 14));

      listener = createMouseListener();
      title.getLabel().addMouseListener(listener);
      // The popup is attached to the same label that receives the presses, so showing it with that
      // label as origin is valid in AWT.
      popupMenu = createPopupMenu();
      title.getLabel().add(popupMenu);

      add(title);
      pocketCont = new PocketContainer(SimInfo);
      add(pocketCont);
      panel = new Panel();
      panel.setBackground(Color.white);
      panel.setLayout(null);
      add(panel);
      timeLabel = new TimeLabel();
      timeLabel.setBackground(Color.black);
      timeLabel.setForeground(Color.yellow);
      timeLabel.setFont(statusFont);
      panel.add(timeLabel);
      dayLabel = new DayLabel();
      dayLabel.setBackground(Color.black);
      dayLabel.setForeground(Color.yellow);
      dayLabel.setFont(statusFont);
      panel.add(dayLabel);
      stateLabel = new PaintedLabel(m_pModel.currentString);
      stateLabel.setBackground(Color.black);
      stateLabel.setForeground(Color.yellow);
      stateLabel.setFont(statusFont);
      panel.add(stateLabel);
      adjustComponent();
   }

   // create image which representing useful part of active pockets state
   protected Image getActiveStateImage() {
      // openAllPockets comes from page setup and is passed to the container's image builder.
      Image pocketsImage = pocketCont.getImage(m_pModel.openAllPockets);
      int width = title.getSize().width;
      // The image covers the status row and the pockets but not the title, because getImage draws
      // the title itself. For example, an 18-pixel state label and a 200-pixel pockets image give
      // a height of 218.
      int height = stateLabel.getSize().height + pocketsImage.getHeight(this);
      Image myImage = createImage(width, height);
// copy data to temporary image
      Graphics g = myImage.getGraphics();
      g.drawImage(timeLabel.getImage(),
         timeLabel.getLocation().x, timeLabel.getLocation().y, this);
      g.drawImage(dayLabel.getImage(),
         dayLabel.getLocation().x, dayLabel.getLocation().y, this);
      g.drawImage(stateLabel.getImage(),
         stateLabel.getLocation().x, stateLabel.getLocation().y, this);
      // Subtracting the title height moves the pockets from panel y=40 up to y=20, directly under
      // the status row drawn above.
      g.drawImage(pocketsImage,
         pocketCont.getLocation().x, pocketCont.getLocation().y - title.getSize().height,
         this);
      myImage.flush();
      return myImage;
   }

   // return model of this component (for saving)
   public PortfolioModel getModel() {
      // The new model is built from the current one, then its pcm is replaced with the container's
      // live model, so saving captures the pockets as they are on screen.
      PortfolioModel pm = new PortfolioModel(m_pModel);
      pm.pcm = pocketCont.getModel();
      return pm;
   }

   // create image which representing useful part of pockets history state
   protected Image getHistoryStateImage(Date date) {
      Dimension dim = getSize();
      int height = 100;
      PocketContainerModel pcm = (PocketContainerModel)m_pModel.history.get(date);
      if(pcm != null) {
// create temporary PocketContainer
         PocketContainer newPC = new PocketContainer(SimInfo);
         // A temporary container is placed far off-screen and added to this panel so it can build
         // its image; it is removed again once the image exists.
         newPC.setBounds(10000, 10000, dim.width, height);
         add(newPC);
     	   newPC.setModel(pcm);
         newPC.setBackground(historyColor);
// create image of good size
         Image historyStateImage = newPC.getImage(m_pModel.openAllPockets);
         remove(newPC);

// create resulting image's history headline
         Image finalImage = null;
         // If the container returns no image, the page is only the labelWidth-high headline.
         if (historyStateImage == null)
            finalImage = createImage(getSize().width, labelWidth);
         else
            finalImage = createImage(getSize().width, labelWidth + historyStateImage.getHeight(this));
// draw time stamp
         Graphics g = finalImage.getGraphics();
         g.setColor(Color.black);
         g.fillRect(0, 0, getSize().width - 1, labelWidth - 1);
         g.setColor(Color.white);
         g.drawRect(0, 0, getSize().width - 1, labelWidth - 1);
         g.setColor(Color.yellow);
         g.setFont(statusFont);
         // With a 12-point font, the baseline is at 10 + 6 = 16, which roughly centres the text in
         // the 20-pixel bar.
         g.drawString(((Resources)SimInfo).getResource("History_record") + " " + DateLabel.convertToString(date),
            5, labelWidth/2 + statusFont.getSize()/2);
// paint history state image below the headline
         if (historyStateImage != null)
            g.drawImage(historyStateImage, 0, labelWidth, this);
         return finalImage;
      }
      // Reached only when no snapshot is stored under the given date.
      throw new IllegalArgumentException("History item " + date.toString() + " not found");
   }

   // returns image which represents idea for print purposes
   public Image getImage() {
      Vector stateImages = new Vector();
// add active (current) state
      stateImages.addElement(getActiveStateImage());

// add all history states
      if (m_pModel.includeHistoryPages) {
		   Enumeration historyKeys = m_pModel.history.keys();
         while(historyKeys.hasMoreElements()) {
            stateImages.addElement(getHistoryStateImage((Date)historyKeys.nextElement()));
         }
      }
      int width = title.getSize().width;
      int height = title.getSize().height;

      // The total height is the title plus every stacked page. For example, a 20-pixel title, a
      // 218-pixel active page and two 120-pixel history pages give 478. History pages follow the
      // order of the history's key enumeration.
      for(int i = 0; i < stateImages.size(); i++)
         height += ((Image)stateImages.elementAt(i)).getHeight(this);

      Image myImage = createImage(width, height); // result image
      Graphics g = myImage.getGraphics();
      g.drawImage(title.getImage(), 0, 0, this);

// copy all generated state images to report image
      int yOffset = title.getSize().height;
      for(int i = 0; i < stateImages.size(); i++) {
         Image image = (Image)stateImages.elementAt(i);
         g.drawImage(image, 0, yOffset, this);
         yOffset += image.getHeight(this);
      }

      myImage.flush();
      return myImage;
   }

// read container's state from model
   protected void readState(PocketContainerModel newPCM) {
    // A null model, such as a date with no stored entry, leaves the pockets unchanged, but reinit
    // still refreshes the labels and layout.
    if(newPCM != null) {
      m_pModel.pcm = new PocketContainerModel(newPCM);
      // Whether the panel becomes active comes from the snapshot: states saved by saveState(true)
      // restore live mode, and recorded history entries keep it in history mode.
      m_pModel.isActive = newPCM.isSavedStateActive;

      Color color = (m_pModel.isActive ? activeColor : historyColor);

      pocketCont.setBackground(color);
      pocketCont.setModel(m_pModel.pcm);
   }
      // reinit must run after isActive and pcm are set, because updateLabels reads both.
      reinit();
   }

   // update components to correct state (using models and adjustComponent())
   public void reinit() {
      updateLabels();
      adjustComponent();
   }

// create PocketContainerModel from all pockets state
   protected PocketContainerModel saveState(boolean saveAsActive) {
      // saveAsActive decides whether reloading this snapshot later puts the panel back into live
      // mode, and the current time becomes its date.
      PocketContainerModel pcm = pocketCont.getModel();
      pcm.isSavedStateActive = saveAsActive;
      pcm.date = new Date();
      return pcm;
   }

   public void setBounds(int x, int y, int w, int h) {
      super.setBounds(x, y, w, h);
      adjustComponent();
   }

   public void setBounds(Rectangle r) {
      super.setBounds(r);
      adjustComponent();
   }

   // initialize component using model
   public void setModel(PortfolioModel pm) {
      // The passed model is kept as the live model, so later edits to m_pModel also change the
      // caller's object.
      m_pModel = pm;

      Color color = (m_pModel.isActive ? activeColor : historyColor);

      pocketCont.setBackground(color);
      pocketCont.setModel(m_pModel.pcm);
      reinit();
      // The popup is rebuilt so the history items and the enabled state of the record item match
      // the new model. The old menu is detached first so the label holds only one.
      title.getLabel().remove(popupMenu);
      popupMenu = createPopupMenu();
      title.getLabel().add(popupMenu);

   }

   public void setSize(int w, int h) {
      super.setSize(w, h);
      adjustComponent();
   }

   public void setSize(Dimension dim) {
      super.setSize(dim);
      adjustComponent();
   }

// private implementation sub-routines - additional methods for internal use

   // change labels to active (real time) or history mode
   private void updateLabels() {
      // Live mode lets the day and time labels follow the clock. History mode freezes them at the
      // snapshot's date and, only in that branch, switches every HistoryModeListener in the view
      // to history mode.
      if (m_pModel.isActive) {
         dayLabel.switchToCurrentDate();
         timeLabel.switchToCurrentDate();
         stateLabel.setText(m_pModel.currentString);
      }
      else {
         dayLabel.switchToFixedDate(m_pModel.pcm.date);
         timeLabel.switchToFixedDate(m_pModel.pcm.date);
         stateLabel.setText(m_pModel.historyString);
// method action(Object) of the created Action is called for every component of view,
// components implementing HistoryModeListener are switched to history mode
         Action.applyToAllComponents(this, new Action() {
             public void action (Object obj) {
               if(obj instanceof HistoryModeListener)
                  ((HistoryModeListener)obj).turnHistoryMode(true);
             }
         });
      }
   }

// action listener for history menu items
   class HistorySerialActionListener implements SerialActionListener {
      Date date;
      MenuItem recordInHistory;
      public HistorySerialActionListener(Date date, MenuItem recordInHistory) {
         this.date = date;
         this.recordInHistory = recordInHistory;
      }

      /**
       * Opens the snapshot stored under this item's date.
       */
      public void actionPerformed(ActionEvent e) {
         // The live pockets are saved only when leaving live mode. Moving from one history item to
         // another keeps the live state saved earlier, so Current_Idea can still bring it back.
         if (m_pModel.isActive)
            m_pModel.activeState = saveState(true);
         // Recording is disabled while a snapshot is shown; Current_Idea and Clear_History enable
         // it again.
         m_pModel.isActive = false;

         readState( (PocketContainerModel)m_pModel.history.get(date));
         recordInHistory.setEnabled(false);
      }
   }
}
