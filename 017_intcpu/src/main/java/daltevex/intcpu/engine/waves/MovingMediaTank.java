/*
 * A WaveTank whose media is always a MovingMedia: it starts as still air, and any plain Media
 * inserted is wrapped with zero flow velocity.
 */
package daltevex.intcpu.engine.waves;

import daltevex.intcpu.sound.SmartRoomElement;

public class MovingMediaTank extends WaveTank {

    // *************************** Constructors ***************************

    public MovingMediaTank(double width, double height) {
        super(width, height);
        media = new MovingMedia(SmartRoomElement.Air, 0.0, 0.0);
        }

    // *************************** Public methods ***********************

    public void insertMedia(Media m) {
        if (m instanceof MovingMedia)
            super.insertMedia(m);
        else
            super.insertMedia(new MovingMedia(m, 0.0, 0.0));
        }

    /**
     * Overrides setup to do nothing.
     */
    public void setup() {}

}
