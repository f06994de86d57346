/*
 * Tracks the video channels that COMM messages announce, and routes video sources to encoders by
 * sending text commands through NativeAccess. init subscribes this listener to connection, channel
 * and streaming messages, and update passes each one to a handler. The handlers add, fill in and
 * remove IncomingStream and OutgoingStream records in five vectors, looked up by comm channel or
 * connection ID. Each source-to-encoder link sent with videoencodeadd is recorded in
 * m_encodeConnectivityVector, so that updatePeopleEncoderRouting can reconcile those links against
 * the outgoing streams and the ContentDirector's camera, compositor and speaker. Per-connection
 * video format and dual-stream tables feed the aspect-ratio operations and the CP source limit,
 * and the JPEG and RTP encoders are routed with the same compare, stop and send pattern.
 */
package rallavex.presentation.codecstreams;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.constants.GatekeeperStatus;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.director.ContentDirector;
import rallavex.presentation.display.CPLayout;
import rallavex.util.trace.Trace;

/**
 * Implements IMessageListener so that MessageRegistrar can deliver the subscribed COMM and VID
 * messages to update.
 */
public class StreamManager
    implements IMessageListener
{
    private static final boolean DEBUG_OUTPUT = false;
    private static final boolean PRINT_SYSTEM_COMMANDS = false;
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static StreamManager ms_instance = null;
    /**
     * Event codes passed to the routing methods. Those methods test only for the value 2
     * (EVENT_CAMERA_CLOSE), and every other code takes the general reconnect path. Callers in this
     * class pass the literal numbers rather than these names.
     */
    public static final int EVENT_NEW_ENCODER = 0;
    public static final int EVENT_SPEAKER_CHANGE = 1;
    public static final int EVENT_CAMERA_CLOSE = 2;
    public static final int EVENT_CAMERA_OPEN = 3;
    public static final int EVENT_MPMODE_CHANGE = 4;
    public static final int EVENT_REMOVE_ENCODER = 5;
    public static final int EVENT_REMOVE_MP = 6;
    public static final int EVENT_FORCE_FULL_SCREEN = 7;
    public static final int EVENT_VIEW_REQUEST = 8;
    public static final int EVENT_VIEW_CANCEL_REQUEST = 9;
    public static final int EVENT_CONTENT_NEAR_PLAY = 10;
    public static final int EVENT_CONTENT_NEAR_STOP = 11;
    public static final int EVENT_CONTENT_FAR_PLAY = 12;
    public static final int EVENT_CONTENT_FAR_STOP = 13;
    public static final int EVENT_NEWRES_MSG = 14;
    public static final int EVENT_VIDEOFMT_MSG = 15;
    /**
     * Selects the encoder in updateJpegEncoderRouting: the value 1 picks the remote encoder, and
     * any other value picks the local one.
     */
    public static final int JPEG_TYPE_LOCAL = 0;
    public static final int JPEG_TYPE_REMOTE = 1;
    /**
     * Channel-type words, compared case-insensitively against parameter 3 of commChanAdded. The
     * handlers use string literals with the same text.
     */
    private static final String VIDEO_RX = "videoRx";
    private static final String VIDEO_TX = "videoTX";
    private static final String VIDEO_DATA_RX = "videoDataRx";
    private static final String VIDEO_DATA_TX = "videoDataTx";
    private static final String FECC_TX = "feccTx";
    private static final String OPENING = "opening";
    private static final String OPENED = "opened";
    private static final String CLOSING = "closing";
    private static final String STATE = "state";
    private static final String COMM_CHAN_ADDED = "commChanAdded";
    /**
     * Same text that showPreviewStream sends to the native layer.
     */
    private static final String START_PREVIEW = "conference content near 0 preview";
    private static final String VIDEO_FORMAT = "videoFmt";
    private static final String DUAL_STREAM_SUPPORT = "dualStreamsSupport";
    /**
     * Keywords that begin the native add and remove command lines built in sendVideoEncodeAddCmd
     * and sendVideoEncodeRemoveCmd.
     */
    private static final String VIDEO_ENCODE_ADD = "videoencodeadd";
    private static final String VIDEO_ENCODE_REMOVE = "videoencoderemove";
    /**
     * Incoming people streams, one per videoRx commChanAdded. These records carry both a
     * connection ID and a decoder stream ID.
     */
    private Vector m_incomingStreamVector;
    private Vector m_incomingContentStreamVector;
    /**
     * Outgoing people streams, tagged "people". Their encoder IDs drive people encoder routing and
     * the CP format queries, which read the first element.
     */
    private Vector m_outgoingStreamVector;
    private Vector m_outgoingContentStreamVector;
    private Vector m_outgoingFeccStreamVector;
    private ContentDirector m_contentDirector;
    /**
     * Near camera source used by the public sendVideoSource and stopSendingVideoSource. init seeds
     * it from the ContentDirector.
     */
    private int m_encodeCameraStreamID;
    private boolean m_bVideoEncoded = false;
    private VideoJpegEncoder m_localVideoJpegEncoder;
    private VideoJpegEncoder m_remoteVideoJpegEncoder;
    private VideoRTPEncoder m_videoRTPEncoder;
    /**
     * These three stream IDs start at -1, which the add and remove commands reject because they
     * need IDs above 0.
     */
    private int m_cameraContentStreamID = -1;
    private int m_cameraContentPreviewingStreamID = -1;
    private int m_peopleEncoderContentStreamID = -1;
    /**
     * One EncodeConnectivity per videoencodeadd sent through sendVideoSource(int,int), removed
     * again by stopSendingVideoSource(int,int). Routing treats it as the record of which source
     * each encoder currently receives.
     */
    private Vector m_encodeConnectivityVector;
    /**
     * Maps an encoder ID (Integer) to the stream ID (Integer) that a view request asked that
     * encoder to carry.
     */
    private Hashtable m_chairControlTable = null;
    /**
     * Keyed by Integer connection ID with VideoFormat values. All three of these tables lose their
     * entry when that connection reports a disconnected state.
     */
    private Hashtable m_peopleVideoFormatTable = null;
    private Hashtable m_contentVideoFormatTable = null;
    /**
     * Holds the raw dual-stream parameter string per connection. isDualStreamSupported interprets
     * it.
     */
    private Hashtable m_connectionDualStreamTable = null;
    /**
     * Set by sendJPEGEncoderChains only when both JPEG encoders have IDs, and cleared by
     * stopJPEGEncoderChains.
     */
    private boolean m_VOWRunning = false;
/**
 * Synchronized, so concurrent first calls create a single instance, and other callers wait until
 * init has finished before they get it.
 */
public static synchronized StreamManager getInstance()
	{
		if ( ms_instance == null )
		{
			ms_instance = new StreamManager();
			ms_instance.init();
		}
		return ms_instance;
	}
/**
 * Builds every collection and encoder helper before it subscribes, so no message can reach a
 * handler while the fields are still null.
 */
public void init()
  {
    boolean pathNavigatorAvailable = false;
    if(GatekeeperStatus.isPathNavigatorAvailable())
      ConfigurationManager.getInstance().getConfigVar("usepathnavigator");
    // Initial capacity only, and the vectors grow past it. For example, a maximum of 4 conferences
    // gives room for 40 elements each.
    int maxcalls = FeatureSet.getMaxConference() * 10;
    m_incomingStreamVector = new Vector(maxcalls);
    m_outgoingStreamVector = new Vector(maxcalls);
    m_incomingContentStreamVector = new Vector(maxcalls);
    m_outgoingContentStreamVector = new Vector(maxcalls);
    m_outgoingFeccStreamVector = new Vector(maxcalls);
    m_encodeConnectivityVector = new Vector(maxcalls);
    m_chairControlTable = new Hashtable();
    m_peopleVideoFormatTable = new Hashtable();
    m_contentVideoFormatTable = new Hashtable();
    m_connectionDualStreamTable = new Hashtable();
    m_contentDirector = ContentDirector.getInstance();
    m_localVideoJpegEncoder = new VideoJpegEncoder();
    m_remoteVideoJpegEncoder = new VideoJpegEncoder();
    m_videoRTPEncoder = new VideoRTPEncoder();
    // Needs m_contentDirector, so this line must stay after the getInstance call above it.
    m_encodeCameraStreamID = m_contentDirector.getCurrentCameraStreamID();
    MessageRegistrar messageregistrar = MessageRegistrar.getInstance();
    // Subscribing here means update receives only these three identifiers. Any other identifier is
    // ignored by the switch.
    messageregistrar.subscribe(MessageConstants.COMM, MessageConstants.COMM_CONNECTION, this);
    messageregistrar.subscribe(MessageConstants.COMM, MessageConstants.COMM_CHANNEL, this);
    messageregistrar.subscribe(MessageConstants.VID, MessageConstants.VID_STREAMING, this);
  }
public boolean isVideoEncoded()
  {
    return m_bVideoEncoded;
  }
/**
 * Uses the first outgoing people stream that has an encoder ID above 0. It returns false only when
 * there is no such stream, and otherwise returns what the overload returns.
 */
public boolean sendVideoSource()
  {
    int processorid = getValidEncoderID(m_outgoingStreamVector);
    int videosourceid = m_encodeCameraStreamID;
    if(processorid <= 0)
    {
      return false;
    } else
    {
      return sendVideoSource(processorid, videosourceid);
    }
  }
/**
 * Sends the add command and records the pair only when both IDs are positive, yet returns true
 * either way. Calling it again with the same pair appends a second record.
 */
private boolean sendVideoSource(int processorID, int videoSourceID)
  {
    if(processorID > 0 && videoSourceID > 0)
    {
      sendVideoEncodeAddCmd(processorID, videoSourceID);
      EncodeConnectivity encodeconnectivity = new EncodeConnectivity();
      encodeconnectivity.setSourceID(videoSourceID);
      encodeconnectivity.setDestinationID(processorID);
      m_encodeConnectivityVector.addElement(encodeconnectivity);
    }
    return true;
  }
/**
 * Picks the encoder the same way as sendVideoSource. If none is found, the -1 result makes the
 * overload do nothing.
 */
public void stopSendingVideoSource()
  {
    int processorID = getValidEncoderID(m_outgoingStreamVector);
    int videoSourceID = m_encodeCameraStreamID;
    stopSendingVideoSource(processorID, videoSourceID);
  }
/**
 * Iterates a snapshot of the link list because it removes from the live vector. Only the first
 * record that matches both IDs is removed.
 */
public void stopSendingVideoSource(int processorID, int videoSourceID)
  {
    if(processorID > 0 && videoSourceID > 0)
    {
      sendVideoEncodeRemoveCmd(processorID, videoSourceID);
      Enumeration enumeration = getDuplicateConnectivityTable().elements();
      do
      {
        if(!enumeration.hasMoreElements())
          break;
        EncodeConnectivity encodeconnectivity = (EncodeConnectivity)enumeration.nextElement();
        if(encodeconnectivity.getDestinationID() == processorID && encodeconnectivity.getSourceID() == videoSourceID)
        {
          m_encodeConnectivityVector.removeElement(encodeconnectivity);
          break;
        }
      } while(true);
    }
  }
/**
 * Parameter 0 selects the subtype. For commChanAdded, parameter 1 is the connection ID, 2 the
 * channel number and 3 the channel type. A non-numeric ID throws NumberFormatException from
 * Integer.parseInt.
 */
private void processCommConnectionMsg(Message message)
  {
    if(message.parameterAt(0).equalsIgnoreCase("commChanAdded"))
    {
      if(message.parameterCount() < 4)
        return;
      int connectionId = Integer.parseInt(message.parameterAt(1));
      String commChan = message.parameterAt(2);
      String commChanType = message.parameterAt(3);
      if(commChanType.equalsIgnoreCase("videoRx"))
      {
        // When a videoRx channel is added again for a connection that already has a record, the
        // far source of the first record with that connection ID is dropped from the
        // ContentDirector. The old record itself stays in the vector until its own channel closes.
        IncomingStream existingStream = (IncomingStream)findConnectionID(m_incomingStreamVector, connectionId);
        if(existingStream != null)
        {
          int decoderStreamID = existingStream.getDecoderStreamID();
          if(decoderStreamID > 0)
            m_contentDirector.removeFarVideoSource(decoderStreamID);
        }
        IncomingStream incomingstream = new IncomingStream();
        incomingstream.setCommChannel(Integer.parseInt(commChan));
        incomingstream.setConnectionID(connectionId);
        m_incomingStreamVector.addElement(incomingstream);
      } else
      if(commChanType.equalsIgnoreCase("videoTX"))
      {
        OutgoingStream outgoingstream = new OutgoingStream();
        outgoingstream.setCommChannel(Integer.parseInt(commChan));
        outgoingstream.setConnectionID(connectionId);
        outgoingstream.setEncoderTypePeopleOrContent("people");
        m_outgoingStreamVector.addElement(outgoingstream);
      } else
      if(commChanType.equalsIgnoreCase("videoDataRx"))
      {
        // For content receive and FECC, only the channel is recorded. These records are later
        // found by channel number alone.
        IncomingStream contentStream = new IncomingStream();
        contentStream.setCommChannel(Integer.parseInt(commChan));
        m_incomingContentStreamVector.addElement(contentStream);
      } else
      if(commChanType.equalsIgnoreCase("videoDataTx"))
      {
        OutgoingStream contentStream = new OutgoingStream();
        contentStream.setCommChannel(Integer.parseInt(commChan));
        contentStream.setConnectionID(connectionId);
        contentStream.setEncoderTypePeopleOrContent("content");
        m_outgoingContentStreamVector.addElement(contentStream);
      } else
      if(commChanType.equalsIgnoreCase("feccTx"))
      {
        OutgoingStream feccStream = new OutgoingStream();
        feccStream.setCommChannel(Integer.parseInt(commChan));
        m_outgoingFeccStreamVector.addElement(feccStream);
      }
    } else
    if(message.parameterAt(0).equalsIgnoreCase("videoFmt"))
      processCommConnectionVideoFormat(message);
    else
    if(message.parameterAt(0).equalsIgnoreCase("dualStreamsSupport"))
      processCommConnectionDualStreamSupport(message);
    else
    if(message.parameterAt(0).equalsIgnoreCase("state") && message.parameterCount() >= 3 && message.parameterAt(2).equals("disconnected"))
      processCommConnectionStateDisconnectedMsg(message);
  }
/**
 * Clears only the per-connection tables. Stream records are removed when their channels report
 * closing.
 */
private void processCommConnectionStateDisconnectedMsg(Message message)
  {
    int connectionId = Integer.parseInt(message.parameterAt(1));
    m_peopleVideoFormatTable.remove(new Integer(connectionId));
    m_contentVideoFormatTable.remove(new Integer(connectionId));
    m_connectionDualStreamTable.remove(new Integer(connectionId));
  }
/**
 * Layout: 1 is the connection, 2 the encoder type, 4 and 5 the near and far PAR strings, and 6 and
 * 7 the resolution counts. Parameter 3 is not read. Messages with fewer than 8 parameters, or a
 * type other than people or content, change nothing.
 */
private void processCommConnectionVideoFormat(Message message)
  {
    if(message.parameterCount() >= 8)
    {
      int connectionId = Integer.parseInt(message.parameterAt(1));
      String encoderType = message.parameterAt(2);
      String nearVideoPAR = message.parameterAt(4);
      String farVideoPAR = message.parameterAt(5);
      int nearResCount = Integer.parseInt(message.parameterAt(6));
      int farResCount = Integer.parseInt(message.parameterAt(7));
      if(encoderType.equals("people"))
      {
        if(m_peopleVideoFormatTable.get(new Integer(connectionId)) != null)
          m_peopleVideoFormatTable.remove(new Integer(connectionId));
        m_peopleVideoFormatTable.put(new Integer(connectionId), new VideoFormat(nearVideoPAR, farVideoPAR, nearResCount, farResCount));
        // Only a people format can change the CP encoder type and size, so only this branch
        // recomputes the CP source limit and broadcasts a VARIABLE_UPDATE "videoFmt".
        updateMaxNumberVideoSourcesInCP();
        Message newmessage = MessageFactory.getInstance().getMessage(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, "videoFmt");
        MessageRegistrar.getInstance().send(newmessage);
      } else
      if(encoderType.equals("content"))
      {
        if(m_contentVideoFormatTable.get(new Integer(connectionId)) != null)
          m_contentVideoFormatTable.remove(new Integer(connectionId));
        m_contentVideoFormatTable.put(new Integer(connectionId), new VideoFormat(nearVideoPAR, farVideoPAR, nearResCount, farResCount));
      }
    }
  }
/**
 * The value is stored as given, for example "True" or "False". Its meaning is decided later by
 * isDualStreamSupported.
 */
private void processCommConnectionDualStreamSupport(Message message)
  {
    if(message.parameterCount() >= 3)
    {
      int connectionId = Integer.parseInt(message.parameterAt(1));
      String value = message.parameterAt(2);
      m_connectionDualStreamTable.put(new Integer(connectionId), value);
    }
  }
/**
 * Parameter 1 is the channel and parameter 2 the state. The three tests are independent, but one
 * state string can match at most one of them, and unknown states are ignored.
 */
private void processCommChannelMsg(Message message)
  {
    if(message.parameterAt(0).equalsIgnoreCase("state"))
    {
      if(message.parameterCount() < 3)
        return;
      String commChannelState = message.parameterAt(2);
      if(commChannelState.equalsIgnoreCase("opening"))
        processCommChannelStateOpeningMsg(message);
      if(commChannelState.equalsIgnoreCase("opened"))
        processCommChannelStateOpenedMsg(message);
      if(commChannelState.equalsIgnoreCase("closing"))
        processCommChannelStateClosingMsg(message);
    }
  }
/**
 * Parameter 3 holds the decoder or encoder stream ID, and the optional parameter 4 holds the
 * algorithm. The vectors are searched in a fixed order: people in, people out, content in, content
 * out. The first match wins, and FECC channels are not searched.
 */
private void processCommChannelStateOpeningMsg(Message message)
  {
    if(message.parameterCount() < 4)
      return;
    int commChannel = Integer.parseInt(message.parameterAt(1));
    boolean bFound = false;
    IncomingStream incomingstream = (IncomingStream)findChanIdInVector(m_incomingStreamVector, commChannel);
    if(incomingstream != null)
    {
      bFound = true;
      int decoderStreamID = Integer.parseInt(message.parameterAt(3));
      boolean isPartOfPathNavigator = false;
      if(decoderStreamID > 0)
      {
        if(m_contentDirector.isSnapshotPresent())
          m_contentDirector.onClearConferenceSnapshot();
        // The check runs before this record's own decoder ID is set, so the record cannot find
        // itself. A new far source is announced only when no other incoming record already uses
        // this decoder.
        Stream prevstream = findDecoderStreamID(m_incomingStreamVector, decoderStreamID);
        if(prevstream == null)
        {
          m_contentDirector.newFarVideoSource(decoderStreamID, 0);
          if(isVOWRunning())
            updateJpegEncoderRouting(0, 1);
        }
        incomingstream.setDecoderStreamID(decoderStreamID);
        if(message.parameterCount() >= 5)
          incomingstream.setCommChanAlg(message.parameterAt(4));
      }
    }
    if(!bFound)
    {
      OutgoingStream outgoingstream = null;
      outgoingstream = (OutgoingStream)findChanIdInVector(m_outgoingStreamVector, commChannel);
      if(outgoingstream != null)
      {
        bFound = true;
        String strID = message.parameterAt(3);
        if(message.parameterCount() >= 5)
          outgoingstream.setCommChanAlg(message.parameterAt(4));
        int processorid = Integer.parseInt(strID);
        getValidEncoderID(m_outgoingStreamVector);
        // The encoder ID is stored even when it is 0 or negative. Routing below runs only for a
        // positive ID that has no recorded link yet.
        outgoingstream.setEncoderStreamID(processorid);
        if(findEncodeConnectivity(processorid) == null)
        {
          if(processorid > 0)
            updatePeopleEncoderRouting(0);
          else
            Trace.traceError(this, "not valid encoderID = " + processorid);
        } else
          Trace.traceWarning(this, "encoder = " + processorid + " already in the table");
      }
    }
    if(!bFound)
    {
      IncomingStream contentStream = (IncomingStream)findChanIdInVector(m_incomingContentStreamVector, commChannel);
      if(contentStream != null)
      {
        bFound = true;
        String decoderStr = message.parameterAt(3);
        int decoderid = Integer.parseInt(decoderStr);
        // Decoder IDs of 0 or less are not stored for content streams, so the record keeps its
        // previous value.
        if(decoderid > 0)
          contentStream.setDecoderStreamID(Integer.parseInt(decoderStr));
      }
    }
    if(!bFound)
    {
      OutgoingStream contentStream = (OutgoingStream)findChanIdInVector(m_outgoingContentStreamVector, commChannel);
      if(contentStream != null)
      {
        bFound = true;
        contentStream.setEncoderStreamID(Integer.parseInt(message.parameterAt(3)));
      }
    }
  }
/**
 * Acts only when the opened channel is an FECC transmit channel, and then asks CameraManager to
 * send a source indication. Channels of every other kind are ignored here.
 */
private void processCommChannelStateOpenedMsg(Message message)
  {
    int chanId = Integer.parseInt(message.parameterAt(1));
    OutgoingStream outgoingstream = (OutgoingStream)findChanIdInVector(m_outgoingFeccStreamVector, chanId);
    if(outgoingstream != null) {
      CameraManager.getInstance().sendSourceIndicate();
	}
  }
/**
 * The count check requires four parameters, although only parameter 1, the channel, is read here.
 * The same first-match search order as for opening is used, with FECC channels added last.
 */
private void processCommChannelStateClosingMsg(Message message)
  {
    if(message.parameterCount() < 4)
    {
      Trace.traceError(this, "Expected at least 4 parameters to \"COMM commChannel state <ID> closing <streamID>\" message");
      return;
    }
    int decoderStreamID = -1;
    int commChannel = Integer.parseInt(message.parameterAt(1));
    boolean bFound = false;
    IncomingStream incomingstream = (IncomingStream)findChanIdInVector(m_incomingStreamVector, commChannel);
    if(incomingstream != null)
    {
      if(m_contentDirector.isSnapshotPresent())
        m_contentDirector.onClearConferenceSnapshot();
      bFound = true;
      decoderStreamID = incomingstream.getDecoderStreamID();
      // The record is removed before the shared-decoder search, so the search finds only other
      // channels. The far video source goes away only when its last user closes. For example, if
      // channels 4 and 6 share decoder 9, closing 4 keeps 9 and closing 6 removes it.
      incomingstream.disableStream();
      m_incomingStreamVector.removeElement(incomingstream);
      if(decoderStreamID > 0)
      {
        IncomingStream existingstream = (IncomingStream)findDecoderStreamID(m_incomingStreamVector, decoderStreamID);
        if(existingstream == null)
        {
          m_contentDirector.removeFarVideoSource(decoderStreamID);
        } else
        {
          Trace.traceWarning(this, "Do not disconnect from decoder " + decoderStreamID + " because commChan " + existingstream.getCommChannel() + " is still using it.");
        }
      }
    }
    if(!bFound)
    {
      OutgoingStream outgoingstream = (OutgoingStream)findChanIdInVector(m_outgoingStreamVector, commChannel);
      if(outgoingstream != null)
      {
        bFound = true;
        int processorid = outgoingstream.getEncoderStreamID();
        // The record is removed first, so that step 1 of routing (event 5, EVENT_REMOVE_ENCODER)
        // finds that no stream uses this encoder any more, and stops its source.
        m_outgoingStreamVector.removeElement(outgoingstream);
        updatePeopleEncoderRouting(5);
      }
    }
    if(!bFound)
    {
      IncomingStream contentStream = (IncomingStream)findChanIdInVector(m_incomingContentStreamVector, commChannel);
      if(contentStream != null)
      {
        bFound = true;
        m_incomingContentStreamVector.removeElement(contentStream);
      }
    }
    if(!bFound)
    {
      OutgoingStream contentStream = (OutgoingStream)findChanIdInVector(m_outgoingContentStreamVector, commChannel);
      if(contentStream != null)
      {
        bFound = true;
        m_outgoingContentStreamVector.removeElement(contentStream);
      }
    }
    if(!bFound)
    {
      OutgoingStream feccStream = (OutgoingStream)findChanIdInVector(m_outgoingFeccStreamVector, commChannel);
      if(feccStream != null)
      {
        bFound = true;
        m_outgoingFeccStreamVector.removeElement(feccStream);
      }
    }
  }
/**
 * Acts only on "start" "granted" with an encoder ID in parameter 4. That ID becomes the RTP
 * encoder, and routing event 0 then attaches the camera or the far speaker.
 */
public void processCommConferenceStreamMsg(Message message)
  {
    if(message.parameterCount() >= 5 && message.parameterAt(2).equals("start") && message.parameterAt(3).equals("granted"))
    {
      String streamEncoderStr = message.parameterAt(4);
      m_videoRTPEncoder.setEncoderID(Integer.parseInt(streamEncoderStr));
      updateRTPEncoderRouting(0);
    }
  }
/**
 * Parameter 3 is the requesting connection and parameter 4 the connection whose video it wants,
 * where -1 means the near camera. For example, connection 5 with encoder 12 asking for -1 while
 * the camera is 3 stores 12 to 3, and then reroutes with event 8.
 */
public void processCommConferenceViewRequestMsg(Message message)
  {
    int connID = Integer.parseInt(message.parameterAt(3));
    int connRequest = Integer.parseInt(message.parameterAt(4));
    int encoderID = getEncoderIDFromConnID(connID);
    int streamID = getStreamIDFromConnID(connRequest);
    if(encoderID > 0 && streamID > 0)
    {
      Integer key = new Integer(encoderID);
      m_chairControlTable.put(key, new Integer(streamID));
      updatePeopleEncoderRouting(8);
    }
  }
/**
 * Removing the entry makes determineProperEncoderSource fall back to the speaker-based choice when
 * event 9 reroutes the encoder.
 */
public void processCommConferenceViewCancelRequestMsg(Message message)
  {
    int connID = Integer.parseInt(message.parameterAt(3));
    Integer.parseInt(message.parameterAt(4));
    int encoderID = getEncoderIDFromConnID(connID);
    if(encoderID > 0)
    {
      Integer key = new Integer(encoderID);
      m_chairControlTable.remove(key);
      updatePeopleEncoderRouting(9);
    }
  }
/**
 * Any first parameter other than "start", including a different case, stops the web stream.
 */
private void processVidStreamingMsg(Message message)
  {
    if(message.parameterAt(0).equals("start"))
      m_videoRTPEncoder.startWebStream();
    else
      m_videoRTPEncoder.stopWebStream();
  }
/**
 * Dispatches by message identifier. A null message is ignored, and identifiers other than the
 * three subscribed ones are dropped by the default case.
 */
public void update(Message message)
  {
    if(message == null)
      return;
    switch(message.getIdentifier())
    {
    case MessageConstants.COMM_CONNECTION:
      processCommConnectionMsg(message);
      break;

    case MessageConstants.COMM_CHANNEL:
      processCommChannelMsg(message);
      break;

    case MessageConstants.VID_STREAMING:
      processVidStreamingMsg(message);
      break;

    default:
      break;
    }
  }
public void prepareForCallHangup()
  {
    Thread.dumpStack();
  }
/**
 * Stores the new camera. The link is sent again only while m_bVideoEncoded is true.
 */
public void setEncodeCameraStreamID(int cameraid)
  {
    m_encodeCameraStreamID = cameraid;
    if(m_bVideoEncoded)
      sendVideoSource();
  }
public int getEncodeCameraStreamID()
  {
    return m_encodeCameraStreamID;
  }
/**
 * The content play, preview and stop commands always address content source index 0.
 */
public void sendContentStream()
  {
    NativeAccess.sendMessage("conference content near " + 0 + " play");
  }
public void showPreviewStream()
  {
    NativeAccess.sendMessage("conference content near 0 preview");
  }
public void stopSendingContentStream()
  {
    NativeAccess.sendMessage("conference content near " + 0 + " stop");
  }
public void stopPreviewContentStream()
  {
    NativeAccess.sendMessage("conference content near " + 0 + " previewstop");
  }
/**
 * Allowed when any outgoing content stream has a channel above 0, or when any outgoing people
 * stream uses H.261, H.263 or H.264. The algorithm is compared case-sensitively.
 */
public boolean isContentStreamAllowed()
  {
    for(Enumeration s = m_outgoingContentStreamVector.elements(); s.hasMoreElements();)
    {
      Stream outgoingstream = (Stream)s.nextElement();
      if(outgoingstream.getCommChannel() > 0)
        return true;
    }

    for(Enumeration s = m_outgoingStreamVector.elements(); s.hasMoreElements();)
    {
      Stream peopleStream = (Stream)s.nextElement();
      if(peopleStream.getCommChanAlg().equals("H.263") || peopleStream.getCommChanAlg().equals("H.261") || peopleStream.getCommChanAlg().equals("H.264"))
        return true;
    }

    return false;
  }
/**
 * Returns true only when GatekeeperStatus reports availability and no incoming or outgoing people
 * stream uses H.261, H.263 or H.264. Both loops read every element, without stopping early.
 */
public boolean isAvayaVOIPPresent()
  {
    boolean bAvayaVOIP = false;
    Enumeration s = m_incomingStreamVector.elements();
    while(s.hasMoreElements()) 
    {
      Stream incomingstream = (Stream)s.nextElement();
      if(incomingstream.getCommChanAlg().equals("H.263") || incomingstream.getCommChanAlg().equals("H.261") || incomingstream.getCommChanAlg().equals("H.264"))
        bAvayaVOIP = true;
    }
    s = m_outgoingStreamVector.elements();
    while(s.hasMoreElements()) 
    {
      Stream outgoingStream = (Stream)s.nextElement();
      if(outgoingStream.getCommChanAlg().equals("H.263") || outgoingStream.getCommChanAlg().equals("H.261") || outgoingStream.getCommChanAlg().equals("H.264"))
        bAvayaVOIP = true;
    }
    return GatekeeperStatus.isAvayaAvailable() && !bAvayaVOIP;
  }
/**
 * Linear search that returns the first stream with the channel number, or null. The cast to Stream
 * lets any of the five vectors be passed.
 */
Stream findChanIdInVector(Vector vector, int chanId)
  {
    for(Enumeration enumeration = vector.elements(); enumeration.hasMoreElements();)
    {
      Stream stream = (Stream)enumeration.nextElement();
      if(stream.getCommChannel() == chanId)
        return stream;
    }

    return null;
  }
/**
 * Casts each element to IncomingStream, so only incoming vectors may be passed. Any other element
 * type throws ClassCastException.
 */
Stream findDecoderStreamID(Vector vector, int decoderStreamID)
  {
    for(Enumeration enumeration = vector.elements(); enumeration.hasMoreElements();)
    {
      IncomingStream stream = (IncomingStream)enumeration.nextElement();
      if(stream.getDecoderStreamID() == decoderStreamID)
        return stream;
    }

    return null;
  }
/**
 * Returns the decoder ID of the first incoming people record for the connection, or -1 when there
 * is none. The result can still be unset if that channel has not reached the opening state yet.
 */
private int findDecoderStreamIDFromConnectionID(int connectionID)
  {
    int answer = -1;
    IncomingStream tmp = null;
    for(Enumeration e = m_incomingStreamVector.elements(); e.hasMoreElements();)
    {
      IncomingStream tmpStream = (IncomingStream)e.nextElement();
      if(tmpStream.getConnectionID() != connectionID)
        continue;
      answer = tmpStream.getDecoderStreamID();
      break;
    }

    return answer;
  }
Stream findConnectionID(Vector vector, int connectionID)
  {
    for(Enumeration enumeration = vector.elements(); enumeration.hasMoreElements();)
    {
      Stream stream = (Stream)enumeration.nextElement();
      if(stream.getConnectionID() == connectionID)
        return stream;
    }

    return null;
  }
/**
 * Same lookup through findConnectionID. It gives -1 when the connection has no incoming people
 * record.
 */
public int getPeopleDecoderStreamID(int connectionID)
  {
    int decoderStreamID = -1;
    IncomingStream incomingstream = (IncomingStream)findConnectionID(m_incomingStreamVector, connectionID);
    if(incomingstream != null)
      decoderStreamID = incomingstream.getDecoderStreamID();
    return decoderStreamID;
  }
/**
 * Returns the first positive encoder ID in vector order, or -1 when there is none. For example,
 * encoders 0, 7 and 9 give 7.
 */
int getValidEncoderID(Vector vector)
  {
    int activeEncoderID = -1;
    int encoderStreamID = 0;
    for(Enumeration enumeration = vector.elements(); enumeration.hasMoreElements();)
    {
      OutgoingStream outgoingstream = (OutgoingStream)enumeration.nextElement();
      encoderStreamID = outgoingstream.getEncoderStreamID();
      if(encoderStreamID > 0)
      {
        activeEncoderID = encoderStreamID;
        break;
      }
    }

    return activeEncoderID;
  }
/**
 * Same rule for decoders: the first positive ID wins, and -1 means none.
 */
int getValidDecoderID(Vector vector)
  {
    int activeDecoderID = -1;
    int decoderStreamID = 0;
    for(Enumeration enumeration = vector.elements(); enumeration.hasMoreElements();)
    {
      IncomingStream incomingstream = (IncomingStream)enumeration.nextElement();
      decoderStreamID = incomingstream.getDecoderStreamID();
      if(decoderStreamID > 0)
      {
        activeDecoderID = decoderStreamID;
        break;
      }
    }

    return activeDecoderID;
  }
Stream findEncoderStreamID(Vector vector, int encoderStreamID)
  {
    for(Enumeration enumeration = vector.elements(); enumeration.hasMoreElements();)
    {
      OutgoingStream outgoingstream = (OutgoingStream)enumeration.nextElement();
      if(outgoingstream.getEncoderStreamID() == encoderStreamID)
        return outgoingstream;
    }

    return null;
  }
/**
 * Returns the encoder of the first outgoing people stream on the connection, or -1 when there is
 * none. It ignores whether that encoder ID is positive.
 */
private int findEncoderStreamIDFromConnID(int connectionID)
  {
    int encoderStreamID = -1;
    OutgoingStream tmp = null;
    for(Enumeration e = m_outgoingStreamVector.elements(); e.hasMoreElements();)
    {
      tmp = (OutgoingStream)e.nextElement();
      if(tmp.getConnectionID() != connectionID)
        continue;
      encoderStreamID = tmp.getEncoderStreamID();
      break;
    }

    return encoderStreamID;
  }
public void startWebStream()
  {
    m_videoRTPEncoder.startWebStream();
  }
public void stopWebStream()
  {
    m_videoRTPEncoder.stopWebStream();
  }
/**
 * Any encoder ID of 0 or above counts as streaming. Only a negative ID means that no RTP encoder
 * is set.
 */
public boolean isWebStreaming()
  {
    return m_videoRTPEncoder.getEncoderID() >= 0;
  }
public boolean isVOWRunning()
  {
    return m_VOWRunning;
  }
/**
 * Opens a near and a far JPEG encoder and returns their IDs as "near,far", for example "21,22".
 */
public String allocJPEGEncoderChains()
  {
    Trace.traceDebug(this, "allocJPEGEncoderChains: entered");
    int localEncoderID = -1;
    int remoteEncoderID = -1;
    int nearEncoderID = m_localVideoJpegEncoder.openJpegEncoder("near");
    int farEncoderID = m_remoteVideoJpegEncoder.openJpegEncoder("far");
    return Integer.toString(nearEncoderID) + "," + Integer.toString(farEncoderID);
  }
/**
 * Attaches the current near camera, and the far talker only while ConferenceStats reports a
 * conference, wherever both the encoder and the source IDs are valid. For example, local 21 with
 * remote -1 returns "21,-1" and leaves VOW not running.
 */
public String sendJPEGEncoderChains()
  {
    Trace.traceDebug(this, "sendJPEGEncoderChains: entered");
    int localEncoderID = -1;
    int remoteEncoderID = -1;
    int nearsrcid = CameraManager.getInstance().getCurrentCameraStreamID();
    localEncoderID = m_localVideoJpegEncoder.getEncoderStreamID();
    if(localEncoderID != -1 && nearsrcid != -1)
      m_localVideoJpegEncoder.sendVideoSource(nearsrcid);
    int farsrcid = -1;
    if(ConferenceStats.getInstance().amIConference() > 0)
      farsrcid = m_contentDirector.getFarTalkerStreamID();
    remoteEncoderID = m_remoteVideoJpegEncoder.getEncoderStreamID();
    if(remoteEncoderID != -1 && farsrcid != -1)
      m_remoteVideoJpegEncoder.sendVideoSource(farsrcid);
    // VOW counts as running whenever both encoders have IDs, even if no source could be attached
    // to them.
    m_VOWRunning = localEncoderID != -1 && remoteEncoderID != -1;
    return Integer.toString(localEncoderID) + "," + Integer.toString(remoteEncoderID);
  }
/**
 * Detaches each JPEG encoder that currently has a source, and always returns "-1,-1".
 */
public String stopJPEGEncoderChains()
  {
    Trace.traceDebug(this, "stopJPEGEncoderChains: entered");
    m_VOWRunning = false;
    if(m_localVideoJpegEncoder.getEncoderStreamID() != -1 && m_localVideoJpegEncoder.getSourceStreamID() != -1)
      m_localVideoJpegEncoder.stopVideoSource();
    if(m_remoteVideoJpegEncoder.getEncoderStreamID() != -1 && m_remoteVideoJpegEncoder.getSourceStreamID() != -1)
      m_remoteVideoJpegEncoder.stopVideoSource();
    return "-1,-1";
  }
/**
 * Only the first outgoing content stream gets the encoder ID. The command returns false when
 * either ID is 0 or below, for example while m_cameraContentStreamID is still -1. This link is not
 * recorded in m_encodeConnectivityVector.
 */
public boolean attachCameraContentStreamToContentEncoder(int encoderID)
  {
    boolean status = true;
    if(m_outgoingContentStreamVector.size() != 0)
      ((OutgoingStream)m_outgoingContentStreamVector.elementAt(0)).setEncoderStreamID(encoderID);
    status = sendVideoEncodeAddCmd(encoderID, m_cameraContentStreamID);
    return status;
  }
/**
 * Resets the first content stream's encoder to -1 before sending the remove command for the camera
 * content source.
 */
public boolean detachCameraContentStreamFromContentEncoder(int processorid)
  {
    boolean status = true;
    if(m_outgoingContentStreamVector.size() != 0)
      ((OutgoingStream)m_outgoingContentStreamVector.elementAt(0)).setEncoderStreamID(-1);
    status = sendVideoEncodeRemoveCmd(processorid, m_cameraContentStreamID);
    return status;
  }
public void setCameraContentStreamID(int cameraContentStreamID)
  {
    m_cameraContentStreamID = cameraContentStreamID;
  }
public int getCameraContentStreamID()
  {
    return m_cameraContentStreamID;
  }
public void setCameraContentPreviewingStreamID(int cameraContentPreviewingStreamID)
  {
    m_cameraContentPreviewingStreamID = cameraContentPreviewingStreamID;
  }
public int getCameraContentPreviewingStreamID()
  {
    return m_cameraContentPreviewingStreamID;
  }
/**
 * Builds "videoencodeadd <encoder> <source> <srcPAR> <encPAR> <operation>". For example, encoder
 * 12 with source 3 at aspect value 1 and operation none sends "videoencodeadd 12 3 16 9 none". It
 * returns false without sending when either ID is 0 or below.
 */
public boolean sendVideoEncodeAddCmd(int encoderID, int sourceID)
  {
    boolean status = true;
    StringBuffer videoEncodeAdd;
    if(encoderID > 0 && sourceID > 0)
    {
      // getVideoEncodeAddOperation runs first, and also refreshes the encoder's HD and anamorphic
      // flags from the stored format.
      String sourceOperation = getVideoEncodeAddOperation(encoderID, sourceID);
      int picAspectRatio = getPictureAspectRatio(sourceID);
      String sourcePAR = "4";
      String encoderPAR = "3";
      // Aspect value 1 selects the 16 and 9 strings. Every other value, including 0 for an unknown
      // source, keeps 4 and 3.
      if(picAspectRatio == 1)
      {
        sourcePAR = "16";
        encoderPAR = "9";
      }
      videoEncodeAdd = new StringBuffer();
      videoEncodeAdd.append(VIDEO_ENCODE_ADD);
      videoEncodeAdd.append(" ");
      videoEncodeAdd.append(encoderID);
      videoEncodeAdd.append(" ");
      videoEncodeAdd.append(sourceID);
      videoEncodeAdd.append(" ");
      videoEncodeAdd.append(sourcePAR);
      videoEncodeAdd.append(" ");
      videoEncodeAdd.append(encoderPAR);
      videoEncodeAdd.append(" ");
      videoEncodeAdd.append(sourceOperation);
      NativeAccess.sendMessage(videoEncodeAdd.toString());
    } else
    {
      status = false;
    }
    return status;
  }
/**
 * Sends, for example, "videoencoderemove 12 3". It returns false without sending when either ID is
 * 0 or below.
 */
public boolean sendVideoEncodeRemoveCmd(int encoderID, int sourceID)
  {
    boolean status = true;
    StringBuffer videoEncodeRemove;
    if(encoderID > 0 && sourceID > 0)
    {
      videoEncodeRemove = new StringBuffer();
      videoEncodeRemove.append(VIDEO_ENCODE_REMOVE);
      videoEncodeRemove.append(" ");
      videoEncodeRemove.append(encoderID);
      videoEncodeRemove.append(" ");
      videoEncodeRemove.append(sourceID);
      NativeAccess.sendMessage(videoEncodeRemove.toString());
    } else
    {
      status = false;
    }
    return status;
  }
/**
 * Classifies the source against the current camera, the CP compositor and the content stream, in
 * that order. Each kind queries the ContentDirector with a different first argument, and any other
 * source is queried as a far stream. Non-positive IDs return 0.
 */
private int getPictureAspectRatio(int sourceID)
  {
    int currentCameraStreamID = m_contentDirector.getCurrentCameraStreamID();
    int cpCompositorId = m_contentDirector.getCPCompositorStreamID();
    int contentStreamId = m_contentDirector.getContentStreamID();
    int aspectRatio = 0;
    if(sourceID > 0)
      if(sourceID == currentCameraStreamID)
        aspectRatio = m_contentDirector.getPictureAspectRatio(8, sourceID);
      else
      if(sourceID == cpCompositorId)
        aspectRatio = m_contentDirector.getCurrentCPAspectRatio();
      else
      if(sourceID == contentStreamId)
        aspectRatio = m_contentDirector.getPictureAspectRatio(1, sourceID);
      else
        aspectRatio = m_contentDirector.getPictureAspectRatio(4, sourceID);
    return aspectRatio;
  }
/**
 * Returns the first outgoing people stream with this encoder ID, or null.
 * getVideoEncodeAddOperation tries this before the content vector.
 */
public OutgoingStream findOutgoingStream(int encoderID)
  {
    for(Enumeration enumeration = m_outgoingStreamVector.elements(); enumeration.hasMoreElements();)
    {
      OutgoingStream outgoingstream = (OutgoingStream)enumeration.nextElement();
      if(outgoingstream.getEncoderStreamID() == encoderID)
        return outgoingstream;
    }

    return null;
  }
public OutgoingStream findOutgoingContentStream(int encoderID)
  {
    for(Enumeration enumeration = m_outgoingContentStreamVector.elements(); enumeration.hasMoreElements();)
    {
      OutgoingStream outgoingstream = (OutgoingStream)enumeration.nextElement();
      if(outgoingstream.getEncoderStreamID() == encoderID)
        return outgoingstream;
    }

    return null;
  }
/**
 * Returns the first link whose destination is this encoder, or null. Opening an outgoing channel
 * uses it to decide whether routing is needed.
 */
public EncodeConnectivity findEncodeConnectivity(int destinationID)
  {
    for(Enumeration enumeration = m_encodeConnectivityVector.elements(); enumeration.hasMoreElements();)
    {
      EncodeConnectivity encodeconnectivity = (EncodeConnectivity)enumeration.nextElement();
      if(encodeconnectivity.getDestinationID() == destinationID)
        return encodeconnectivity;
    }

    return null;
  }
/**
 * True when the outgoing people streams do not all share the first stream's encoder ID. For
 * example, 12, 12 and 12 give false, while 12 and 14 give true. An empty vector, or one with a
 * single element, gives false.
 */
private boolean isMPTranscoding()
  {
    boolean bMPTranscoding = false;
    if(m_outgoingStreamVector.size() >= 1)
    {
      int firstEncoderId = ((OutgoingStream)m_outgoingStreamVector.elementAt(0)).getEncoderStreamID();
      for(Enumeration enumeration = m_outgoingStreamVector.elements(); enumeration.hasMoreElements();)
        if(((OutgoingStream)enumeration.nextElement()).getEncoderStreamID() != firstEncoderId)
        {
          bMPTranscoding = true;
          break;
        }

    }
    return bMPTranscoding;
  }
public boolean isTranscodingEnabled()
  {
    return ConfigurationManager.isTranscodingEnabled();
  }
/**
 * Iterates a copy because stopSendingVideoSource removes records from the live vector. Every link
 * from the current camera is stopped, whichever encoder it feeds.
 */
private void removeEncodersFromSelectedCamera()
  {
    Vector copyEncodeConnectivityVector = getDuplicateConnectivityTable();
    for(int i = 0; i < copyEncodeConnectivityVector.size(); i++)
    {
      EncodeConnectivity dupEncodeConnectivity = (EncodeConnectivity)copyEncodeConnectivityVector.elementAt(i);
      int encoderID = dupEncodeConnectivity.getDestinationID();
      int sourceID = dupEncodeConnectivity.getSourceID();
      if(sourceID == m_contentDirector.getCurrentCameraStreamID())
        stopSendingVideoSource(encoderID, sourceID);
    }

  }
/**
 * Chooses the source for an encoder, returning -1 when no rule applies. sendVideoSource then
 * ignores the encoder. With exactly one outgoing stream, the source is the camera unless
 * transcoding is on and the connection lacks dual streams, in which case a positive people-encoder
 * content stream is used instead.
 */
private int determineProperEncoderSource(int encoderID)
  {
    int sourceID = -1;
    int currentCameraId = m_contentDirector.getCurrentCameraStreamID();
    if(m_outgoingStreamVector.size() == 1)
    {
      if(isTranscodingEnabled() && !isDualStreamSupported(((OutgoingStream)m_outgoingStreamVector.elementAt(0)).getConnectionID()))
      {
        int peopleEncoderContentStream = getPeopleEncoderContentStreamID();
        if(peopleEncoderContentStream > 0)
          return peopleEncoderContentStream;
      }
      sourceID = currentCameraId;
    } else
    {
      int cpCompositorStreamID = m_contentDirector.getCPCompositorStreamID();
      int speakerStreamID = m_contentDirector.getSpeakerStreamID();
      int speakerConnID = m_contentDirector.getSpeakerConnID();
      // Without a compositor ID, the compositor choice falls back to the camera, so CP modes still
      // send a valid source.
      if(cpCompositorStreamID == -1)
        cpCompositorStreamID = currentCameraId;
      int currentMPMode = m_contentDirector.getCurrentEffectiveMPMode();
      if(!isMPTranscoding())
      {
        // With a single shared encoder, only the effective MP mode matters. In mode 1 the source
        // is the camera when there is no speaker connection, and otherwise the compositor. Any
        // unlisted mode leaves -1.
        if(currentMPMode == 0)
          sourceID = currentCameraId;
        else
        if(currentMPMode == 2)
          sourceID = cpCompositorStreamID;
        else
        if(currentMPMode == 1)
          if(speakerConnID == -1)
            sourceID = currentCameraId;
          else
            sourceID = cpCompositorStreamID;
      } else
      {
        int currentSpeakerConnId = m_contentDirector.getSpeakerConnID();
        int lastSpeakerStreamID = m_contentDirector.getLastSpeakerStreamID();
        int connectionID = -1;
        // There is no break here, so if several streams use the encoder, the last matching stream
        // decides the connection. When the encoder is not found, the source stays -1.
        for(int i = 0; i < m_outgoingStreamVector.size(); i++)
        {
          OutgoingStream outgoingstream = (OutgoingStream)m_outgoingStreamVector.elementAt(i);
          if(outgoingstream.getEncoderStreamID() == encoderID)
            connectionID = outgoingstream.getConnectionID();
        }

        if(connectionID != -1)
        {
          if(!isDualStreamSupported(connectionID))
          {
            int peopleEncoderContentStream = getPeopleEncoderContentStreamID();
            if(peopleEncoderContentStream > 0)
              return peopleEncoderContentStream;
          }
          // In mode 0 a valid view request wins. Otherwise the current speaker's own connection
          // gets the last speaker's stream, so that it is not sent its own picture, and every
          // other connection gets the current speaker. For example, with speaker connection 5 and
          // connection 5, the encoder receives the last speaker's stream.
          if(currentMPMode == 0)
          {
            int tmpStream = findWhatStreamIDFromChairControlTable(encoderID);
            if(tmpStream != -1 && isValidChairControlStreamID(tmpStream))
              sourceID = tmpStream;
            else
            if(connectionID == currentSpeakerConnId)
              sourceID = lastSpeakerStreamID;
            else
              sourceID = speakerStreamID;
          } else
          if(currentMPMode == 2)
            sourceID = cpCompositorStreamID;
          else
          if(currentMPMode == 1)
            if(connectionID == currentSpeakerConnId)
              sourceID = cpCompositorStreamID;
            else
              sourceID = speakerStreamID;
        }
      }
    }
    return sourceID;
  }
/**
 * Brings recorded links in line with the outgoing people streams in three steps. Event 2 instead
 * only removes the links from the current camera, and then returns. The snapshot is taken first,
 * so steps 1 and 3 are not disturbed by removals.
 */
public void updatePeopleEncoderRouting(int event)
  {
    Vector copyEncodeConnectivityVector = getDuplicateConnectivityTable();
    if(event == 2)
    {
      removeEncodersFromSelectedCamera();
      return;
    }
    for(Enumeration en = copyEncodeConnectivityVector.elements(); en.hasMoreElements();)
    {
      // Step 1: a link whose encoder no outgoing people stream uses any more is stopped. The
      // method then blocks the calling thread for 300 ms before going on.
      int encoderNotInUse = 1;
      EncodeConnectivity temp = (EncodeConnectivity)en.nextElement();
      for(int i = 0; i < m_outgoingStreamVector.size(); i++)
        if(((OutgoingStream)m_outgoingStreamVector.elementAt(i)).getEncoderStreamID() == temp.getDestinationID())
          encoderNotInUse = 0;

      if(encoderNotInUse == 1)
      {
        stopSendingVideoSource(temp.getDestinationID(), temp.getSourceID());
        try
        {
          Thread.currentThread();
          Thread.sleep(300L);
          Trace.traceDebug("step1 after removing from encoder, wait 300 milliseconds");
        }
        catch(InterruptedException ex)
        {
          Trace.traceDebug("step1 removing encoder wait exception: ex = " + ex.toString());
        }
      }
    }

    // Step 2: each outgoing stream whose encoder has no link in the live vector gets the source
    // chosen by determineProperEncoderSource. Encoders with ID 0 or below, or with source -1, are
    // skipped by sendVideoSource.
    for(int i = 0; i < m_outgoingStreamVector.size(); i++)
    {
      OutgoingStream outgoingstream = (OutgoingStream)m_outgoingStreamVector.elementAt(i);
      int encoderInConnectedTable = 0;
      int currentEncoderID = outgoingstream.getEncoderStreamID();
      for(int k = 0; k < m_encodeConnectivityVector.size(); k++)
        if(((EncodeConnectivity)m_encodeConnectivityVector.elementAt(k)).getDestinationID() == currentEncoderID)
        {
          encoderInConnectedTable = 1;
        }

      if(encoderInConnectedTable == 0)
      {
        int properSource = determineProperEncoderSource(currentEncoderID);
        sendVideoSource(currentEncoderID, properSource);
      }
    }

    // Step 3 rechecks only the snapshot's links that are still live, so links stopped in step 1
    // and links added in step 2 are not revisited.
    for(int i = 0; i < copyEncodeConnectivityVector.size(); i++)
    {
      EncodeConnectivity temp = (EncodeConnectivity)copyEncodeConnectivityVector.elementAt(i);
      if(!m_encodeConnectivityVector.contains(temp))
        continue;
      int tempEncoder = temp.getDestinationID();
      int realSource = determineProperEncoderSource(tempEncoder);
      // A changed source is stopped, then after 300 ms the new one is sent. When the source is
      // unchanged, it is still reconnected whenever a compositor exists and the ContentDirector
      // asks for CP retransmission.
      if(realSource != temp.getSourceID())
      {
        stopSendingVideoSource(tempEncoder, temp.getSourceID());
        try
        {
          Thread.currentThread();
          Thread.sleep(300L);
          Trace.traceDebug("step3 after removing from encoder, wait 300 milliseconds");
        }
        catch(InterruptedException ex)
        {
          Trace.traceDebug("step3 removing encoder wait exception: ex = " + ex.toString());
        }
        sendVideoSource(tempEncoder, realSource);
      } else
      if(m_contentDirector.getCPCompositorStreamID() != -1 && m_contentDirector.getCPRetransmit())
      {
        Trace.traceDebug("force to disconnect encoder due to CP AP changes");
        stopSendingVideoSource(tempEncoder, temp.getSourceID());
        try
        {
          Thread.currentThread();
          Thread.sleep(300L);
          Trace.traceDebug("step3 after removing from encoder, wait 300 milliseconds");
        }
        catch(InterruptedException ex)
        {
          Trace.traceDebug("step3 removing encoder wait exception: ex = " + ex.toString());
        }
        sendVideoSource(tempEncoder, realSource);
      }
    }

  }
/**
 * Shallow copy holding the same EncodeConnectivity objects. Callers iterate it while
 * stopSendingVideoSource removes entries from the live vector.
 */
private Vector getDuplicateConnectivityTable()
  {
    int vectorSize = m_encodeConnectivityVector.size();
    Vector copyEncodeConnectivityVector = new Vector(vectorSize);
    for(int i = 0; i < vectorSize; i++)
      copyEncodeConnectivityVector.addElement(m_encodeConnectivityVector.elementAt(i));

    return copyEncodeConnectivityVector;
  }
/**
 * Does nothing while the chosen JPEG encoder has no ID. Event 2 detaches its source. Otherwise the
 * encoder moves to the new source: a source is attached when it had none, detached when the new
 * source is -1, and switched by stop then send when the two differ. Equal IDs change nothing.
 */
public void updateJpegEncoderRouting(int event, int my_jpegtype)
  {
    Trace.traceDebug(this, "updateJpegEncoderRouting(" + event + ", " + my_jpegtype + ")");
    VideoJpegEncoder thisJpegEnc = m_localVideoJpegEncoder;
    int enc_id = -1;
    if(my_jpegtype == 1)
      thisJpegEnc = m_remoteVideoJpegEncoder;
    enc_id = thisJpegEnc.getEncoderStreamID();
    if(enc_id != -1)
      if(event == 2)
      {
        if(thisJpegEnc.getSourceStreamID() != -1)
          thisJpegEnc.stopVideoSource();
      } else
      {
        int newSrcId = -1;
        if(my_jpegtype == 0)
          newSrcId = determineLocalJpegSource();
        else
          newSrcId = determineRemoteJpegSource();
        int currSrcId = thisJpegEnc.getSourceStreamID();
        Trace.traceDebug(this, "updateJpegEncoderRouting: currSrcID = " + currSrcId + ", newSrcID = " + newSrcId);
        if(currSrcId == -1 && newSrcId != -1)
          thisJpegEnc.sendVideoSource(newSrcId);
        else
        if(currSrcId != -1 && newSrcId == -1)
          thisJpegEnc.stopVideoSource();
        else
        if(currSrcId != -1 && newSrcId != -1 && newSrcId != currSrcId)
        {
          thisJpegEnc.stopVideoSource();
          thisJpegEnc.sendVideoSource(newSrcId);
        }
      }
  }
private int determineLocalJpegSource()
  {
    return m_contentDirector.getCurrentCameraStreamID();
  }
/**
 * With one outgoing stream, the source is the far talker. Otherwise the MP mode decides, and mode
 * 1 uses the compositor only when there is no speaker connection. An unlisted mode gives -1, which
 * detaches the encoder.
 */
private int determineRemoteJpegSource()
  {
    int inputStreamID = -1;
    int farTalkerStreamID = m_contentDirector.getFarTalkerStreamID();
    if(m_outgoingStreamVector.size() == 1)
    {
      inputStreamID = farTalkerStreamID;
    } else
    {
      int cpCompositorStreamID = m_contentDirector.getCPCompositorStreamID();
      int speakerConnID = m_contentDirector.getSpeakerConnID();
      int currentMPMode = m_contentDirector.getCurrentEffectiveMPMode();
      if(currentMPMode == 0)
        inputStreamID = farTalkerStreamID;
      else
      if(currentMPMode == 2)
        inputStreamID = cpCompositorStreamID;
      else
      if(currentMPMode == 1)
        if(speakerConnID == -1)
          inputStreamID = cpCompositorStreamID;
        else
          inputStreamID = farTalkerStreamID;
    }
    return inputStreamID;
  }
/**
 * Same transition rules as the JPEG routing, applied to the single RTP encoder. Event 2 only
 * detaches its current source.
 */
public void updateRTPEncoderRouting(int event)
  {
    if(event == 2)
    {
      if(m_videoRTPEncoder.getSourceStreamID() != -1)
        m_videoRTPEncoder.stopVideoSource();
    } else
    {
      int newSource = determineRTPStreamingSource();
      int currentSource = m_videoRTPEncoder.getSourceStreamID();
      if(currentSource == -1 && newSource != -1)
        m_videoRTPEncoder.sendVideoSource(newSource);
      else
      if(currentSource != -1 && newSource == -1)
        m_videoRTPEncoder.stopVideoSource();
      else
      if(currentSource != -1 && newSource != -1 && newSource != currentSource)
      {
        m_videoRTPEncoder.stopVideoSource();
        m_videoRTPEncoder.sendVideoSource(newSource);
      }
    }
  }
/**
 * The camera is streamed when there are no outgoing people streams or no far speaker connection.
 * Otherwise the far speaker's stream is used.
 */
private int determineRTPStreamingSource()
  {
    int inputStreamID = -1;
    if(m_outgoingStreamVector.size() == 0)
      inputStreamID = m_contentDirector.getCurrentCameraStreamID();
    else
    if(m_contentDirector.getSpeakerConnID() == -1)
      inputStreamID = m_contentDirector.getCurrentCameraStreamID();
    else
      inputStreamID = m_contentDirector.getFarSpeakerStreamID();
    return inputStreamID;
  }
private int getEncoderIDFromConnID(int connectionID)
  {
    return findEncoderStreamIDFromConnID(connectionID);
  }
/**
 * A requested connection of -1 means the near camera. Any other value maps to that connection's
 * people decoder, which is -1 when unknown.
 */
private int getStreamIDFromConnID(int connectionID)
  {
    int streamID = -1;
    if(connectionID == -1)
      streamID = m_contentDirector.getCurrentCameraStreamID();
    else
      streamID = findDecoderStreamIDFromConnectionID(connectionID);
    return streamID;
  }
/**
 * Returns the stream a view request assigned to this encoder, or -1 when there is no entry.
 */
private int findWhatStreamIDFromChairControlTable(int processorID)
  {
    short whatStreamID = -1;
    Integer streamID = null;
    streamID = (Integer)m_chairControlTable.get(new Integer(processorID));
    if(streamID != null)
      whatStreamID = streamID.shortValue();
    return whatStreamID;
  }
/**
 * A requested stream is valid when it is the current camera or the decoder of any incoming people
 * stream. A source that has gone away no longer validates.
 */
private boolean isValidChairControlStreamID(int whatStreamID)
  {
    boolean validStreamID = false;
    if(whatStreamID == m_contentDirector.getCurrentCameraStreamID())
    {
      validStreamID = true;
    } else
    {
      int tmp = -1;
      IncomingStream tmpStream = null;
      for(Enumeration e = m_incomingStreamVector.elements(); e.hasMoreElements();)
      {
        tmpStream = (IncomingStream)e.nextElement();
        tmp = tmpStream.getDecoderStreamID();
        if(tmp == whatStreamID)
          validStreamID = true;
      }

    }
    return validStreamID;
  }
/**
 * Returns the first outgoing people stream on the connection, or null.
 */
private OutgoingStream findOutgoingStreamFromConnID(int connectionID)
  {
    OutgoingStream tmp = null;
    for(Enumeration e = m_outgoingStreamVector.elements(); e.hasMoreElements();)
    {
      tmp = (OutgoingStream)e.nextElement();
      if(tmp.getConnectionID() == connectionID)
        return tmp;
    }

    return null;
  }
/**
 * Looks the encoder up among people streams, then among content streams, and reads the format
 * table that matches the stream's tag. An "hd" encoder type sets the HD flag, and a far PAR
 * containing "16:9" sets the anamorphic flag. Without a stored format, the flags are left as they
 * were.
 */
private void setEncoderTypeAndFarVideoPAR(int encoderID)
  {
    boolean encoderType = false;
    boolean farVideoPAR = false;
    OutgoingStream currentStream = null;
    currentStream = findOutgoingStream(encoderID);
    if(currentStream == null)
      currentStream = findOutgoingContentStream(encoderID);
    if(currentStream != null)
    {
      int connectionID = currentStream.getConnectionID();
      VideoFormat tmp = null;
      if(currentStream.getEncoderTypePeopleOrContent().equals("content"))
        tmp = (VideoFormat)m_contentVideoFormatTable.get(new Integer(connectionID));
      else
      if(currentStream.getEncoderTypePeopleOrContent().equals("people"))
        tmp = (VideoFormat)m_peopleVideoFormatTable.get(new Integer(connectionID));
      if(tmp != null)
      {
        String xferEncoderType = tmp.getEncoderType();
        String xferFarVideoPAR = tmp.getFarVideoPAR();
        if(xferEncoderType.indexOf("hd") >= 0)
          encoderType = true;
        if(xferFarVideoPAR.indexOf("16:9") >= 0)
          farVideoPAR = true;
        currentStream.setEncoderType(encoderType);
        currentStream.setFarCapableOfAnamorphic(farVideoPAR);
      }
    }
  }
/**
 * Chooses how the native encoder fits the source picture. Source aspect 0 with an HD encoder, or 1
 * with a non-HD encoder, follows the display mode (content encoders read contentdisplaymode,
 * people encoders peopledisplaymode). All other combinations, and unmatched mode strings, give
 * "none".
 */
private String getVideoEncodeAddOperation(int encoderID, int sourceID)
  {
    String operation = "none";
    int srcAspectRatio = getPictureAspectRatio(sourceID);
    boolean HDTX = false;
    boolean HDRX = false;
    OutgoingStream outgoingstream = null;
    boolean isContentEncoder = false;
    setEncoderTypeAndFarVideoPAR(encoderID);
    outgoingstream = findOutgoingStream(encoderID);
    if(outgoingstream == null)
    {
      outgoingstream = findOutgoingContentStream(encoderID);
      if(outgoingstream != null)
        isContentEncoder = true;
    } else
    {
      isContentEncoder = false;
    }
    if(outgoingstream != null)
    {
      HDTX = outgoingstream.isHDEncoder();
      HDRX = outgoingstream.isFarCapableOfAnamorphic();
    }
    String peopleDisplayMode = ConfigurationManager.getInstance().getConfigVar("peopledisplaymode");
    String contentDisplayMode = ConfigurationManager.getInstance().getConfigVar("contentdisplaymode");
    if(srcAspectRatio == 0 && !HDTX)
      operation = "none";
    else
    if(srcAspectRatio == 0 && HDTX)
    {
      if(isContentEncoder)
      {
        if(contentDisplayMode.equals("Zoom"))
          operation = "cliptopbottom";
        else
        if(contentDisplayMode.equals("Normal"))
          operation = "pillarbox";
        else
        if(contentDisplayMode.equals("Stretch"))
          operation = "none";
      } else
      if(peopleDisplayMode.equals("Zoom"))
        operation = "cliptopbottom";
      else
      if(peopleDisplayMode.equals("Normal"))
        operation = "pillarbox";
      else
      if(peopleDisplayMode.equals("Stretch"))
        operation = "none";
    } else
    if(srcAspectRatio == 1 && !HDTX)
    {
      // A far end that can show 16:9 gets the wide picture unchanged. For example, a 16:9 camera
      // sent to a non-HD people encoder whose far end lacks 16:9, with peopledisplaymode Normal,
      // gives "letterbox".
      if(HDRX)
        operation = "none";
      else
      if(isContentEncoder)
      {
        if(contentDisplayMode.equals("Zoom"))
          operation = "clipleftright";
        else
        if(contentDisplayMode.equals("Normal"))
          operation = "letterbox";
        else
        if(contentDisplayMode.equals("Stretch"))
          operation = "none";
      } else
      if(peopleDisplayMode.equals("Zoom"))
        operation = "clipleftright";
      else
      if(peopleDisplayMode.equals("Normal"))
        operation = "letterbox";
      else
      if(peopleDisplayMode.equals("Stretch"))
        operation = "none";
    } else
    if(srcAspectRatio == 1 && HDTX)
      operation = "none";
    return operation;
  }
/**
 * An empty table means every connection counts as dual-stream capable. Once any entry exists, only
 * an explicit "True" (case-insensitive) for this connection counts. For example, a table holding 5
 * as "False" gives false for connection 7 too.
 */
private boolean isDualStreamSupported(int connectionID)
  {
    boolean self = false;
    if(m_connectionDualStreamTable.size() == 0)
      self = true;
    else
    {
      String xferValue = (String)m_connectionDualStreamTable.get(new Integer(connectionID));
      if(xferValue != null)
        if(xferValue.equalsIgnoreCase("True"))
          self = true;
        else
        if(xferValue.equalsIgnoreCase("False"))
          self = false;
    }
    return self;
  }
public int getPeopleEncoderContentStreamID()
  {
    return m_peopleEncoderContentStreamID;
  }
public void setPeopleEncoderContentStreamID(int dualStreamSourceID)
  {
    m_peopleEncoderContentStreamID = dualStreamSourceID;
  }
/**
 * Only outgoing people streams are searched, so a content encoder ID, or a connection with no
 * stored format, gives null.
 */
private VideoFormat getVideoFormat(int encoderID)
  {
    VideoFormat peopleVideoFormat = null;
    OutgoingStream currentStream = null;
    currentStream = findOutgoingStream(encoderID);
    if(currentStream != null)
    {
      int connectionID = currentStream.getConnectionID();
      if(currentStream.getEncoderTypePeopleOrContent().equals("people"))
        peopleVideoFormat = (VideoFormat)m_peopleVideoFormatTable.get(new Integer(connectionID));
    }
    return peopleVideoFormat;
  }
/**
 * Gives null when transcoding, "sd" when there are no outgoing people streams, and otherwise the
 * first stream's format type, or null if it has none.
 */
public String getCPEncoderType()
  {
    String CPEncoderType = null;
    if(ConfigurationManager.isTranscodingEnabled())
      CPEncoderType = null;
    else
    if(m_outgoingStreamVector.size() >= 1)
    {
      VideoFormat videoFormat = getVideoFormat(((OutgoingStream)m_outgoingStreamVector.elementAt(0)).getEncoderStreamID());
      if(videoFormat != null)
        CPEncoderType = videoFormat.getEncoderType();
    } else
    {
      CPEncoderType = "sd";
    }
    return CPEncoderType;
  }
/**
 * Zero stands for unknown: transcoding, no outgoing stream, or no stored format for the first
 * stream's connection.
 */
public int getCPEncoderWidth()
  {
    int CPEncoderWidth = 0;
    if(ConfigurationManager.isTranscodingEnabled())
      CPEncoderWidth = 0;
    else
    if(m_outgoingStreamVector.size() >= 1)
    {
      VideoFormat videoFormat = getVideoFormat(((OutgoingStream)m_outgoingStreamVector.elementAt(0)).getEncoderStreamID());
      if(videoFormat != null)
        CPEncoderWidth = videoFormat.getWidth();
    } else
    {
      CPEncoderWidth = 0;
    }
    return CPEncoderWidth;
  }
/**
 * Same rules as the width, read from the same VideoFormat of the first outgoing people stream.
 */
public int getCPEncoderHeight()
  {
    int CPEncoderHeight = 0;
    if(ConfigurationManager.isTranscodingEnabled())
      CPEncoderHeight = 0;
    else
    if(m_outgoingStreamVector.size() >= 1)
    {
      VideoFormat videoFormat = getVideoFormat(((OutgoingStream)m_outgoingStreamVector.elementAt(0)).getEncoderStreamID());
      if(videoFormat != null)
        CPEncoderHeight = videoFormat.getHeight();
    } else
    {
      CPEncoderHeight = 0;
    }
    return CPEncoderHeight;
  }
/**
 * Gives 1 only when the first stream's far PAR contains "16:9". Transcoding, no streams or no
 * format give 0.
 */
public int getHSAspectRatioBasedOnCPEncoderAR()
  {
    int CPEncoderAR = 0;
    if(ConfigurationManager.isTranscodingEnabled())
      CPEncoderAR = 0;
    else
    if(m_outgoingStreamVector.size() >= 1)
    {
      VideoFormat videoFormat = getVideoFormat(((OutgoingStream)m_outgoingStreamVector.elementAt(0)).getEncoderStreamID());
      if(videoFormat != null)
      {
        String farVideoPAR = videoFormat.getFarVideoPAR();
        if(farVideoPAR.indexOf("16:9") >= 0)
          CPEncoderAR = 1;
        else
          CPEncoderAR = 0;
      }
    } else
    {
      CPEncoderAR = 0;
    }
    return CPEncoderAR;
  }
/**
 * The CP source limit is 8 only when not transcoding and the first outgoing people encoder reports
 * a type containing "hd" at 1280x720, the one HD size CPLayout has five-to-eight layouts for;
 * otherwise it is 4. With no outgoing streams the type is "sd", so the
 * limit is 4.
 */
private void updateMaxNumberVideoSourcesInCP()
  {
    int maxNumberVideoSourcesInCP = 4;
    if(ConfigurationManager.isTranscodingEnabled())
    {
      maxNumberVideoSourcesInCP = 4;
      Trace.traceDebug("HDSD_CP updateMaxNumberVideoSourcesInCP: transcoding = 4");
    } else
    {
      String CPEncoderType = getCPEncoderType();
      // A null type, meaning that the first stream has no stored format, keeps the default of 4.
      if(CPEncoderType != null)
      {
        if(CPEncoderType.indexOf("hd") >= 0 && getCPEncoderWidth() == CPLayout.HD_WIDTH && getCPEncoderHeight() == CPLayout.HD_HEIGHT)
        {
          maxNumberVideoSourcesInCP = 8;
          Trace.traceDebug("HDSD_CP updateMaxNumberVideoSourcesInCP: nontranscoding = 8");
        } else
        {
          maxNumberVideoSourcesInCP = 4;
          Trace.traceDebug("HDSD_CP updateMaxNumberVideoSourcesInCP: nontranscoding = 4");
        }
      }
    }
    // The limit is pushed to the ContentDirector on every call, even when it has not changed.
    m_contentDirector.setMaxNumberVideoSourcesInCP(maxNumberVideoSourcesInCP);
  }
}
