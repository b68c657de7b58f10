/*
 * Maps UDP action codes to named constants; a static block fills a code lookup from every constant
 * once, and get turns a code back into its constant.
 */
package com.ralnetix.api.packet.id;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ActionIdUdp
{
	UNKNOWN(0x00),
	OBJECT_DESTROYED(0x03),
	COLLISION(0x04),
	BULLET(0x07),
	HURT(0x0C),
	DEATH(0x0E),
	STREET_FIGHT(0x0F);
	
    private int id;
    private static final Map<Integer, ActionIdUdp> lookup = new HashMap<Integer, ActionIdUdp>();

    static 
    {
        for (ActionIdUdp p : EnumSet.allOf(ActionIdUdp.class))
        {
            lookup.put(p.getCode(), p);
        }
    }

    private ActionIdUdp(int code)
    {
    	this.id = code;
    }

    public int getCode() 
    {
    	return id;
    }
    
    public static ActionIdUdp get(int id)
    {
    	ActionIdUdp type = lookup.get(id);
    	// A code with no constant, such as 0x05, gives UNKNOWN (0x00) rather than null.
    	if (type == null)
    		return ActionIdUdp.UNKNOWN;
    	else
    		return type;
    }
}
