/*
 * Abstract simulator base that registers the born and delete request actions after the inherited
 * initialization. It clears palettesToDisable before the inherited teardown, and the one-argument
 * constructor leaves m_isCipsVersion false.
 */
package daltevex.intcpu.simulator.spm.common;

import java.util.Vector;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TSimulatorBase;
import daltevex.intcpu.simulator.spm.util.TRequestBornAction;
import daltevex.intcpu.simulator.spm.util.TRequestDeleteAction;

public abstract class TSpmSimulator extends TSimulatorBase
{
    protected boolean m_isCipsVersion = false;
    protected Vector palettesToDisable = new Vector();

	public TSpmSimulator( SimInfoCLASS SimInfo )
	{
		super( SimInfo );
	}

	public TSpmSimulator( boolean _isCipsVersion, SimInfoCLASS SimInfo )
	{
		super( SimInfo );
		m_isCipsVersion = _isCipsVersion;
	}

    public void destroy()
    {
        palettesToDisable.removeAllElements();
        super.destroy();
    }

	public void Initialize()
	{
		super.Initialize();
		addAction(new TRequestBornAction( SimInfo ));
		addAction(new TRequestDeleteAction( SimInfo ));
	}	
}
