/*
 * Models a three-terminal switch that connects its central terminal to the left one, to the right
 * one, or to neither, using two resistors in series. The left and right pins are the outer ends
 * and the junction between the resistors is the central pin. A point (x, y) is judged against the
 * schematic view's rectangle and rotation to set the state string. Both views are then told the
 * new state, and during a run the resistor values follow it. Initialize must run after the views
 * exist, because it fills their closed-state images, and the default element keeps its four extra
 * views only until then.
 */
package daltevex.intcpu.ces;

import java.awt.Rectangle;

import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TEcResistor;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

/**
 * The ESSchemRestoreRequarest contract is met by restoreSchem, which rebuilds the resistor
 * junction.
 */
public class ESSwitchSD extends ESSwitch implements ESSchemRestoreRequarest
{
/**
* Конструктор.
*/
 	public	ESSwitchSD(SimInfoCLASS SimInfo, TElementBase parent,String esUniqueName)
	{
		super(SimInfo, parent, esUniqueName);
		super.kind = "single-double";
		// SimInfo is cast to Resources for the name lookup, so an object that is not also a
		// Resources throws ClassCastException here.
		setHumanName(((Resources)SimInfo).getResource("Double_Switch"));
	}

// Определяет, как изменяется сопротивление для каждого из ключей при изменении
// состояния ключа. Меняет сопротивление. Работает только в режиме моделирования
	void changeResistance()
	{
		// A value of 1e11 ohms acts as a break and 1e-11 ohms as a short. Element 0 lies between
		// the left and central pins and element 1 between central and right, so close-left shorts
		// element 0 only. A state string other than the three tested leaves both values unchanged.
		if(super.state.equals("open"))
		{
			((TEcResistor)getEcElement(0)).SetResistance(1e11);
			((TEcResistor)getEcElement(1)).SetResistance(1e11);
		}
		else if(super.state.equals("close-left") )
		{
			((TEcResistor)getEcElement(0)).SetResistance(1e-11);
			((TEcResistor)getEcElement(1)).SetResistance(1e11);
		}
		else if(super.state.equals("close-right") )
		{
			((TEcResistor)getEcElement(0)).SetResistance(1e11);
			((TEcResistor)getEcElement(1)).SetResistance(1e-11);
		}
	}

