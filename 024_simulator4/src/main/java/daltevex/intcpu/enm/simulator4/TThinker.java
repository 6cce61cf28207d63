package daltevex.intcpu.enm.simulator4;

import daltevex.intcpu.enm.library.Model;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

/**
 * Background thread that recalculates the model at most about once a second after recalcState is
 * called, then posts the updateState message to every recipient.
 */
public class TThinker extends Thread {

    private Model model;
    private boolean recalcFlag;
    private Postman postman;

    public TThinker(Postman p) {

        super();
	setPriority( Thread.MAX_PRIORITY );
	model = new Model();
	recalcFlag = false;
	postman = p;
    }

    public synchronized Model getModel() { return model; }

    public synchronized void recalcState() { recalcFlag = true; }

    public void run() {
        while (true) {
	    // recalcFlag is read and cleared under the thread's lock before the recalculation, so a
	    // request made while a recalculation runs is kept for the next pass.
	    boolean doRecalc;
	    synchronized (this) { doRecalc = recalcFlag; recalcFlag = false; }
	    if( doRecalc ) {
            	// Holds the model's monitor during the calculation, so other code can serialize
            	// against it.
            	synchronized (model) {
		    model.recalcState();
		}
		postman.sendMessage(Message.updateState,null);
	    }
	    try {
		Thread.sleep(1000);
	    } catch (InterruptedException e) {}
	}
    }

    public void setStopMode(boolean mode) {
    	model.setStopMode(mode);
    }
}
