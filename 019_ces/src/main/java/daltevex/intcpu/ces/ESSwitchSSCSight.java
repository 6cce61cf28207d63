/*
 * Supplies the closed-state picture names for the switch's two views; as a sight at index 2 or 3
 * it maps itself to view 0 or 1, and it has no hot spots.
 */
package daltevex.intcpu.ces;

public class ESSwitchSSCSight extends ESSwitchSight{
	
public ESSwitchSSCSight(ESElementBase parent){
	super(parent); 
	return;
}

protected void fillHotSpotsVector(){}


/**
 * View 0 alternates two pictures for 0/180 and 90/270 degrees; any other view value gets the four
 * second-view pictures.
 */
public static ESImageInfo[] get4ImagesClosedNames(int view){
	ESImageInfo[] info = new ESImageInfo[4];
	if (view == 0){
		info[0] = new ESImageInfo("switchSSRealGC.gif", true);
		info[1] = new ESImageInfo("switchSSRealVC.gif", true);
		info[2] = new ESImageInfo("switchSSRealGC.gif", true);
		info[3] = new ESImageInfo("switchSSRealVC.gif", true);
	} else {
		info[0] = new ESImageInfo("switchSSChemC.gif", true);
		info[1] = new ESImageInfo("switchSSChemC1.gif", false);
		info[2] = new ESImageInfo("switchSSChemC2.gif", false);
		info[3] = new ESImageInfo("switchSSChemC3.gif", false);
	}
	return info;
}


ESImageInfo[] get4ImagesNames(){
	// Index 2 gives view 0 and index 3 gives view 1.
	return (get4ImagesClosedNames(parent.elementSights.indexOf(this)-2));
}


protected void placeHotSpots(){
	return;
}
	

	
	
	
}
