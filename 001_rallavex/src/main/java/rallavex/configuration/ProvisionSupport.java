package rallavex.configuration;

import java.util.Enumeration;

import rallavex.constants.SystemPath;
import rallavex.control.PopupPanel;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Static helpers for applying a batch of config variables to a running system and for collecting
 * the current settings into one table.
 */
public final class ProvisionSupport
{
	public static final String[] ENTER_BEFORE_PROVISION = {"pri"};
	public static final String[] ENTER_AFTER_PROVISION = {"sip", "bri", "pri", "v35"};
	
	/**
	 * Applies a batch of config variables while the system is powered on.
	 * The required format is key value pairs stored in a PHashtable.
	 * Therefore, entries have the form <variablename>=<variablevalue>
	 * Variable names are converted to lowercase before they are applied.
	 * 
	 * @param settings -- The key value pair hash to load into the config system
	 * @param msg -- If not null, indicates that a popup message should be displayed while provisioning
	 * @param bDisableAutoAnswer -- If true, auto answer will be disabled for the duration of this method.
	 *                              After this method returns, auto answer will be restored to its previous behavior
	 * @param muteIr - if true, ir is muted for the duration of this method, and unmuted after this method returns
	 * @param silent - passed on to the provisioning feedback
	 * @param errorTable - an empty PHashtable allocated by the caller, which the method will return logged errors
	 *  in.  if there is an error with a variable, it will be returned in a string form in the hash
	 *  with the variable name as key.
	 * @return True if all variables were applied, false if at least one was not applied or an error occurred.
	 */
	public static boolean setConfigVars(PHashtable settings, String message, boolean bDisableAutoAnswer,
	                                  boolean bMuteIR, boolean silent, PHashtable errorTable)
	{
		boolean nStatus = true;
		IConfigUserFeedback prevFeedback = null;
		PopupPanel prevPanel = null;
		ConfigOutOfBox prevAutoAnswer = null;
		NativeAccess msgUi = null;
		boolean bBatchOn = false;

		// A null or empty batch returns false at once, before any feedback, auto answer or IR
		// state is touched.
		if(null == settings || settings.size() <= 0) 
			return false;

		ConfigurationManager hManager = ConfigurationManager.getInstance();

		try
		{
			// Every setConfigVar call and group handler below reports through this feedback, which
			// stays the global instance until the finally block puts the previous one back.
			ProvisionFeedback provFeedback = new ProvisionFeedback(silent);
			prevFeedback = ConfigUserFeedback.getInstance();
			ConfigUserFeedback.setInstance(provFeedback);

			if(bDisableAutoAnswer)
			{
				prevAutoAnswer = new ConfigOutOfBox();
				prevAutoAnswer.disableAutoAnswer();
			}
			
			if(bMuteIR)
			{
				msgUi = NativeAccess.getInstance();
				NativeAccess.setIRMuteStatus(true, false);
			}
			
			if(null != message)
			{
				// The popup uses the previous feedback, not the provisioning one, so it stays up
				// for the whole batch; it is hidden in the finally block.
				prevPanel = prevFeedback.showMessage("null", "null", message, 300000);
			}
			
			ConfigHashBuilder hBuilder = hManager.getConfigHash();
			int i;
			String sKey;
			
			// Before we provision, "enter" any groups we know we'll need to use while provisioning
			for(i = 0; i < ENTER_BEFORE_PROVISION.length; i++)
			{
				sKey = ENTER_BEFORE_PROVISION[i];
				// Enter sequence
				hBuilder.getOnGroupEntryHandler(sKey).onGroupEntering(sKey, provFeedback);
				
				// Reset the feedback session
				provFeedback.resetSession();
			}

			// Change all keys to lowercase while setting up settings
			Enumeration eKeys = settings.keys();
			// Lowercasing happens before the do-not-provision and provision-order lookups, so
			// those lists match only lowercase names. Two keys that differ only in case collapse
			// into one, and which value survives depends on enumeration order.
			while(eKeys.hasMoreElements())
			{
				sKey = (String)eKeys.nextElement();
				String sLowerKey = sKey.toLowerCase();
				if(!sKey.equals(sLowerKey))
				{
					settings.put(sLowerKey, (String)settings.remove(sKey));
				}
			}

			// Remove any variables that are on the do-not-provision list
			PVector vChoices;
			if(null != (vChoices = ConfigurationChoice.getChoices("donotprovisionlist")))
			{
				int nSize = vChoices.size();
				for(i = 0; i < nSize; i++)
				{
					sKey = (String)vChoices.elementAt(i);
					// Only names present in the batch are logged, so a read-only name the caller
					// never sent adds no error.
					if(null != settings.remove(sKey))
					{
						errorTable.put(sKey, "Variable can't be provisioned. Readonly variable");
					}
				}

			}

			// Batch mode stays on until the commit after the leave handlers; if anything throws
			// first, the flag is cleared in the finally block.
			hManager.setBatchUpdateFlag(true);
			bBatchOn = true;
			// Apply the settings named in the provision order list first, in that order

			if(null != (vChoices = ConfigurationChoice.getChoices("provisionorder")))
			{
				int nSize = vChoices.size();
				String sVal;
				for (i = 0; i < nSize; i++)
				{
					// Each applied entry is removed from settings so the unordered pass below does
					// not apply it a second time.
					if(null != (sVal = (String)settings.get(sKey = (String)vChoices.elementAt(i))))
					{
						if(!hManager.setConfigVar(sKey, sVal, true, provFeedback))
						{
							sVal = provFeedback.getCurrentMessage();
							
							// An empty feedback message still yields an error entry, so every
							// failed variable appears in errorTable.
							if(sVal == null || sVal.length() <= 0)
							{
								sVal = "Invalid value for this variable";
							}

							errorTable.put(sKey, sVal);
						}
						// The session is reset after each variable so one variable's message is
						// not reported against the next.
						provFeedback.resetSession();
						settings.remove(sKey);
					}
				}
			}

			// Now all remaining settings are applied _without_ regard to order
			eKeys = settings.keys();
			String sVal;
			while(eKeys.hasMoreElements())
			{
				if(!hManager.setConfigVar(sKey = (String)eKeys.nextElement(), (String)settings.get(sKey), true, provFeedback))
				{
					sVal = provFeedback.getCurrentMessage();
					
					if(sVal == null || sVal.length() <= 0)
					{
						sVal = "Invalid value for this variable";
					}
					
					errorTable.put(sKey, sVal);
				}
				provFeedback.resetSession();
			}
			
			// Finally, "leave" the groups used for provisioning
			for(i = 0; i < ENTER_AFTER_PROVISION.length; i++)
			{
				sKey = ENTER_AFTER_PROVISION[i];
				// Leave sequence
				hBuilder.getOnGroupLeaveHandler(sKey).onGroupLeaving(sKey, provFeedback);
				
				// Reset the feedback session
				provFeedback.resetSession();
			}

			hManager.setBatchUpdateFlag(false); // Commit all batched changes
			bBatchOn = false;
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			nStatus = false;
		}
		finally
		{
			if(bBatchOn)
				hManager.setBatchUpdateFlag(false);
			
			if(null != prevFeedback)
			{
				ConfigUserFeedback.setInstance(prevFeedback);
				prevFeedback.hideMessage(prevPanel);
			}
			
			if(null != prevAutoAnswer)
				prevAutoAnswer.restoreAutoAnswer();
			
			if(null != msgUi)
				NativeAccess.setIRMuteStatus(false, false);
			
			// Read-only and failed variables both make the result false even when nothing threw.
			if(errorTable.size() > 0)
				nStatus = false;
		}
		
		return nStatus;
	}

