package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TPropertyBase;

import java.awt.Container;
import java.awt.Insets;

/**
* A property shown as a text label
*/
public class TTextProperty extends TPropertyBase
{
 /** Text shown by the label */
 private String lableText="";

 public TTextProperty(TElementBase _parent, String _name, String uName){
  super( _parent, _name, uName);
  lableText=_name;
 }


 /**
  * Uses the given text rather than the name for the label.
  */
 public TTextProperty(TElementBase _parent,String _name, String uName, 
	 String lableText){
  super( _parent, _name, uName);
  this.lableText=lableText;
 }

 /** Create control for this property's type */
 public void createOwnTypeControl( Container _cParent, Insets ins )
 {
  // Applies the property's disabled and hidden flags to the new control right after it is added.
  cParent = _cParent;
  _cParent.add( control =new TTextPropControl( this, _cParent, ins ));
  if ( isEnabled == false ) disable();
  if ( isHidden ) Hide();
 }

 public String getLabelText(){
  return lableText;
 }

 /** Return value in string presentation */
 public String[] getValueInString(){
  // A pure label carries no value, so an empty array is returned and setting by string does
  // nothing.
  return new String[0];
 }

 /** Sets value by string presentation */
 public void setValueByString( String[] value ){
 }

 /**
  * Only the stored text changes; an existing control's label is not updated here.
  */
 public void setLabelText(String lableText){
  this.lableText = lableText;
 }
}
