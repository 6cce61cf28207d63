/*
 * Draws the water container: a tinted copy of the water image under the base sight, a message
 * label and rows of arrows while the water temperature changes, and a click region that empties
 * the container. The tint comes either from setWaterColor, which WaterContElement calls, or from
 * addMass, which mixes a colour from accumulated red, green and blue masses; both paint onto the
 * untinted image. setState switches the label and the arrow display that Show reads.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.label.CentralTextLabel;
import daltevex.intcpu.shapes.TJustLineDrawer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

public class WaterContSight extends LabeledMeterSight implements ClickRegion
{
    private Image water;
    private Image pureWater;
    private Color waterColor = new Color(255, 255, 255);
    private	Point waterRefPoint = new Point( -57,-16 );
    private double [] mass =  {0, 0, 0} ;
    private Point tempRefPoint = new Point( -27, 20 );
    
    private CentralTextLabel msgLabel;
 	
    public WaterContSight( TElementBase par ,String imageName,boolean inMacro,boolean inMicro )
    {
        super( par ,imageName, inMacro, inMicro );
        setLabelSize(10);
        
        water = SimInfo.getImage("water.gif");
        // pureWater keeps the untinted image, so each new tint is painted on the original instead
        // of on an earlier tint.
        pureWater = water;
        
        // The label is configured here but is attached as a child only in Initialize.
        msgLabel = new CentralTextLabel(SimInfo);
        msgLabel.setBackgroundColor(new Color(255, 255, 230));
        msgLabel.setFrameVisible(true);
        msgLabel.setTransparent(false);
        msgLabel.setTextColor(Color.black);
        msgLabel.setAlignment(0);
        msgLabel.setFont(new Font("arial", Font.BOLD, 12));
    }
 
  /**
   * Accumulates per-channel masses and derives a tint. The brightness c is 255 at almost no mass,
   * 255*m below the threshold of 1, and 255/(ln m + 1) above it, and it is then split between the
   * channels by each one's share of m. Below the threshold, the missing brightness is added back
   * to every channel, so small amounts look pale. Example: masses (0.5,0,0) give c = 127.5 and the
   * colour (255,127,127); masses (3,0,0) give about (121,0,0).
   */
  public  void addMass( double dr, double dg, double db )
    {
        double mThreshold = 1.;
        mass[0] += dr;
        mass[1] += dg;
        mass[2] += db;
        
        double m = mass[0]+mass[1]+mass[2];

        double c;
        if ( m < 1.e-5 )
            c = 255.;
        else
            if ( m < mThreshold )
                c = 255. * m / mThreshold;
            else
                c = 255. / ( Math.log( m - mThreshold + 1 ) + 1 );
    
        double [] color = { c, c, c };
        if ( m > 1.e-5 ) {
            for ( int i = 0; i < 3; i++ )
                color[i] *= mass[i] / m;
            
            if ( m < mThreshold )
                for ( int i = 0; i < 3; i++ )
                    color[i] += 255 - c;
        }
        
        Color newColor = new Color( (int)color[0], (int)color[1], (int)color[2] );
        
        water = ((Simulator) SimInfo.simulator).paintImage( pureWater, newColor );
        
        setRedrawFlag(true);
       

    }

private final int ArrowLen = 14;
private final int ArrowDist = 10;
private final int ArrowCount = 3;
private final double Arrow_Leng = 7;
private final double Arrow_Base = 2;
private final Color ArrowGrouthColor = Color.red;
private final Color ArrowFallColor =  Color.blue ;

private final Point ArrowRefPoint = new Point( -57, 29 );

/**
 * Display states for setState; any other value only triggers a redraw.
 */
public static final int NormalState = 0;
public static final int TempGrouth = 1;
public static final int TempFall = 2;


