package daltevex.intcpu.enm.simulator2;

import daltevex.intcpu.enm.library.Model;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

/**
 * Background thread that recalculates the model on request and posts updateState when done.
 */
public class TThinker extends Thread {
    private Model model;
    private boolean recalcFlag;
    private boolean stopFlag;

    private Postman postman;

    public TThinker(Postman _postman) {
        super();
        setPriority(MAX_PRIORITY);

        model = new Model();
        recalcFlag = false;
        postman = _postman;
    }

    public synchronized Model getModel() {
        return model;
    }

    public synchronized void recalcState() {
        recalcFlag = true;
    }

    public void run() {
        while (true) {
            if (recalcFlag && !stopFlag) {
                // The request is cleared before the recalculation, so a request made during it is
                // kept for the next pass.
                synchronized (this) {
                    recalcFlag = false;
                }
                // Locks the model itself, so other code that synchronizes on the model never sees
                // a half-updated state.
                synchronized (model) {
                    model.recalcState();
                }

                postman.sendMessage(Message.updateState, null);
            }

            /* Пауза между проверками */
            try {
                // Requests are polled every 100 ms; an interrupt only shortens one pause and never
                // ends the loop.
                sleep(100);
            } catch (InterruptedException ex) {
            }
        }
    }

    /* Подразумеваем остонов работы имитатора */
    public void setStopMode(boolean flag) {
        model.setStopMode(flag);
    }

    public void startDynamicCalc() {
        model.startDynamicCalc();
    }

    public void stopDynamicCalc() {
        model.stopDynamicCalc();
    }
}
