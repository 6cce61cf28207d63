/*
 * Supplies the decomposer image's fixed pixel layout: left and right chute borders for indexes 0
 * to 3, chute heights, and one circular hot spot.
 */
package daltevex.intcpu.chemistry.analyzer;

import daltevex.intcpu.cs.TElementBase;

/**
 * Sight для "Substance Decomposer" (микроанализатор вещества)
 */
public class SubDecomposerSight extends DecomposerSight {

public SubDecomposerSight(TElementBase _parent,String imgName){
	super(_parent,imgName);
}

public int getChuteLeftBorder(int i){
	int[] answer = {23, 3, 49, 96};
	return answer[i];
	}


public int getChuteRightBorder(int i){
	int[] answer = {112, 39, 85,131};
	return answer[i];
	}

public int getChuteY(int num){
	return (num==0)? 0:107;
	}

public int regionContains(int x, int y){
	final int X0 = 114, Y0 = 62, R = 8;
	// Point-in-circle test: (120,62) gives 36 < 64, so region 1; a point on or beyond radius 8
	// gives -1.
	return ((x-X0)*(x-X0) + (y-Y0)*(y-Y0))<R*R ? 1:-1;
	}
}
