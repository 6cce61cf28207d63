/*
 * Shows a name and group form, and when Done is pressed looks the pair up in the
 * Archive/archive.cfg file beside the page. That file holds three lines per user: name, group and
 * archive folder. On a case-insensitive match the applet builds an ActivityManager for
 * Archive/<folder>/index.bin and opens Contents/index.htm. With no match it opens a modal Dialog1
 * that is given this applet. addUser reads the n, g, irec, data and tmp values that
 * actionPerformed left, so it only makes sense after a lookup has run.
 */
package com.ot.intcips;

import com.ot.intcips.cs.SimInfoCLASS;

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
import java.util.Arrays;
import java.util.StringTokenizer;

public class LoginApplet extends Applet implements ActionListener {
    private TextField name, group;
    public ActivityManager am;
    File file;
    UserData[] data;
    UserData tmp=null;
    private boolean done=false;
    private String arch;
    private File arc;
    String n,g,s;
    int irec=0,num=0;

	/**
	 * Every press rereads the whole config from the start, so irec is reset and data is refilled
	 * from index 0.
	 */
	public void actionPerformed(ActionEvent e) {
		boolean found = false;
		irec = 0;
		n = name.getText();
		g = group.getText();

		SimInfoCLASS.assertMSSystemPermission();

		try
    {
    	FileInputStream instr = new FileInputStream(arc);
    	// The buffer is sized from available() once, and that many bytes are read in one call.
    	byte[] b = new byte[instr.available()];
		instr.read(b,0,instr.available());
		String buf = new String(b);
		// Newlines and carriage returns both split tokens, so CRLF files give the same records as
		// LF files.
		StringTokenizer st = new StringTokenizer(buf,"\n\r");
		while(st.hasMoreTokens())
			{
		try
			{
			String tn = new String(st.nextToken());
			String tg = new String(st.nextToken());
			String td = new String(st.nextToken());
		if(tn.length()==0) tn = new String("|");
		if(tg.length()==0) tg = new String("|");
		tmp = new UserData(tn,tg,td);
		} catch(Exception exc) {break;}
		// Empty typed input becomes "|", the same marker addUser writes for an empty name or
		// group, so such users can be found again.
		if(n.length()==0) n = new String("|");
		if(g.length()==0) g = new String("|");
		// The array grows by doubling when full, so 40 slots become 80 when the 41st record
		// arrives.
		if(irec == data.length) data = Arrays.copyOf(data, data.length * 2);
		data[irec++] = new UserData(tmp.name,tmp.group,tmp.dir);
		try{ if((tmp.name.toLowerCase().equals(n.toLowerCase())) && (tmp.group.toLowerCase().equals(g.toLowerCase())))
			{
			found = true;
			// A later match overwrites num, so with duplicate entries the last one in the file is
			// used.
			num = irec-1;
			}
		} catch(ArrayIndexOutOfBoundsException ex) {}
			}
			instr.close();
		if(!found)
		{
			Container cont = getParent();
			// A Dialog needs a Frame owner, so the loop climbs the container chain until it
			// reaches one.
			while(!(cont instanceof Frame))
				cont = cont.getParent();
			Dialog1 aud = new Dialog1((Frame)cont, true, this);
			aud.show();
		}
		else
			{
        try
        {
        	FileOutputStream outstr = new FileOutputStream(arc.toString(), true);
        	PrintStream oostr = new PrintStream(outstr);
			tmp = data[num];
			String ss = getDocumentBase().getFile().toString();
			// This keeps the page's folder with its trailing slash, so "/course/login.htm" gives
			// "/course/Archive/S3/index.bin" for folder S3.
			ss = ss.substring(0, ss.lastIndexOf("/")+1);
			ss = ss + "Archive/" + tmp.dir + "/index.bin";
			file = new File(ss);
			am = new ActivityManager(tmp, file);
      		oostr.flush();
      		outstr.flush();
      		oostr.close();
      		outstr.close();
		}
		catch(IOException ex)
		{
			System.out.println(ex);
		}
		String ss = getDocumentBase().getFile().toString();
		ss = ss.substring(0, ss.lastIndexOf("/", 0)+1);
		ss = ss + "Contents/index.htm";
		file = new File(ss);
		showContents();
		}
	} catch(Exception ex)
	{ ex.printStackTrace();
	System.out.println(ex);
	}
}

