/*
 * Draws the generator and animates its handle. A background thread advances an angle from the
 * element's angular velocity and requests redraws, while Show maps the angle to one of eight
 * handle frames. turnAnimation starts and stops that thread through the shared animate flag.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.util.Timer;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class GeneratorSight extends ESUnrotatableSight implements Runnable {
  protected static final long velocityUpdateTime = 500; //ms
  protected double angle = 0;
  protected double angularVelocity = 0;
  protected boolean animate = false;
  protected Image[] images = null;
  protected Image baseMinus = null;

  public GeneratorSight(ESElementBase parent) {
    super(parent);
    images = new Image[8];
    // Frames handle1.gif to handle8.gif land in images[0] to images[7].
    for(int i = 1; i < 9; i ++) {
      images[i-1] = SimInfo.getImage("handle" + i + ".gif");
    }
    baseMinus = SimInfo.getImage("generator_CCW.gif");
  }

  ESImageInfo getImageName() {
    return new ESImageInfo("generator_CW.gif", true);
  }

  protected Rectangle getRoughRect() {
    Rectangle rect = super.getRoughRect();
    return new Rectangle(rect.x-13,rect.y,rect.width+13,rect.height);
  }

  public boolean isAnimationTurned() {
    return animate;
  }

  public void run() {
    Generator generator = (Generator)parent;
    long lastUpdateTime = System.currentTimeMillis();
    Timer timer = new Timer();
    angularVelocity = generator.getAngularVelocity();
    angle = 0;
    while(animate) {
      // The velocity is fetched again at most every 500 ms, while the angle advances about every
      // 50 ms.
      if(System.currentTimeMillis() - lastUpdateTime > velocityUpdateTime) {
        angularVelocity = generator.getAngularVelocity();
        lastUpdateTime = System.currentTimeMillis();
      }
      angle += timer.getTimeInSeconds() * angularVelocity;
      setRedrawFlag(true);
      timer.restart();
      try {
        Thread.sleep(50);
      } catch (InterruptedException e){}
    }
    angle = 0;
    setRedrawFlag(true);
  }

  public void Show(Graphics g) {
    super.Show(g);
    double av = ((Generator)parent).getAngularVelocity();
    double angleRadians = angle % (2 * Math.PI);
    double angleDegrees = angleRadians * 180 / Math.PI;
    int index = 0;
    // Each frame covers 45 degrees: 100° gives index 2, and a negative angle such as -100° also
    // gives 2 through the absolute value.
    index = (int)Math.abs((angleDegrees % 360) / (360.0 / 8.0));
    if (av<0) {
       g.drawImage(baseMinus,-baseMinus.getWidth(null)/2,-baseMinus.getHeight(null)/2,null);
    }
    int dx=-38;
    int dy=-4;
    g.translate(dx,dy);
    g.drawImage(images[index],-images[index].getWidth(null)/2,-images[index].getHeight(null)/2,null);
    g.translate(-dx,-dy);
  }

  public void turnAnimation(boolean state) {
    if(state) {
      // A running thread is never started twice; clearing the flag lets the loop end after its
      // current sleep and reset the angle to 0.
      if (animate) return;
      animate = true;
      new Thread(this).start();
    }
    else {
       if (!animate) return;
       animate = false;
    }
  }
}
