/*
 * Builds the applet's popup menu and wires each item to a simulator action or a toggle on the
 * script box, the palettes or tooltips. The constructor picks the layout: on Windows there are
 * four submenus, while on Mac all four submenu fields refer to the popup itself, so items appear
 * flat. createPopupMenu must run before lookups, because it fills mainItems, which getMenuItem
 * searches by label. showMainMenu refreshes the checkbox states from the current simulator state
 * before showing the popup.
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

public class TMenuEngine{
/**
 * Set to false only when os.name contains "Mac"; every other system gets the submenu layout.
 */
boolean isWindowsPlatform=true;
PopupMenu  	mainMenu;
Menu        documentMenu;
Menu 		editMenu;
Menu		simualtorMenu;
Menu		optionMenu;
public SimInfoCLASS SimInfo;
/**
 * Holds every item created by the create*Menu methods, in creation order, so items can be found
 * later by their localized label.
 */
public Vector mainItems=new Vector();

TMenuEngine(SimInfoCLASS SimInfo){
	this.SimInfo=SimInfo;
	mainMenu=new PopupMenu(SimInfo.getResource("Main_menu"));

	String s=System.getProperty("os.name");
	if (s.indexOf("Mac")!=-1) isWindowsPlatform=false;
	// on Mac all items go directly into the main popup menu
	if (isWindowsPlatform){
		documentMenu=new Menu(SimInfo.getResource("Document"));
		editMenu=new Menu(SimInfo.getResource("Edit"));
		simualtorMenu=new Menu(SimInfo.getResource("Simulator"));
		optionMenu=new Menu(SimInfo.getResource("Options"));
	}
	else{
		// Aliasing the submenu fields to mainMenu lets the create*Menu methods add items the same
		// way on both platforms.
		documentMenu=mainMenu;
		editMenu=mainMenu;
		simualtorMenu=mainMenu;
		optionMenu=mainMenu;
	}
}

/**
 * Items added here are not recorded in mainItems, so getMenuItem cannot find them.
 */
public void addMenuItemForAction(Menu menu, 
				 String menuName, final String actionName, final String[] coms){
	MenuItem mi=new MenuItem(menuName);
	menu.add(mi);			
	mi.addActionListener(new ActionListener(){
    	public void actionPerformed(ActionEvent e){
			SimInfo.simulator.executeAction(actionName,coms);
		}
		});
}

/**
 * Each listener captures SimInfo through the enclosing instance, so clicks act on whatever
 * simulator it holds at that time.
 */
void createDocumentMenu(){
	MenuItem mi=new MenuItem(SimInfo.getResource("Load"));		
	mainItems.addElement(mi);
	documentMenu.add(mi);			
	mi.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e){
				SimInfo.simulator.loadState();
			}
		});

	mi=new MenuItem(SimInfo.getResource("Save"));		
	mainItems.addElement(mi);
	documentMenu.add(mi);			
	mi.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e){
				SimInfo.simulator.saveState();
			}
		});
}

/**
 * Cut, copy, paste and delete route through executeAction with null arguments, the same action
 * names the key handling uses.
 */
void createEditMenu(){
	MenuItem mi=new MenuItem(SimInfo.getResource("Undo"));		
	mainItems.addElement(mi);
	editMenu.add(mi);			
	mi.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e){
				SimInfo.simulator.makeUndoing();
			}
		});

	mi=new MenuItem(SimInfo.getResource("Redo"));		
	mainItems.addElement(mi);
	editMenu.add(mi);			
	mi.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e){
				SimInfo.simulator.makeRedoing();
			}
		});

	mi=new MenuItem(SimInfo.getResource("Cut"));		
	mainItems.addElement(mi);
	editMenu.add(mi);			
	mi.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e){
			SimInfo.simulator.executeAction("cutSelectedElements",null);
			}
		});

	mi=new MenuItem(SimInfo.getResource("Copy"));		
	mainItems.addElement(mi);
	editMenu.add(mi);			
	mi.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e){
			SimInfo.simulator.executeAction("copySelectedElements",null);
			}
		});
		
	mi=new MenuItem(SimInfo.getResource("Paste"));		
	mainItems.addElement(mi);
	editMenu.add(mi);			
	mi.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e){
			SimInfo.simulator.executeAction("pasteSelectedElements",null);
			}
		});

	mi=new MenuItem(SimInfo.getResource("Delete"));
	mainItems.addElement(mi);
	editMenu.add(mi);
	mi.addActionListener(new ActionListener(){
    	public void actionPerformed(ActionEvent e){
		SimInfo.simulator.executeAction("deleteSelectedElements",null);
			}
	});
		
}

/**
 * Grouping and ungrouping act on the current selection via executeAction.
 */
void createOptionMenu(){
	MenuItem mi=new MenuItem(SimInfo.getResource("Group_selected_elements"));		
	mainItems.addElement(mi);
	optionMenu.add(mi);			
	mi.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e){
			SimInfo.simulator.executeAction("groupSelectedElements",null);
			}
		});
	mi=new MenuItem(SimInfo.getResource("Ungroup_selected_elements"));		
	mainItems.addElement(mi);
	optionMenu.add(mi);			
	mi.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e){
			SimInfo.simulator.executeAction("ungroupSelectedElements",null);
			}
		});
}

