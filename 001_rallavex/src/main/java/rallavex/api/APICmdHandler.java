/*
 * Connects numeric API requests from the native command layer to APICmdAgent, and reports popup
 * question activity back as API events. Request 50800 arrives through processDefaultEvent and
 * reaches the three-argument processAPICmd. Its argument array is then dispatched by invoker ID in
 * the one-argument form. The returned string, or an empty one, is sent back as bytes with
 * setResults. The class also listens for the IUserQuestion component being shown or hidden, and
 * forwards the question, its choices and the answer through notifyAPI, which uses one static
 * IAPIEventSignal shared by all instances.
 */
package rallavex.api;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.lang.reflect.Method;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.NetworkPreferenceConfig;
import rallavex.interfaces.IAPIEventSignal;
import rallavex.interfaces.IUserQuestion;
import rallavex.interfaces.InterfaceStore;
import rallavex.nativeaccess.CommandHandler;
import rallavex.util.Assert;
import rallavex.util.trace.Trace;

class APICmdHandler extends CommandHandler implements ComponentListener
{
	private static final boolean DEBUG_OUTPUT = false;

	/**
	 * These are the pieces of the popup notifications, and they combine into strings such as
	 * popupinfo: question: Accept call? or popupinfo: choice0: Yes.
	 */
	private static String ms_sPopupCmd = "popupinfo: ";
	private static String ms_sQuestion = "question:";
	private static String ms_sChoice = "choice";
	private static String ms_sAnswered = "answered:";
	/**
	 * The signaler is looked up once when the class loads; if the interface is not registered by
	 * then, this stays null and notifyAPI retries the lookup later.
	 */
	private static IAPIEventSignal ms_apiSignaler =
		(IAPIEventSignal) InterfaceStore.getInstance().get ("IAPIEventSignal");

	/**
	 * Listening to the user question component is what makes componentShown and componentHidden
	 * fire; if no IUserQuestion is registered at construction, this instance forwards no popup
	 * events.
	 */
	public APICmdHandler(int eventID) {
		super(eventID);
		IUserQuestion iuq = (IUserQuestion)InterfaceStore.getInstance().get("IUserQuestion");
		if(iuq != null)
			iuq.addListener(this);
	}
	
	/**
	 * Any Throwable from processing is printed and the reply becomes an empty byte array, so a
	 * failure still produces a result.
	 */
	public void processDefaultEvent(int cmdID, Object[] args, long curTicks) {
		try {
			processAPICmd(cmdID,args,curTicks);
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			setResults(new Object[]{"".getBytes()});
		}		
	}
	
	public String processAPICmd(int cmdID)
	{
		return processAPICmd( new Object[]{new Integer(cmdID)} );
	}

