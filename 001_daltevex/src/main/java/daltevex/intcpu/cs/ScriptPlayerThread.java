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
      // The loop ends once the player leaves mode 1, but only after the current sleep finishes, so
      // a stop can take up to delay milliseconds to be noticed.
      while (player.mode == 1)          // playing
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
