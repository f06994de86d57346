package rallavex.configuration;

import rallavex.util.Math;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Used to map the NIC specific settings for a given variable
 */
final class NICVarMapper
{
	private boolean        m_bCopyChoices = false; // should we copy choices from one var to another?
	private boolean        m_bBackupVar = false;   // should we backup value before reset (to NIC specific var)?
	private boolean        m_bRestoreVar = false;  // should we restore value?
	private boolean        m_bResetBrick = false;  // should we reset the Brick on a NIC change?

	private String         m_sMainVar = null;       // Global brick config file var
	private String         m_sNICSpecificVar = null;// Equivalent NIC specific var -- only one allowed (or null)

	// reset -- tell mapper we're in a new pass
	public void reset()
	{
		m_bCopyChoices = false;
		m_bBackupVar = false;
		m_bRestoreVar = false;
		m_bResetBrick = false;
		m_sMainVar = null;
		m_sNICSpecificVar = null;
	}

	// init -- initialize NICMapper values
	public void init(String sName, short shSlot, String sData)
	{
		if (sName != null && sName.length() > 0)
		{
			try
			{
				m_sMainVar = sName;

				// parse the driver data: four comma separated flags, then one var name per NIC
				int nStart = 0;
				int nEnd = sData.indexOf(',');
				int nCurVal = 0;

				// copy choices?
				m_bCopyChoices = Math.atoiBoolean(sData.substring(nStart,nEnd));

				// backup variable?
				nStart = ++nEnd;
				nEnd = sData.indexOf(',', nStart);
				m_bBackupVar = Math.atoiBoolean(sData.substring(nStart, nEnd));

				// restore value from backup?
				nStart = ++nEnd;
				nEnd = sData.indexOf(',', nStart);
				m_bRestoreVar = Math.atoiBoolean(sData.substring(nStart, nEnd));

				// restart the brick?
				nStart = ++nEnd;
				nEnd = sData.indexOf(',', nStart);
				m_bResetBrick = Math.atoiBoolean(sData.substring(nStart, nEnd));

				int nMacroVar;
				// Slot codes 100 and 102 to 106 select entries 0 to 5; 101 and any other code give
				// -1, so no NIC var is chosen.
				switch(shSlot)
				{
					case 100:
						nMacroVar = 0;
						break;
					case 102:
						nMacroVar = 1;
						break;
					case 103:
						nMacroVar = 2;
						break;
					case 104:
						nMacroVar = 3;
						break;
					case 105:
						nMacroVar = 4;
						break;
					case 106:
						nMacroVar = 5;
						break;
					default:
						nMacroVar = -1;
				}

				// advance to next value
				int nLen = sData.length();
				nStart = ++nEnd;

				// increment until we get to our interface number
				for(int nLoop = 0; nLoop < 6 && nStart < nLen; nLoop++)
				{
					// advance to the next value on each run through the loop
					nEnd = sData.indexOf(',', nStart);

					// look for the current interface code
					// the NIC specific value corresponding to our NIC will be at this location
					if (nLoop == nMacroVar)
					{
						// boundary check -- are we the last entry? (No comma at end)
						if (nEnd >= 0)
							m_sNICSpecificVar = sData.substring(nStart, nEnd).trim();
						else
							m_sNICSpecificVar = sData.substring(nStart).trim();

						// enforce boundaries
						if (m_sNICSpecificVar != null && m_sNICSpecificVar.length() <= 0)
							m_sNICSpecificVar = null;

						break;
					}

					// no more entries -- our interface is not listed
					if (nEnd < 0)
						break;

					nStart = ++nEnd;
				} // end loop

			}
			catch(StringIndexOutOfBoundsException e)
			{
				Trace.traceError("Error parsing NIC choice " +
				"mappings for "+sName+", data: " + sData );
			}
		} // end if length of name is valid
	} // end INIT

	// tell caller if they should replace choices
	public boolean shouldReplaceChoices()
	{
		return m_bCopyChoices;
	}

	// returns true if our value should be backed up
	public boolean shouldBackupVar()
	{
		return m_bBackupVar;
	}

	// returns true if our value should be restored
	public boolean shouldRestoreVar()
	{
		return m_bRestoreVar;
	}

	// copyChoices
	public void copyChoices()
	{
		// Does nothing unless the copy flag is set and a NIC var was found.
		if (m_bCopyChoices && m_sMainVar != null && m_sNICSpecificVar != null)
		{
			// get the specific value
			PVector chVector = ConfigurationChoice.getChoices(m_sNICSpecificVar);

			if (chVector == null)
				Trace.traceDebug(this,"Choice file "+m_sNICSpecificVar+" doesn't exist");
			else if (!ConfigurationChoice.saveChoices(m_sMainVar, chVector))
				Trace.traceDebug(this,"Unable to copy choices to "+m_sMainVar);
		}
	}

	// restore value from backup
	public void restoreVar()
	{
		// make sure we have a backup var
		if (m_bRestoreVar && m_sMainVar != null && m_sNICSpecificVar != null)
		{
			String sTemp = Configuration.get(m_sNICSpecificVar);

			// is the backup valid?
			if (Configuration.isValid(m_sMainVar, sTemp))
			{
				Configuration.set(m_sMainVar, sTemp);
				ConfigurationManager.getInstance().postVarChangedMsg(m_sMainVar, sTemp);
			}
			else
			{
				// remove the var -- the backup is not valid for it
				Configuration.delete(m_sMainVar);
			}
		}
	}

	// save the current value to a NIC specific value
	public void backupVar(String sVal)
	{
		if (m_bBackupVar && m_sNICSpecificVar != null)
			Configuration.set(m_sNICSpecificVar, sVal);
	}

	// should we issue a reset to the brick?
	public boolean isResetNeeded()
	{
		boolean bRC = false;
		// The reset flag alone is not enough; a NIC var must also have been found.
		if (m_bResetBrick && m_sNICSpecificVar != null)
			bRC = true;
		return bRC;
	}
}
