/*
 * Base for forces set by direction and magnitude. rfPropertiesChanged builds the vector from the
 * direction and module properties, and setVector writes the direction back into the property.
 * Shift with an arrow key changes the direction along the current axis. An inactive force reports
 * a zero physical vector. Every vector change asks the parent body's force layouter to place the
 * force, and property changes also refresh the body's path and the label.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.math.Line;
import daltevex.intcpu.shapes.ShapeKeyInterface;

import java.awt.Image;
import java.awt.event.KeyEvent;

public abstract class AdjustableForce extends Force implements ShapeKeyInterface
  {
  protected PictureGEObject pictureGEObject;
  protected boolean active=true;

  public AdjustableForce(SimInfoCLASS SimInfo,TElementBase parent)
	{
	super(SimInfo,parent);
	}

  public boolean destroy()
	{
	return super.destroy();
	}

  public void Externalize(SaveRestoreManager srm)
	{
	super.Externalize(srm);
	}

  public void fillSightVector()
	{
	// The sight can be dragged freely but offers two direction lines, one along x and one along y.
	addSight(new AdjustableForceSight(this));
	VectorSight sight=(VectorSight)getCurrentSight();
	sight.setFixed(false);

	sight.setEnabled(true);
	sight.setEnabledMagnitudeOnly(false);
	sight.addDirectionLine(new Line(0,0,100,0));
	sight.addDirectionLine(new Line(0,0,0,100));
	}

  public void getKeyFocus(){}

  public DoubleVector getPhysicalVector()
	{
	// While inactive, the stored vector is kept, and only the value physics reads becomes (0, 0).
	return active?super.getVector():new DoubleVector(0,0);
	}

  protected PictureGEObject getPictureGEObject(Image image)
	{
	// The picture object is created and attached to the current sight once; later calls only swap
	// its image.
	if(pictureGEObject==null)
	  {
	  pictureGEObject=new PictureGEObject(SimInfo,image);
	  getCurrentSight().addGChild(pictureGEObject);
	  pictureGEObject.gParent=getCurrentSight();
	  }
	else
	  pictureGEObject.image=image;
	pictureGEObject.setRefPoint(0,0);
	return pictureGEObject;
	}

  public void Internalize(SaveRestoreManager srm)
	{
	super.Internalize(srm);
	}

  public boolean isActive()
	{
	return active;
	}

  public boolean keyDown(KeyEvent evt,int x)
	{
	// This acts only when the force is selected and shift is held, and index i of the matching key
	// code picks keyAngles[i].
	if(isSelected() && evt!=null && evt.isShiftDown())
	  for(int i=0;i<VectorElement.keyCodes.length;i++)
		if(evt.getKeyCode()==VectorElement.keyCodes[i])
		  {
		  // direction codes: 0 up, 1 right, 2 down, 3 left
		  int d=((VectorSight)getCurrentSight()).getDirection(getVector());
		  // A key counts only along the current axis: a force pointing up (d 0) can be flipped
		  // with UP or DOWN, but LEFT returns false and changes nothing.
		  if((d==2 || d==0) && (evt.getKeyCode()==KeyEvent.VK_UP || evt.getKeyCode()==KeyEvent.VK_DOWN))
			{
			directionProperty.setValue(keyAngles[i]);
			rfPropertiesChanged();
			return true;
			}
		  else if((d==3 || d==1) && (evt.getKeyCode()==KeyEvent.VK_RIGHT || evt.getKeyCode()==KeyEvent.VK_LEFT))
			{
			directionProperty.setValue(keyAngles[i]);
			rfPropertiesChanged();
			return true;
			}
		  }
	return false;
	}

  public boolean keyUp(KeyEvent evt,int x)
	{return false;}

  public void looseKeyFocus(){}

  protected void resetBodyTrajectoty()
	{
	TElementBase el=getElParent();
	if(el!=null && el instanceof FMBodyElementBase)
	  ((FMBodyElementBase)el).updatePath();
	}

  public void rfPropertiesChanged()
	{
	String d=directionProperty.getValue();
	double m=moduleProperty.getValue();
	// Direction names are compared with localized resources. For example, module 5 with "Top_1"
	// gives a polar vector of length 5 at π/2. A direction matching none of the four leaves the
	// vector, and so its magnitude, unchanged.
	if(d.equals(((Resources)SimInfo).getResource("Top_1")) )
	  setVector(DoubleVector.createPolarVector(m,Math.PI/2.));
	else if(d.equals( ((Resources)SimInfo).getResource("Bottom_2")))
	  setVector(DoubleVector.createPolarVector(m,-Math.PI/2.));
	else if(d.equals( ((Resources)SimInfo).getResource("Right_3")))
	  setVector(DoubleVector.createPolarVector(m,0));
	else if(d.equals( ((Resources)SimInfo).getResource("Left_4")))
	  setVector(DoubleVector.createPolarVector(m,Math.PI));
	// The vector is set before the base refresh, and the path and label updates follow it.
	super.rfPropertiesChanged();
	resetBodyTrajectoty();
	updateLabel();
	}

  protected void setImage(Image image)
	{
	PictureGEObject po = getPictureGEObject(image);
	if(!po.isOnScreen())
	  po.putOnScreen();
	po.setRedrawFlag(true);
	}
  /**
   * x and y are ignored here; the parent body's layouter repositions all its forces instead.
   */
  public void setRefPoint(int x,int y)
	{
	TElementBase el=getElParent();
	if(el instanceof FMBodyElementBase)
	  ((FMBodyElementBase)el).getForceLayouter().layout();
	}

  public void setUniqueName(String unique)
	{
	super.setUniqueName(unique);
	// The visible name is replaced only while it still holds the default name, so a name the user
	// edited is kept.
	if(!isDefault())
	  if(nameProperty!=null && nameProperty.getValue().equals(getDefaultName()))
		{
		nameProperty.setValue(getHumanUniqueName());
		updateLabel();
		}
	}

  public void setVector(double x,double y)
	{
	super.setVector(x,y);

	// Directions 0 to 3 are up, right, down and left, the same codes keyDown uses.
	switch(getDirection())
	  {
	  case 0: directionProperty.setValue(((Resources)SimInfo).getResource("Up_5"));break;
	  case 1: directionProperty.setValue(((Resources)SimInfo).getResource("Right_7"));break;
	  case 2: directionProperty.setValue(((Resources)SimInfo).getResource("Down_6"));break;
	  case 3: directionProperty.setValue(((Resources)SimInfo).getResource("Left_8"));break;
	  }
	TElementBase el=getElParent();
	if(el instanceof FMBodyElementBase)
	  ((FMBodyElementBase)el).getForceLayouter().layout(this);
	}

  private void updateLabel()
	{
	VectorSight sg=(VectorSight)getCurrentSight();
	if(sg!=null)
	  sg.setLabelText(nameProperty.getValue());
	}
  }
