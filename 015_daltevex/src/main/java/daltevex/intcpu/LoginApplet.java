/*
 * Shows a login form with name and group fields and a Done button, and keeps user records in
 * Archive/archive.cfg next to the applet file, creating that file on init if it is missing.
 * Pressing Done reads the whole config as lines taken three at a time (name, group, directory)
 * into data and compares each record with the entered name and group, ignoring case. On a match it
 * builds an ActivityManager for Archive/<dir>/index.bin and opens Contents/index.htm; otherwise it
 * shows Dialog1 modally on the enclosing Frame. addUser relies on n, g, irec, data and tmp as
 * actionPerformed left them.
 */
package daltevex.intcpu;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

import daltevex.intcpu.util.Utilites;

public class LoginApplet extends Applet implements ActionListener{

  private TextField name;
  private TextField group;

  public ActivityManager am;
  File file;
  UserData data[];
  UserData tmp=null;
  private boolean done=false;
  private String arch;
  private File arc;
  String n,g;
  String s;  
  int irec=0;
  int num=0;

  /**
   * StringTokenizer treats "\n" and "\r" as delimiters, so blank lines are skipped. For example,
   * "ann\nA1\nS0\nbob\nB2\nS1\n" yields two records and leaves irec at 2.
   */
  public void actionPerformed(ActionEvent e)
  { 
    boolean found=false;
    n=name.getText();
    g=group.getText();
    
    try
    { PolicyEngine.assertPermission(PermissionID.SYSTEM); }
    catch (Throwable exc) {}
    
    try
    {
      FileInputStream instr=new FileInputStream(arc);
      byte[] b=new byte[instr.available()];
      instr.read(b, 0, instr.available());
      String buf=new String(b);
      StringTokenizer st=new StringTokenizer(buf, "\n\r");     
      irec=0;

      while(st.hasMoreTokens())
      {
        String tn, tg, td;
        // A trailing record with fewer than three lines makes nextToken throw, and the break drops
        // that record.
        try
        {
          tn=new String(st.nextToken());
          tg=new String(st.nextToken());
          td=new String(st.nextToken());
        }
        catch(Exception exc)
        { break;}
        if(tn.length()==0)
          tn=new String("|");
        if(tg.length()==0)
          tg=new String("|");
        tmp=new UserData(tn, tg, td);
        // An empty entry becomes "|", the same placeholder used for empty stored fields, so the
        // two can match.
        if(n.length()==0)
          n=new String("|");
        if(g.length()==0)
          g=new String("|");

        // The table starts with 40 records and grows when full, so every record is kept.
        if(irec==data.length)
        {
          UserData[] grown=new UserData[data.length*2];
          System.arraycopy(data, 0, grown, 0, irec);
          data=grown;
        }
        data[irec++]= new UserData(tmp.name, tmp.group, tmp.dir);
        try
        {
            // When several records match, num ends at the last of them, since each match
            // overwrites it.
            if(tmp.name.toLowerCase().equals(n.toLowerCase()) && tmp.group.toLowerCase().equals(g.toLowerCase()))
            {
              found=true;
              num=irec-1;
            }
        }
        catch(ArrayIndexOutOfBoundsException ex) {}
      }
      instr.close();
      // The search climbs parents until it reaches a Frame, because the dialog needs one as its
      // owner.
      if(!found)
      {
        Container cont=getParent();
	while(!(cont instanceof Frame))
	  cont=cont.getParent();
	Dialog1 aud=new Dialog1((Frame )cont, true, this);
	aud.show();
        return;
      }

     try
     {
        // The config is opened for append and closed with nothing written, so its contents stay
        // unchanged.
        FileOutputStream outstr=new FileOutputStream(arc.toString(), true);
        PrintStream oostr=new PrintStream(outstr);
        tmp=data[num];
        /*
        Get the file path
        */
        String ss=Utilites.getAppletFileName(this);
        // Keeps the path up to and including the last "/", so "a/b/x" becomes "a/b/".
        ss=ss.substring(0, ss.lastIndexOf("/")+1);
        ss=ss+"Archive/"+tmp.dir+"/index.bin";
        file=new File(ss);
        am=new ActivityManager(tmp, file);
        oostr.flush();
        outstr.flush();
        oostr.close();
        outstr.close();
     }
     catch(IOException ex)
     { System.out.println(ex); }
     String ss=Utilites.getAppletFileName(this);
     ss=ss.substring(0, ss.lastIndexOf("/", 0)+1);
     ss=ss+"Contents/index.htm";
     file=new File(ss);
     showContents();
   }
   catch(Exception ex)
   {
    ex.printStackTrace();
    System.out.println(ex);
   }
 }