/**
 * mainItems is cleared before rebuilding so a second call does not leave stale items that
 * getMenuItem would match first.
 */
void createPopupMenu(){
	SimInfo.applet.add(mainMenu);
	mainItems.removeAllElements();
	// On Mac the submenus are the popup itself, so adding them to it is skipped.
	if (isWindowsPlatform){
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

void createSimulatorMenu(){
	// The checkbox starts unchecked here; updateSimulatorMenu sets it from the script player's
	// visibility before each display.
	CheckboxMenuItem mi=new CheckboxMenuItem(SimInfo.getResource("Show_script_box"));
	mainItems.addElement(mi);
	simualtorMenu.add(mi);
	mi.addItemListener(new ItemListener(){
		public void itemStateChanged(ItemEvent e){
		SimInfo.scriptPlayer.setVisible(((CheckboxMenuItem)e.getSource()).getState());
                }
        });


    // Adds one checkbox per palette in palette order; updateSimulatorMenu depends on that order
    // and on the items being contiguous.
    int psize=SimInfo.simulator.palettes.size();
	for(int i=0; i<psize; i++){
	    final TToolPaletteBase pal=SimInfo.simulator.getPalette(i);
	    // The initial state comes from isHidden, but later refreshes use isOnScreen.
	    mi=new CheckboxMenuItem(SimInfo.getResource("Show")+" "+ pal.getHumanName(), !pal.isHidden());
	    mainItems.addElement(mi);
	    simualtorMenu.add(mi);
	    mi.addItemListener(new ItemListener(){
		public void itemStateChanged(ItemEvent e){
		    // When checked, Show is called until isHidden reports false, the palette is put on
		    // screen if needed and all parts are marked for redraw; unchecking mirrors this with
		    // Hide and removal.
		    if(((CheckboxMenuItem)e.getSource()).getState()) {
                while(pal.isHidden()) pal.Show();
                if(!pal.isOnScreen())pal.putOnScreenGEObject();
                pal.setRedrawFlagForAll();
		    }else {
                while(!pal.isHidden()) pal.Hide();
                if(pal.isOnScreen())pal.removeFromScreenGEObject();
		    }
		}
	    });
        }
    
    // The initial state mirrors the simulator's current tooltip setting.
    mi=new CheckboxMenuItem(SimInfo.getResource("Show_tooltips"), SimInfo.simulator.isTooltipsShown());
	mainItems.addElement(mi);
	simualtorMenu.add(mi);
	mi.addItemListener(new ItemListener(){
		public void itemStateChanged(ItemEvent e){
                     SimInfo.simulator.showTooltips(((CheckboxMenuItem)e.getSource()).getState());
                }
        });
    }

public Menu getDocumentSubMenu(){
	return documentMenu;
}

public Menu getEditSubMenu(){
	return editMenu;
}

public Menu getMainMenu(){
	return mainMenu;
}

/**
 * Returns the first item whose label equals name, so duplicate labels resolve to the earliest
 * created.
 */
public MenuItem getMenuItem(String name){
	for(int i=0; i<mainItems.size(); i++)
		 if(name.equals(((MenuItem)mainItems.elementAt(i)).getLabel())) return (MenuItem)mainItems.elementAt(i);
	// A missing label is reported on stderr and yields null, which callers here dereference
	// directly.
	System.err.println("menu item "+name+" not found !");
	return null;
}

public Menu getOptionSubMenu(){
	return optionMenu;
}

public Menu getSimualtorSubMenu(){
	return simualtorMenu;
}

/**
 * Finds the items by their localized labels, so it works only after createPopupMenu has run.
 */
public void setEnabledDocumentMenu(boolean b){
	getMenuItem(SimInfo.getResource("Load")).setEnabled(b);
	getMenuItem(SimInfo.getResource("Save")).setEnabled(b);
}

/**
 * The refresh comes first so that checkbox states match the script player and palettes at the
 * moment the menu opens.
 */
public void showMainMenu(int x, int y){
    updateSimulatorMenu();
	mainMenu.show(SimInfo.applet, x, y);
}

/**
 * The script box item is looked up by label and cast, so it must be the CheckboxMenuItem made in
 * createSimulatorMenu.
 */
void updateSimulatorMenu(){
    CheckboxMenuItem mi=(CheckboxMenuItem)getMenuItem(SimInfo.getResource("Show_script_box"));
    	mi.setState(SimInfo.scriptPlayer.isVisible());
    
    final int psize=SimInfo.simulator.palettes.size();
    int n;
    // Searches by label because on Mac the simulator menu is the whole popup, with document and
    // edit items before the palette entries.
    for(n=0; n<simualtorMenu.getItemCount(); n++){
        MenuItem m=(MenuItem)simualtorMenu.getItem(n);
        if(m.getLabel().equals(SimInfo.getResource("Show")+" "+ SimInfo.getResource("control_palette")))break;
    }
    
    // The psize items from position n are taken as the palette checkboxes, with item n+k matching
    // palette k.
    for(int i=n; i<(n+psize); i++){
	    TToolPaletteBase pal=SimInfo.simulator.getPalette(i-n);
        mi=(CheckboxMenuItem)simualtorMenu.getItem(i);
        mi.setState(pal.isOnScreen());
    }
}

}
