/*
 * Provides a window for recording and replaying a text script line by line for a TSScriptPlayer.
 * The button handlers swap overlapping buttons, lock or unlock the text area, then forward to
 * manager. During playback the player pulls lines through nextString, which consumes buffer (a
 * copy of the text taken when play starts) and highlights each line. While recording, addAction
 * appends text. Layout, menu and listeners are built on the first setVisible through Initialize,
 * guarded by isInitialized.
 */
package daltevex.intcpu.cs;

import java.awt.Button;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class TSScriptBox extends Frame implements ActionListener, TextListener
{
    /**
     * The mode of this player is compared against 2 for recording and 1 for playing when Stop is
     * pressed.
     */
    TSScriptPlayer manager;         // engager, player bound with window
    TextArea script = new TextArea();       // field for script text
    Button play;                   // play button
    Button pause;
    Button clear;                   // clear field button
    Button record;                  // start recording button
    Button stop;
    /**
     * Holds the unread rest of the script during playback, and is null before play or once every
     * line has been read.
     */
    String buffer;
    /**
     * Stays true from startPlaying until the last line is read or playback stops. Pausing leaves
     * it set, so the next play resumes instead of rereading the text.
     */
    boolean isBufferEnabled = false;
    /**
     * Offset in the text area where the next line to play starts, used to select that line.
     */
    int startSelectionIndex = 0;
    private SimInfoCLASS SimInfo;

    TSScriptBox(SimInfoCLASS SimInfo, TSScriptPlayer manager) // Constructor
    {
        super(SimInfo.getResource("Script_Player")); // create the window
        
	this.SimInfo = SimInfo;

        play = new Button(SimInfo.getResource("Play"));  
        pause = new Button(SimInfo.getResource("Pause"));
        clear = new Button (SimInfo.getResource("Clear")); 	 
	record = new Button(SimInfo.getResource("Record"));  
        stop = new Button(SimInfo.getResource("Stop")); 

        this.manager = manager;

        // Closing only hides the frame, so the components and playback state survive until it is
        // shown again.
        addWindowListener(new WindowAdapter()   // create window listener
                  {
                      public void windowClosing(WindowEvent e)
                      {
                          setVisible(false);
                      }
                  }
                         );

        // Components are placed by absolute bounds in Initialize. The 250x150 size applies only
        // until Initialize recomputes it.
        setLayout(null);                         // without layout manager
        setSize(250, 150);                            // initialize the size of frame
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == record)                   // record button
        {
            startRecord();
        }

        else
        {
            if (e.getSource() == play)                 // play button
            {
                startPlaying();
            }

            else
            {
              if (e.getSource() == pause)                 // pause button
              {
                pausePlaying();
              }

              else
              {
                if (e.getSource() == clear)            // clear button
                {
                    clearScript();
                }

                else
                {
                    // Stop acts on the manager's current mode; in any other mode it does nothing.
                    if (e.getSource() == stop)               // stop button
                    {
                        if (manager.mode == 2)               // recording
                        {
                            stopRecord();
                        }

                        else
                            if (manager.mode == 1)           // playing
                            {
                                stopPlaying();
                            }
                    }
                }
              }
            }
        }
    }

    void addAction(String s)
    {
        // The text is appended as given, so the caller supplies any line break.
        script.append(s);
    }

    void addMenuInMenuBar()
    {
        MenuBar mb = new MenuBar();
        Menu m = new Menu(SimInfo.getResource("File"));
        MenuItem mi = new MenuItem(SimInfo.getResource("Load"));
        m.add(mi);
        mi.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    try
                    {

                        FileInputStream f = setFileToLoad();
                        if (f == null)   // Cancel pressed
                        {
                            return;
                        }

                        // The file is read in one call sized by available(), and the bytes are
                        // decoded with the platform default charset. An IOException leaves the
                        // text unchanged.
                        byte [] b = new byte [f.available()];
                        f.read(b, 0, f.available());
                        String t = new String(b);
                        script.setText(t);
                    }

                    catch (IOException ex) { };
                }
            }
                );

        mi = new MenuItem(SimInfo.getResource("Save"));
        m.add(mi);
        mi.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    String text = script.getText();
                    // Empty text is not saved, so no empty file is written.
                    if ((text == null) || (text.length() == 0))
                    {
                        return;
                    }
                    try
                    {

                        FileOutputStream f = setFileToSave();
                        if (f == null)   // Cancel pressed
                        {
                            return;
                        }
                        // Written with the platform default charset, which matches how Load
                        // decodes it.
                        f.write(text.getBytes());
                        f.close();
                    }

                    catch (IOException ex) { };
                }
            }
                );
        mb.add(m);
        setMenuBar(mb);
    }

    void clearScript()
    {
        script.setText("");                          // clear the field
        // Clearing also resets the playback position and tells the manager to clear its script.
        isBufferEnabled = false;
        startSelectionIndex = 0;
        manager.clearScript();
    }

    public void Initialize()
    {
        int deltaX = getInsets().left;          // to calculate the size of frame
        // The extra 22 pixels leave room for the menu bar added below. For example, insets of 4,
        // 23, 4 and 4 give a frame of 218 by 188.
        int deltaY = getInsets().top + 22;

        int script_width = 200;
        int script_height = 100;

        int btn_width = 60;
        int btn_height = 24;

        int space = 5;                           // offset from edge to edge

        setSize(deltaX + 2 * space + script_width + Math.abs(getInsets().right),
                deltaY + 3 * space + script_height + btn_height + Math.abs(getInsets().bottom));

        addMenuInMenuBar();

        script.setBounds(deltaX + space, deltaY + space, script_width, script_height);

        // Play and pause share one slot, as do record and stop below, and exactly one of each pair
        // is shown at a time.
        play.setBounds(deltaX + space, deltaY + 2 * space + script_height, btn_width, btn_height);
        pause.setBounds(deltaX + space, deltaY + 2 * space + script_height, btn_width, btn_height);

        clear.setBounds(deltaX + 2 * space + btn_width, deltaY + 2 * space + script_height,
                        btn_width, btn_height);

        record.setBounds(deltaX + 3 * space + 2 * btn_width, deltaY + 2 * space + script_height,
                         btn_width, btn_height);

        stop.setBounds(deltaX + 3 * space + 2 * btn_width, deltaY + 2 * space + script_height,
                         btn_width, btn_height);

        // Initialize all objects and add them to the window

        add(script);
        add(play);
        add(pause);
        add(clear);
        add(record);
        add(stop);

        // Add listener

        script.addTextListener(this);
        play.addActionListener(this);
        pause.addActionListener(this);
        clear.addActionListener(this);
        record.addActionListener(this);
        stop.addActionListener(this);

        // Only play, clear and record start out visible.
        stop.setVisible(false);
        pause.setVisible(false);
	setResizable(false);
    }

    public boolean isInitialized()
    {
        // True only when all six components have been added to this frame, so setVisible calls
        // Initialize just once.
        return (play.getParent() == this &&
                pause.getParent() == this &&
                clear.getParent() == this &&
                record.getParent() == this &&
                stop.getParent() == this &&
                script.getParent() == this);
    }

    String nextString()                          // get the next string from field
    {
        // Returns null before playback has copied the text, after the last line, or while buffer
        // reading is disabled.
        if(buffer  == null)
        {
            return null;
        }

        if (!isBufferEnabled)
        {
            return null;  // preliminary the whole script will be loaded into buffer
        }

        // For example, with buffer "a\nbb" and position 0, the first call returns "a" and selects
        // 0 to 2, including the line break. The second call finds no break, returns "bb", selects
        // 2 to 4 and ends playback reading.
        int index = buffer.indexOf("\n");   // search line break

String line;   // next string
int ni;         // next integer value (for select next string position)

        if (index == -1)                                          // not found
        {
            line = buffer;
            buffer = null;                                        // end
            isBufferEnabled = false;
            ni = startSelectionIndex + line.length();
        }
        else                                                       // string found
        {
            line = buffer.substring(0, index);                    // get string
            ni = startSelectionIndex + line.length() + 1;
            // A trailing line break empties the buffer at once, so no empty final line is played;
            // the next call returns null.
            if (index == buffer.length() - 1)
            {
                buffer = null;                                    // end
            }

            else
            {
                buffer = buffer.substring(index + 1, buffer.length());  // reduce buffer
            }
        }
        // The caret is moved before selecting so the current line is highlighted in the text area.
        script.setCaretPosition(startSelectionIndex);
        script.select(startSelectionIndex, ni);
        startSelectionIndex = ni;
        return line;
    }

    void pausePlaying()
    {
      // Buffer and position are kept, and record stays hidden with the text locked, so play
      // resumes at the next line.
      play.setVisible(true);
      pause.setVisible(false);
      manager.pausePlaying();
    }

    private FileInputStream setFileToLoad()
    {
        FileDialog fd = new FileDialog(this, SimInfo.getResource("Load"), FileDialog.LOAD);
        fd.setVisible(true);

        // A cancelled dialog leaves directory and file null, so the path becomes the text nullnull
        // and the exists check normally returns null.
        File file = new File(fd.getDirectory() + fd.getFile());

        try
        {
            if (!file.exists())
            {
                return null;
            }
        }

        catch(SecurityException e)
        {
            return null;
        }

        FileInputStream res = null;
        try
        {
                    res = new FileInputStream(file);
        }

        catch(IOException e) { };
        return res;
    }

    private FileOutputStream setFileToSave()
    {
        FileDialog fd = new FileDialog(this, SimInfo.getResource("Save"), FileDialog.SAVE);
        fd.setVisible(true);

        // A null directory means the dialog was cancelled. Only the directory must exist, because
        // the file itself may be new.
        if (fd.getDirectory() == null)
        {
            return null;
        }
        File file = new File(fd.getDirectory());

        try
        {
            if (!file.exists())
            {
                return null;
            }
        }

        catch(SecurityException e)
        {
            return null;
        }

        file = new File(fd.getDirectory() + fd.getFile());

        FileOutputStream res = null;
        try
        {
                    // An existing file at this path is overwritten.
                    res = new FileOutputStream(file);
        }

        catch(IOException e) { };
        // Stays null if opening failed, which the caller handles like a cancel.
        return res;
    }

    public void setVisible(boolean isVisible)
    {
        // Initialization runs after the frame is shown, so the getInsets calls in Initialize
        // report the real border sizes.
        super.setVisible(isVisible);

        if (!isInitialized())
        {
            Initialize ();
        }
    }

    void startPlaying()
    {
        // After a pause the buffer is kept, so only a fresh start copies the text and resets the
        // position.
        if (!isBufferEnabled)
        {
            buffer = script.getText();
            isBufferEnabled = true;           // enables reading from buffer
            startSelectionIndex = 0;
        }
        play.setVisible(false);
        pause.setVisible(true);
        record.setVisible(false);
        stop.setVisible(true);
        clear.setEnabled(false);
        script.setEnabled(false);
        manager.startPlaying();
    }

    void startRecord()                           // start to record
    {
        stop.setVisible(true);
        record.setVisible(false);
        // Play, clear and text editing are disabled while the player records.
        play.setEnabled(false);
        clear.setEnabled(false);
        script.setEnabled(false);
        manager.startRecord();
    }

    /**
     * Edits need no handling here because playback reads from the copy taken in startPlaying.
     */
    public void textValueChanged(TextEvent e)
    {
    }

    void stopPlaying()
    {
        play.setVisible(true);
        pause.setVisible(false);
        record.setVisible(true);
        stop.setVisible(false);
        clear.setEnabled(true);
        script.setEnabled(true);
        // Resetting here makes the next play reread the text from the first line.
        isBufferEnabled = false;
        startSelectionIndex = 0;
        manager.stopPlaying();
    }

    void stopRecord()
    {
        record.setVisible(true);
        stop.setVisible(false);
        play.setEnabled(true);
        clear.setEnabled(true);
        script.setEnabled(true);
        // Recording may have appended text, so the next play starts again from the top of the
        // updated script.
        isBufferEnabled = false;
        startSelectionIndex = 0;
        manager.stopRecord();
    }
}
