/*
 * Meter sight drawn as a coloured box showing a data string in a framed field, with a name and a
 * hint beneath it. adjustSizes adds meter_x and meter_y to the base layout, placing the box centre
 * at the handle's far end. Show draws everything relative to that centre.
 */
package daltevex.intcpu.simulator.spm.common;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;

public class TSpmRectMeterSight extends TSpmMeterSight
{
    private String m_name, m_data;
    private Color  m_color;
    private Color  m_nameColor;
    private String m_hint = "";
    /**
     * Centre of the meter box in local coordinates; it starts at 0,0 and keeps its last value
     * while orientation is UNDETECTED.
     */
    private int meter_x, meter_y;
    
    
    public TSpmRectMeterSight( TElementBase _parent, String _name, Color _color, Color _ncolor, 
                               int _width, int _height, int _hwidth, int _hheight, int _offset )
    {
        super( _parent, _width, _height, _hwidth, _hheight, _offset, _ncolor );
        m_color = _color;
        m_nameColor = _ncolor;
        m_name = _name;
        // The data text starts as the resource string for the key "N/A" until setData replaces it.
        m_data = ((Resources)SimInfo).getResource("N/A");
    }
    
    public void adjustSizes()
    {
        super.adjustSizes();
        switch(m_orientType)
        {
          // With handle length 20 and offset 5, TOP puts the box centre at y -15, the top end of
          // the handle.
          case TOP:
            meter_x = 0;
            meter_y = -m_handleLength+m_offset;
            break;
          case BOTTOM:
            meter_x = 0;
            meter_y = m_handleLength-m_offset;
            break;
          case RIGHT:
            meter_x = m_handleLength - m_offset;
            meter_y = 0;
            break;
          case LEFT:
            meter_x = -m_handleLength + m_offset;
            meter_y = 0;
            break;
          default: //UNDETECTED:
            break;
        }
	}
	
    public void Internalize(SaveRestoreManager srm)
    {
        super.Internalize(srm);
    }
	
    /**
     * setColor and setData flag a redraw; setHint, setName and setNameStringColor do not, so their
     * values appear on the next redraw caused elsewhere.
     */
    public void setColor(Color _color)
    {
        m_color = _color;
        setRedrawFlag(true);
    }
	
    public void setData(String _data)
    {
        m_data = _data;
        setRedrawFlag(true);
    }
	
    public void setHint(String _hint)
    {
        m_hint = _hint;
    }
	
    public void setName(String _name)
    {
        m_name = _name;
    }
    
    public void setNameStringColor(Color _color)
    {
        m_nameColor = _color;
    }

    protected void Show( Graphics gc )
    {
        super.Show(gc);
        gc.setColor(m_color);
        gc.fillRect(-m_width/2+meter_x, -m_height/2+meter_y, m_width, m_height);
        gc.setColor(Color.black);
        gc.drawRect(-m_width/2+meter_x, -m_height/2+meter_y, m_width, m_height);
			
        // The data field is inset 15% of the width, spans 70% of it, is 15 px tall and sits 5 px
        // below the box top; with width 100 it starts 15 px in and is 70 px wide.
        gc.fillRect(-m_width/2+meter_x+(int)(m_width*0.15), -m_height/2+meter_y+5, (int)(m_width*0.7), 15);
        gc.setColor(Color.red);
        gc.drawRect(-m_width/2+meter_x+(int)(m_width*0.15),-m_height/2+meter_y+5,(int)(m_width*0.7),15);
        gc.setFont( new Font( "Arial", Font.PLAIN, 10 ) );
        gc.setColor( Color.white );
        gc.drawString( m_data, -m_width/2+meter_x+(int)(m_width*0.15)+2, -m_height/2+meter_y+5+13 );
		
        gc.setFont( new Font( "Arial", Font.BOLD, 10 ) );
        FontMetrics fm = gc.getFontMetrics();
        // Name and hint are centred horizontally on meter_x by subtracting half their measured
        // width.
        int length = fm.stringWidth(m_name);
			
        gc.setColor(m_nameColor);
        gc.drawString( m_name, -length/2+meter_x, -m_height/2+meter_y+20+10 );
        // The hint is drawn in the name colour, because the colour is not changed after the name.
        gc.setFont( new Font( "Times New Roman", Font.PLAIN, 9 ) );
			
        fm = gc.getFontMetrics();
        length = fm.stringWidth(m_hint);
        gc.drawString( m_hint, -length/2+meter_x, -m_height/2+meter_y+5+33 );
    }
}
