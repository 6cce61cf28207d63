/*
 * Holds the record and play mode for a script of simulator actions and drives the TSScriptBox
 * window it creates. While recording, registerAction turns each action name and its arguments into
 * one text line and appends it to the box. While playing, a background thread calls
 * operateNextString every 100 ms; that method takes the next line from the box, skips blank lines
 * and lines starting with #, splits the line into a name and arguments, and sends them to the
 * simulator. Pause and stop only change mode; the box itself keeps the button state and the
 * position in the text.
 */
package daltevex.intcpu.cs;

import java.util.Vector;

public class TSScriptPlayer {

  static final int STOP_MODE = 0;
  static final int PLAY_MODE = 1;
  static final int RECORD_MODE = 2;
  static final int PAUSE_MODE = 3;
  /**
   * The play thread reads this field to decide whether to keep running lines.
   */
  int mode = STOP_MODE;
  /** The current playback thread; an older one stops when it is replaced. */
  private volatile Thread playThread;
  /** Lets only one playback thread run a line at a time. */
  private final Object playLock = new Object();
  SimInfoCLASS SimInfo;
  TSScriptBox scriptBox;


  //-----------------------------------------------------------------
  public TSScriptPlayer(SimInfoCLASS SimInfo){
  //-----------------------------------------------------------------
    this.SimInfo = SimInfo;
    // The player creates and owns its box, and the box calls back into this player.
    scriptBox = new TSScriptBox(SimInfo,this);
  }


  //-----------------------------------------------------------------
  void clearScript(){
  //-----------------------------------------------------------------
  }


  //-----------------------------------------------------------------
  void destroy(){
  //-----------------------------------------------------------------
    scriptBox.dispose();
  }


  //-----------------------------------------------------------------
  boolean isVisible(){
  //-----------------------------------------------------------------
    return scriptBox.isVisible();
  }


  //-----------------------------------------------------------------
  void operateNextString(){
  //-----------------------------------------------------------------
    if( !scriptBox.isBufferEnabled ){
      // Calling the box's stopPlaying resets its buttons and calls back into stopPlaying here,
      // which sets STOP_MODE so the play thread's loop ends.
      scriptBox.stopPlaying();
      return;
    }

    if( scriptBox.buffer == null ){
      scriptBox.stopPlaying();
      return;
    }

    String line = scriptBox.nextString();

    // Skipped lines recurse at once, so a run of blank or # lines is used up within one 100 ms
    // tick, and only a real command waits for the next tick.
    if( line == null ){
      operateNextString();
      return;
    }

    int i;

    for( i=0; i<line.length(); i++ )
      if( !Character.isWhitespace(line.charAt(i)) )
        break;

    if( i==line.length() ){
      operateNextString();
      return;
    }


    // Leading whitespace is removed, so "  # note" also counts as a comment.
    if( i != 0 )
      line = line.substring(i,line.length());

    if( line.charAt(0) == '#' ){
      operateNextString();
      return;
    }

    // spaces inside quotes are masked so that tokens split on whitespace only
    byte separator = 0;
    boolean is_in_quotes = false;
    byte []b = line.getBytes();

    for( i=0; i<b.length; i++ )
      if( b[i] == '\"' )
        is_in_quotes = !is_in_quotes;
      else if( b[i] == ' '  &&  is_in_quotes )
        b[i] = separator;

    line = new String(b);

    String name;
    for( i=0; i<line.length() && !Character.isWhitespace(line.charAt(i)); i++ );
    name = line.substring(0,i);

    if( name.indexOf('"') != -1 ){
      // A quoted token is assumed to begin and end with a quote, so its first and last characters
      // are dropped.
      name = name.substring(1,name.length()-1);
      b = name.getBytes();
      for( int j=0; j<b.length; j++ )
        if( b[j] == separator )
          b[j] = ' ';
      name = new String(b);
    }

    for( i=i; i<line.length() && Character.isWhitespace(line.charAt(i)); i++ );

    if( i<line.length() )
      line = line.substring(i,line.length());
    else
      line = "";

    // The rest of the line splits on whitespace into argument tokens, and the quoted ones are
    // unmasked in the loop below.
    Vector vcoms = new Vector();
    while( line.length() != 0 ){

     for( i=0; i<line.length() && !Character.isWhitespace(line.charAt(i)); i++ );
     vcoms.addElement(line.substring(0,i));

     for( i=i; i<line.length() && Character.isWhitespace(line.charAt(i)); i++ );
     if( i<line.length() )
       line = line.substring(i,line.length());
     else
       line = "";
    }

    // With arguments, goto begin restarts the buffer at the top of the script and other names go
    // to executeAction; with none, undo and redo use the simulator's undo and redo calls and any
    // other name goes to executeAction with null arguments.
    if( vcoms.size() != 0 ){
      String []coms = new String[vcoms.size()];
      for( i=0; i<vcoms.size(); i++ ){
        coms[i] = (String)(vcoms.elementAt(i));
        if( coms[i].indexOf('"') != -1 ){
          coms[i] = coms[i].substring(1,coms[i].length()-1);
          b = coms[i].getBytes();
          for( int j=0; j<b.length; j++ )
            if( b[j] == separator )
              b[j] = ' ';
          coms[i] = new String(b);
        }
      }

      // goto begin makes the script loop; goto with any other target does nothing.
      if( name.equals("goto") ){
        if( coms[0].equals("begin") ){
          scriptBox.buffer = scriptBox.script.getText();
          scriptBox.isBufferEnabled = true;
          scriptBox.startSelectionIndex = 0;
        }}

      else
        SimInfo.simulator.executeAction(name,coms);
    }
    else
      if( name.equals("undo") )
        SimInfo.simulator.makeUndoing();
      else if( name.equals("redo") )
        SimInfo.simulator.makeRedoing();
      else
        SimInfo.simulator.executeAction(name,null);
  }


