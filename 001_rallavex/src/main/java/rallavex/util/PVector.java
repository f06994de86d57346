/*
 * A growable list built on java.util.Vector. It adds bulk copies that skip null entries, an
 * element-by-element equality test in which two nulls are equal, and removal of every copy of a
 * value with a count. It also converts its contents to a string array, a delimited string or debug
 * trace lines. These conversions call toString on each element, so they expect non-null elements.
 */
package rallavex.util;

import java.util.Enumeration;
import java.util.Vector;

import rallavex.util.trace.Trace;

public class PVector extends Vector 
{
    /**
     * Separator used by toListString() when the caller gives none.
     */
    static final char DEFAULT_TO_STRING_DELIM = ',';

    public PVector(int capi,int cinc) 
    {
        super(capi,cinc);
    }

    public PVector(int nSize) 
    {
        super(nSize);
    }

    public PVector() 
    {
        super();
    }

    /**
     * A null enumeration leaves the vector empty; otherwise elements are appended in enumeration
     * order.
     */
    public PVector(Enumeration eElements)
    {
        if(null != eElements)
        {
            while(eElements.hasMoreElements())
            {
                add(eElements.nextElement());
            }
        }
    }
    
    public PVector(Object[] elementsToAdd)
    {
    	addCollection(elementsToAdd);
    }
    
    /**
     * Returns true whenever the array itself is non-null, even if every entry was null and nothing
     * was appended.
     */
    public boolean addCollection(Object[] elementsToAdd)
    {
    	boolean added = false;
    	
    	if(elementsToAdd != null)
    	{
    		added = true;
    		
    		for(int i=0;i < elementsToAdd.length;i++)
    		{
    			if(elementsToAdd[i] != null)
    			{
    				add(elementsToAdd[i]);
    			}
    		}
    	}
    	
    	return added;
    	
    }
    
    /**
     * As with the array overload, null entries are skipped and the result only tells whether the
     * source was non-null.
     */
    public boolean addCollection(PVector elementsToAdd)
    {
    	boolean added = false;
    	
    	if(elementsToAdd != null)
    	{
    		added = true;
    		for(int i=0; i < elementsToAdd.size(); i++)
    		{
    			if(null != elementsToAdd.elementAt(i))
    			{
    				add(elementsToAdd.elementAt(i));
    			}
    		}
    	}
    	return added;
    }
    
    /**
     * Returns Vector's backing array itself. Its length is the capacity, so slots from size()
     * onward are null, and writes to it change this vector.
     */
    public Object[] getObjArray()
    {
        return elementData;
    }

    public boolean add(Object obj)
    {
        addElement(obj);
        return(true);
    }

    public void add(int nIdx,Object obj)
    {
        insertElementAt(obj,nIdx);
    }

    public Object get(int nIdx)
    {
        return(elementAt(nIdx));
    }

    public String toString(int aIdx)
    {
        return(get(aIdx).toString());
    }

    /**
     * Equal only when aSrc is non-null and has the same size, and each pair of elements matches by
     * equals(), with null matching only null; the loop stops at the first mismatch.
     */
    public boolean equalTo(PVector aSrc)
    {
        boolean bRet = false;
        int k;
        
        if( (aSrc != null) && (size() == aSrc.size()) ) 
        {
            k=0;bRet = true;
            while((k < size()) && bRet) 
            {
                if(get(k) != null) 
                {
                    bRet = get(k).equals(aSrc.get(k));
                }
                else {
                    bRet = (aSrc.get(k) == null);
                }
                k++;
            } 
        }
        return(bRet);
    }
    
    /**
     * Each removeElement call drops only the first remaining match, so the loop repeats until none
     * is left: [a,b,a] with a leaves [b] and returns 2.
     */
    public synchronized int removeAll(Object itemToRemove)
    {
    	int removedCount = 0;
    	
    	while(size() > 0 && removeElement(itemToRemove))
    	{
    		removedCount++;
    	}
    	
    	return removedCount;
    }
    
    /**
     * Fills at most min(size(), stringArray.length) leading slots. With 5 elements and an array of
     * 3, only elements 0 to 2 are copied.
     */
    public synchronized void toArray(String[] stringArray)
    {
    	int size = size();
    	if(size > 0 && stringArray != null && stringArray.length > 0)
    	{
    		int count = java.lang.Math.min(size,stringArray.length);
    		for(int idx = 0; idx < count;idx++)
    		{
    			stringArray[idx] = elementAt(idx).toString();
    		}
    	}
    }
    
    /**
     * Returns null, not an empty array, when the vector is empty.
     */
    public String[] toStringArray()
    {
    	String[] strArray = null;
    	int size = size();
    	if(size > 0)
    	{
    		strArray = new String[size];
    		toArray(strArray);
    	}
    	
    	return(strArray);
    }
    
    public void dumpStatus(String aPrefix)
    {
        for(int i=0;i < size();i++)
        {
            Trace.traceDebug(this,aPrefix+"["+i+"] = "+toString(i));
        }
    }

    public synchronized String toListString()
    {
        return(toListString(DEFAULT_TO_STRING_DELIM));
    }

    /**
     * The delimiter goes only between elements, so [a,b,c] gives "a,b,c", a single element gets no
     * delimiter, and an empty vector gives "".
     */
    public synchronized String toListString(char aDelim)
    {
        StringBuffer s = new StringBuffer(80);

        for(int i = 0;i < elementCount;i++)
        {
            s.append(elementAt(i).toString());
            if( (elementCount > 1) && ( (i+1) < elementCount ) ) 
            {
                s.append(aDelim);
            }
        }
        return(s.toString());
    }
}
