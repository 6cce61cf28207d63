/*
 * Shows a window where a script of simulator actions is edited, recorded and played back one line
 * at a time. Button clicks reach actionPerformed, which calls start, stop or pause methods; each
 * of these changes which buttons are shown or enabled and then tells the TSScriptPlayer manager,
 * which holds the mode. During playback the player pulls lines through nextString, which reads
 * from buffer, a copy of the text taken when play begins, and highlights each line in the text
 * area. While recording, the player appends lines through addAction. The first setVisible call
 * builds the components through Initialize, and each resize lays them out again by hand in
 * setSizes.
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
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class TSScriptBox extends Frame
                          implements ActionListener,
                                     TextListener,
                                     ComponentListener
{
  private SimInfoCLASS SimInfo;

  /**
   * INI_W and INI_H are the content size set in Initialize and also the smallest window size that
   * componentResized allows.
   */
  static final int INI_W = 300;
  static final int INI_H = 175;
  /**
   * Gap in pixels between the components and the window edges.
   */
  static final int SPACE = 5;
  static final int btn_width = 60;
  /**
   * The Clear and Play button is wider than the other buttons, which use btn_width.
   */
  static final int cpbtn_width = 90;
  static final int btn_height = 24;


  TSScriptPlayer manager;
  /**
   * Holds the whole script; startPlaying copies its text into buffer, and nextString uses offsets
   * into this text to highlight lines.
   */
  TextArea script = new TextArea();
  Button play = null;
  Button pause = null;
  Button clear = null;
  Button record = null;
  Button stop = null;
  Button clear_and_play = null;
  /**
   * Unplayed rest of the playback copy; it becomes null once its last line has been taken.
   */
  String buffer;
  /**
   * True while a playback pass is under way, including while paused, so Play resumes from the
   * current line instead of starting again.
   */
  boolean isBufferEnabled = false;
  /**
   * Offset in the script text where the next unplayed line starts; nextString uses it to select
   * that line.
   */
  int startSelectionIndex = 0;

  //-----------------------------------------------------------------
  TSScriptBox(SimInfoCLASS SimInfo, TSScriptPlayer manager) {
    //----------------------------------------------------------------
    super(SimInfo.getResource("Script_Player_6"));
    this.SimInfo = SimInfo;
    play = new Button(SimInfo.getResource("Play_1"));
    pause = new Button(SimInfo.getResource("Pause_2"));
    clear = new Button(SimInfo.getResource("Clear_3"));
    record = new Button(SimInfo.getResource("Record_4"));
    stop = new Button(SimInfo.getResource("Stop_5"));
    clear_and_play = new Button(SimInfo.getResource("Clear_and_Play"));
    this.manager = manager;
    // Closing the window only hides it, so the script text and the box object stay alive;
    // TSScriptPlayer.destroy is what disposes it.
    addWindowListener(new WindowAdapter()
                      {
                        public void windowClosing(WindowEvent e)
                        {
                          setVisible(false);
                        }
                      }
                     );
    addComponentListener(this);
    // With a null layout, positions come only from setSizes.
    setLayout(null);
    // This size is temporary; Initialize replaces it once the insets are known.
    setSize(250,150);
  }


  //-----------------------------------------------------------------
  public void actionPerformed(ActionEvent e){
    //----------------------------------------------------------------
    if( e.getSource() == record )
      startRecord();
    else if( e.getSource() == clear_and_play )
      clearAndPlay();
    else if( e.getSource() == play )
      startPlaying();
    else if( e.getSource() == pause )
      pausePlaying();
    else if( e.getSource() == clear )
      clearScript();
    else if( e.getSource() == stop )
      if( manager.mode == manager.RECORD_MODE )
        stopRecord();
      else if( manager.mode == manager.PLAY_MODE )
        stopPlaying();
  }


  //-----------------------------------------------------------------
  void addAction(String s){
  //-----------------------------------------------------------------
    script.append(s);
  }


