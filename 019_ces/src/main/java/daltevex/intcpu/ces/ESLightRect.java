/*
 * Draws an outline rectangle at the top level (10000), yellow by default and red when built for a
 * bulb, and it never takes clicks. Its geometry comes from one of two synchronized updateRect
 * overloads. The socket overload keeps the middle third of the socket's global rough rect. The
 * terminal overload copies the terminal's rectangle in the current sight mode.
 */
package daltevex.intcpu.ces;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;

	public class ESLightRect extends GEGraphObjectBase { // level==10000
		private int x,y,width,height;
	    private boolean isForBulb=false;
	    public ESLightRect (SimInfoCLASS SimInfo) {
	        this(SimInfo, false);
	    }

	    public ESLightRect (SimInfoCLASS SimInfo, boolean isForBulb) {
	        this.SimInfo=SimInfo;
	    	this.isForBulb=isForBulb;
	    }

	    public boolean Contains(Point _point) {
			return false;
		}

		@Override
		public double getGlobalLevel() {
			return 10000;
		}

	    @Override
	    public Rectangle getRoughRect(){
	        return new Rectangle(x,y,width,height);
	    }

	    @Override
	    public void Show(Graphics gc) {
              if ( ! isForBulb ) gc.setColor(Color.yellow);
              else gc.setColor(Color.red);	       
	    	  gc.drawRect(x, y, width, height); 
	    }

            //make this unthreadsafeable method threadsafe
            public synchronized void updateRect(ESSocketSight st) {
                Rectangle r= ((TGraphObjectBase)st).globalGetRoughRect();
                // Example: a socket rect of (0,0,90,60) gives x=30, y=10, width=30, height=20,
                // which is the middle third across and a third tall, starting a sixth down.
                x=r.x+r.width/3;
                y=r.y+r.height/6;
                width=r.width/3;
                height=r.height/3;
            }

	    public synchronized void updateRect(ESTerminal term) {
	        // Uses the simulator's current sightMode, while the map engine always asks for sight
	        // 1.
	        Rectangle r= ((ESSightBase)((TElementBase)term.element).getSight(SimInfo.simulator.sightMode)).globalGetTerminal(term.serialNumber);
	        x=r.x;
	        y=r.y;
	        width=r.width;
	        height=r.height;
	   }
}
