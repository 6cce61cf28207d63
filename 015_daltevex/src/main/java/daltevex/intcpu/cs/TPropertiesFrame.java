/*
 * Shows a modal properties dialog for one element. Every property builds its own control inside
 * it, and the dialog sizes itself around them and adds a row of OK, Cancel, Apply and Security
 * buttons. OK and Apply send an updateProperties action for the element through the simulator and
 * then update the element. Security asks for a password and, on success, opens the permissions
 * dialog. While the dialog is open, SimInfo.isPropertiesFrameActiv is true, and both window
 * closing and dispose clear it.
 */
package daltevex.intcpu.cs;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class TPropertiesFrame extends Dialog
                              implements ActionListener {

  public TElementBase parent;
  public SimInfoCLASS SimInfo;

  //----------------------------------------------------
  private Button okB,apB,caB,seB;
  //----------------------------------------------------
  public TPropertiesFrame(TElementBase _parent, String name) {
    super(_parent.SimInfo.applet.getFrame(),name, true);

    parent=_parent;
    SimInfo=parent.SimInfo;

    setLayout(null);
    // The 5 by 5 size is temporary: Initialize sets the real size, and the dialog is centered
    // after that so the final size is used.
    setSize(5, 5);
    setResizable(false);
    setBackground(SystemColor.control);

    addWindowListener(new WindowAdapter() {
    		public void windowClosing(WindowEvent e) {
    			SimInfo.isPropertiesFrameActiv = false;
          dispose();
    		}
    	});
    setTitle(SimInfo.getResource("Properties_of")+" "+_parent.getHumanUniqueName());
    // The flag is raised before the controls are built and stays set until dispose or window
    // closing clears it.
    SimInfo.isPropertiesFrameActiv = true;
    Initialize();

    Point l=SimInfo.applet.getFrame().getLocation();
    Dimension d=SimInfo.applet.getFrame().getSize();
    Dimension ld= getSize();

    setLocation(l.x+d.width/2 - ld.width/2 ,l.y+d.height/2 - ld.height/2 );
    setVisible(true);
  }
  //----------------------------- ActionListener -----------------------------
  //-------------------------------------------------------------------------------
  public void actionPerformed(ActionEvent evt) {

    if (evt.getSource()==okB) {

      // The simulator action carries the element's unique name as its only argument, and then the
      // element updates itself. Apply below does the same but leaves the dialog open.
      String[] coms = new String[1] ;
      coms[0]=parent.getUniqueName();
      SimInfo.simulator.executeAction("updateProperties",coms);
      parent.updateProperties();
      dispose();
      parent.elementProperties.toString();
      return;
    }
    if (evt.getSource()==caB) {
      dispose();
      return;
    }
    if (evt.getSource()==apB) {

      String[] coms = new String[1] ;
      coms[0]=parent.getUniqueName();
      SimInfo.simulator.executeAction("updateProperties",coms);
      parent.updateProperties();
      parent.elementProperties.toString();
      return;
    }
    if(evt.getSource()==seB) {
      // When getOSType returns 3, the password is checked directly, with no thread handling.
      if (SimInfoCLASS.getOSType() == 3) {
        if (checkPassword())
        {
          changePermissions() ;
          repaint();
        }
        return ;
      }
      else {
        // The graph engine is stopped while the thread list is taken and started again before the
        // password is asked for.
        SimInfo.graphEngine.Stop();
        ThreadGroup group = Thread.currentThread().getThreadGroup();
        // activeCount is only an estimate, so enumerate may fill fewer slots, and the loops below
        // skip null entries.
        Thread[] activeThreadsList = new Thread[group.activeCount()];
        //   Enumerate all active threads:
        group.enumerate(activeThreadsList);

        //   Suspend all the threads except the current one:
        if (SimInfoCLASS.getVMType() == 5)
        for (int i=0; i < activeThreadsList.length; i++)
            if (activeThreadsList[i]!=Thread.currentThread() && activeThreadsList[i] != null) {
                try {
                    // A SecurityException is ignored, and that thread keeps running.
                    activeThreadsList[i].suspend();
                }
                catch (SecurityException ex) {
                }
            }

        SimInfo.graphEngine.Start();
        //   Now the current thread can check the permissions:
        Component[] components = getComponents();

        //   Disable all the components:
        for (int i=0; i < components.length; ++i)
          components[i].setEnabled(false);

        if (checkPassword())
        {
          changePermissions() ;
          repaint();
        }

        //   Enable all the components:
        for (int i=0; i < components.length; ++i)
          components[i].setEnabled(true);

        // Resuming uses the same list and the same VM test as suspending, so each thread suspended
        // above gets a resume call.
        if (SimInfoCLASS.getVMType() == 5)
        //   Here we need reenable all the threads that was suspended:
        for (int i=0; i < activeThreadsList.length; i++)
        if (activeThreadsList[i]!=Thread.currentThread() && activeThreadsList[i] != null) {
            try {
                activeThreadsList[i].resume();
            }
            catch (SecurityException ex) {
            }
        }
      }
      return;
    }
  }
  // ----------------------------- changePermissions() ---------------------------
  private void changePermissions()
  {
    new TPropPermissionsBox(SimInfo,SimInfo.applet.getFrame(),parent);
  }
  // ----------------------------- checkPassword() ---------------------------
  private boolean checkPassword()
  {
    new TPasswordBox(SimInfo,SimInfo.applet.getFrame(),SimInfo.applet.getPassword());
    // The password box is modal and its constructor returns only after it closes, so the static
    // flag holds the result of this attempt.
    return TPasswordBox.isPaswordCorrect ;
  }
  //--------------------------------------------------------------------
  //----------------  compare of Name with numbers in name -------------
  public static String correctName(String name) {

    // Only the part after the last underscore is treated as a number. "Reg_007" becomes "Reg 7",
    // and "Reg_000" becomes "Reg " because stripping the zeros empties the number.
    if (name.indexOf('_')==-1) return name;
    //--------------- determine the Number------------------------
    String num=name.substring(name.lastIndexOf('_')+1,name.length());
    while (num.length() !=0 && num.charAt(0)=='0')
      num=num.substring(1,num.length());
    return (name.substring(0,name.lastIndexOf('_'))+' '+num);
  }
  //--------------------------------------------------------------------
  public void dispose() {
    // Each property's control reference is cleared, and the simulator's frame reference and active
    // flag are reset, before the window itself is released.
    for (int i=0; i<parent.elementProperties.size(); i++)
    {
      parent.getProperty(i).control=null; 
    }
    SimInfo.isPropertiesFrameActiv = false ;
    SimInfo.propertiesFrame = null ;
    super.dispose();
  }
  //---------------------------------------------------------------------
  //---------------------------------------------------------------------
  //--------------------- Определить Frame для  P r o p e r t i e s --
  public void Initialize() {
  	int width = 0;
  	int height = 0;
   Insets ins=new Insets(25,4,25,4);
  	int deltaX = ins.left;
  	int deltaY = ins.top;
  	// building of frame :
  	for (int i=0;i<parent.elementProperties.size();i++) {
  		TPropertyBase p = parent.getProperty(i);
  		//----------------- place elementary controls
  		p.createOwnTypeControl(this, ins);
  		//----------------
   	    Rectangle position=p.getPosition();
   	    if(width<position.x+position.width+deltaX)
   	   		width = (position.x+position.width+deltaX);
   	   	if(height<position.y+position.height+deltaY)
   	   		height = (position.y+position.height+deltaY);
   	}
   	// building of Buttons:
    //-------------------------------------------------------------
    int bx=Integer.valueOf(SimInfo.getResource("OKCancelApplySecurity_Btn_Width")).intValue();
    int by=Integer.valueOf(SimInfo.getResource("OKCancelApplySecurity_Btn_Height")).intValue();
	int spaceX=5;
	int spaceY=5;

	Button b;

	// If the controls are wider than four buttons with 5-pixel gaps, the gaps widen to fill the
	// width. For example, width 400 with bx 70 and deltaX 4 gives (400-4-280)/5 = 23. Otherwise
	// the width grows to fit the buttons.
	if(width>(bx*4+5*spaceX+deltaX))
	    spaceX=(width-deltaX-4*bx)/5;
	else width=bx*4+5*spaceX+deltaX;

	b = new Button(SimInfo.getResource("OK")); b.setBounds(deltaX+spaceX,height+spaceY,bx,by);           add(b); b.addActionListener( this ) ; okB=b;
	b = new Button(SimInfo.getResource("Cancel"));  b.setBounds(deltaX+bx+2*spaceX,height+spaceY,bx,by); add(b); b.addActionListener( this ) ; caB=b;
	b = new Button(SimInfo.getResource("Apply")); b.setBounds(deltaX+2*bx+3*spaceX,height+spaceY,bx,by); add(b); b.addActionListener( this ) ; apB=b;
	b = new Button(SimInfo.getResource("Security")); b.setBounds(deltaX+3*bx+4*spaceX,height+spaceY,bx,by); add(b); b.addActionListener( this ) ; seB=b;

	//-------------------------------------------------------------
 	setResizable(true);
   	// The final size adds both side margins and, below the controls, the button row, its two gaps,
   	// a further margin and 30 pixels.
   	setSize(2*deltaX+width,height+by+2*spaceY+deltaX+30);
   	setResizable(false);
   	repaint();
  }
  //----------------------------------------------------------------------



}