  /**
   * Truncates the config and writes back the irec records read by actionPerformed, then appends
   * the new user. Its directory is "S0" while tmp is still null; otherwise it is "S"+irec, so a
   * user added after three records gets S3.
   */
  public void addUser()
  {
    try
    { PolicyEngine.assertPermission(PermissionID.SYSTEM); }
    catch (Throwable exc) {}

    try
    {
      FileOutputStream outstr=new FileOutputStream(arc.toString());
      PrintStream oostr=new PrintStream(outstr);
      for(int j=0; j<irec; j++)
      {
        oostr.println(data[j].name);
        oostr.println(data[j].group);
        oostr.println(data[j].dir);
      }
      if(n.length()==0)
        n=new String("|");
      if(g.length()==0)
        g=new String("|");
      if(tmp==null)
        tmp=new UserData(n, g,"S0");
      else
        tmp=new UserData(n, g,new String("S"+irec));
      oostr.println(tmp.name);
      oostr.println(tmp.group);
      oostr.println(tmp.dir);
      String ss=Utilites.getAppletFileName(this);
      int ind=ss.lastIndexOf("/");
      ss=ss.substring(0, ind);
      ss=ss+"/Archive/"+tmp.dir;
      file=new File(ss);
      // mkdir creates only the last path element, so the Archive directory must already exist.
      file.mkdir();
      ss=ss+"/index.bin";
      file=new File(ss);
      // Opening for append creates an empty index.bin if none exists and leaves an existing one
      // intact.
      FileOutputStream fo=new FileOutputStream(file.toString(), true);
      fo.flush();
      fo.close();
      am=new ActivityManager(tmp, file);
      oostr.flush();
      outstr.flush();
      oostr.close();
      outstr.close();
    }
    catch(IOException ex)
    { System.out.println(ex); }
    showContents();
  }
  
   public void init()
     {
      super.init();
    try
    { PolicyEngine.assertPermission(PermissionID.SYSTEM); }
    catch (Throwable exc) {}

      // With a null layout, each component is placed by explicit size and location.
      setLayout(null);
      
      // Initial capacity of 40 user records.
      data=new UserData [40];

      Label lname=new Label("Your Name:");
      add(lname);
      lname.setSize(lname.getPreferredSize());
      lname.setLocation(20, 20);
      Label lgroup=new Label("Your Group:");
      add(lgroup);
      lgroup.setSize(lgroup.getPreferredSize());
      lgroup.setLocation(20, 50);
      name=new TextField("", 20);
      add(name);
      name.setSize(name.getPreferredSize());
      // Both fields start after the width of "Your Group:", the longer label, plus 5 pixels, so
      // they line up.
      name.setLocation(20+lgroup.getSize().width+5, 20);
      group=new TextField("", 20);
      add(group);
      group.setSize(group.getPreferredSize());
      group.setLocation(20+lgroup.getSize().width+5, 50);
      Button doneb=new Button("Done");    
      add(doneb);
      doneb.setSize(doneb.getPreferredSize());
      doneb.setLocation(100, 80);
      doneb.addActionListener(this);
       //Archive/archive.cfg
      try
      {
        /*
        Get the file path
        */
        String s=Utilites.getAppletFileName(this);
        s=new String(s.substring(0, s.lastIndexOf("/")+1));
        s=s+new String("Archive/archive.cfg");
        arch=new String(s);
        file=new File(s);
        arc=new File(s);
        // Creating an empty config here means the first Done press has a file to read, even if no
        // user has been added yet.
        if(!file.exists())
        {
          FileOutputStream outstr=new FileOutputStream(file.toString(), true);
          PrintStream oostr=new PrintStream(outstr);
          oostr.flush();
          outstr.flush();
          oostr.close();
          outstr.close();
        }
      }
      catch(Exception e)
      { System.out.println(e); }
  }

  public void paint(Graphics g)
  { paintComponents(g); }

  /**
   * The URL takes its protocol and host from the document base and uses the local file path as its
   * file part.
   */
  public void showContents()
  {
   /*
   Show the contents index page
   */
        String ss=Utilites.getAppletFileName(this);
        ss=ss.substring(0, ss.lastIndexOf("/")+1);
        ss=ss+"Contents/index.htm";
        file=new File(ss);
        try
        {
         URL url=new URL(getDocumentBase().getProtocol(),
                            getDocumentBase().getHost(), 
                            file.toString());
         getAppletContext().showDocument(url);
        }
        catch(MalformedURLException ex)
        { System.out.println(ex); }
  }
}
