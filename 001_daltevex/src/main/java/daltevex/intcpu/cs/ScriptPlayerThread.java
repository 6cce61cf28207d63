package daltevex.intcpu.cs;

class ScriptPlayerThread extends Thread
{
  private final TSScriptPlayer player;
  int delay;

  ScriptPlayerThread(TSScriptPlayer player)
  {
    this.player = player;
    delay = 100;
  }

  public void run()
  {
    try
    {
      // The loop ends once the player leaves PLAY_MODE, but only once the current sleep ends, so
      // a stop can take up to delay milliseconds to be noticed.
      while (player.mode == TSScriptPlayer.PLAY_MODE)          // playing
      {
        player.operateNextString();   // operate next string
        // The delay in milliseconds sets the pause between script lines.
        Thread.sleep(delay);
      }
    }

    catch (InterruptedException e)
    { }
  }
}
