/*
 * A modal password prompt with a masked text field and OK and Cancel buttons. The constructor
 * resets the static isPaswordCorrect flag, builds the dialog and shows it, and the modal show
 * blocks until the dialog closes. A caller reads the flag afterward; it is true only if the typed
 * text matched the password given. Escape and Cancel close the dialog and leave the flag false.
 */
package daltevex.intcpu.cs;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class TPasswordBox extends Dialog implements ActionListener
{
    Button ok = null;
    Button ca = null;              
    TextField text = new TextField();
    String password;
    /**
     * The flag is static and shared by every password box, so only one prompt's result can be read
     * at a time.
     */
    public static boolean isPaswordCorrect = false;
    private Resources resources;
    
    public TPasswordBox(Resources resources,Frame f, String password)
    {
        super(f,resources.getResource("Password_3"),true);
        this.resources = resources;        
        this.password = password;                        
        ok = new Button(resources.getResource("OK_1"));
        ca = new Button(resources.getResource("Cancel_2"));

        // With a two-row GridLayout, components fill rows in the order they are added. The "North"
        // and "South" names do not decide placement.
        setLayout(new GridLayout(2,1));                

        isPaswordCorrect = false;        
        add("North",text);
        text.setEchoChar('*');
        text.addActionListener(this);
        // ka is a field initializer, so it is already assigned when the constructor body runs.
        text.addKeyListener(ka);        

        Panel p = new Panel();
        p.setLayout(null);

        p.add(ok); 
        ok.setBounds(0,0,64,24); 
        ok.addActionListener(this);
                                
        p.add(ca);
        ca.setBounds(70,0,64,24);
        ca.addActionListener(this);            

        p.setSize(140, 24);
        add("South",p);
        
        setSize(140,74);
        
        Point l = f.getLocation(); 
        Dimension d=f.getSize(); 
        Dimension ld = getSize();
        setLocation(l.x+d.width/2-ld.width/2,l.y+d.height/2-ld.height/2);
        setModal(true);
        setVisible(true);
    }
    
    KeyAdapter ka = new KeyAdapter()
    {
    	public void keyPressed(KeyEvent ke)
    	{
        	if(ke.getKeyCode() == KeyEvent.VK_ESCAPE) dispose();        
    	}    	
    };
        
    public void actionPerformed(ActionEvent evt)
    {
    // Pressing Enter in the text field fires an action event too, so it counts the same as OK.
    if(evt.getSource() == ok || evt.getSource() == text)
    {
        if(text.getText().equals(password))
        {
        	isPaswordCorrect = true;
        	dispose();
        }
        else
        {
            Frame f = (Frame)getParent();
            // A wrong entry shows a message box and leaves this dialog open for another try.
            new TMessageBox(resources,f,"  ",resources.getResource("incorrect_password_7"));
        }
        return;
    }
    
    if(evt.getSource() == ca) { dispose(); return; }
    }        
}
