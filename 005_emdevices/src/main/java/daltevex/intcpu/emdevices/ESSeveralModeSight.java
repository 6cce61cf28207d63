/*
 * A non-rotating sight that switches between several pictures and terminal layouts by mode index.
 * The mode selects one entry of the image-name array and one slice of the terminal-rectangle
 * array; changeMode applies both and requests a redraw.
 */
package daltevex.intcpu.emdevices;

import java.awt.Rectangle;

public class ESSeveralModeSight extends ESUnrotatableSight{
        private int currentMode;
        private String imageNames[];
        private Rectangle terminalRects[][][];
        public ESSeveralModeSight(ESElementBase parent,
                String images[], Rectangle[][][] terminalRects){
                super(parent);
                currentMode=0;
                imageNames=images;
                this.terminalRects=terminalRects;
        }
        /**
         * Changes mode indicator and redraws picture.
         * Meaning of mode depends on element class.
         */
        public void changeMode(int newMode){
                // Out-of-range modes are ignored, leaving the current picture and terminals
                // unchanged.
                if ((newMode<0) || (newMode>=imageNames.length)) return;
                currentMode=newMode;
                // currentMode is stored first, so getImageName returns the new mode's name from
                // this point on.
                prepareImages();
                // Only the first rectangle of each terminal's entry is used, and terminals the
                // parent returns as null are skipped.
                int tCount = terminalRects[newMode].length;
                for(int i=0; i<tCount; i++){
                        ESTerminal t = getParent().getTerminal(i);
                        if(t!=null)
                            t.t_rect = terminalRects[newMode][i][0];
                }
                setRedrawFlag(true);
        }
        /**
         * Gets current mode indicator.
         * Meaning of mode int value depends on element class.
         */
        public int getCurrentMode(){
                return currentMode;
        }
        ESImageInfo getImageName(){
                return new ESImageInfo( imageNames[currentMode], true);
        }
        public void Initialize(){
                super.Initialize();
                // Only non-default elements are placed on screen.
                if(!super.parent.isDefault()) putOnScreen();
        }
}
