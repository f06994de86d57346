/*
 * Pre/post setup screen tied to a per-slot profiles configuration. A positive slot number is
 * appended to "profiles" to name the configuration whose value becomes the choice file. While
 * shown, the screen listens for configuration updates. When that configuration changes, it saves
 * the current values and sets them up again from the newly named choice file.
 */
package rallavex.screens;

import rallavex.configuration.ConfigurationChoice;
import rallavex.configuration.ConfigurationManager;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;

public class V35449SlotCallProfile extends PrePostSetup
{
	private String m_slotNumberString = "";

	public V35449SlotCallProfile(int slotNumber)
	{
		super();
		// Slot 0 or a negative slot leaves the suffix empty, so the name is "profiles"; slot 2
		// gives "profiles2".
		if(slotNumber > 0)
		{
			m_slotNumberString = "" + slotNumber;
		}
		m_varaibleTitleControl = "V35SetupPrePostFixTitle";
		m_varaiblePrePostControl = "V35SetupPrePostFix";
		m_choiceFileName = getConfigName();
		m_rowCount = 5;
	}

	private String getConfigName()
	{
		return getConfigValue("profiles" + m_slotNumberString);
	}

	public void init()
	{
		super.init();
		MessageRegistrar.getInstance()
			.subscribe(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, this);
	}

	public void removeAll()
	{
		MessageRegistrar.getInstance()
			.unsubscribe(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, this);
		super.removeAll();
	}

	public void update(Message message)
	{
		if (message.isMatch(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, 2))
		{
			String cfgName = "profiles" + m_slotNumberString;
			String updatedName = message.parameterAt(0);
			// Updates to any other configuration name leave this screen unchanged.
			if(cfgName.equals(updatedName))
			{
				// Current values are saved before setup reloads them from the new choice file.
				m_prePostValues.save();
				m_choiceFileName = getConfigName();
				m_prePostValues.setup(m_choiceFileName, 
							ConfigurationManager.getInstance().getSpeedSupportedVector(),
							ConfigurationChoice.getChoiceFromDat(m_choiceFileName));
			}
		}
	}
}
