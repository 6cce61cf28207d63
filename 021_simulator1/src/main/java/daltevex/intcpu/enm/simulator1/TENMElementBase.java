/*
 * Base for elements tied to the field model: each holds the shared thinker and postman plus the
 * AccessManager for its own model entry. Subclasses read or write that entry only through
 * getAccess followed by manager.release.
 */
package daltevex.intcpu.enm.simulator1;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.enm.managers.AccessManager;
import daltevex.intcpu.enm.managers.Postman;
import daltevex.intcpu.enm.managers.Recipient;

public abstract class TENMElementBase extends TElementBase implements Recipient
{
    protected TThinker       thinker;
    protected AccessManager  manager;
    protected Postman        postman;

    public TENMElementBase(SimInfoCLASS simInfo, TElementBase _parent, TThinker _thinker,Postman _postman)
    {
        super(simInfo,_parent);
        thinker = _thinker;
        postman = _postman;
    }

    protected boolean destroy()
    {
        // The element leaves the model and the recipient list before the recalculation, so the new
        // results no longer include it.
        thinker.getModel().removeElement(manager);
        postman.removeRecipient(this);
        recalc();

        return super.destroy();
    }

    // waits until the model grants access to the element's data
    public Object getAccess()
    {
        Object obj;

        // Polls every 50 ms with no time limit; any exception from sleep, including an
        // interruption, is ignored.
        while ((obj = manager.getAccess()) == null)
        {
            try
            {
                Thread.sleep(50L);
            }
            catch (Throwable th){}
        }

        return obj;
    }

    public void Internalize(SaveRestoreManager saveManager)
    {
        super.Internalize(saveManager);

        recalc();
    }

    public void message(int code)
    {
    }

    public void recalc()
    {
        thinker.recalcState();
    }
}
