package daltevex.intcpu.portfolio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;

/**
 * This class extends Panel,
 * and has two Buttons on north and south sides.
 * Also it has Panel with PorketComponents (and we call this panel
 * "Panel with Pockets") in Center.
 * This class has additional PorketComponent adding implementation
 *
 */
class PocketContainer extends Panel implements HistoryModeListener {
    protected Panel panelWithPockets;
    protected UpButton upButton;
    protected DownButton downButton;
    protected PopupMenu popupMenu;
    protected MouseListener listener;

    /**
     * Resolved lazily in addPocket, because the applet ancestor only exists once this panel is in
     * the component tree.
     */
    protected PortfolioApplet parent = null; // it will be set later

    public static final int buttonWidth = 10; // buttons height is variable, and it's width constant on this time

    protected PocketContainerModel m_pcModel;

    private transient SimInfoCLASS SimInfo;
/**
 * PocketContainer constructor.
 */
public PocketContainer(SimInfoCLASS SimInfo) {
    super();
	this.SimInfo = SimInfo;

    setLayout(null);

    m_pcModel = new PocketContainerModel();

    // Overriding update to call paint skips the background clear, and sync flushes drawing to cut
    // flicker.
    panelWithPockets = new Panel() {
        // method for paint maybe smooth
        public void paint(Graphics g) {
            super.paint(g);
            getToolkit().sync();
        }
        public void update(Graphics g) {
            paint(g);
        }
    };
    popupMenu = createPopupMenu();
    panelWithPockets.add(popupMenu);

    // ColumnLayout provide possibility for change inside component in nice panel control
    ColumnLayout layout = new ColumnLayout();
    layout.addActionListener(new SerialActionListener() {
        // if something with panelWithPockets happend - maybe it's time to adjust buttons
        public void actionPerformed(ActionEvent e) {
            adjustButtons();    
        }
    });
    panelWithPockets.setLayout(layout);

    listener = createMouseListener();
    panelWithPockets.addMouseListener(listener);

    add(panelWithPockets);

    upButton = new UpButton();
    upButton.addActionListener(new SerialActionListener() {
        public void actionPerformed(ActionEvent e) {
            ColumnLayout layout = (ColumnLayout)panelWithPockets.getLayout();
            // Each click shifts the column origin by 20 pixels; up increases yOrigin, down
            // decreases it, then the layout is redone at once.
            layout.yOrigin += 20;
            layout.layoutContainer(panelWithPockets);
        }
    });
    add(upButton);

    downButton = new DownButton();
    downButton.addActionListener(new SerialActionListener() {
        public void actionPerformed(ActionEvent e) {
            ColumnLayout layout = (ColumnLayout)panelWithPockets.getLayout();
            layout.yOrigin -= 20;
            layout.layoutContainer(panelWithPockets);
        }
    });
    add(downButton);
    
    // At this point getSize() is normally zero, so bounds are only meaningful after a later
    // setSize or setBounds.
    adjustContainer();

    adjustButtons();
}
/**
 * Adds a pocket built from the given model
 */
protected void addPocket(PorketComponentModel pcm) {

    // Walks up parents until a PortfolioApplet; if none exists the walk reaches null and throws
    // NullPointerException.
    if(parent == null) {
        // parent will be selected only on this point 
        Component comp = this;
        while(!(comp instanceof PortfolioApplet)) {
            comp = comp.getParent();
        }
        parent = (PortfolioApplet)comp;
    }

    PorketComponent pc;
    pc = new PorketComponent(SimInfo, parent, pcm);

    panelWithPockets.add(pc);
    ((ColumnLayout)(panelWithPockets.getLayout())).layoutContainer(panelWithPockets);

    pc.init(); // deffer constructor initialize
}
/**
 * Enables the scroll buttons according to the layout state
 */
protected void adjustButtons() {
    ColumnLayout layout = (ColumnLayout)panelWithPockets.getLayout();
    // The mapping is crossed on purpose by the layout's naming: upButton follows
    // isDownScroolEnabled, downButton follows isUpScroolEnabled.
    upButton.setEnabled(layout.isDownScroolEnabled());
    upButton.repaint();
    downButton.setEnabled(layout.isUpScroolEnabled());
    downButton.repaint();
}
/**
 * Allign all components inside container
 */
protected void adjustContainer() {    
    Dimension dim = getSize();
    upButton.setBounds(0, 0, dim.width, buttonWidth);
    downButton.setBounds(0, dim.height - buttonWidth, dim.width, buttonWidth);
    // Pocket area is the height minus two button strips; with height 100 it spans y 10 to 90. A
    // height under 20 gives a negative size.
    panelWithPockets.setBounds(0, buttonWidth, dim.width, dim.height - 2 * buttonWidth);
}
/**
 * show popupmenu after mouse click
 */
private MouseListener createMouseListener() {
    return new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
            // if it is Saved State - consider that it is PopupMenu show request ...
            if(m_pcModel.isSavedStateActive) {
                popupMenu.show(e.getComponent(), e.getX(), e.getY());
                repaint();
            }
        }
    };
}
/**
 * create popup menu
 */