//-----------------------------------------------------------------
void addMenuInMenuBar(){
//-----------------------------------------------------------------

MenuBar mb = new MenuBar();
// Builds a File menu with Load and Save items; Initialize calls it once.
Menu m = new Menu(SimInfo.getResource("File_7"));
MenuItem mi = new MenuItem(SimInfo.getResource("Load_8"));
m.add(mi);
mi.addActionListener
(new ActionListener(){
  public void actionPerformed(ActionEvent e) {
    try{
    // Null means the dialog was cancelled, the file does not exist or could not be opened, so Load
    // leaves the text unchanged.
    FileInputStream f = setFileToLoad();
    if( f == null ) return;
    // The whole file is read with one read call sized by available(), and its bytes, decoded with
    // the platform default charset, replace the script; any IOException is caught and leaves the
    // text as it was.
    byte []b = new byte[f.available()];
    f.read(b,0,f.available());
    script.setText(new String(b));
    }catch( IOException ex ){}
  }
});
mi = new MenuItem(SimInfo.getResource("Save_9"));
m.add(mi);
mi.addActionListener
(new ActionListener(){
  public void actionPerformed(ActionEvent e) {
    // An empty script does not open a save dialog at all.
    String text = script.getText();
    if( text == null   ||   text.length() == 0   )
      return;
    try{
    FileOutputStream f = setFileToSave();
    if( f == null ) return;
    // Writes with the platform default charset, the same one Load uses to decode, so a saved
    // script loads back unchanged.
    f.write(text.getBytes());
    f.close();
    }catch( IOException ex ){}
  }
});

mb.add(m);
setMenuBar(mb);

}



  //-----------------------------------------------------------------
  void clearScript(){
  //-----------------------------------------------------------------
    script.setText("");
    // Resets the playback position as well as the text, so the next Play starts a fresh pass over
    // the new text.
    isBufferEnabled = false;
    startSelectionIndex = 0;
    manager.clearScript();
  }


  //-----------------------------------------------------------------
  public void Initialize(){
  //-----------------------------------------------------------------

    int deltaX = getInsets().left;
    int deltaY = getInsets().top+22;
    // The content area becomes INI_W by INI_H plus 22 extra pixels at the top, with the frame
    // insets added around it.
    setSize( deltaX + INI_W + getInsets().right, INI_H + deltaY + getInsets().bottom );

    addMenuInMenuBar();

    add(script);
    add(play);
    add(clear_and_play);
    add(pause);
    add(clear);
    add(record);
    add(stop);
    setSizes();

    // Listeners are attached only here, and Initialize runs only while isInitialized is false, so
    // each listener is registered once.
    script.addTextListener(this);
    play.addActionListener(this);
    pause.addActionListener(this);
    clear.addActionListener(this);
    record.addActionListener(this);
    stop.addActionListener(this);
    clear_and_play.addActionListener(this);
    // Stop and pause get the same bounds as record and play in setSizes, so only one of each pair
    // may be visible at a time.
    stop.setVisible(false);
    pause.setVisible(false);
    setResizable(true);

  }


  //-----------------------------------------------------------------
  public boolean isInitialized(){
  //-----------------------------------------------------------------
    return( play.getParent() == this   &&
            pause.getParent() == this   &&
            clear.getParent() == this   &&
            record.getParent() == this   &&
            stop.getParent() == this   &&
            script.getParent() == this   );
  }


  //-----------------------------------------------------------------
  String nextString(){
  //-----------------------------------------------------------------
  //-----------------------------------------------------------------
    if( buffer == null )
      return null;

    // Returns null when no pass is active, and also after the last line has been taken, because
    // that step clears the flag.
    if( !isBufferEnabled )
      return null;

    // Example: buffer "a\nbc" at offset 0 gives line "a", ni 2 (the newline is included) and
    // buffer "bc"; the next call finds no newline and gives "bc", ni 4, with buffer null and the
    // flag cleared.
    int index = buffer.indexOf("\n");
    String line;
    int ni;

    if( index == -1 ){
      line = buffer;
      buffer=null;
      isBufferEnabled = false;
      ni = startSelectionIndex + line.length();
    }
    else{
      line = buffer.substring(0,index);
      ni = startSelectionIndex + line.length() + 1;
      // When the newline is the final character, buffer becomes null but the flag stays true; the
      // player's null-buffer check then stops playback.
      if( index == buffer.length()-1 )
        buffer=null;
      else
        buffer = buffer.substring(index+1,buffer.length());
    }
    // Selects the line about to run, so the user can follow playback in the disabled text area.
    script.setCaretPosition(startSelectionIndex);
    script.select(startSelectionIndex,ni);
    startSelectionIndex = ni;
    return line;
  }


  //-----------------------------------------------------------------
  void pausePlaying(){
  //-----------------------------------------------------------------
    play.setVisible(true);
    // The buffer and offset are kept, so a later Play continues from the next line.
    pause.setVisible(false);
    manager.pausePlaying();
  }


  //-----------------------------------------------------------------
  private FileInputStream setFileToLoad(){
  //-----------------------------------------------------------------
    FileDialog fd = new FileDialog(this,SimInfo.getResource("Load_12"),FileDialog.LOAD);
    // The dialog is modal, so this call returns only after the user picks a file or cancels.
    fd.setVisible(true);
    File file = new File(fd.getDirectory()+fd.getFile());
    try{
      // Cancel or a missing path gives null, and a SecurityException from the check also gives
      // null.
      if(!file.exists()) return null;
    }catch( SecurityException e ){
        return null;
    }
    FileInputStream res = null;
    try{
    // If opening fails, res stays null and the caller treats it like a cancel.
    res = new FileInputStream(file);
    }catch( IOException e ){}
    return res;
  }


  //-----------------------------------------------------------------
  private FileOutputStream setFileToSave(){
  //-----------------------------------------------------------------
    FileDialog fd = new FileDialog(this,SimInfo.getResource("Save_13"),FileDialog.SAVE);
    fd.setVisible(true);
    // A null directory means the dialog was cancelled; the directory must already exist, while the
    // file itself is created or overwritten.
    if( fd.getDirectory() == null )
      return null;
    File file = new File(fd.getDirectory());
    try{
      if(!file.exists())
        return null;
    }catch( SecurityException e ){
        return null;
    }
    file = new File(fd.getDirectory()+fd.getFile());
    FileOutputStream res = null;
    try{
    res = new FileOutputStream(file);
    }catch( IOException e ){}
    return res;
  }


  //-----------------------------------------------------------------
  public void setVisible(boolean isVisible){
  //-----------------------------------------------------------------
    super.setVisible(isVisible);
    // Initialization runs after super.setVisible, so the frame's insets, which Initialize and
    // setSizes read, are filled in by then.
    if( !isInitialized() )
      Initialize();
  }


  //-----------------------------------------------------------------
  void clearAndPlay(){
  //-----------------------------------------------------------------
    System.out.println("clear and play");
    // Sends three actions to the simulator, in this order: press Stop, select all, delete the
    // selected elements; the script then replays on an empty model.
    SimInfo.simulator.executeIncorrectAction("pressTool",new String[]{"Stop"});
    SimInfo.simulator.executeIncorrectAction("selectAll",new String[]{"true"});
    SimInfo.simulator.executeIncorrectAction("deleteSelectedElements",null);
    startPlaying();
  }


  //-----------------------------------------------------------------
  void startPlaying(){
  //-----------------------------------------------------------------
    if( !isBufferEnabled ){
      // A new copy of the text is taken only when no pass is active; after a pause the old buffer
      // and offset carry on.
      buffer = script.getText();
      isBufferEnabled = true;
      startSelectionIndex = 0;
    }
    // Editing, Clear and Clear and Play are disabled while playing, so the text cannot change
    // under startSelectionIndex.
    clear_and_play.setEnabled(false);
    play.setVisible(false);
    pause.setVisible(true);
    record.setVisible(false);
    stop.setVisible(true);
    clear.setEnabled(false);
    script.setEnabled(false);
    // The manager is told last, after the buttons and text area are in their playing state.
    manager.startPlaying();
  }


  //-----------------------------------------------------------------
  void startRecord(){
  //-----------------------------------------------------------------
    clear_and_play.setEnabled(false);
    stop.setVisible(true);
    record.setVisible(false);
    // Play is disabled while recording, so the same script cannot be recorded and played at once.
    play.setEnabled(false);
    clear.setEnabled(false);
    // The text area is disabled for the user only; recorded lines still arrive through addAction.
    script.setEnabled(false);
    manager.startRecord();
  }


  //-----------------------------------------------------------------
  void stopPlaying(){
  //-----------------------------------------------------------------
    clear_and_play.setEnabled(true);
    play.setVisible(true);
    pause.setVisible(false);
    record.setVisible(true);
    stop.setVisible(false);
    clear.setEnabled(true);
    script.setEnabled(true);
    // The pass ends here, so the next Play takes a new copy of the text from the beginning.
    isBufferEnabled = false;
    startSelectionIndex = 0;
    manager.stopPlaying();
  }


  //-----------------------------------------------------------------
  void stopRecord(){
  //-----------------------------------------------------------------
    clear_and_play.setEnabled(true);
    record.setVisible(true);
    stop.setVisible(false);
    play.setEnabled(true);
    clear.setEnabled(true);
    script.setEnabled(true);
    // Like stopPlaying, this drops any paused pass, so the next Play starts at the top of the
    // script with the newly recorded lines.
    isBufferEnabled = false;
    startSelectionIndex = 0;
    manager.stopRecord();
  }


  //-----------------------------------------------------------------
  public void setSizes(){
  //-----------------------------------------------------------------
  //-----------------------------------------------------------------
    int win_width = getSize().width;
    int win_height = getSize().height;
    int deltaXL = getInsets().left;
    int deltaXR = getInsets().right;
    int deltaY = getInsets().top;
    // Example with a 300 by 175 window and zero insets: the script is 290 wide and 175-15-24 = 136
    // tall, and the buttons sit at y = 146.
    int script_width = win_width - 2 * SPACE - deltaXR - deltaXL;
    // The button row is 90 + 3*60 + 3*5 = 285 pixels wide; btn_xpos centres it, giving
    // (300-285-10)/2 = 2 for a 300-pixel window.
    int common_btn_width = cpbtn_width+3*btn_width+3*SPACE;
    int btn_xpos = (win_width - common_btn_width - 2*SPACE)/2;
    int script_height = win_height - deltaY - getInsets().bottom - 3*SPACE - btn_height;
    int btn_ypos = deltaY + script_height + 2*SPACE;
    script.setBounds(deltaXR+SPACE,deltaY+SPACE,script_width,script_height);
    clear_and_play.setBounds(deltaXR+btn_xpos,btn_ypos,cpbtn_width,btn_height);
    play.setBounds(deltaXR+SPACE+btn_xpos+cpbtn_width,btn_ypos,btn_width,btn_height);
    // Pause takes play's place, and stop takes record's place on the line below.
    pause.setBounds(deltaXR+SPACE+btn_xpos+cpbtn_width,btn_ypos,btn_width,btn_height);
    clear.setBounds(deltaXR+2*SPACE+btn_xpos+cpbtn_width+btn_width,btn_ypos,btn_width,btn_height);
    record.setBounds(deltaXR+3*SPACE+btn_xpos+cpbtn_width+2*btn_width,btn_ypos,btn_width,btn_height);
    stop.setBounds(deltaXR+3*SPACE+btn_xpos+cpbtn_width+2*btn_width,btn_ypos,btn_width,btn_height);
  }


  //-----------------------------------------------------------------
  public void textValueChanged(TextEvent e){}
  //-----------------------------------------------------------------


  //-----------------------------------------------------------------
  public void componentHidden(ComponentEvent ce){}
  //-----------------------------------------------------------------
  //-----------------------------------------------------------------
  public void componentMoved(ComponentEvent ce){}
  //-----------------------------------------------------------------
  //-----------------------------------------------------------------
  public void componentResized(ComponentEvent ce){
  //-----------------------------------------------------------------
    if( getSize().width < INI_W || getSize().height < INI_H )
      setSize(INI_W,INI_H);
    // If either side is below its minimum, both sides snap back to INI_W by INI_H (400 by 100
    // becomes 300 by 175), and the layout is then redone.
    setSizes();
  }
  //-----------------------------------------------------------------
  //-----------------------------------------------------------------
  public void componentShown(ComponentEvent ce){}
  //-----------------------------------------------------------------


}