	public void addUser()
	{
		SimInfoCLASS.assertMSSystemPermission();
    try
    {
    	// Without the append flag the config is truncated and then rewritten in full, with the
    	// existing records first and the new user last.
    	FileOutputStream outstr = new FileOutputStream(arc.toString());
    	PrintStream oostr = new PrintStream(outstr);
		for(int j=0; j<irec; j++)
		{
		oostr.println(data[j].name);
		oostr.println(data[j].group);
		oostr.println(data[j].dir);
		}
		if(n.length()==0) n = new String("|");
		if(g.length()==0) g = new String("|");
         // A new user's folder is "S" plus the number of records read, so five records give "S5";
         // "S0" is used when no record was parsed.
         if(tmp==null)
          tmp = new UserData(n,g,"S0");
        else
          tmp = new UserData(n,g,new String("S"+irec));
      	 oostr.println(tmp.name);
		 oostr.println(tmp.group);
		 oostr.println(tmp.dir);
		 String ss = new String(getDocumentBase().getFile().toString());
		 int ind = ss.lastIndexOf("/");
		 // The slash is cut here and added back on the next line, so the folder path matches the
		 // one actionPerformed builds.
		 ss = ss.substring(0, ind);
		 ss = ss + "/Archive/" + tmp.dir;
		 file = new File(ss);
		 file.mkdir();
		 ss = ss + "/index.bin";
		 file = new File(ss);
		 // Opening in append mode creates an empty index.bin if it is missing and leaves an
		 // existing one intact.
		 FileOutputStream fo = new FileOutputStream(file.toString(), true);
		 fo.flush();
		 fo.close();
		 am = new ActivityManager(tmp, file);
      	 oostr.flush();
         outstr.flush();
         oostr.close();
         outstr.close();
	}
	catch(IOException ex)
	{
         System.out.println(ex);
	}
	// Runs even after an IOException, so the browser still goes to the contents page.
	showContents();
	}

    public void init()  {
		super.init();

		SimInfoCLASS.assertMSSystemPermission();

        // With a null layout each component is sized and placed by hand.
        setLayout(null);

        data = new UserData[40];
        Label lname = new Label("Your Name:");
        add(lname);
        lname.setSize(lname.getPreferredSize());
        lname.setLocation(20, 20);

        Label lgroup = new Label("Your Group:");
        add(lgroup);
        lgroup.setSize(lgroup.getPreferredSize());
        lgroup.setLocation(20, 50);

        name = new TextField("", 20);
        add(name);
        name.setSize(name.getPreferredSize());
        // Both fields start 5 pixels to the right of the wider "Your Group:" label so that they
        // line up.
        name.setLocation(20+lgroup.getSize().width+5, 20);

        group = new TextField("", 20);
        add(group);
        group.setSize(group.getPreferredSize());
        group.setLocation(20+lgroup.getSize().width+5, 50);

        Button doneb = new Button("Done");
        add(doneb);
        doneb.setSize(doneb.getPreferredSize());
        doneb.setLocation(100, 80);
        doneb.addActionListener(this);

        try
        {
         String s = new String(getDocumentBase().getFile().toString());
		 s = new String(s.substring(0, s.lastIndexOf("/")+1));
         s=s+new String("Archive/archive.cfg");
         arch = new String(s);
         file = new File(s);
         arc = new File(s);
         // Creating an empty config here means the first lookup reads an empty file rather than
         // failing to open one.
         if(!file.exists())
         {
          FileOutputStream outstr = new FileOutputStream(file.toString(), true);
          PrintStream oostr = new PrintStream(outstr);

      	  oostr.flush();
          outstr.flush();
          oostr.close();
          outstr.close();
       }
    }
    catch(Exception e)
    {
	System.out.println(e);
    }
  }

  public void paint(Graphics g) {
		paintComponents(g);
  }

  public void showContents() {
	   String ss = getDocumentBase().getFile().toString();
       ss = ss.substring(0, ss.lastIndexOf("/")+1);
       ss = ss + "Contents/index.htm";
       file = new File(ss);
		 URL url;
		 try
		 {
      // The URL reuses the page's protocol and host with the local path, and showDocument replaces
      // the current page.
      url = new URL(getDocumentBase().getProtocol(),
                                      getDocumentBase().getHost(),
                                      file.toString());
      getAppletContext().showDocument(url);
      }
      catch(MalformedURLException ex)
      {
      	System.out.println(ex);
      }
	}
}//end of applet
