/*
 * Holds a user's name, group and archive folder; the three-argument constructor copies each given
 * string.
 */
package com.ot.intcips;

import java.io.Serializable;

public class UserData implements Serializable
{
	public String name;
	public String group;
	public String dir;
    
	public UserData() {
	dir="default";
	group="default";
	name="default";
    }
    
	public UserData(String n,String g,String d) {
        name=new String(n);
        group=new String(g);
        dir=new String(d);
	}
}
