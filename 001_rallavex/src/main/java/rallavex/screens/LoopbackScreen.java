package rallavex.screens;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import rallavex.conference.CallHandler;
import rallavex.conference.ConferenceStats;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.ScreenSetting;
import rallavex.control.ICustom;
import rallavex.control.PopupFrame;
import rallavex.framework.VideoScreenPanel;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.PVector;
import rallavex.widget.Widget;

/**
 * LoopbackScreen shows the near-end video loopback.
 */
public class LoopbackScreen extends VideoScreenPanel implements IMessageListener, ComponentListener
{
	/**
	 * Loopback kinds; only NEAR_LOOPBACK places a call or turns loopback off, FAR_LOOPBACK only
	 * records the mode.
	 */
	private static final int NEAR_LOOPBACK = 0;
	private static final int FAR_LOOPBACK = 1;

	private static final String VIDEO_FULL = "VideoScreenFull";

	/**
	 * Set by loadDefination before init runs, so init and stopLoopback act on the type chosen by
	 * the screen name.
	 */
	private int m_loopbackType = NEAR_LOOPBACK;

	/** The loopback connection ID */
	private String m_loopbackConnID = null;

	/** indicate that we are loopbacking in a call*/
	private boolean m_bLoopbackInACall = false;
	
	/** parameter indicate whehter we have loaded the defination */
	private boolean m_loaded = false;

	 /**
     * Custom control factory method. Creates the requested control
     * instance
     *
     * @param name
     *            The name of the control specified in the lang file.
     * @param size
     *            The size of the container which will receive the
     *            custom component.
     *
     * @return The custom control requested.
     */
    public ICustom getCustomControl( String name, Point size )
    {
        Object custom = null;

        // The full-screen video name gets a VideoWindow tagged with that same name; every other
        // name goes to the parent factory.
        if( name.equals(VIDEO_FULL))
        {
        	custom = new VideoWindow();
        	((VideoWindow) custom).setDescription(VIDEO_FULL);
        }
        else
        {
            custom = super.getCustomControl(name,size);
        }

        return (ICustom) custom;
    }

	public void init()
	{
		super.init();

		// The widget can be absent from the layout, so the disable step is skipped when the lookup
		// returns null.
		Widget widget = findWidgetVariable(VIDEO_FULL);
    	if (null != widget)
    	{
    		//disable full screen near video window because we are displaying the same thing in this screen
    		widget.getComponent().setEnabled(false);
    	}


		// near loopback: refuse while in a conference, otherwise place a loopback call
		if (m_loopbackType == NEAR_LOOPBACK)
		{

			// A positive count means a conference is running and the screen backs out with a
			// popup; zero places the loopback call; a negative value does neither.
			int stat = ConferenceStats.getInstance().amIConference();

			if (stat > 0)
			{
				// conference in progress
				// POST back to mainscreen, and issue a popup message

				// post a back message
				MessageRegistrar.getInstance().post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN,
						MessageConstants.SCREEN_REQUEST, "back"));

				// prompt a popup message
				String tagstr = LanguageBuilder.translateTag("NOT_AVAIL_INACALL");


				String[] params = new String[]
				{ "showpopup", tagstr };


				PopupScreenData popupData = new PopupScreenData();


				String[] buttonText = new String[]
				{
				LanguageBuilder.translateTag("OK_PROMPT") };
				popupData.setButtonText(buttonText);
				// The popup closes by itself after 10000 ms, that is ten seconds, if OK is not
				// pressed.
				popupData.setTimeout(PopupScreenData.DEFAULT_TIMEOUT_10SEC);

				// The same message ids as the back post, with a "showpopup" first parameter, so
				// the main screen shows the translated text instead of changing screens.
				Message mMessage = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN,
						MessageConstants.SCREEN_REQUEST, params);
				mMessage.setPayload(popupData);