	/**
	 * Maps a point to a state using fixed fractions of a sight-1 rectangle. At 0 and 180 degrees
	 * the y coordinate is compared, and at 90 and 270 the x coordinate. Below the first threshold
	 * or at or above the second the switch closes to one side, and between them it opens. Which
	 * side is which depends on the angle.
	 */
	public void changeState(int x, int y)
	{
		int m_r;
		int m_l;
		// The angle of sight 1 selects the branch. Any other angle falls to default and keeps the
		// current state, though both views are still refreshed.
		int angle = ((ESRotatableSight)getSight(1)).getAngleInGradus();

		switch(angle)
		{
		case 0:
			// The arithmetic is integer and multiplies before dividing. With activeRects[1][0][0]
			// = (2, -18, 16, 32), m_l = -18 + 32/4 = -10 and m_r = -18 + 96/5 = -18 + 19 = 1. So y
			// < -10 gives close-right, -10 to 0 gives open, and y >= 1 gives close-left.
			m_l = super.activeRects[1][0][0].y + super.activeRects[1][0][0].height*1/4;
			m_r = super.activeRects[1][0][0].y + super.activeRects[1][0][0].height*3/5;
			if(y < m_l)
			{
				if(!super.state.equals("close-right"))
					super.state = "close-right";
			}
			else if((y >= m_l) && (y < m_r))
			{
				if(!super.state.equals("open"))
					super.state = "open";
			}
			// This is a plain if rather than else-if, but the ranges do not overlap, so at most
			// one branch assigns.
			if( y >= m_r )
			{
				if( !super.state.equals("close-left") )
					super.state = "close-left";
			}
			break;
		case 90:
			// With activeRects[1][0][1] = (-14, 2, 32, 14), m_l = -14 + 64/5 = -2 and m_r = -14 +
			// 128/5 = 11. So x < -2 gives close-left and x >= 11 gives close-right.
			m_l = super.activeRects[1][0][1].x + super.activeRects[1][0][1].width*2/5;
			m_r = super.activeRects[1][0][1].x + super.activeRects[1][0][1].width*4/5;
			if(x < m_l)
			{
				if(!super.state.equals("close-left"))
					super.state = "close-left";
			}
			else if((x >= m_l) && (x < m_r))
			{
				if(!super.state.equals("open"))
					super.state = "open";
			}
			if( x >= m_r )
			{
				if( !super.state.equals("close-right") )
					super.state = "close-right";
			}
			break;
		case 180:
			// Uses the angle-0 rectangle with thresholds at half and nine tenths of its height:
			// m_l = -18 + 16 = -2 and m_r = -18 + 288/10 = 10. The sides are swapped relative to
			// angle 0.
			m_l = super.activeRects[1][0][0].y + super.activeRects[1][0][0].height*1/2;
			m_r = super.activeRects[1][0][0].y + super.activeRects[1][0][0].height*9/10;
			if(y < m_l)
			{
				if(!super.state.equals("close-left"))
					super.state = "close-left";
			}
			else if((y >= m_l) && (y < m_r))
			{
				if(!super.state.equals("open"))
					super.state = "open";
			}
			if( y >= m_r )
			{
				if( !super.state.equals("close-right") )
					super.state = "close-right";
			}
			break;
		case 270:
			// Uses the 90-degree rectangle: m_l = -14 + 32/7 = -10 and m_r = -14 + 256/15 = 3.
			// Here x < -10 gives close-right.
			m_l = super.activeRects[1][0][1].x + super.activeRects[1][0][1].width*1/7;
			m_r = super.activeRects[1][0][1].x + super.activeRects[1][0][1].width*8/15;
			if(x < m_l)
			{
				if(!super.state.equals("close-right"))
					super.state = "close-right";
			}
			else if((x >= m_l) && (x < m_r))
			{
				if(!super.state.equals("open"))
					super.state = "open";
			}
			if( x >= m_r )
			{
				if( !super.state.equals("close-left") )
					super.state = "close-left";
			}
			break;
		default:break;
		}

		((ESSwitchSight)getSight(0)).setOpened(state);
		((ESSwitchSight)getSight(1)).setOpened(state);

		// Resistances change here only in run mode. Otherwise they stay at the low values from
		// CreateScheme or rfStopSimulation until rfStartSimulation applies the state.
		if(SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun)
			changeResistance();
	}

    /**
     * The copy is a fresh construction with the same simulator and unique name under the given
     * parent, so the current state is not carried over here.
     */
    public TElementBase clone(TElementBase parent)
	{ return new ESSwitchSD(SimInfo, parent, esUniqueName);}
	
// Создание ключа из простейших элементов
	protected void CreateScheme(TEcCircuit circuit)
	{
		// Both resistors start at 1e-11 ohms, the same values rfStopSimulation restores.
		ecElements.addElement(new TEcResistor(circuit,1e-11));
		ecElements.addElement(new TEcResistor(circuit,1e-11));

		// Joining element 0's output to element 1's input forms the junction that serves as the
		// central pin.
		getEcElement(0).GetOutPin().JoinTo(getEcElement(1).GetInPin());

		// The pin order left, central, right matches the names and numbers given to the terminals
		// in fillTerminalsVector.
		pins.addElement( getEcElement(0).GetInPin() );//left
		pins.addElement( getEcElement(1).GetInPin() );//middle
		pins.addElement( getEcElement(1).GetOutPin() );//right
	}

