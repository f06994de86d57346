/*
 * Loads the allowed values for a config name from its choice file and steps through them with a
 * cursor: getFirst resets to the first line, and getNext and getPrev move one line at a time.
 * Configuration uses this to check user input and to take the first choice as a default. Static
 * helpers write, copy or delete generated choice files. Each successful write, copy or delete
 * posts a CONFIGURATION_CHOICE_UPDATE message naming the choice. A lazily loaded list records the
 * choice files that had no choices at the factory.
 */
package rallavex.configuration;

import java.io.File;

import rallavex.constants.SystemPath;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.FileAccess;
import rallavex.util.ListSource;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * <p>Description: This is the class
 * for the choices of a specific setting value</p>
 *
 */
public class ConfigurationChoice
{
	/**
	 * Records the files for which choices were overwritten with null list.
	 */
	private static PVector ms_vecNullChoiceFiles = null;

	/**
	 * Index of the line last returned by getFirst, getNext or getPrev; getFirst sets it to 0.
	 */
	private int m_nLineNumber  = 0;
    private ListSource m_listChoices = null;

    /**
     * <p>Description: The Constructor of the ConfigurationChoice</p>
     */
    public ConfigurationChoice(String strName)
    {
        // SystemPath picks the choice file for the name, and ListSource is given that full path
        // with no separate directory.
        String strPath = SystemPath.resolveChoicePath(strName);
        m_listChoices = new ListSource(null, strPath);
        m_listChoices.translatedText(false);
    }

    /**
     * Get the first elemnt of this config name
     */
    public String getFirst()
    {
        String strRet = null;

        m_nLineNumber  = 0;
        if (m_listChoices != null)
        {
            strRet = (String) m_listChoices.getData(0);
        }

        return strRet;
    }

    /**
     * Get the next elemnt of this config name
     */
    public String getNext()
    {
        String strRet = null;

        if( m_listChoices != null )
        {
            strRet = (String )m_listChoices.getData(m_nLineNumber + 1);
            if( strRet != null )
            {
                m_nLineNumber++;
            }
        }

        return strRet;
    }

    /**
     * Get the previous elemnt of this config name
     */
    public String getPrev()
    {
        String strRet = null;

        // At the first line there is nothing before it, so getPrev returns null without reading.
        if( m_listChoices != null && m_nLineNumber > 0 )
        {
            strRet = (String)m_listChoices.getData(m_nLineNumber - 1);

            if( strRet != null )
            {
                m_nLineNumber--;
            }
        }

        return strRet;
    }

    /**
     * Get the current number of choices for a config var name
     */
    public final int getNumChoices()
    {
        // Configuration.isValid accepts any input when this count is 0 or 1, and checks the input
        // against the list only when there are two or more choices.
        return m_listChoices.getDataCount();
    }

    public static final boolean saveChoices(String choiceName, PVector vecChoices)
    {
    	boolean bRet = false;
    	String choiceGenPath = null;

        // A null or empty name, or a null vector, is rejected; an empty vector is still written.
        if( null != choiceName && choiceName.length() > 0 && null != vecChoices )
        {
        	choiceGenPath = SystemPath.getChoiceGenPath(choiceName);
        	// The file is written under a lowercase path, and the update is posted only if the
        	// write succeeds.
        	bRet = BigBadMama.generateFile(choiceGenPath.toLowerCase(), vecChoices);
        	if( bRet )
        	{
        		postChoiceUpdateMsg(choiceName);
        	}
        }

        return bRet;
    }

    public static final boolean copyChoices(String toName, String fromName)
    {
        boolean bRet = false;
        String choiceGenPath = null;

        if( null != toName && toName.length() > 0 && null != fromName && fromName.length() > 0 )
        {
            bRet = true;
            // The source path is resolved the same way the constructor resolves it, and the copy
            // goes to the generated path of the target. The update message names the target.
            choiceGenPath = SystemPath.getChoiceGenPath(toName);
            String choicePath = SystemPath.resolveChoicePath(fromName);
            if( !BigBadMama.copyFile(choicePath, choiceGenPath, true) )
            {
                bRet = false;
            }
            if( bRet )
            {
                postChoiceUpdateMsg(toName);
            }
        }

        return bRet;
    }

