/*
 * Draws a substance element as a tinted image with an optional MetaTeX label, and handles dragging
 * it onto loadable elements. While the sight moves, setRefPoint checks whether the drop spot is
 * bad, highlights the matching attachment rectangle and switches the image by region type. When it
 * is not moving, the parent's state follows which half of the simulator width it lies in. On drop,
 * drop and checkToAttach find the element under the point and its attachment number, then issue
 * "loadSubstance". rfStartMoving unloads any current attachment first, and rfEndMoving commits
 * imgState to the parent and clears the drag state.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.chemistry.cursor.HighLightGEObject;
import daltevex.intcpu.chemistry.cursor.HighLightRectangle;
import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import com.ot.intmetatex.MetaTeXLabel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.ImageObserver;
import java.util.StringTokenizer;

public class SubstanceSight extends MacroMicroSight{
 protected SubstanceElement parent;
 /**
  * Image state shown; -1 means hidden, and setImage(-1) disables the sight, so starting at -1
  * makes the first real state always count as a change.
  */
 private int imgState= -1;
 /**
  * badPosition is only consulted while isAboveLoadableElement is true; rfEndMoving resets both.
  */
 private boolean badPosition=false, isAboveLoadableElement=false;
 /**
  * Highlight currently on screen, compared by identity in updateHighLightRectangle so an unchanged
  * target is not redrawn.
  */
 private HighLightRectangle lastHighLightRectangle=null;
 private MetaTeXLabel label;
 private TElementBase lastLoadableEl = null;
 private boolean isShow=false;
 private boolean isSmall =false;

 public SubstanceSight(TElementBase _parent){
  super(_parent);
  parent = (SubstanceElement)_parent;
  label = new MetaTeXLabel(SimInfo);
 }

 private void checkToAttach(boolean isDragged){
  // Uses the sight's global reference point, so this works both after a plain drop and after a
  // drop onto an element.
  Point p= getGlobalRefPoint();
  LoadableElement el = ((Simulator)SimInfo.simulator).getLoadableElement(p.x, p.y);
  if(el==null)
   return;
  ((TElementBase)el).getCurrentSight().globalPrepare(p);
  int num = el.numberAttachment(p.x, p.y);
  if(num==-1)
   return;
  String elName = ((TElementBase)el).getUniqueName();
  String[] coms={ elName, ((TElementBase)parent).getUniqueName(),""+num};
  // A meter places the substance itself: the reference point comes from the meter, is converted
  // into this sight's parent coordinates, and is applied before the load action is sent.
  if(el instanceof MeterElement){
   Point ref = ((MeterElement)el).getRefPointForNewElement(
    (SubstanceDescription)((ElementWithDescription)parent).getDescription(), num);
   gParent.globalPrepare(ref);
   SimInfo.simulator.executeIncorrectAction("setRefPoint",new String[]{""+ref.x,
     ""+ref.y,((TElementBase)parent).getUniqueName()});
  }
  SimInfo.simulator.executeAction("loadSubstance", coms);
 }

 /**
  * Returns false to refuse the drop when an element is under (x,y) but it rejects existing
  * substances, the point hits no attachment (-1), or canBeLoaded fails. With no element, it defers
  * to the base drop and, if that succeeds, still tries to attach at the resulting position.
  */
 protected boolean drop(int x, int y){
  LoadableElement el = ((Simulator)SimInfo.simulator).getLoadableElement(x, y);
  if(el==null){
   boolean res = super.drop(x, y);
   if(res)
    checkToAttach(true);
   return res;
  }
  if(el.canBeLoadedExistent() == false)
   return false;
  Point p= new Point(x,y);
  ((TElementBase)el).getCurrentSight().globalPrepare(p);
  int num = el.numberAttachment(p.x, p.y);
  if(num == -1)
   return false;
  if(!el.canBeLoaded((SubstanceDescription)((ElementWithDescription)parent).getDescription(), true, num) )
   return false;
  checkToAttach(true);
  return true;
 }

 public void Externalize( SaveRestoreManager srm ){
  super.Externalize(srm);
  srm.saveField("isShow",isShow);
  srm.saveField("isSmall",isSmall);
 }

 private void hideHighLightRectangle(HighLightRectangle hlRect){
  if(hlRect == null)
   return;
  HighLightGEObject obj = hlRect.getHighLightGEObject();
  if(obj.isOnScreen())
   obj.removeFromScreen();
 }

 public void Initialize(){
  super.Initialize();
  if(!parent.isDefault()){
   label.gParent = this;
   addGChild( label );
   if(isShow)
    label.putOnScreen();
  }
  // A missing description leaves the image unset.
  SubstanceDescription d= (SubstanceDescription)((ElementWithDescription)parent).getDescription();
  if(d==null)
   return;
  setImageName(d.getState());
 }

 public void Internalize( SaveRestoreManager srm ){
  super.Internalize(srm);
  setShow(srm.getBoolean("isShow",isShow));
 }

 /**
  * Over a loadable element, the verdict from updateBadPosition replaces the base check.
  */
 public boolean isBadPosition(int x, int y){
  if(this.isAboveLoadableElement)
   return badPosition;
  else
   return super.isBadPosition(x, y);
 }

 protected void moveBack(){
  super.moveBack();
 }

 public void rfEndMoving(){
  badPosition = false;
  isAboveLoadableElement = false;
  super.rfEndMoving();
  // Commits the image state picked during the drag; if the drag ended over no region, this passes
  // -1.
  parent.setState(imgState);
  hideHighLightRectangle(lastHighLightRectangle);
  lastHighLightRectangle=null;
 }

 public void rfStartMoving(){
  super.rfStartMoving();
  if (isDraggable()) {
   // An attached substance is unloaded as soon as dragging starts, so it moves free of its
   // element.
   lastLoadableEl=(TElementBase)parent.getAttach();
   if(lastLoadableEl!=null){
    SimInfo.simulator.executeIncorrectAction("unloadSubstance",
     new String[]{lastLoadableEl.getUniqueName(), ((TElementBase)parent).getUniqueName()});
   }
  }
 }

 private void setImage(int state){
  // Over a bad position during a move, the current image is kept unchanged.
  if(isBadPosition() && isMoving())
   return;
  if(imgState==state){
   setDisableSight(false);
   return ;
  }
  imgState = state;
  if(state == -1){
   setDisableSight(true);
   this.setRedrawFlag(true);
  }
  else{
   setDisableSight(false);
   setImageName(state);
  }
 }

 private void setImage(Image img){
  if(img!=null){
   // The image is recoloured with the description's colour, and the label is placed 8 pixels below
   // the image centre, e.g. at y = 28 for a 40-pixel-high image. A null image keeps the old one,
   // but hot spots are still re-placed.
   this.img = ((Simulator)SimInfo.simulator).paintImage( img,
    ((SubstanceDescription)((ElementWithDescription)parent).getDescription()).color);
   this.width = this.img.getWidth(null);
   this.height = this.img.getHeight(null);
   this.label.setRefPoint(0,8 +this.height/2);
   label.setRedrawFlag(true);
  }
  placeHotSpots();
  setRedrawFlag(true);
 }

 protected void setImage(String name){
  Image img;
  img = SimInfo.getImage(name);
  setImage(img);
 }

 private void setImageName(int state){
  if(state==SubstanceDescription.UMassState){
   Dimension d = ((SubstanceDescription)((ElementWithDescription)parent).getDescription()).getSightSize();
   String name = "U Mass_img.gif";
   Image img = SimInfo.getImage(name);
   // Scaled to the description's sight size and then polled until ready, so that setImage can read
   // its width and height.
   Image newImg = img.getScaledInstance(d.width, d.height, Image.SCALE_DEFAULT);
   ((Component)SimInfo.applet).prepareImage(newImg, null);
   int flags;
   // wait until the scaled image is fully prepared
   while (true) {
    flags = ((Component)SimInfo.applet).checkImage(newImg, null);
    if ((flags & ImageObserver.ALLBITS) != 0) {
      break;
    }
    if ((flags & ImageObserver.ABORT) != 0) {
     ((Component)SimInfo.applet).prepareImage(newImg, null);
     continue;
    }
    if ((flags & ImageObserver.ERROR) != 0) {
      break;
    }
    try {
     Thread.sleep(20);
    } catch (InterruptedException e) {
     break;
    }
   }
   setImage(newImg);
  }else if(state== SubstanceDescription.AtomState){
   if(isSmall)
    setImage("Particle-Atom_img_small.gif");
   else
    setImage("Particle-Atom_img.gif");
  }else if(state== SubstanceDescription.UVolumeState){
   setImage("U Vol_img.gif");
  }else if(state== SubstanceDescription.USubstanceState){
   if(isSmall)
    setImage("SubstanceMole_small.gif");
   else
    setImage("SubstanceMole.gif");
  }else{
   setImage("Substance_img.gif");
  }
 }

 public void setLabel(String text){
  // Words are rejoined with the TeX spacing command "\;", so "Cu O" becomes "Cu\;O"; runs of
  // spaces collapse into one. A null text throws at equals.
  if(text.equals("")==false){
   StringTokenizer st = new StringTokenizer(text," ",false);
   text = st.nextToken();
   while(st.hasMoreTokens())
    text +="\\;"+st.nextToken();
  }
  label.setEquation(text);
  label.setRedrawFlag(true);
 }

 public void setRefPoint(int x, int y){
  // When placed rather than dragged, the left half of the simulator (global x < simWidth/2, e.g.
  // 300 < 400) turns an atom back into a substance, and the right half turns any other state into
  // an atom.
  if(isMoving()==false){
   int width = ( (Simulator) (SimInfo.simulator)).simWidth;
   Point global = new Point(x,y);
   gParent.globalRestore(global);
   int state =((SubstanceDescription)((ElementWithDescription)parent).getDescription()).getState();
   if(global.x < width/2){
    if(state==SubstanceDescription.AtomState)
     parent.setState(SubstanceDescription.SubstanceState);
   }else
    if(state!=SubstanceDescription.AtomState)
     parent.setState(SubstanceDescription.AtomState);
   super.setRefPoint(x,y);
   updateImage();
   parent.updateLabel();
  }else{
   Point point = new Point(x,y);
   gParent.globalRestore(point);
   // The bad-position verdict is computed before setImage runs below, because setImage skips
   // changes while the position is bad.
   updateBadPosition(point.x, point.y);
   super. setRefPoint(x, y);
   parent.updateLabel();
   updateHighLightRectangle();
  int type = ((RootElement)SimInfo.simulator.rootElement).getRegionType(point.x,point.y);
  // No region hides the image. A macro region shows the substance form when the image is currently
  // an atom or hidden, and a micro region shows the atom form.
  if(type==RootElement.NoneRegion)
   setImage(-1);
  else
   if(type == RootElement.MacroRegion){
    if(imgState==SubstanceDescription.AtomState ||
    imgState == -1)
     setImage(SubstanceDescription.SubstanceState);
   }else
    if(type == RootElement.MicroRegion && imgState!=SubstanceDescription.AtomState)
     setImage(SubstanceDescription.AtomState);
  }
 }

 public void setShow(boolean isShow){
  if(this.isShow==isShow)
   return;
  this.isShow=isShow;
  if(isShow)
   label.putOnScreen();
  else
   label.removeFromScreen();
  setRedrawFlag(true);
 }

 /**
  * Only the atom and mole images have small variants, so other states are left alone. This path
  * bypasses setImage(int) and is therefore not blocked by a bad position.
  */
 public void setSmall(boolean isSmall){
  this.isSmall=isSmall;
  if(imgState==SubstanceDescription.AtomState)
   if(isSmall)
    setImage("Particle-Atom_img_small.gif");
   else
    setImage("Particle-Atom_img.gif");
  else
   if(imgState==SubstanceDescription.USubstanceState)
    if(isSmall)
     setImage("SubstanceMole_small.gif");
    else
     setImage("SubstanceMole.gif");
 }

 public void Show(Graphics g){
  // isShow gates drawing of the whole sight, not only the label.
  if(isShow)
   super.Show(g);
 }

 private void showHighLightRectangle(HighLightRectangle hlRect, Point refPoint){
  if(hlRect == null)
   return;
  HighLightGEObject obj = hlRect.getHighLightGEObject();
  // The rectangle is taken from the element at the prepared point and anchored at the element's
  // global reference point.
  obj.setRect( hlRect.getHighLightRectangle(refPoint.x,refPoint.y));
  obj.setRefPoint(((TElementBase)hlRect).getCurrentSight().getGlobalRefPoint());
  if(obj.isOnScreen()==false)
   obj.putOnScreen();
 }

 private void updateBadPosition(int x, int y){
  LoadableElement el = ((Simulator)SimInfo.simulator).getLoadableElement( x,y);
  // When no element is under the point, badPosition keeps its old value, but isBadPosition then
  // ignores it.
  isAboveLoadableElement = (el != null);
  if(isAboveLoadableElement){
   Point p= new Point(x,y);
   ((TElementBase)el).getCurrentSight().globalPrepare(p);
   int num = el.numberAttachment(p.x, p.y);
   if(num == -1)
    badPosition = true;
   else
    badPosition =
     (!el.canBeLoadedExistent()||
     !el.canBeLoaded((SubstanceDescription)((ElementWithDescription)parent).getDescription(),false,num));
  }
 }

 protected void updateHighLightRectangle(){
  Point p= getGlobalRefPoint();
  LoadableElement el = ((Simulator)SimInfo.simulator).getLoadableElement(p.x, p.y);
  HighLightRectangle hlRect = null;
  if(el instanceof HighLightRectangle)
   hlRect=(HighLightRectangle)el;
  if(hlRect == lastHighLightRectangle)
   return;
  hideHighLightRectangle(lastHighLightRectangle);
  // The new target is recorded before the load checks, so a target that fails them is not
  // rechecked until the point leaves it.
  lastHighLightRectangle = hlRect;
  if(hlRect == null)
   return;
  if(!el.canBeLoadedExistent())
   return;
  Point ref=getRefPoint();
  int num = el.numberAttachment(ref.x, ref.y);
  if(num == -1)
   return;
  if(!el.canBeLoaded((SubstanceDescription)((ElementWithDescription)parent).getDescription(),
   false,num) )
   return;
  ((TElementBase)hlRect).getCurrentSight().globalPrepare(p);
  showHighLightRectangle(hlRect, p);
 }

 protected void updateImage(){
  int state =((SubstanceDescription)((ElementWithDescription)parent).getDescription()).getState();
  setImage(state);
 }
}
