/*
 * Animates a graph object in a straight line from a start point at constant velocity, timed by a
 * Timer. start puts the object at (x0, y0) and launches a thread that every 50 ms places it at the
 * start point plus velocity times timer seconds, until pause or stop clears isRunning. work only
 * marks progress complete; Microphone overrides it to reload the object, start point and velocity
 * first.
 */
package daltevex.intcpu.sound;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.util.Synchronizable;
import daltevex.intcpu.util.Timer;

public class GraphObjectMover implements Synchronizable {
  
  GEGraphObjectBase graphObject = null;
  int x0 = 0;
  int y0 = 0;
  int vx = 0;
  int vy = 0;
  boolean isRunning = false;
  /**
   * work sets this just above 100; resetProgressPercent returns it to 0.
   */
  double progressPercent = 0;
  Timer timer = null;
  
  public GraphObjectMover(GEGraphObjectBase _graphObject, int _x0, int _y0, int _vx, int _vy, Timer _timer) {
    setGraphObject(_graphObject);
    setInitPosition(_x0, _y0);
    setVelocity(_vx, _vy);
    timer = _timer;
  }
  
  public GraphObjectMover(Timer _timer) {
    timer = _timer;
  }
  
  public double getProgressPercent() {
    return(progressPercent);
  }
  
  public synchronized void pause() {
    isRunning = false;
  }
  
  public void resetProgressPercent() {
    progressPercent = 0.0;
  }
  
  public synchronized void setGraphObject(GEGraphObjectBase _graphObject) {
    graphObject = _graphObject;
  }
  
  public synchronized void setInitPosition(int _x0, int _y0) {
    x0 = _x0;
    y0 = _y0;
  }
  
  public synchronized void setVelocity(int _vx, int _vy) {
    vx = _vx;
    vy = _vy;
  }
  
  public synchronized void start() {
    graphObject.setRefPoint(x0, y0);
    isRunning = true;
    new Thread("Moving Thread") {
      public void run() {
        if(timer == null) //еще не сорс. инициализ
          timer = new Timer();
        while(isRunning) {
          // Holding the object's monitor while moving it keeps stop's reset from interleaving with
          // a half-done update.
          synchronized(graphObject) {
            // Position uses absolute timer seconds: at 2.5 s with vx = 10, the object sits 25 px
            // right of x0.
            double time = timer.getTimeInSeconds();
            graphObject.setRefPoint(
              x0 + (int)(time*vx),
              y0 + (int)(time*vy)
            );
            graphObject.setRedrawFlag(true);
          }
          try { sleep(50);} catch(InterruptedException e) {}
        }
      }
    }.start();
  }
  
  public synchronized void stop() {
    pause();
    synchronized(graphObject) {
      // Returns the object to its start point after the moving loop is told to end.
      graphObject.setRefPoint(x0, y0);
    }
  }
  
  public void work() {
    progressPercent = 100.1;
  }
  
}