	public void fillActiveRects()
	{
		// Indexed as [sight][state][angle/90], the layout ESSwitchSDSight.changeActiveRect reads,
		// with state 0 open, 1 close-left and 2 close-right. For sight 0 each state has its own
		// rectangle at 0 and 90 degrees, and 180 and 270 reuse those same objects.
		super.activeRects = new Rectangle[2][3][4];

		super.activeRects[0][0][0] = new Rectangle( 33,-30,18,18 );
		super.activeRects[0][1][0] = new Rectangle(-63, -4,20,16 );
		super.activeRects[0][2][0] = new Rectangle( 46, -5,20,16 );
		super.activeRects[0][0][1] = new Rectangle( -8,-60,26,18 );
		super.activeRects[0][1][1] = new Rectangle( -2,-52,26,14 );
		super.activeRects[0][2][1] = new Rectangle(-18, 20,28,24 );
		super.activeRects[0][0][2] = super.activeRects[0][0][0];
		super.activeRects[0][1][2] = super.activeRects[0][1][0];
		super.activeRects[0][2][2] = super.activeRects[0][2][0];
		super.activeRects[0][0][3] = super.activeRects[0][0][1];
		super.activeRects[0][1][3] = super.activeRects[0][1][1];
		super.activeRects[0][2][3] = super.activeRects[0][2][1];

		// Sight 1 shares one rectangle across all three states at each angle. changeState derives
		// its thresholds from these entries, so moving them changes where a point switches state.
		super.activeRects[1][0][0] = new Rectangle(  2,-18,16,32 );
		super.activeRects[1][1][0] = super.activeRects[1][0][0];
		super.activeRects[1][2][0] = super.activeRects[1][0][0];
		super.activeRects[1][0][1] = new Rectangle(-14,  2,32,14 );
		super.activeRects[1][1][1] = super.activeRects[1][0][1];
		super.activeRects[1][2][1] = super.activeRects[1][0][1];
		super.activeRects[1][0][2] = new Rectangle(-16,-14,16,32 );
		super.activeRects[1][1][2] = super.activeRects[1][0][2];
		super.activeRects[1][2][2] = super.activeRects[1][0][2];
		super.activeRects[1][0][3] = new Rectangle(-18,-16,32,16 );
		super.activeRects[1][1][3] = super.activeRects[1][0][3];
		super.activeRects[1][2][3] = super.activeRects[1][0][3];
	}

	protected void fillSightVector()
	{
    //Оба реального вида (физический и схемотехнический)
		addSight( new ESSwitchSDSight(this) );
		// Index 0 is the physical view and index 1 the schematic view; get4ImagesNames and
		// changeActiveRect tell them apart by indexOf.
		addSight( new ESSwitchSDSight(this) );

		// Виды замкнутого ключа добавляются только элементу по умолчанию;
		// в Initialize они снова удаляются
		if(isDefault())
		{
			// These must sit at indices 2 to 5, because get4ImagesNames subtracts 2 (CL) or 4 (CR)
			// from the index to get view 0 or 1.
			addSight( new ESSwitchSDCLSight(this) );
			addSight( new ESSwitchSDCLSight(this) );
			addSight( new ESSwitchSDCRSight(this) );
			addSight( new ESSwitchSDCRSight(this) );
		}
	}

	void fillTerminalsRects()
	{
		// Indexed as [terminal][sight][angle/90], with terminals 0, 1 and 2 in left, central,
		// right order. Sight 0 reuses its 0 and 90 degree rectangles for 180 and 270, while sight
		// 1 has a separate 6 by 6 rectangle for every angle.
		super.terminalsRects = new Rectangle[3][2][4];

		super.terminalsRects[0][0][0] = new Rectangle( -38,  1,14,18 );
		super.terminalsRects[1][0][0] = new Rectangle(  -7,  1,14,18 );
		super.terminalsRects[2][0][0] = new Rectangle(  26,  1,14,18 );
		super.terminalsRects[0][0][1] = new Rectangle(   2,-39,15,14 );
		super.terminalsRects[1][0][1] = new Rectangle(  -4,-20,16,16 );
		super.terminalsRects[2][0][1] = new Rectangle( -10,  0,18,17 );
		super.terminalsRects[0][0][2] = super.terminalsRects[0][0][0];
		super.terminalsRects[1][0][2] = super.terminalsRects[1][0][0];
		super.terminalsRects[2][0][2] = super.terminalsRects[2][0][0];
		super.terminalsRects[0][0][3] = super.terminalsRects[0][0][1];
		super.terminalsRects[1][0][3] = super.terminalsRects[1][0][1];
		super.terminalsRects[2][0][3] = super.terminalsRects[2][0][1];

		super.terminalsRects[0][1][0] = new Rectangle(  6, 27, 6,6 );
		super.terminalsRects[1][1][0] = new Rectangle(-17, -5, 6,6 );
		super.terminalsRects[2][1][0] = new Rectangle(  6,-35, 6,6 );

		super.terminalsRects[0][1][1] = new Rectangle(-35,  6, 6,6 );
		super.terminalsRects[1][1][1] = new Rectangle( -2,-17, 6,6 );
		super.terminalsRects[2][1][1] = new Rectangle( 27,  6, 6,6 );
		super.terminalsRects[0][1][2] = new Rectangle(-12,-34, 6,6 );
		super.terminalsRects[1][1][2] = new Rectangle( 11, -3, 6,6 );
		super.terminalsRects[2][1][2] = new Rectangle(-12, 28, 6,6 );
		super.terminalsRects[0][1][3] = new Rectangle( 27,-13, 6,6 );
		super.terminalsRects[1][1][3] = new Rectangle( -5, 10, 6,6 );
		super.terminalsRects[2][1][3] = new Rectangle(-35,-13, 6,6 );
	}

