/*
 * Chute geometry and the single clickable region for the particle decomposer image.
 */
package daltevex.intcpu.chemistry.analyzer;

import daltevex.intcpu.cs.TElementBase;

public class PatDecomposerSight extends DecomposerSight {
    public PatDecomposerSight(TElementBase parent, String imgName) {
        super(parent, imgName);
    }
    public int getChuteLeftBorder(int numChute) {
        // Indexed by chute number, 0 being the input; a number outside 0 to 3 throws.
        int answer[]=new int[]{38,4,46,89};
        return answer[numChute];
    }
    public int getChuteRightBorder(int numChute) {
        int answer[]=new int[]{83,33,74,116};
        return answer[numChute];
    }
    public int getChuteY(int numChute) {
        if(numChute==0) return 0;
        return 97;
    }
    public int regionContains(int x, int y) {
        int X0=107,Y0=59,R=9;
        // Region 1 is the inside of a circle of radius 9 around (107, 59); e.g. (110, 63) gives
        // 9+16 = 25 < 81.
        if ((x-X0)*(x-X0)+(y-Y0)*(y-Y0)<R*R) return 1;
        return -1;
    }
}
