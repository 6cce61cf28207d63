package daltevex.intcpu.emdevices;

import java.awt.Point;

/**
 * This interface should be implemented in those ESSigth which
 * want to take controll of event handling.
 */
public interface ESControlSight {

    /** Tells whether global key point is in control area. */
    boolean keyContains(Point gKeyP);

/**  Tells to sight that free point was choused by user.
 * This function evuated in change global stage.
 */
    void globalPrepare(Point gkp);

/**  Tells to sight that control state (determined by which) 
 * of controill mechanism in keyRect 
 * has been changed. 
 *  @param keyRect Rect in which contol happen
 *  @param which index of control in control rect.
 */
    void changeState(int keyRect, int which);
}
