/*
 * Result of a terminal exchange: a success flag, a message and the parsed TLV items. It starts as
 * failed, with an empty message and no list.
 */
package com.pos.protocol;

import java.io.Serializable;
import java.util.ArrayList;

public final class Reply implements Serializable
{
    public boolean success;
    public String message;
    public ArrayList<TlvElement> items;
    
    public Reply()
    {
        this.success = false;
        this.message = "";
        this.items = null;
    }
}
