/*
 * Shows whether the directory server behind directory service 6 is registered, as an image on a
 * status button, and sets up the group-name edit box for cell-phone style letter and number entry.
 * init attaches this screen as the server's registration listener, then reads the stored
 * registration status and passes it through onStatusChange(int), so the button has the right image
 * before any callback arrives. Later status callbacks go through the same method, so the image
 * follows live registration changes.
 */
package rallavex.screens;

import rallavex.constants.CellPhoneCycleMode;
import rallavex.constants.SystemSetting;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PTextField;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.global.MicrosoftLCSGlobalDirectory;
import rallavex.framework.ContentPanel;
import rallavex.interfaces.IServerRegisterStatus;
import rallavex.widget.Widget;
import rallavex.widget.WidgetEditBox;

/**
 * MicrosoftLCSServerRegistration that shows microsoft lync server information
 */
public class MicrosoftLCSServerRegistration extends ContentPanel implements IServerRegisterStatus
{
	/** toggle debug output to console */
	protected static final boolean DEBUG_OUTPUT = false;

	private static final String BUTTON_STATUS = "DirectorySeviceRegStatus";
	private static final String EDIT_GROUP_NAME = "DirectoryServerGroupName";

	public static final String STATUS_ENABLED_IMG = "optionkey_enabled.png";
	public static final String STATUS_DISABLED_IMG = "optionkey_disabled.png";

	/** Pbutton representing for status info update */
	private PButton m_statusBtn = null;
	/** text field for group name show */
	private PTextField m_tfGroupName = null;

	public void init()
	{
		super.init();
		// Service 6 is cast to MicrosoftLCSGlobalDirectory; if the service or its server is
		// absent, no listener is attached and the button keeps only the status read from
		// SystemSetting during init.
		DirectoryService directoryService = DirectoryServiceManager.getInstance().getService(6);
		if (directoryService != null)
		{
			if (((MicrosoftLCSGlobalDirectory) directoryService).getMicrosoftLCSServer() != null)
			{
				((MicrosoftLCSGlobalDirectory) directoryService).getMicrosoftLCSServer().setRegistrationStatusListener(this);
			}
		}

		Widget statusButton = findWidgetVariable(BUTTON_STATUS);
		// m_statusBtn is set only here; onStatusChange ignores a status while it is still null.
		if (null != statusButton && statusButton.getType() == WidgetType.ACTIONBTN)
		{
			m_statusBtn = (PButton) statusButton.getComponent();
			m_statusBtn.setFocusTraversabled(false);
			m_statusBtn.setEnabled(true);
			// Seeding from the stored setting gives a correct image at once: a stored 1 shows the
			// enabled image, a stored 0 shows the disabled one.
			int state = SystemSetting.getMicrosoftLCSDirectoryRegistrationStatus();
			onStatusChange(state);
		}

		Widget widgetGroup = findWidgetVariable(EDIT_GROUP_NAME);
		if (widgetGroup != null && widgetGroup.getType() == WidgetType.EDITBOX)
		{
			WidgetEditBox op = (WidgetEditBox) widgetGroup;

			m_tfGroupName = (PTextField) widgetGroup.getComponent();
			m_tfGroupName.setFocusTraversabled(true);
			m_tfGroupName.useCellPhoneModel(true);
			m_tfGroupName.setCellPhoneModel(CellPhoneCycleMode.LETTER_NUMBER);
		}
	}

	public void onStatusChange(int serverType, int registrationStatus)
	{
		// not used by this screen
	}

	public void onStatusChange(int status)
	{
		if (m_statusBtn == null)
		{
			return;
		}
		switch (status)
		{
		case 0:
		{
			m_statusBtn.setImage(STATUS_DISABLED_IMG);
		}
			break;
		case 1:
		{
			m_statusBtn.setImage(STATUS_ENABLED_IMG);
		}
			break;
		default:
			// other states leave the image unchanged
		}
		// The repaint runs for every status, including values that leave the image as it was.
		m_statusBtn.repaint();
	}

	public void removeAll()
	{
		super.removeAll();
	}

}