  //-----------------------------------------------------------------
  void pausePlaying(){
  //-----------------------------------------------------------------
    mode = PAUSE_MODE;
  }


  //-----------------------------------------------------------------
  public void registerAction(String name, String[] coms){
  //-----------------------------------------------------------------
    if( mode != RECORD_MODE )
      return;

    // Builds the same format the parser reads: for example name pressTool with {"Run"} becomes
    // "pressTool Run\n", and a value with a space such as my tool is written as "my tool" in
    // quotes.
    String s;

    if( name.indexOf(' ') == -1 )
      s = name;
    else
      s = "\"" + name + "\"";

    if( coms != null )
      for( int i=0; i<coms.length; i++ )
        if( coms[i].indexOf(' ') == -1 )
          s = s + " " + coms[i];
        else
          s = s + " " + "\"" + coms[i] + "\"";

    s += "\n";

    scriptBox.addAction(s);
    // After a recorded Run press, a "delay 10000" line is added, so playback passes it to the
    // simulator like any other action.
    if( name.equals("pressTool") && coms[0].equals("Run") )
      scriptBox.addAction("delay 10000\n");
  }


  //-----------------------------------------------------------------
  void setVisible(boolean val){
  //-----------------------------------------------------------------
    scriptBox.setVisible(val);
  }


  //-----------------------------------------------------------------
  void startPlaying(){
  //-----------------------------------------------------------------
    mode = PLAY_MODE;

    // Each Play starts a new thread that runs one line every 100 ms until mode leaves PLAY_MODE;
    // Pause and Stop end it by changing mode, and a later Play ends it by replacing it.
    Thread t = new Thread() {

      // Pause between lines in milliseconds.
      int delay = 100;

      public void run() {
        try {
          while (true) {
            // The mode and owner check and the line run share one lock section, so a thread that
            // has been replaced cannot run a line at the same time as its successor.
            synchronized (playLock) {
              if (mode != PLAY_MODE || playThread != this)
                break;
              operateNextString();
            }
            // The sleep happens outside the lock, so Pause, Stop or a new Play takes effect at the
            // next check.
            Thread.sleep(delay);
          }
        }
        catch (InterruptedException e) {}
      }
    };

    // playThread is set before start, so the new thread passes its owner check on its first pass.
    playThread = t;
    t.start();
  }


  //-----------------------------------------------------------------
  void startRecord(){
  //-----------------------------------------------------------------
    mode = RECORD_MODE;
  }


  //-----------------------------------------------------------------
  void stopPlaying(){
  //-----------------------------------------------------------------
    mode = STOP_MODE;
  }


  //-----------------------------------------------------------------
  void stopRecord(){
  //-----------------------------------------------------------------
    mode = STOP_MODE;
  }


}
