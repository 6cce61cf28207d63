/*
 * Configures the generic decomposer for substances. It accepts only the two substance states and
 * matches loaded names with or without a " USubstance" suffix. It supplies a fixed highlight area,
 * image, width and name, and forces each output portion's quantity before handing it to the base
 * output chute logic.
 */
package daltevex.intcpu.chemistry.analyzer;

import daltevex.intcpu.chemistry.SubstanceDescription;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Rectangle;

/**
 * Установка для различения субстанций (микроанализатор вещества)
 */
public class SubDecomposerElement extends DecomposerElement {

public SubDecomposerElement(SimInfoCLASS SimInfo, TElementBase parent){
	super(SimInfo,parent);
}

public boolean acceptState(int _state){
	return (_state == SubstanceDescription.SubstanceState || _state == SubstanceDescription.USubstanceState);
}

public TElementBase clone(TElementBase parent){
	return new SubDecomposerElement(SimInfo,parent);
}

protected boolean correctName(String nameOfLoadedElements,String dscrName){
	// Example: for loaded name "Water", both "Water" and "Water USubstance" match, while "Water2"
	// does not.
	return dscrName.equals(nameOfLoadedElements)||
		   dscrName.equals(nameOfLoadedElements+" USubstance");
}

protected void fillSightVector(){
	addSight(new SubDecomposerSight(this,getImgName()));
}

public Rectangle  getHighLightRectangle (int x, int y){
	return new Rectangle(9,0,117,35);
}

protected String getImgName(){
	return "Macro analyzer_img.gif";
}

public int getLoadedElementWidth(){
	return 37;
}

public String getName(){
	return "Substance Decomposer";
}

public int getOutputState(){
	return 3;
}

public final String getOverflowMessage(){
	return SimInfo.getResource("The_input_chute_can_accept_one_unit_of_the_substance._2");
}

public boolean isSmall(int num){
	return false;
}

public void putInOutputChute(int overflow,SubstanceDescription subDscr,int delta1){
	// The quantity is overwritten with delta1 before the base call, so the base class receives a
	// description already carrying exactly that amount.
	subDscr.setQuantity(delta1);
	super.putInOutputChute(overflow,subDscr,delta1);
}


}
