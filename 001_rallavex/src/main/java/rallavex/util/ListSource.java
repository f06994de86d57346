/*
 * Holds a list of display strings, optionally paired with a parallel list of translated strings,
 * and answers lookups by index or by value. The entries come from a vector given to the
 * constructor, from a text file read at construction through FileAccess, or from addData calls.
 * The add and remove methods keep the translated list index-aligned with the raw one. When
 * translation is on, getData builds the translated list lazily on first access, using the file
 * name without its extension as the LanguageBuilder category.
 */
package rallavex.util;

import java.io.File;

import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;

public class ListSource
{
    private static final String USER_DATA = "userdata";
    /**
     * Only the first character of the platform separator is kept, so loadData can test whether the
     * path already ends with it.
     */
    private static final char FILE_SEPARATOR_CHAR = File.separator.charAt(0);
    /**
     * When true, getData returns translated entries; the default and vector constructors switch it
     * off, while the file constructor leaves it on.
     */
    private boolean m_bTranslatedText = true;
    protected PVector m_vectorData = new PVector();
    /**
     * Parallel to m_vectorData; it stays null until tranlateData builds it or until addData is
     * first called on an empty list, and isTranslated reports whether it exists.
     */
    protected PVector m_vectorDataTranslated = null;
    private String  m_strPath = null;
    private String  m_strFileName = null;
    
    /**
     * Starts an empty list named after USER_DATA, with an empty path and translation off; no file
     * is read.
     */
    public ListSource()
    {
        m_strFileName = USER_DATA;
        m_strPath = "";
        m_bTranslatedText = false;
    }

    public ListSource(PVector vector)
    {
        m_vectorData = vector;
        m_bTranslatedText = false;
    }
    
    public ListSource(String strPath, String strFileName)
    {
        m_strFileName = strFileName;
        m_strPath = strPath;
        loadData();
    }   
    
    public boolean isTranslated()
    {
        if (m_vectorDataTranslated == null)
            return false;

        return true;
    }

    public void translatedText(boolean b)
    {
        m_bTranslatedText = b;
    }
    
    /**
     * Joins path and name, adding File.separator only when the path does not already end with one,
     * so "lists" and "a.txt" give "lists" + separator + "a.txt". An empty or null path uses the
     * file name alone.
     */
    private void loadData()
    {
        m_vectorData.removeAllElements();
        
        if (m_strFileName == null || m_strFileName.length() <= 0)
            return;
            
        PVector v;
        String  strFilePath = null;
        
        if (m_strPath != null && m_strPath.length() != 0)
        {            
            if (m_strPath.charAt(m_strPath.length() - 1) == FILE_SEPARATOR_CHAR)
                strFilePath = (new StringBuffer(m_strPath).append(m_strFileName)).toString();            
            else
                strFilePath = (new StringBuffer(m_strPath).append(File.separator).append(m_strFileName)).toString();                   
        }    
        else
            strFilePath = m_strFileName;
            
        // A null result keeps the list that was just emptied, so a missing file yields zero
        // entries.
        v = FileAccess.getInstance().readTextFile(strFilePath);
        
        if (v != null)
            m_vectorData = v;
            
    }

    public void dumpData()
    {
        for (int i=0; i<m_vectorData.size(); i++)
        {
            String str = (String) m_vectorData.elementAt(i);

        }
    }
    
    /**
     * For each list, an index at or past that list's size is skipped rather than passed to
     * PVector.
     */
    public void removeData(int iIndex)
    {
        if (m_vectorData.size() > iIndex)
            m_vectorData.removeElementAt(iIndex);
    
        if (m_vectorDataTranslated != null && m_vectorDataTranslated.size() > iIndex)
            m_vectorDataTranslated.removeElementAt(iIndex);
    } // End RemoveData
                    
    public void writeBegin() 
    {
    
    }
    
    public void addData(String strData)
    {
        addData(strData, null);
    }

    public void addData(String strData, String strDataTranslated)
    {
        addData(strData, strDataTranslated, -1);
    }
    
    /**
     * Inserts into both lists at the same index so they stay aligned, and -1 appends. An empty raw
     * list gets a fresh translated list first, and a missing translation falls back to the raw
     * text, so adding "x" with null stores "x" in both lists.
     */
    public void addData(String strData, String strDataTranslated, int iIndex)
    {
        if (m_vectorData.size() == 0)
            m_vectorDataTranslated = new PVector();

        if (strDataTranslated == null)
            strDataTranslated = strData;
            
        if (iIndex == -1)
            iIndex = m_vectorData.size();
            
        m_vectorData.insertElementAt(strData, iIndex);

        if (m_vectorDataTranslated != null)
            m_vectorDataTranslated.insertElementAt(strDataTranslated, iIndex);           
     
    } // End AddData

    /**
     * If the other source is translated and this one has no translated list, this one first builds
     * its own, so that the appended translations line up with the existing entries. If that build
     * produces nothing, an empty translated list is created to receive them.
     */
    public void addData(ListSource listSource)
    {
        if (listSource.getDataCount() > 0)
        {
            if (m_vectorDataTranslated == null && listSource.isTranslated())
                tranlateData();
            m_vectorData.addCollection(listSource.m_vectorData);
            if (listSource.isTranslated())
            {
            	if (m_vectorDataTranslated == null)
            		m_vectorDataTranslated = new PVector();
                m_vectorDataTranslated.addCollection(listSource.m_vectorDataTranslated);
            }
        }
    } // End AddData
    
    public void writeFinish() 
    {     
    }
    
