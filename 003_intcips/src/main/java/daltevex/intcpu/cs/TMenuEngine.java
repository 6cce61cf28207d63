/*
 * Builds the applet's AWT popup menu of document, edit, simulator and option commands. On
 * platforms whose os.name does not contain "Mac", the four groups are submenus of mainMenu;
 * otherwise all four references point at mainMenu itself, so the items appear in one flat list.
 * createPopupMenu must run after construction to attach the menu and fill it. Each create method
 * records its items in mainItems so that getMenuItem can later find them by their localized label.
 * showMainMenu refreshes the simulator checkboxes before showing the menu.
 */
package daltevex.intcpu.cs;

import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class TMenuEngine {
    PopupMenu mainMenu = null;
    /**
     * Set to false on Mac in the constructor; it decides between nested submenus and one flat
     * menu.
     */
    boolean isWindowsPlatform = true;
    Menu documentMenu;
    Menu editMenu;
    Menu simualtorMenu;
    Menu optionMenu;
    public SimInfoCLASS SimInfo;
    /**
     * Every item the create methods make, searched by label in getMenuItem; createPopupMenu clears
     * it before refilling.
     */
    public Vector mainItems = new Vector();

    TMenuEngine(SimInfoCLASS SimInfo) {
        this.SimInfo = SimInfo;
        mainMenu = new PopupMenu(SimInfo.getResource("Main_menu_1"));
        String s = System.getProperty("os.name");
        if (s.indexOf("Mac") != -1) {
            isWindowsPlatform = false;
        }
        if (isWindowsPlatform) {
            documentMenu = new Menu(SimInfo.getResource("Document_4"));
            editMenu = new Menu(SimInfo.getResource("Edit_5"));
            simualtorMenu = new Menu(SimInfo.getResource("Simulator_6"));
            optionMenu = new Menu(SimInfo.getResource("Options_7"));
        } else {
            documentMenu = mainMenu;
            editMenu = mainMenu;
            simualtorMenu = mainMenu;
            optionMenu = mainMenu;
        }
    }

    /**
     * Items made here are not added to mainItems, so getMenuItem and setEnabledDocumentMenu never
     * find them. On each click the listener runs actionName with coms.
     */
    public void addMenuItemForAction(Menu menu, String menuName, String actionName,String[] coms){
        MenuItem mi = new MenuItem(menuName);
        menu.add(mi);
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SimInfo.simulator.executeAction(actionName, coms);
            }
        });
    }

    void createDocumentMenu() {
        MenuItem mi = new MenuItem(SimInfo.getResource("Load_8"));
        mainItems.addElement(mi);
        documentMenu.add(mi);
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SimInfo.simulator.loadState();
            }
        });
        mi = new MenuItem(SimInfo.getResource("Save_9"));
        mainItems.addElement(mi);
        documentMenu.add(mi);
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SimInfo.simulator.saveState();
            }
        });


    }

    void createEditMenu() {
        MenuItem mi = new MenuItem(SimInfo.getResource("Undo_10"));
        mainItems.addElement(mi);
        editMenu.add(mi);
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SimInfo.simulator.makeUndoing();
            }
        });
        mi = new MenuItem(SimInfo.getResource("Redo_11"));
        mainItems.addElement(mi);
        editMenu.add(mi);
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SimInfo.simulator.makeRedoing();
            }
        });
        mi = new MenuItem(SimInfo.getResource("Cut_12"));
        mainItems.addElement(mi);
        editMenu.add(mi);
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SimInfo.simulator.executeAction("cutSelectedElements", null);
            }
        });
        mi = new MenuItem(SimInfo.getResource("Copy_14"));
        mainItems.addElement(mi);
        editMenu.add(mi);
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SimInfo.simulator.executeAction("copySelectedElements", null);
            }
        });
        mi = new MenuItem(SimInfo.getResource("Paste_16"));
        mainItems.addElement(mi);
        editMenu.add(mi);
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SimInfo.simulator.executeAction("pasteSelectedElements", null);
            }
        });

        mi = new MenuItem(SimInfo.getResource("Delete_18"));
        mainItems.addElement(mi);
        editMenu.add(mi);
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SimInfo.simulator.executeAction("deleteSelectedElements", null);
            }
        });
    }

    void createOptionMenu() {
        MenuItem mi = new MenuItem(SimInfo.getResource("Group_selected_elements_20"));
        mainItems.addElement(mi);
        optionMenu.add(mi);
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SimInfo.simulator.executeAction("groupSelectedElements", null);
            }
        });
        mi = new MenuItem(SimInfo.getResource("Ungroup_selected_elements_22"));
        mainItems.addElement(mi);
        optionMenu.add(mi);
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SimInfo.simulator.executeAction("ungroupSelectedElements", null);
            }
        });
    }

    void createPopupMenu() {
        // Attaches the popup to the applet and empties mainItems. On non-Mac platforms it then
        // nests the submenus before the create calls fill them, in document, edit, simulator,
        // option order.
        SimInfo.applet.add(mainMenu);
        mainItems.removeAllElements();
        if (isWindowsPlatform) {
            mainMenu.add(documentMenu);
            mainMenu.addSeparator();
            mainMenu.add(editMenu);
            mainMenu.add(simualtorMenu);
            mainMenu.add(optionMenu);
        }
        createDocumentMenu();
        createEditMenu();
        createSimulatorMenu();
        createOptionMenu();
    }

    void createSimulatorMenu() {
        // Toggling the checkbox shows or hides the script player to match.
        CheckboxMenuItem mi = new CheckboxMenuItem(SimInfo.getResource("Show_script_box_24"));
        mainItems.addElement(mi);
        simualtorMenu.add(mi);
        mi.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                SimInfo.scriptPlayer.setVisible(((CheckboxMenuItem) e.getSource()).getState());
            }
        });
        // Adds one checkbox per palette, labelled with the resource prefix plus the palette's
        // unique name, and checked at first when the palette is not hidden.
        int psize = SimInfo.simulator.palettes.size();
        for (int i = 0; i < psize; i++) {
            final TToolPaletteBase pal = SimInfo.simulator.getPalette(i);
            mi = new CheckboxMenuItem(SimInfo.getResource("Show__25") +
                                      pal.getUniqueName(),
                                      !pal.isHidden());
            mainItems.addElement(mi);
            simualtorMenu.add(mi);
            mi.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (((CheckboxMenuItem) e.getSource()).getState()) {
                        // Calls Show until isHidden turns false, then puts the palette on screen
                        // if needed and flags everything for redraw. Unchecking mirrors this with
                        // Hide and removal from the screen.
                        while (pal.isHidden()) {
                            pal.Show();
                        }
                        if (!pal.isOnScreen()) {
                            pal.putOnScreenGEObject();
                        }
                        pal.setRedrawFlagForAll();
                    } else {
                        while (!pal.isHidden()) {
                            pal.Hide();
                        }
                        if (pal.isOnScreen()) {
                            pal.removeFromScreenGEObject();
                        }
                    }
                }
            });
        }
        // The initial state comes from the simulator's current tooltip setting.
        mi = new CheckboxMenuItem(SimInfo.getResource("Show_tooltips_26"), SimInfo.simulator.isTooltipsShown());
        mainItems.addElement(mi);
        simualtorMenu.add(mi);
        mi.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                SimInfo.simulator.showTooltips(((CheckboxMenuItem) e.getSource()).getState());
            }
        });


    }


    public Menu getDocumentSubMenu() {
        return documentMenu;
    }

    public Menu getEditSubMenu() {
        return editMenu;
    }

    public Menu getMainMenu() {
        return mainMenu;
    }

    /**
     * Linear search by label. With duplicate labels the first match wins, and a missing label
     * prints to standard error and returns null.
     */
    public MenuItem getMenuItem(String name) {
        for (int i = 0; i < mainItems.size(); i++) {
            if (name.equals( ( (MenuItem) mainItems.elementAt(i)).getLabel())) {
                return (MenuItem) mainItems.elementAt(i);
            }
        }
        System.err.println("menu item " + name + " not found !");
        return null;
    }

    public Menu getOptionSubMenu() {
        return optionMenu;
    }

    public Menu getSimualtorSubMenu() {
        return simualtorMenu;
    }

    /**
     * Looks items up by the same resource labels used when creating them, so both must match.
     */
    public void setEnabledDocumentMenu(boolean b) {
        getMenuItem(SimInfo.getResource("Load_8")).setEnabled(b);
        getMenuItem(SimInfo.getResource("Save_9")).setEnabled(b);
    }

    /**
     * Syncs the checkbox states first so the menu reflects palettes moved or hidden elsewhere.
     */
    public void showMainMenu(int x, int y) {
        updateSimulatorMenu();
        mainMenu.show(SimInfo.applet, x, y);
    }

    void updateSimulatorMenu() {
        // Finds the script box item by its label and sets it from the player's visibility.
        CheckboxMenuItem mi = (CheckboxMenuItem) getMenuItem(SimInfo.getResource("Show_script_box_24"));
        mi.setState(SimInfo.scriptPlayer.isVisible());
        int psize = SimInfo.simulator.palettes.size();
        int n;
        // Finds the position of the palette item labelled with the control_palette resource. The
        // next loop assumes the palette items follow on from there, one after another, in palette
        // index order.
        for (n = 0; n < simualtorMenu.getItemCount(); n++) {
            MenuItem m = simualtorMenu.getItem(n);
            if (m.getLabel().equals(SimInfo.getResource("Show__25") +
                                    SimInfo.getResource("control_palette"))) {
                break;
            }
        }
        // Sets each palette checkbox from isOnScreen, not from isHidden as at creation.
        for (int i = n; i < (n + psize); i++) {
            TToolPaletteBase pal = SimInfo.simulator.getPalette(i - n);
            mi = (CheckboxMenuItem) simualtorMenu.getItem(i);
            mi.setState(pal.isOnScreen());
        }
    }
}
