/*
 * Runs model recalculation on a separate maximum-priority thread. Callers request work with
 * recalcState, and the loop picks up the request at most every 100 ms. It recalculates the model
 * while holding its lock and then broadcasts updateState through the postman.
 */
package daltevex.intcpu.enm.simulator5;

import java.util.Random;

import daltevex.intcpu.enm.library.Model;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

public class TThinker extends Thread
{
    private Model model;
    private boolean recalcFlag;
    private Postman postman;
    public Random random;

    //-------------------------------
    public TThinker(Postman _postman)
    {
        super();
        
        setPriority(MAX_PRIORITY);

        model=new Model();
        recalcFlag=false;
        postman=_postman;
        
        random = new Random();
    }
    //----------------------------
    public synchronized Model getModel()
    {
        // should be synchronized !!!
        return model;
    }
    //----------------------------
    public synchronized void recalcState()
    {
        // should be synchronized !!!
        recalcFlag=true;
    }
    //----------------------------
    public void run()
    {
        while (true)
        {
            // The flag is read and cleared under the thinker's lock before recalculating, so a
            // request made during a recalculation is kept for the next pass.
            boolean doRecalc;
            synchronized(this)
            {
                doRecalc = recalcFlag;
                recalcFlag = false;
            }
            if (doRecalc)
            {
                // Locking the model instance keeps out any other code that synchronizes on it
                // during the recalculation.
                synchronized(model)
                {
                    model.recalcState();
                }

                postman.sendMessage(Message.updateState, null);
            }

            // Requests arriving during one sleep collapse into a single pass: three recalcState
            // calls within 100 ms give one recalculation.
            try{sleep(100);}
            catch(InterruptedException ex){}
        }
    }
    //----------------------------
    public void setStopMode(boolean _stopMode)
    {
        // Forwarded to the model without taking either lock.
        model.setStopMode(_stopMode);
    }
}