private PopupMenu createPopupMenu() {
    PopupMenu popupMenu = new PopupMenu();

    MenuItem mi = new MenuItem(((Resources)SimInfo).getResource("Add_new_pocket"));

    mi.addActionListener(new SerialActionListener() {
        public void actionPerformed(ActionEvent e) {
            // A null model is passed, leaving PorketComponent to build a default pocket.
            addPocket(null);
        }
    });
    popupMenu.add(mi);

    return popupMenu;
}
/**
 * This function is used in printing
 * @param boolean expanded
 * @return Image
 */
public Image getImage(boolean expanded) {

    // firs draw all pockets in array (thet is expanded,
    // is it printed in all pocket state or original)

    Vector pocketImages = new Vector();
    // Only PorketComponent children are imaged; the popup menu is not a Component and is not
    // counted.
    for(int i = 0; i < panelWithPockets.getComponentCount(); i++) {
        Component comp = panelWithPockets.getComponent(i);
        if(comp instanceof PorketComponent)
            pocketImages.addElement(((PorketComponent)comp).getImage(expanded));
    }

    // second - create image (and get it's height)

    int width = this.getSize().width;
    int height = 0;
    for(int i = 0; i < pocketImages.size(); i++) {
        Image image = (Image)pocketImages.elementAt(i);
        if(image.getWidth(this) > width)
            width = image.getWidth(this);
        height += image.getHeight(this);
    }
    // With no pockets the image falls back to the container height so createImage never gets a
    // zero height.
    if(height == 0) 
        height = this.getSize().height;
    Image image;
    image = createImage(width, height);

    // and the last - paint image by pocketsImages

    Graphics g = image.getGraphics();
    int yOffset = 0;
    for(int i = 0; i < pocketImages.size(); i++) {
        g.drawImage((Image)pocketImages.elementAt(i), 0, yOffset, this);
        yOffset += ((Image)pocketImages.elementAt(i)).getHeight(this);
    }
    image.flush();
    return image;

}
/**
 * Returns Container info for save to dump file
 * @return PocketContainerModel
 */
public PocketContainerModel getModel() {
    Vector pockets = new Vector();
    Component[] comp = panelWithPockets.getComponents();
    for(int i = 0; i < comp.length; i++) {
        if(comp[i] instanceof PorketComponent) {
            pockets.addElement(((PorketComponent)comp[i]).getModel());
        }
    }
    // The live model receives the pocket list, but the returned copy is deep, so callers cannot
    // alter this container's state through it.
    m_pcModel.pockets = pockets;
    return new PocketContainerModel(m_pcModel);
}
/**
 * Returns the pocket at the given index
 * @return daltevex.intcpu.portfolio.PorketComponent
 * @param index int
 */
public PorketComponent getPocket(int index) {
    // Indexes all components of the panel and casts; a non-pocket component at that index throws
    // ClassCastException.
    return (PorketComponent)panelWithPockets.getComponent(index);
}
/**
 * Returns the number of components in the panel with pockets
 * @return int
 */
public int getPocketCount() {
    return panelWithPockets.getComponentCount();
}
/**
 * Sets the background of the container and of all its components
 * @param color java.awt.Color
 */
public void setBackground(Color color) {
    super.setBackground(color);

    upButton.setBackground(color);
    upButton.repaint();

    downButton.setBackground(color);
    downButton.repaint();

    int size = panelWithPockets.getComponentCount();
    for(int i=0; i<size; i++) {
        Component comp = panelWithPockets.getComponent(i);
        comp.setBackground(color); 
        comp.repaint();
    }
    panelWithPockets.setBackground(color);

    repaint();
}
/**
 * This method is override for caused that adjust container
 * @param x int
 * @param y int
 * @param w int
 * @param h int
 */    
public void setBounds(int x, int y, int w, int h) {
    super.setBounds(x, y, w, h);
    adjustContainer();
}
/**
 * This method is override for caused that adjust container
 * @param r java.awt.Rectangle
 */
public void setBounds(Rectangle r) {
    super.setBounds(r);
    adjustContainer();
}
/**
 * Initialize current container by model
 * @param pcm PocketContainerModel
 */
public void setModel(PocketContainerModel pcm) {
    // removeAll also drops the popup menu, which is why it is added back at the end.
    panelWithPockets.removeAll();
    panelWithPockets.repaint();
    
        // The given model is kept by reference, not copied; its pockets must hold only
        // PorketComponentModel elements.
        m_pcModel = pcm;

        for(int i = 0; i < pcm.pockets.size(); i++) {
            addPocket((PorketComponentModel)pcm.pockets.elementAt(i));
        }

        adjustContainer();
        adjustButtons();

        panelWithPockets.add(popupMenu);
}
/**
 * This method is override for caused that adjust container
 * @param w int
 * @param h int
 */    
public void setSize(int w, int h) {
    super.setSize(w, h);
    adjustContainer();
}
/**
 * This method is override for caused that adjust container
 * @param dim java.awt.Dimension
 */    
public void setSize(Dimension dim) {
    super.setSize(dim);
    adjustContainer();
}
/**
 * Turns On/Off History pocket mode
 * @param boolean onMode
 */
public void turnHistoryMode(boolean onMode) {
    if(onMode) {
        // In history mode the popup is detached, so new pockets cannot be added from it.
        panelWithPockets.remove(popupMenu);
    }
    else {
        panelWithPockets.add(popupMenu);
    }
}
}