	/**
	 * Element 0 must be the Integer invoker ID, and later elements are that command's arguments as
	 * Integer, Boolean or byte[]. A method found by APICmdAgent.lookupMethod takes precedence over
	 * every numbered case below. Any Exception, such as a ClassCastException for a wrongly typed
	 * argument or an index past the end, is swallowed; the method then returns null, or whatever
	 * result already held.
	 */
	public String processAPICmd(Object[] cmdData)
	{
		String result = null;
		
		try
		{
			Assert.test(cmdData.length > 0);
			
			int invokerID = ((Integer)cmdData[0]).intValue();
			
			// A value of -1 means no number was supplied; each camera and preset case tests
			// cameraID > -1 and otherwise returns its own failure text.
			int cameraID = -1;
			int cameraVal = 0;
			
			Method processCmd = APICmdAgent.lookupMethod(invokerID);
			if( null != processCmd )
			{
				// The method is called with no arguments on the singleton agent; a return value
				// that is not a String fails the cast, and null is returned.
				result = (String)processCmd.invoke(APICmdAgent.getInstance(),null);
			}
			// Near camera select
			else if(5 == invokerID)
			{
				// For example, {5, 2} selects near camera 2, while {5} on its own gives the
				// failure text.
				if (cmdData.length > 1)
					cameraID = ((Integer)cmdData[1]).intValue();
				if (cameraID > -1)
				{
					result = APICmdAgent.getInstance().selectNearCameraSource(cameraID);
				}
				else
				{
					result = "camera near " + cameraVal + " failed";
				}
			}
			// Far camera select
			else if (6 == invokerID)
			{
				if (cmdData.length > 1)
					cameraID = ((Integer)cmdData[1]).intValue();
				if (cameraID > -1)
				{
					result = APICmdAgent.getInstance().selectFarCameraSource(cameraID);
				}
				else
				{
					result = "camera far " + cameraVal + " failed";
				}
			}
			// Near camera position
			else if (42 == invokerID)
			{
				String pos = null;
				if (cmdData.length > 1)
					pos = new String((byte[])cmdData[1]);
				if (pos != null)
				{
					result = APICmdAgent.getInstance().setNearCameraPosition(pos);
				}
				else
				{
					result = "False";
				}
			}
			// Far camera tracking
			else if (43 == invokerID)
			{
				String tracking = null;
				if (cmdData.length > 1)
					tracking = new String((byte[])cmdData[1]);
				if (tracking != null)
				{
					result = APICmdAgent.getInstance().setFarCameraTracking(tracking);
				}
				else
				{
					result = "camera far tracking failed";
				}
			}
			
			// Near camera tracking
			else if (45 == invokerID)
			{
				String tracking = null;
				if (cmdData.length > 1)
					tracking = new String((byte[])cmdData[1]);
				if (tracking != null)
				{
					result = APICmdAgent.getInstance().setNearCameraTracking(tracking);
				}
				else
				{
					result = "camera near tracking failed";
				}
			}
			
			// Near Preset set request
			else if (13 == invokerID)
			{
				// Presets follow the same convention: {13, 3} passes 3 to setNearPreset.
				if (cmdData.length > 1)
					cameraID = ((Integer)cmdData[1]).intValue();
				if (cameraID > -1)
				{	
					result = APICmdAgent.getInstance().setNearPreset(cameraID);
				}
				else
				{
					result = "preset near set " + cameraID + " failed";
				}
			}
			
			// Far Preset set
			else if (15 == invokerID)
			{
				if (cmdData.length > 1)
					cameraID = ((Integer)cmdData[1]).intValue();
				if (cameraID > -1)
				{
					result = APICmdAgent.getInstance().setFarPreset(cameraID);
				}
				else
				{
					result = "failed";
				}
			}

			// Near Preset select request
			else if (14 == invokerID)
			{
				if (cmdData.length > 1)
					cameraID = ((Integer)cmdData[1]).intValue();
				if (cameraID > -1)
				{	
					result = APICmdAgent.getInstance().gotoNearPreset(cameraID);
				}
				else
				{
					result = "preset near failed";
				}
			}
			
			// Far Preset select request
			else if (16 == invokerID)
			{
				if (cmdData.length > 1)
					cameraID = ((Integer)cmdData[1]).intValue();
				
				if (cameraID > -1)
				{	
					result = APICmdAgent.getInstance().gotoFarPreset(cameraID);
				}
				else
				{
					result = "failed";
				}
			}
			// Returns whether there are any pending connections
			else if (17 == invokerID || 22 == invokerID)
			{
				// IDs 17 and 22 are the same query, and the answer is the literal text True or
				// False.
				if(ConferenceStats.getInstance().connectionsPending() == true)
				{
					result = "True";
				}
				else
				{
					result = "False";
				}
			}
			// Writes a block of data to specified  config file
			else if( 32 == invokerID )
			{
				String sFileName = null;
				try 
				{
					Assert.test(cmdData.length > 2);
				} catch ( Exception e) { }
				
				// The file name and contents are required as byte arrays in elements 1 and 2; a
				// shorter array throws here, and the command returns null.
				sFileName = new String((byte[])cmdData[1]);
				String sFileContents = new String((byte[])cmdData[2]);
				
				result = APICmdAgent.getInstance().configWrite(sFileName, sFileContents);
			}
			else if( 33 == invokerID || 34 == invokerID )
			{
				// Without a second element the button number is the character code of '0', which
				// is 48; ID 33 plays the button and ID 34 stops it.
				int buttonID = '0';
				
				if( cmdData.length > 1)
				{
					buttonID = ((Integer)cmdData[1]).intValue();
				}
				result = (33 == invokerID) ? APICmdAgent.getInstance().vcButtonPlay(buttonID) : APICmdAgent.getInstance().vcButtonStop(buttonID);
			}
            else if (38 == invokerID)
            {
                result = APICmdAgent.getInstance().nearFarVideoSwap(cmdData.length > 1 && ((Boolean) cmdData[1]).booleanValue());
            }
            else if (39 == invokerID)
            {
                boolean bStart = false;
                if ( cmdData.length > 1)
                    bStart = ((Boolean) cmdData[1]).booleanValue();
                result = APICmdAgent.getInstance().startStopTimerListener(bStart);
            }            
			else if (40 == invokerID)
            {
				boolean bRefresh = false;
                if ( cmdData.length > 1)
                    bRefresh = ((Boolean) cmdData[1]).booleanValue();
                result = APICmdAgent.getInstance().refreshDirectory(bRefresh);
            }
			else if (46 == invokerID)
            {
                String textInputName = null;
                try 
				{
					Assert.test(cmdData.length > 1);
				} catch ( Exception e) { }

				textInputName = new String((byte[])cmdData[1]);
               	result = APICmdAgent.getInstance().textInput(textInputName);
			}
			else if (50 == invokerID) {
                // Elements 1 to 3 hold the preference type, the destination key and an Integer
                // direction; with only the ID present the result stays False.
                String preferenceTypeKey = null;
                String destinationKey = null;
                int direction = 0;
                result = "False";
                
                if (cmdData.length > 1) {
	                preferenceTypeKey = new String((byte[])cmdData[1]);
	                destinationKey = new String((byte[])cmdData[2]);
	                direction = ((Integer)cmdData[3]).intValue();
                }
                
                if (preferenceTypeKey != null) {
                	// Only the exact lowercase text video picks the video dial list, and any other
                	// type moves the entry in the voice list.
                	if (preferenceTypeKey.equals("video"))
                		NetworkPreferenceConfig.moveNetworkPerference(destinationKey, direction, "networkvideodialpreference", null);
                	else
                		NetworkPreferenceConfig.moveNetworkPerference(destinationKey, direction, "networkvoicedialpreference", null);
                	result = "True";
                }
                
            }
		}
		catch (Exception e)
		{
		}
		return result;
	}
	