private int state = NormalState;
    
  /**
   * NormalState hides the label; each temperature state colours the text like its arrows, sets the
   * message and fits it to two lines before showing it.
   */
  public  void setState(int newState)
    {
        state = newState;
        if(state==this.NormalState)
        {
            msgLabel.removeFromScreen();
            
        }
        else if(state==this.TempGrouth)
        {
            msgLabel.setTextColor(ArrowGrouthColor);
            msgLabel.setText(SimInfo.getResource("One_moment_while_the_temperature_of_the_water_is_raised_10"));
            msgLabel.optimizeSizeByLineCount(2);
            msgLabel.putOnScreen();
        }
        else if(state==this.TempFall)
        {
            msgLabel.setTextColor(ArrowFallColor);
            msgLabel.setText(SimInfo.getResource("One_moment_while_the_temperature_of_the_water_is_lowered_11"));
            msgLabel.optimizeSizeByLineCount(2);
            msgLabel.putOnScreen();
        }
        setRedrawFlag(true);
    }

 private final Rectangle containsRect = new Rectangle( -58, -32, 64, 64 );
  private final Rectangle containsRect1 = new Rectangle( 4, 0, 55, 32 );

  public  boolean Contains(Point point)
    {
        // A point counts as inside if it lies in either rectangle, the body or the area to its
        // right.
        return containsRect.contains(point) | containsRect1.contains(point);
    }
    
  /**
   * Saves waterColor, which Internalize reads back with white as the default.
   */
  public  void Externalize(SaveRestoreManager manager) 
    {
        super.Externalize(manager);
        manager.saveField("red", waterColor.getRed());
        manager.saveField("green", waterColor.getGreen());
        manager.saveField("blue", waterColor.getBlue());
    }
    
 public   Color getColor()
    {
        return waterColor;
    }
    
 public   void Initialize()
    {
        super.Initialize();
       
        // The label is attached only for a non-default container; it starts hidden and sits below
        // the centre.
        if (!parent.isDefault())
        {
            msgLabel.gParent = this;
            addGChild(msgLabel);
            msgLabel.removeFromScreen();
            msgLabel.setRefPoint(0, 20+ height/2);
        }
    }
  public  void Internalize(SaveRestoreManager manager) 
    {
        super.Internalize(manager);
        int red = manager.getInteger("red", 255);
        int green = manager.getInteger("green", 255);
        int blue = manager.getInteger("blue", 255);
        waterColor = new Color(red, green, blue);
        // The image is reloaded and tinted with the restored colour; pureWater still holds the
        // image from the constructor.
        water = ((Simulator) SimInfo.simulator).paintImage(SimInfo.getImage("water.gif"), waterColor);
    }

 /**
  * A click on any region empties the container.
  */
 public   void regionClick(int num)
 {
     ((WaterContElement) parent).resetCont();
 }
 
 private final int X0 = 47;
private final int	Y0 = 22;
private final int	R = 8;

  /**
   * The only region is numbered 1, and -1 means no region. Example: (50,26) gives 9+16=25, which
   * is within 64, so it hits.
   */
  public  int regionContains(int x, int y)
  {
      // hit when inside the circle of radius R around (X0, Y0)
      return ((x-X0)*(x-X0)+(y-Y0)*(y-Y0)<=R*R)?1:-1;
  }
  
 public   void setWaterColor(Color color)
    {
        water = ((Simulator) SimInfo.simulator).paintImage(pureWater, color);
        setRedrawFlag(true);
    }
    
  public  void Show(Graphics graphics)
    {
        // The water is drawn before super.Show, so the container image lies over it.
        Point gr = waterRefPoint;
        graphics.drawImage(water, gr.x, gr.y, null);
        super.Show(graphics);
        if(this.state!=this.NormalState)
        {
             boolean movingDirs [] = null;
             boolean ends[] = null;
            if(this.state==this.TempGrouth)
            {
                graphics.setColor(ArrowGrouthColor);
                movingDirs = new boolean[] { false, true };
                ends = new boolean[] { false, true };
            }
            else if(this.state==this.TempFall)
            {
                graphics.setColor(ArrowFallColor);
                movingDirs = new boolean[] { false, false };
                ends = new boolean[] { true, false };
            }
            // Draws three pairs of 14-pixel vertical lines from y 29 up to y 15, mirrored around
            // tempRefPoint.x; with these offsets they fall at x -32, -42, -52 and -22, -12, -2.
            // The two states pass opposite end and direction flags.
            int y1 = ArrowRefPoint.y;
            int y2 = ArrowRefPoint.y-ArrowLen;
            int x1 = tempRefPoint.x-5;
            int x2 = tempRefPoint.x+5;
            for(int i=0;i<ArrowCount;i++)
            {
                TJustLineDrawer.drawLine(graphics, new Point(x1,y1), new Point(x1,y2)
                                                                    , false, ends, movingDirs, Arrow_Leng, Arrow_Base, 0);
                
                TJustLineDrawer.drawLine(graphics, new Point(x2,y1), new Point(x2,y2)
                                                                    , false, ends, movingDirs, Arrow_Leng, Arrow_Base, 0);
                x1 -= ArrowDist;
                x2 += ArrowDist;
            }
        }  
    }
    
}