    public int getDataCount()
    {
        return m_vectorData.size();
    }

    /**
     * Builds the translated list once, and only when none exists and translation is on. Each entry
     * is looked up under the file name's category, so "colors.txt" gives "colors". A name without
     * a dot returns false and leaves the list null, so getData then returns null while translation
     * is on.
     */
    private boolean tranlateData()    
    {
        int iSize = m_vectorData.size();

        if (m_vectorDataTranslated == null && m_bTranslatedText == true)
        {
            if (iSize > 0)
            {
                String strItem = null;
                String translatedText = null;
                String strFileName = new File(m_strFileName).getName();
                String strCategory = null;
                int iDecimalPoint = strFileName.lastIndexOf(".");

                if (iDecimalPoint == -1)
                    return false;

                // The file name without its extension is the translation category
                strCategory = strFileName.substring( 0, iDecimalPoint);

                m_vectorDataTranslated = new PVector(iSize);  
                for (int i=0; i<iSize; i++)
                { 
                    strItem = m_vectorData.toString(i);
                    translatedText = LanguageBuilder.translateChoice(strCategory, strItem);
                    m_vectorDataTranslated.addElement(translatedText);
                }
            } // End if
        } // End if

        return true;      
    } // End TranslateData()
        
    private Object translatedText(int iIndex)
    {   
        Object  obj = null;
        
        if (m_vectorDataTranslated == null)
            tranlateData();

        if (m_vectorDataTranslated != null && m_vectorDataTranslated.size() > iIndex)
            obj = m_vectorDataTranslated.elementAt(iIndex);
     
        return obj;
    } // End translatedText

    /**
     * Out-of-range indexes, negatives included, return null instead of throwing.
     */
    public Object getData(int iIndex)
    {
        Object  obj = null;
        if (iIndex >= 0 && iIndex < getDataCount())
        {
            if (m_bTranslatedText == true)
                obj = translatedText(iIndex);
            else
                obj = m_vectorData.elementAt(iIndex);                                
        }  
            
        return obj;
    } // End GetData

    /**
     * Compares against getData, so it searches the translated text when translation is on. It
     * returns the first match or -1, and the cast throws ClassCastException for a non-String
     * argument.
     */
    public int indexOf(Object objData)
    {
        String  str = null;
        String  strObj = null;
        int     iIndex = -1;
        
        if (objData == null)
            return iIndex;

        strObj = (String) objData;

        for (int i=0, iSize = getDataCount(); i < iSize && iIndex == -1; i++)
        {
            str = (String) getData(i);
            
            if (str != null && str.equals(strObj) == true)                                    
                iIndex = i; 
        } 

        return iIndex;
    } // End IndexOff

    public int indexOfRef(Object objData)
    {
    	// Same as indexOf, since the ListSource does not maintain a reference list.
        return indexOf(objData);
    } // End IndexOfRef
    
    
    /**
     * Picks the entry with the greatest pixel width in the medium font, not the most characters.
     * On a tie the earlier entry is kept, and an empty list gives null.
     */
    public String getLongestData()
    {
        String  strCurrent = null;
        String  strTemp = null;
        int     iMaxLen = 0;
        int     iCurrLen = 0;

        for (int i=0; i<getDataCount(); i++)
        {
            strTemp = (String) getData(i);
            if (strTemp != null)
            {       
                iCurrLen = textWidth(strTemp);               
                if (iCurrLen > iMaxLen)
                {
                    iMaxLen = iCurrLen;
                    strCurrent = strTemp;
                                        
                } // End if
            } // End if
        } // End for

      return strCurrent;
    } // End GetLongeststData

     private int textWidth(String strText)
     {
        int iLen = 0;
        if (strText != null)
        {
            iLen = GUIFont.getFontMetrics(GUIFont.getFontMedium()).stringWidth( strText );
        }
            
        return iLen;
     }
 
    public void removeDataAt(int iIndex)
    {
        m_vectorData.removeElementAt(iIndex);
        if (m_vectorDataTranslated != null)
            m_vectorDataTranslated.removeElementAt(iIndex);
  
    } // End RemoveData

    public void removeAll()
    {
        m_vectorData.removeAllElements();
    } // End RemoveAll()

    
       /**
        * Tests the raw list, not the translated one, for the first entry recurring from index 1
        * on; with A, B, A the first A goes, leaving B, A.
        */
       public void removeDefaultChoice()
    {
    	// Removes the first choice if it is the same as the next choice
    	if (getDataCount() > 1)
    	{	
    		Object  objDefaultChoice = m_vectorData.get(0);
    		int iIndex = m_vectorData.indexOf(objDefaultChoice, 1);
    		
        	if( iIndex != -1)
        	{
        		// Second choice found that equals the first choice.  
        		// Removed (hide) the first choice.
        		removeDataAt(0);
        	}
    	}
    } // End removeDefaultChoice()
    
    
    /**
     * Compares the values returned by getData pair by pair, so translated text is compared when
     * translation is on. A null entry matches only null.
     */
    public boolean compare(ListSource listSource)
    {
    	// Compares the data in this list source with the data in the one passed in.
    	
        boolean bEqual = false;

		if (listSource == null)
			return false;
			
        if (getDataCount() == listSource.getDataCount())
        {
        
           	bEqual = true;
        	for (int i = 0, iSize = getDataCount(); i < iSize  && bEqual; i++)
        		bEqual = (getData(i) == null) ? (listSource.getData(i) == null) : getData(i).equals(listSource.getData(i)); 
        }
        		        		      
        return bEqual;
    
    } // End compare()
}


// End ListSource
