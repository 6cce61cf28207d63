/*
 * A background thread recomputes a Model's state on request and reports each recomputation through
 * a Postman. recalcState only raises a flag under the thread's lock. run polls that flag every 100
 * ms, recomputes while holding the model's monitor, and then sends Message.updateState.
 */
package daltevex.intcpu.enm.simulator6;

import daltevex.intcpu.enm.library.Model;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

public class TThinker extends Thread
{
     private Model model = null;
     private boolean recalcFlag = false;
     private Postman postman = null;

     public TThinker(Postman postman)
     {
          this.setPriority(Thread.MAX_PRIORITY);
          model = new Model();
          recalcFlag = false;
          this.postman = postman;
     }

	 public synchronized Model getModel()
	 {
      return model;
	 }

	 public synchronized void recalcState()
	 {
      recalcFlag = true;
	 }

     public void run()
     {
          while(true)
          {
           boolean doRecalc;
           // The flag is read and cleared together under the lock, so several requests made
           // between two polls collapse into one recalculation.
           synchronized(this)
           {
            doRecalc = recalcFlag;
            recalcFlag = false;
           }
           if (doRecalc)
           {
			synchronized(model)
			{
             model.recalcState();
			}
			postman.sendMessage(Message.updateState, null);
	       }

	       try
		   {
             sleep(100);
		   }
		   catch (InterruptedException ex)
		   {
		   }

          }
     }

     public void setStopMode(boolean mode)
     {
      model.setStopMode(mode);
     }
}
