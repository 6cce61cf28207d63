/*
 * Plain record describing one gas: name, fill and boundary colours, speed, mass, radius and
 * molecule count.
 */
package daltevex.intcpu.simulator.spm.gas2d;

import java.awt.Color;

public class TGasInfo {
    public String m_name;
    public double m_speed;

    public java.awt.Color m_color;
    public java.awt.Color m_bound_color;
    public int m_number;
    public int m_radius;
    public double m_mass;

    public TGasInfo(String _name, Color _col, double _speed,
                    double _mass, int _rad, int _nm) {
        m_speed = _speed;
        m_color = _col;
        // The boundary colour defaults to the fill colour unless the second constructor replaces
        // it.
        m_bound_color = _col;
        m_number = _nm;
        m_radius = _rad;
        m_mass = _mass;

        m_name = _name;
    }

    public TGasInfo(String _name, Color _col, Color _bcol, double _speed,
                    double _mass, int _rad, int _nm) {
        this(_name, _col, _speed, _mass, _rad, _nm);
        m_bound_color = _bcol;
    }
}