	/**
	 * Builds a name-to-value table from every .dat file in the DAT folder, plus the inclusion
	 * list, minus the exclusion list. For example "AudioPort.dat" is read as variable "audioport".
	 */
	public static PHashtable getAllSysSettings()
	{
		ConfigurationManager hManager = ConfigurationManager.getInstance();

		String[] rgsFiles = BigBadMama.getFilesOfFolder(".dat", SystemPath.DAT);
		String sRaw, sKey, sValue;
		int i;

		PHashtable out = new PHashtable(rgsFiles.length + 1);
		for(i = 0; i < rgsFiles.length; i++)
		{
			sRaw = rgsFiles[i];
			sKey = sRaw.substring(0, sRaw.length() - ".dat".length()).toLowerCase();
			sValue = hManager.getConfigVar(sKey);
			// Variables with no value are left out; an empty value is kept.
			if (null == sValue)
			{
				Trace.traceWarning("ProvisionSupport: Variable " + sKey + " is being dropped as it has null value");
				continue;
			}
			out.put(sKey, sValue);
		}
		
		PVector vChoices;
		if(null != (vChoices = ConfigurationChoice.getChoices("profileinclusionlist")))
		{
			for(i = 0; i < vChoices.size(); i++)
			{
				sKey = vChoices.toString(i);
				sValue = hManager.getConfigVar(sKey);
				// An inclusion-list entry is added only when it has a non-empty value. Exclusion
				// runs last, so it also drops names that were included.
				if(null != sValue && sValue.length() > 0)
					out.put(sKey, sValue);
			}
		}

		if(null != (vChoices = ConfigurationChoice.getChoices("profileexclusionlist")))
		{
			for(i = 0; i < vChoices.size(); i++)
			{
				out.remove(vChoices.toString(i));
			}
		}
		return out;
	}
}