    public static final boolean saveChoices(String choiceName, int nChoiceIdx, PVector vecChoices)
    {
    	boolean bRet = false;

    	// Index 0 uses the bare name; any other index adds its decimal digits, so ("line", 2, v)
    	// saves as "line2", the same form that Configuration.getNormalizedVarName builds.
    	if( nChoiceIdx == 0 )
    	{
    		bRet = saveChoices(choiceName, vecChoices);
    	}
    	else
    	{
    		bRet = saveChoices(choiceName + String.valueOf(nChoiceIdx), vecChoices);
    	}

    	return bRet;
    }

    /**
     * Initialize the list of files for which the config variable is not in LS, if
     * not initialized.
     *
     * @return
     *        true for success; otherwise false.
     *
     */
    protected final static boolean initNullChoiceList()
    {
    	// The list is read only once. If the read returns null, the field stays null and the next
    	// call tries again.
    	if( null == ms_vecNullChoiceFiles )
    	{
    		ms_vecNullChoiceFiles = FileAccess.getInstance().readTextFile(SystemPath.getChoicePath("ChoiceFileNoChoice.txt"));
    		if( null != ms_vecNullChoiceFiles  )
    		{
    			int nSize = ms_vecNullChoiceFiles.size();
    			for( int nWalk = 0; nWalk < nSize; nWalk++  )
    			{
    				String fileName = (String)ms_vecNullChoiceFiles.elementAt(2 * nWalk);
    				fileName = fileName.toLowerCase();
    				ms_vecNullChoiceFiles.insertElementAt(fileName, 2 * nWalk);
    			}
    		}
    	}
    	return null != ms_vecNullChoiceFiles;
    }
    /**
     * Check if the specified choice file is null.
     *
     */
    public static final boolean isNullChoiceAtFactory(String factoryChoiceFileName)
    {
    	boolean bRet = false;

    	if( initNullChoiceList() )
    	{

    		// The lookup adds ".choice" and lowercases the name, then looks for an exact match in
    		// the stored list.
    		String choiceFileName = factoryChoiceFileName + ".choice";
    		choiceFileName = choiceFileName.toLowerCase();
    		bRet = ms_vecNullChoiceFiles.indexOf(choiceFileName) >= 0;
    	}

    	return bRet;
    }

    public static final boolean rollbackChoices(String choiceName)
    {
    	boolean bRet = true;

    	// The "colorsystem" choice is never rolled back: it reports success and touches no file.
    	if( choiceName.equalsIgnoreCase("colorsystem") )
    	{
    		return true;
    	}

        String choiceGenPath = SystemPath.getChoiceGenPath(choiceName);
        File choiceGenFile = new File(choiceGenPath);
        // saveChoices writes under lowercase paths, so the lowercase form is tried when the path
        // as given is missing.
        if( !choiceGenFile.exists() )
        {
            choiceGenPath = choiceGenPath.toLowerCase();
            choiceGenFile = new File(choiceGenPath);
        }
        // A missing file counts as success but posts no message; a failed delete returns false.
        if( choiceGenFile.exists() )
        {
            if( !choiceGenFile.delete() )
            {
            	Trace.traceDebug( "ConfigurationChoice: rollbackChoices: Unable to delete " + choiceGenPath);
            	bRet = false;
            }
            else
            {
                postChoiceUpdateMsg(choiceName);
            }
        }

    	return bRet;
    }

    public static final PVector getChoices(String strChoiceName)
    {
    	String strPath = SystemPath.resolveChoicePath(strChoiceName);
    	return FileAccess.getInstance().readTextFile(strPath);
    }
    
    public static final PVector getChoiceFromDat(String fileName)
    {
    	// The .dat path is lowercased. If reading it gives null, the choice file of the same name
    	// is used; an empty vector is returned as it is.
    	String strPath = SystemPath.DAT + fileName + ".dat";
    	strPath = strPath.toLowerCase();
    	
    	PVector vecRet = FileAccess.getInstance().readTextFile(strPath);
    	if (vecRet == null)
    	{
    		vecRet = getChoices(fileName);
    	} 
    	else if (vecRet.size() == 0)
    	{
    		
    	}
    	return vecRet;
    }

    public static final void postChoiceUpdateMsg(String choiceName)
    {
        String[] msgParams = new String[1];
        msgParams[0] = choiceName;
        Message msgProcess = MessageFactory.getInstance().getMessage(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_CHOICE_UPDATE, msgParams);
        MessageRegistrar.getInstance().post(msgProcess);
    }
}