				// post it to the mainscreen
				MessageRegistrar.getInstance().post(mMessage);

			}
			else if (stat == 0)
			{
				// make a call
				m_loopbackConnID = CallHandler.getInstance().loopback();
			}
		}


		// un-register background video panels
		ContentDirector.getInstance().removeVideoPanels();

        // Subscriptions and the popup listener are added after the call decision; removeAll undoes
        // the PTZ and popup listener parts.
        subscribe(MessageConstants.REMOTEBUTTON);

        subscribeRemoteControl(0);

        // allow camera PTZ
        CameraManager.getInstance().enableCameraPTZ("near");

        // listen to popup show/hide events
        PopupFrame.getInstance().addListener(this);

		return;
	}

	public void setSize(Dimension size)
	{
		// The requested size is ignored; the screen always covers the full screen size.
		super.setSize(ScreenSetting.getFullScreenSize());
		return;
	}

	public void setLocation(Point newLoc)
	{
		// The requested location is ignored; the screen is always placed at the origin.
		newLoc = new Point(0, 0);
		super.setLocation(newLoc);
		return;
	}

	public void removeAll()
	{
		// PTZ is disabled and the popup listener removed here so that leaving the screen stops
		// camera control started in init.
		super.removeAll();
		// disallow camera PTZ
        CameraManager.getInstance().disableCameraPTZ("near");

		// stop listening to popup events
        PopupFrame.getInstance().removeListener(this);
		return;
	}

	public void removeAllThread()
	{
		// removeAll runs first so the PTZ and listener cleanup also happens on the threaded
		// teardown path.
		removeAll();
		super.removeAllThread();
		return;
	}

	public void update(Message mMessage)
	{
		switch (mMessage.getIdentifier())
		{
		case MessageConstants.REMOTEBUTTON_PRESS:
		{
			// The return value is not used; only the payload decides the action.
			mMessage.getParameters();
			ButtonPressed payload = (ButtonPressed) mMessage.getPayload();

			if (payload == null)
			{
				break;
			}
			// ignore repeated presses
			if (payload.isRepeated())
			{
				break;
			}

			// These button functions end the loopback; every other function is ignored here.
			switch (payload.getButtonFunction())
			{
			case 0:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 18:
			case 21:
			case 23:
			case 28:
			case 29:
				stopLoopback();
				break;
			default:
				// ignore
			}
			break;
		}
		default:
		{
			// not handled at this level
		}
		}
		return;
	}

	/**
	 * In a call, loopback is turned off without hanging up and the screen backs out; outside a
	 * call, the loopback connection itself is hung up.
	 */
	private void stopLoopback()
	{
		if (m_bLoopbackInACall)
		{
			// loopback in a call: turn the loopback off without hanging up,
			// then post a back message
			if (null != m_loopbackConnID && m_loopbackType == NEAR_LOOPBACK)
			{
				NativeAccess.sendMessage("loopback near " + m_loopbackConnID + " off");

				// Cleared so a second stop does not send the off command again.
				m_loopbackConnID = null;
			}
			MessageRegistrar.getInstance().post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN,
					MessageConstants.SCREEN_REQUEST, "back"));
		}
		else if (m_loopbackType == NEAR_LOOPBACK)
		{
			// The connection id comes from the loopback call placed in init and may be null if no
			// call was placed.
			CallHandler.getInstance().hangup(m_loopbackConnID);
		}

		return;
	}

	/**
	 * Records the loopback type and loads the screen definition once.
	 */
	public PVector loadDefination(String filename, String name)
	{
		PVector loaded = null;

		// Any name other than "nearloopback" selects far loopback.
		if (name.equals("nearloopback"))
		{
			m_loopbackType = NEAR_LOOPBACK;
		}
		else
		{
			m_loopbackType = FAR_LOOPBACK;
		}

		// if not load before, load it
		if (!m_loaded)
		{
			loaded = loadDefination(filename);
			m_loaded = true;
		}

		return loaded;
	}

	public boolean allowScreenChange(String screen2Change)
	{
		boolean bChange = true;

			if (m_bLoopbackInACall)
			{
				// loop back in a call, stop loopback only
				if (null != m_loopbackConnID)
				{
					// loopback in a call
					NativeAccess.sendMessage("loopback near " + m_loopbackConnID + " off");
				}
			}
			else
			{
				// loopback no call, check if the loopback call is still active
				ConferenceStats stat = ConferenceStats.getInstance();
				// While the loopback call is still among the active connections, the screen change
				// is refused; a "back" request also stops the loopback first.
				String[] conList = stat.getAllConnectionIDs(stat.getActiveConference());
				if (null != conList)
				{
					for (int i = 0; i < conList.length; i++)
					{
						if (conList[i].equals(m_loopbackConnID))
						{
							// the loopback call is still active
							if (screen2Change.equals("back"))
							{
								stopLoopback();
							}
							bChange = false;
						}
					}
				}
			}

		// change to another screen
		if (bChange)
		{
			// A change to any screen other than "back" is turned into a back message and refused
			// here, so the user always returns through the back path.
			if (!screen2Change.equals("back"))
			{
				// goto another screen other than loopback
				MessageRegistrar.getInstance().post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN,
						MessageConstants.SCREEN_REQUEST, "back"));
				bChange = false;
			}
		}

		return bChange;
	}


	/**
	 * Popup show and hide events toggle camera PTZ, so the camera cannot be steered while a popup
	 * is open.
	 */
	public void componentHidden(ComponentEvent event) {
		// a popup closed, enable PTZ
		CameraManager.getInstance().enableCameraPTZ("near");
	}

	public void componentMoved(ComponentEvent event) {

	}

	public void componentResized(ComponentEvent event) {

	}

	public void componentShown(ComponentEvent event) {
		// a popup shown, disable PTZ
		CameraManager.getInstance().disableCameraPTZ("near");
	}
}
