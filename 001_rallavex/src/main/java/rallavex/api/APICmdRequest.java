/*
 * Holds one API command request (its client, parsed command and processor) together with a static
 * first-in first-out queue of deferred requests. The queue is shared by every instance and holds
 * at most MAX_DEFERRED_CMDS entries. Each access to the queue synchronizes on the vector itself.
 * enqueue refuses a request when the queue is full, dequeue and getNextDeferred take or look at
 * the head, and each move records the time elapsed since creation.
 */
package rallavex.api;

import rallavex.constants.TaskPreformace;
import rallavex.message.IMessageListener;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.util.PVector;

public class APICmdRequest
{
	IAPIClient m_client;
	CommandInfo m_cmdInfo;
	CommandProcessor m_processor;
	/**
	 * This timer is started at construction; getTimeDifference on it gives the values stored in
	 * m_enqueuedTime and m_dequeuedTime.
	 */
	TaskPreformace m_creationTime;
	boolean m_bMarked													= false;
	int m_deferTime														= 0;	
	long m_enqueuedTime													= 0;
	long m_dequeuedTime													= 0;
	public static final int MAX_DEFERRED_CMDS 							= 20;
	private static final String FMT										= "{0}:{1}:{2}:{3}";
	static PVector ms_deferredCmds										= new PVector(MAX_DEFERRED_CMDS);
	
	APICmdRequest(CommandProcessor processor,IAPIClient client,CommandInfo cmdInfo)
	{
		m_processor = processor;
		m_client = client;
		m_cmdInfo = cmdInfo;
		m_creationTime  = new TaskPreformace();
	}
	
	/**
	 * Returns false without queuing once 20 requests are waiting, so callers must handle a
	 * rejected request.
	 */
	boolean enqueue()
	{
		boolean bEnqueued = false;
		
		synchronized (ms_deferredCmds)
		{
			if ( ms_deferredCmds.size() < MAX_DEFERRED_CMDS )
    		{
    			ms_deferredCmds.addElement(this);
    			m_enqueuedTime = m_creationTime.getTimeDifference();
    			bEnqueued=true;
    		}				
		}

		return bEnqueued;
	}

	/**
	 * Returns null on an empty queue; otherwise it removes the head and stamps its dequeue time.
	 */
	static APICmdRequest dequeue()
	{
		APICmdRequest cmdReq=null;
		
		synchronized ( ms_deferredCmds )
		{
			if ( ms_deferredCmds.size() > 0 )
    		{
    			cmdReq =(APICmdRequest) ms_deferredCmds.firstElement();
    			
    			if ( null != cmdReq )
    			{
    				ms_deferredCmds.removeElementAt(0);
    				cmdReq.m_dequeuedTime = cmdReq.m_creationTime.getTimeDifference();
    			}
    		}    		
		}
	
		return cmdReq;
	}
	
	/**
	 * Posts an API_DEFERRED_CMD message to the listener through APIAsyncMsg and does not touch the
	 * queue itself.
	 */
	public static void signalDeferredCmdProcessing(IMessageListener ml)
	{
		APIAsyncMsg.post( MessageFactory.getInstance().getMessage(MessageConstants.API,MessageConstants.API_DEFERRED_CMD,(String)null) , ml );
	}

	public static boolean isNextDeferred(APICmdRequest that){
		boolean is=false;
		synchronized(ms_deferredCmds) {
			is=(ms_deferredCmds.size() > 0
				&& ((APICmdRequest)ms_deferredCmds.firstElement()).hashCode() == that.hashCode())?true:false;
		}
		return is;
	}

	/**
	 * True only when this exact instance is at the head, and false when the queue is empty.
	 */
	public boolean isNextDeferred(){
		boolean is=false;
		APICmdRequest next = getNextDeferred();
		if (next != null){
			is=(next == this)?true:false;
		}
		return is;
	}

	public static APICmdRequest getNextDeferred()
	{
		APICmdRequest cmdReq=null;
	
		synchronized ( ms_deferredCmds )
		{
			if ( ms_deferredCmds.size() > 0 )
    		{
    			cmdReq =(APICmdRequest) ms_deferredCmds.firstElement();
    		}
		}
		return cmdReq;
	}

	public static boolean areCommandsQueued()
	{
		boolean bQueued=false;
    	synchronized (ms_deferredCmds)
    		{bQueued = ms_deferredCmds.size() > 0;}
		return bQueued;
	}
	
	public String toString()
	{
		// Produces command:client:enqueued:dequeued, with 0 for a time that has not been recorded
		// yet.
		return APIFormatter.format(FMT ,new String[]{m_cmdInfo.getCommand(),m_client.getName(),Long.toString(this.m_enqueuedTime),Long.toString(this.m_dequeuedTime)});
	}

	public void mark(boolean bMark)
	{
		m_bMarked = true;
	}
	
	public void setDeferTime(int sec)
	{
		m_deferTime = sec;
	}
	
	public int getDeferTime()
	{
		return m_deferTime;
	}

	public String getSessionString()
	{
		return m_client.getName();
	}
	
	public CommandInfo getCommandInfo()
	{
		return m_cmdInfo;
	}
	
	public IAPIClient getClient()
	{
		return m_client;
	}
	public boolean getMark()
	{
		return m_bMarked;
	}

	public boolean isMarked()
	{
		return m_bMarked;
	}
}