	/**
	 * Any request ID other than 50800 gets an empty byte array, and a null from dispatch is also
	 * turned into an empty reply.
	 */
	public void processAPICmd(int reqID, Object[] dcArgs, long frameworkID)
	{
		String sResult = "";
		
		if (reqID == 50800)
		{            
			sResult = processAPICmd(dcArgs);
			
			if ( null == sResult )
				sResult = "";
		}
		setResults(new Object[]{sResult.getBytes()});
	}
	
	/**
	 * The question line is sent even when getQuestion returns null, and then it ends in the text
	 * null; choices are sent only for a non-null question.
	 */
	public void componentShown(ComponentEvent e) {
		IUserQuestion iuq = (IUserQuestion)InterfaceStore.getInstance().get("IUserQuestion");
		if(iuq != null) {
			String q = iuq.getQuestion();
			notifyAPI(ms_sPopupCmd + ms_sQuestion +" "+ q);
			if (q != null)
			{
				String[] answers = iuq.getPossibleAnswers();
				// A question spanning several lines is sent again
				if (! q.replace('\n', ' ').equals(q))
				{
					notifyAPI(ms_sPopupCmd + ms_sQuestion + " " + q);
				}
				// Send choices if any
				if (answers != null && answers.length > 0) {
					// Choices keep their array index, so a blank answer at index 1 leaves only
					// choice0 and choice2.
					for (int i = 0; i < answers.length; i++)
					{
						if (answers[i] != null && answers[i].length() > 0)
							notifyAPI(ms_sPopupCmd + ms_sChoice + i +": "+ answers[i]);
					}
				}
			}
		}
	}

	/**
	 * This sends popupinfo: answered: followed by the answer; a null answer sends nothing.
	 */
	public void componentHidden(ComponentEvent e) {
		IUserQuestion iuq = (IUserQuestion)InterfaceStore.getInstance().get("IUserQuestion");
		if(iuq != null) {
			String sAnswer = iuq.getAnswer();
			if (sAnswer != null)
				notifyAPI(ms_sPopupCmd + ms_sAnswered +" "+ sAnswer);
		}
	}
	public void componentMoved(ComponentEvent e) {}
	public void componentResized(ComponentEvent e) {}
	
	/**
	 * When the signaler is still missing, it logs the text as lost and retries the lookup, and
	 * sends only if that lookup succeeds. A signaler found this way is kept in the static field
	 * for later calls.
	 */
	private void notifyAPI(String info)
	{
		if (null == ms_apiSignaler)
		{
			Trace.traceError(this,"error: API has POPUP_NOTIFICATION before handler is ready!");
			Trace.traceError(this,"error: Lost POPUP notification: "+info);
			ms_apiSignaler = (IAPIEventSignal)InterfaceStore.getInstance().get("IAPIEventSignal");
			
			if (null == ms_apiSignaler)
				return; // give up
		}
		
		ms_apiSignaler.SignalEvent("registerpopupinfo",info);
	}
}
