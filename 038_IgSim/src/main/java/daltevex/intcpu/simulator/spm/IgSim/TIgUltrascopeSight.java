/*
 * Draws the ultrascope's viewing window onto a gas container and works out which inner regions the
 * gas may occupy and which parts are visible. The side that is viewed is stored in m_viewType. It
 * is chosen once, on the first setRefPoint, by asking the enclosing container sight, and it is
 * then saved and restored with the element. That side drives three things: the wall strip that
 * Show paints, the insets that getGasRect and getVisRect subtract, and which of the six connection
 * sockets correctSockets reveals. fillSocketsVector must already have created all six sockets
 * before correctSockets or setBottomConnect index them.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.ge.GEObject;
import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmHidableRectSocket;
import daltevex.intcpu.simulator.spm.common.TSpmUltrascope;
import daltevex.intcpu.simulator.spm.common.TSpmUltrascopeSight;

public class TIgUltrascopeSight extends TSpmUltrascopeSight{

    /**
     * Thickness in pixels of a fixed wall strip, subtracted from the viewed side in getGasRect and
     * getVisRect and painted by Show.
     */
    public int m_bordWallWidth=10;
    /**
     * Thickness of the movable-wall strip, used instead of m_bordWallWidth on the TOP side when
     * the container type is the movable rigid-walls resource.
     */
    public int m_moveWallWidth=50;
    public Color m_bordWallColor=Color.gray;
    public Color m_moveWallColor=Color.darkGray;
    // wall side shown: 1 left, 2 right, 3 bottom, 4 top (movable wall); -1 none
    public int m_viewType=TIgGasContainer.UNDETECTED;
    /**
     * Becomes true after the first setRefPoint, so the view type is detected only once; it is
     * saved so that a restored element keeps its detected side.
     */
    private boolean isMoved=false;
    private Color m_socketColor=new Color(255,214,98);

    public TIgUltrascopeSight( TElementBase _parent,  int _x, int _y){
       super(_parent, 230,150,15,_x, _y);
    }

    /**
     * The point goes through globalPrepare, and its adjusted coordinates are then tested against
     * the sockets.
     */
    public boolean checkSocketHit(int _x, int _y) {
       Point pnt=new Point(_x, _y);
       globalPrepare(pnt);
       return checkHitIntoAnySocket(pnt.x,pnt.y);
    }

    /**
     * For the RIGHT and TOP views the bottom sockets are used instead of the right-side ones;
     * other views keep the layout from fillSocketsVector.
     */
    protected void correctSockets(){
       if ((m_viewType==TIgGasContainer.RIGHT)||(m_viewType==TIgGasContainer.TOP)){
          setBottomConnect();
       }
    }

    public void Externalize(SaveRestoreManager srm){
        super.Externalize(srm);
        srm.saveField("isMoved",isMoved);
        srm.saveField("m_viewType",m_viewType);
    }


    /**
     * Sockets 0–2 sit evenly along the bottom border at quarter widths, and sockets 3–5 sit along
     * the right border at one sixth, one half and five sixths of the height; the bottom ones start
     * hidden.
     */
    public void fillSocketsVector(){
        addSocket(new TSpmHidableRectSocket(m_width/4,m_height-m_border_w,4,m_border_w, m_socketColor));
        addSocket(new TSpmHidableRectSocket(m_width/2,m_height-m_border_w,4,m_border_w, m_socketColor));
        addSocket(new TSpmHidableRectSocket(3*m_width/4,m_height-m_border_w,4,m_border_w, m_socketColor));
        addSocket(new TSpmHidableRectSocket(m_width-m_border_w,m_height/6,m_border_w,4, m_socketColor));
        addSocket(new TSpmHidableRectSocket(m_width-m_border_w,m_height/2,m_border_w, 4, m_socketColor));
        addSocket(new TSpmHidableRectSocket(m_width-m_border_w,5*m_height/6,m_border_w, 4, m_socketColor));

        ((TSpmHidableRectSocket)getSocket(0)).hide(true);
        ((TSpmHidableRectSocket)getSocket(1)).hide(true);
        ((TSpmHidableRectSocket)getSocket(2)).hide(true);

    }

    /**
     * Shrinks the window by _rad on every side and also removes the border and wall on the viewed
     * side, so a particle of that radius stays clear of them. For example, LEFT with m_border_w 15
     * and _rad 5 starts at x = 15+5+10 = 30.
     */
    public Rectangle getGasRect(int _rad){
       TSpmUltrascope u=(TSpmUltrascope)parent;
       if (m_viewType==TIgGasContainer.TOP){
          if ((((TSpmUltrascope)parent).m_cont!=null)&&
              (((TIgGasContainer)((TSpmUltrascope)parent).m_cont).containerType.getValue().equals(((Resources)(SimInfo)).getResource("Movable,_Rigid_Walls")))){
             return new Rectangle(_rad, m_border_w+_rad+m_moveWallWidth, m_width-2*_rad, m_height-m_border_w-2*_rad-m_moveWallWidth);
          } else {
             return new Rectangle(_rad, m_border_w+_rad+  m_bordWallWidth, m_width-2*_rad, m_height-m_border_w-2*_rad-m_bordWallWidth);
          }
       } else if (m_viewType==TIgGasContainer.BOTTOM){
          return new Rectangle(_rad, _rad,  m_width-2*_rad, m_height-m_border_w-2*_rad-m_bordWallWidth);
       } else if (m_viewType==TIgGasContainer.LEFT){
          return new Rectangle(m_border_w+_rad+m_bordWallWidth, _rad, m_width-m_border_w-2*_rad-m_bordWallWidth, m_height-2*_rad);
       } else if (m_viewType==TIgGasContainer.RIGHT){
          return new Rectangle(_rad, _rad, m_width-m_border_w-2*_rad-m_bordWallWidth, m_height-2*_rad);
       } else {
          return new Rectangle(_rad, _rad, m_width-2*_rad, m_height-2*_rad);
       }
    }

    /**
     * Same side logic as getGasRect without the radius, insetting by the full border on all sides;
     * TOP with a movable wall also drops m_moveWallWidth from the top.
     */
    public Rectangle getVisRect(){
       TSpmUltrascope u=(TSpmUltrascope)parent;
       if (m_viewType==TIgGasContainer.TOP){
          if ((u.m_cont!=null)&&(((TIgGasContainer)u.m_cont).containerType.getValue().equals(((Resources)(SimInfo)).getResource("Movable,_Rigid_Walls")))){
            return new Rectangle(m_border_w, m_border_w+m_moveWallWidth, m_width-2*m_border_w, m_height-2*m_border_w-m_moveWallWidth);
          } else{
             return new Rectangle(m_border_w,m_border_w+ m_bordWallWidth,m_width-2*m_border_w,m_height-2*m_border_w-m_bordWallWidth);
          }
       } else if (m_viewType==TIgGasContainer.BOTTOM){
          return new Rectangle(m_border_w,m_border_w,m_width-2*m_border_w,m_height-2*m_border_w-m_bordWallWidth);
       } else if (m_viewType==TIgGasContainer.LEFT){
          return new Rectangle(m_border_w + m_bordWallWidth,m_border_w,m_width-2*m_border_w-m_bordWallWidth,m_height-2*m_border_w);
       } else if (m_viewType==TIgGasContainer.RIGHT){
          return new Rectangle(m_border_w,m_border_w,m_width-2*m_border_w-m_bordWallWidth,m_height-2*m_border_w);
       } else {
          return new Rectangle(m_border_w,m_border_w,m_width-2*m_border_w,m_height-2*m_border_w);
       }
    }

    /**
     * A default parent skips being put on screen; otherwise the sight is shown and m_fAllLoaded is
     * cleared.
     */
    public void Initialize(){
       super.Initialize();
       if (parent.isDefault()){
          return;
       }
       ((GEGraphObjectBase)this).putOnScreen();
       m_fAllLoaded=false;
    }

    /**
     * Socket visibility is not itself saved, so it is rebuilt from the restored m_viewType.
     */
    public void Internalize(SaveRestoreManager srm){
        super.Internalize(srm);
        isMoved=srm.getBoolean("isMoved",isMoved);
        m_viewType=srm.getInteger("m_viewType",m_viewType);
        correctSockets();
    }

    public void setBottomConnect(){
       ((TSpmHidableRectSocket)getSocket(0)).hide(false);
       ((TSpmHidableRectSocket)getSocket(1)).hide(false);
       ((TSpmHidableRectSocket)getSocket(2)).hide(false);
       ((TSpmHidableRectSocket)getSocket(3)).hide(true);
       ((TSpmHidableRectSocket)getSocket(4)).hide(true);
       ((TSpmHidableRectSocket)getSocket(5)).hide(true);
    }

     /**
      * The point is converted with globalRestore before getUltrascopeMode is asked which side it
      * lies over. isMoved is set even when the parent is not a container sight, so later moves
      * never re-detect the side.
      */
     public void setRefPoint(int _x, int _y){
        if (!isMoved){
           GEObject obj=((GEGraphObjectBase)this).getGEParent();
           if (obj instanceof TIgGasContainerSight){
              Point p=new Point(_x,_y);
              globalRestore(p);
              m_viewType=((TIgGasContainerSight)(obj)).getUltrascopeMode(p.x,p.y);
              correctSockets();
           }
           isMoved=true;
        }
        super.setRefPoint(_x, _y);
     }


    /**
     * The wall strip is painted after the superclass drawing so it lies on top. The movable-wall
     * label is centred horizontally (m_width/2 − width/2), with its baseline one ascent below the
     * middle of the 50-pixel strip.
     */
    public void Show(Graphics g) {
        super.Show(g);
        TSpmUltrascope u=(TSpmUltrascope)parent;
        if ((m_viewType==TIgGasContainer.TOP)&&(u.m_cont!=null)){
           if (((TIgGasContainer)u.m_cont).containerType.getValue().equals(((Resources)(SimInfo)).getResource("Movable,_Rigid_Walls"))){
              g.setColor(m_moveWallColor);
              g.fillRect(m_border_w,m_border_w,m_width-2*m_border_w,m_moveWallWidth);
              g.setColor(Color.red);
              g.setFont(new Font("Times New Roman", Font.BOLD, 15));
              FontMetrics fm=g.getFontMetrics();
              int width=fm.stringWidth(((Resources)(SimInfo)).getResource("Movable_Wall"));
              int height=fm.getAscent();
              g.drawString(((Resources)(SimInfo)).getResource("Movable_Wall"),(m_width/2 - width/2), (m_border_w+m_moveWallWidth/2+height));
           } else{
              g.setColor(m_bordWallColor);
              g.fillRect(m_border_w,m_border_w,m_width-2*m_border_w,m_bordWallWidth);
           }
        }
        if (m_viewType==TIgGasContainer.LEFT){
           g.setColor(m_bordWallColor);
           g.fillRect(m_border_w,m_border_w,m_bordWallWidth,m_height-2*m_border_w);
        }
        if (m_viewType==TIgGasContainer.RIGHT){
           g.setColor(m_bordWallColor);
           g.fillRect(m_width-m_border_w-m_bordWallWidth,m_border_w,m_bordWallWidth,m_height-2*m_border_w);
        }
        if (m_viewType==TIgGasContainer.BOTTOM){
           g.setColor(m_bordWallColor);
           g.fillRect(m_border_w,m_height - m_border_w-m_bordWallWidth,m_width-2*m_border_w,m_bordWallWidth);
        }

    }

}