	void fillTerminalsVector()
	{
		// Numbers 0 to 2 follow the same left, central, right order as the pins.
		new ESTerminal(this,"left",0);
		new ESTerminal(this,"central",1);
		new ESTerminal(this,"right",2);
	}

	public void Initialize()
	{
		// open_* are copied from im_* after this call, so whatever images im_* hold at that point
		// become the open set.
		super.Initialize();

		ESSwitchSDSight ms = (ESSwitchSDSight)getSight(0);

		// Closed images come through the static lookups with explicit view numbers 0 and 1, not
		// through the CL and CR sight objects, which exist only on the default element.
		ESImageInfo[] inf = ESSwitchSDCLSight.get4ImagesClosedNames(0);
		ms.closed_L_0 = SimInfo.getImage(inf[0].name);
		ms.closed_L_90 = SimInfo.getImage(inf[1].name);
		ms.closed_L_180 = SimInfo.getImage(inf[2].name);
		ms.closed_L_270 = SimInfo.getImage(inf[3].name);

		inf = ESSwitchSDCRSight.get4ImagesClosedNames(0);
		ms.closed_R_0 = SimInfo.getImage(inf[0].name);
		ms.closed_R_90 = SimInfo.getImage(inf[1].name);
		ms.closed_R_180 = SimInfo.getImage(inf[2].name);
		ms.closed_R_270 = SimInfo.getImage(inf[3].name);

		ms.open_0 = ms.im_0;
		ms.open_90 = ms.im_90;
		ms.open_180 = ms.im_180;
		ms.open_270 = ms.im_270;

		ms = (ESSwitchSDSight)getSight(1);

		inf = ESSwitchSDCLSight.get4ImagesClosedNames(1);
		ms.closed_L_0 = SimInfo.getImage(inf[0].name);
		ms.closed_L_90 = SimInfo.getImage(inf[1].name);
		ms.closed_L_180 = SimInfo.getImage(inf[2].name);
		ms.closed_L_270 = SimInfo.getImage(inf[3].name);

		inf = ESSwitchSDCRSight.get4ImagesClosedNames(1);
		ms.closed_R_0 = SimInfo.getImage(inf[0].name);
		ms.closed_R_90 = SimInfo.getImage(inf[1].name);
		ms.closed_R_180 = SimInfo.getImage(inf[2].name);
		ms.closed_R_270 = SimInfo.getImage(inf[3].name);

		ms.open_0 = ms.im_0;
		ms.open_90 = ms.im_90;
		ms.open_180 = ms.im_180;
		ms.open_270 = ms.im_270;

		if(isDefault())
		{
			// Removing from index 5 downward keeps the lower indices in place; removing index 2
			// first would shift the rest.
			elementSights.removeElementAt(5);
			elementSights.removeElementAt(4);
			elementSights.removeElementAt(3);
			elementSights.removeElementAt(2);
		}
	}

	/**
	 * Repeats the junction join made in CreateScheme.
	 */
	public void restoreSchem(){getEcElement(0).GetOutPin().JoinTo(getEcElement(1).GetInPin());}

	void rfStartSimulation()
	{
		super.rfStartSimulation();

		// Applies the current state when a run begins, since changeState updates resistances only
		// while already in run mode.
		changeResistance();
	}

	/**
	 * Both resistors return to 1e-11 ohms, the values set in CreateScheme.
	 */
	void rfStopSimulation()
	{
		super.rfStopSimulation();

		((TEcResistor)getEcElement(0)).SetResistance(1e-11);
		((TEcResistor)getEcElement(1)).SetResistance(1e-11);
	}
}
