/*
 * Extends the raw Hashtable with helpers that work by value: removing the keys mapped to a given
 * object, collecting matching keys into a PVector, fetching a value only when it is a String, and
 * printing key-value pairs with a chosen delimiter. removeAll synchronizes on the table, while
 * getKeysWithValue and toString(String) walk keys() without their own lock.
 */
package rallavex.util;

import java.util.Enumeration;
import java.util.Hashtable;

public class PHashtable extends Hashtable
{
    public PHashtable()
    {
    }
    public PHashtable(int initialCapacity)
    {
    	super(initialCapacity);
    }
    
    public PHashtable(int initialCapacity, float loadFactor)
    {
    	super( initialCapacity, loadFactor);
    }
    
    public void removeAllElements()
    {
        clear();
    }
    /**
     * Matches values by identity only, not by equals, and returns how many keys were removed.
     */
    public synchronized int removeAll(Object objectKey)
    {
    	int rc = 0;
    	
        if (this.size() > 0)
        {
	    	for( Enumeration eKeys = keys() ; eKeys.hasMoreElements() ; )
	    	{
	    	    Object object = null;
	    		
    			object = eKeys.nextElement();
	    	    if( object != null && get(object) == objectKey )
	    	    {
	    	        remove(object);
	    	        ++rc;
	    	    }
	    	}
        }

    	return rc;
    }
    
    /*
     * Returns a PVector of all keys whose value matches the input object.
     * Values are matched by '==' or '.equals()'.
     */
    public PVector getKeysWithValue(Object objectKey)
    {
        Enumeration eKeys = keys();
        Object    	object = null;
    	
    	if( null == eKeys ) return null;
    	
    	// An empty table yields an empty vector rather than null, and the keys come in Hashtable's
    	// enumeration order.
    	PVector     vectorKeys = new PVector(9);
    	
    	while( eKeys.hasMoreElements() )
    	{
    		object = eKeys.nextElement();
    		
    	    Object objectValue = get(object);
    	    
    	    if( objectValue == objectKey )
    	    {
    	        vectorKeys.add(object);
    	    }
    	    else if( null != objectValue && objectValue.equals(objectKey) )
            {
                vectorKeys.add(object);
            }
    	}
    	
    	return vectorKeys;
    }
    
    
    /**
     * Returns null both for a missing key and for a value that is not a String.
     */
    public String getString(Object key)
    {
        Object obj = get(key);
        
        if (obj instanceof String)
            return(String)obj;
        
        return null;
    
    } // End getString(Object)
    
    
    /**
     * An empty table returns Hashtable's own text, "{}". Otherwise each pair is written as key,
     * delimiter, value and then ";", so key a, value 1 and "=" give "a=1;".
     */
    public String toString(String strDelimiter)
    {
        Object		objKey = null;
        Object		obj = null;
        String		strKeyValue = null;

        if (this.size() == 0)
        {
            strKeyValue = super.toString();
        }
        else
        {
            strKeyValue = "";
	    	for( Enumeration eKeys = keys() ; eKeys.hasMoreElements() ; )
	    	{
	    		objKey = eKeys.nextElement();
	    		
	    		if (null != objKey)
	    		{
	    			obj = get(objKey);
	    		}

	    	    strKeyValue += objKey + strDelimiter + obj + ";";
	    	}  // End for
	    	
        } // End else

    	return strKeyValue;	
    } // End toString(String strDelimiter)
}

// End PHashtable
