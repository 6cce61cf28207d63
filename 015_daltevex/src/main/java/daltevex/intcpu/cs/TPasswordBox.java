/*
 * Asks for a password in a modal dialog and compares the typed text with the password passed in. A
 * match sets the static isPaswordCorrect flag and closes the dialog. Because the constructor shows
 * the modal dialog, it returns only after the dialog closes, and the caller then reads the flag.
 */
package daltevex.intcpu.cs;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class TPasswordBox extends Dialog
                      	implements ActionListener{

	Button ok ;
	Button ca ;
	TextField text = new TextField();
	String password; 
  public static boolean isPaswordCorrect = false;
  private  SimInfoCLASS SimInfo;
  
  /**
   * Escape closes the dialog without setting the flag, so it counts as a failed attempt.
   */
  KeyAdapter ka = new KeyAdapter() {
    public void keyPressed(KeyEvent ke) {
      if(ke.getKeyCode() == KeyEvent.VK_ESCAPE)
        dispose();
    }
  };

  public TPasswordBox(SimInfoCLASS SimInfo,Frame f, String password) {
    super(f,SimInfo.getResource("Password"), true);
    this.SimInfo=SimInfo;
		ok = new Button(SimInfo.getResource("OK"));
		ca = new Button(SimInfo.getResource("Cancel"));
    this.password = password;

		setLayout(new BorderLayout());
    // The flag is reset for each new dialog, so an earlier success does not carry over.
    isPaswordCorrect = false;
    add("North", text);
		text.setEchoChar('*');
		
		// Pressing Enter in the field fires an action with the field as its source, which is
		// handled the same as OK.
		text.addActionListener ( this );
    text.addKeyListener(ka);
		
		Panel p = new Panel();
    p.setLayout(null);
    int w =Integer.valueOf(SimInfo.getResource("OKCancelApplySecurity_Btn_Width")).intValue();
	  int h = Integer.valueOf(SimInfo.getResource("OKCancelApplySecurity_Btn_Height")).intValue();
    int aw = 6;
    int ah = 50;
		
    p.add(ok);
    ok.setBounds(0,0,w,h);
		ok.addActionListener( this ) ;
		
		p.add(ca);
    ca.setBounds(w+aw,0,w,h);
		ca.addActionListener( this ) ;
		
    p.setSize(2*(w+aw),h);
    add("South", p);
		
    // The dialog is two buttons plus gaps wide: a button width of 80 gives 2*(80+6) = 172. It is
    // the button height plus 50 tall.
    setSize(2*(w+aw),h+ah);

		Point l=f.getLocation();
	  	Dimension d=f.getSize();
	  	Dimension ld= getSize();
		setLocation(l.x+d.width/2 - ld.width/2 ,l.y+d.height/2 - ld.height/2 );		
		setVisible(true);
	}

	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == ok || evt.getSource() == text) {
			if ( text.getText().equals(password)) {
        isPaswordCorrect = true;
				dispose();
			}
			else {				
        Frame f = (Frame)getParent() ;
        // On a mismatch a message box is shown and this dialog stays open for another try.
        new TMessageBox(SimInfo, f, "  ", SimInfo.getResource("incorrect_password"));
			}
		}
		else if (evt.getSource() == ca) {
			dispose();
			return;
		}
	}
}
