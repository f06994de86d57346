/*
 * Queues incoming messages and, on its own low-priority thread, turns each GMS_UPDATE message into
 * an HTTP POST to the configured URL. processEvent reads a numeric code from the message and calls
 * the matching post method. That method checks its fields and has encodeMessage build the form
 * text. It then sends the text with executeHTTPPost and closes the response. Only the account code
 * request reads the reply, storing the result in static flags shared by all instances. Consecutive
 * POST failures are counted, and from 25 on the server counts as down: its URL is removed from
 * GMSAgent and posting stops.
 */
package rallavex.gms;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.util.BigBadMama;
import rallavex.util.EventThread;

public class GMSListener extends EventThread implements IMessageListener {

	
	   private final static boolean DEBUG_OUTPUT = false;
	    /*
	     * this needs to be set if the account code
	     * is valid or not. It is set after POST'ing
	     * the account code validation request (postAccountCodeValidationRequest)
	     */
	    private static boolean ms_accountCodeValid = false;
	    /*
	     * set once the server has answered the account code validation
	     * request, after ms_accountCodeValid; the validator clears it
	     * before it sends a request
	     */
	    private static boolean ms_accountCodeAnswered = false;
	    /** URL to which this listener sends messages */
	    private URL m_url = null;
	    /**
	     * Count of POSTs that failed in a row. executeHTTPPost sets it back to 0 once the body has
	     * been written and adds one on any exception. isGMSServerDown reads it.
	     */
	    private int m_totalHTTPPostsSinceLastSuccess = 0;

	    
	    /**
	     * With a null or empty URL, m_url stays null. Every POST then throws a
	     * NullPointerException inside executeHTTPPost's try, which counts as a failure.
	     */
	    public GMSListener(String startingURL) {
	        super("GMSListener");
	        if (startingURL != null && startingURL.length() > 0) {
	            setURL(startingURL);
	            m_totalHTTPPostsSinceLastSuccess = 0;
	        }
	    }

	     /**
	      * Drops to minimum priority and yields before entering the inherited run, so HTTP work
	      * here competes little with other threads.
	      */
	     public void run() 
	    {
	        setPriority(Thread.MIN_PRIORITY);
	        yield();
	        super.run();
	    }
	    
	    
	    /**
	     * Does no HTTP work itself. It only passes the message to the inherited add, leaving the
	     * posting to processEvent.
	     */
	    public void update(Message message) { add(message); }
	    
	    
	    /// message processing  //
	    public void processEvent (Object obj) {
	        // Anything queued that is not a Message throws ClassCastException here.
	        Message msg = (Message)obj;
	        if (!msg.isMatch(MessageConstants.GMS, MessageConstants.GMS_UPDATE, 2)) {
	            // unknown message type,don't process //
	            return;
	        }
	        String eventType = msg.parameterAt(0);
	        if (eventType != null && eventType.equals("GMS_MSG_TYPE")) {
	            String code = msg.parameterAt(1);
	            if (code != null && code.length() != 0) {
	            int msgCode = -1;
	            // A non-numeric code throws NumberFormatException, which is not caught in this
	            // method. Numeric codes with no case, such as 1002, are silently ignored.
	            msgCode = Integer.parseInt(code);
	                switch (msgCode) {
	                	case 1000:
	                		postAccountCodeValidationRequest(msg.parameterAt(2));
	                		break;
	                    case 1001:
	                        postUserAssistRequest(msg.parameterAt(2),msg.parameterAt(3));
	                        break;
	                    case 1003:
	                        postSystemStartupStatus(msg.parameterAt(2),msg.parameterAt(3));
	                        break;
	                    case 1004:
	                    	postSystemShutdownStatus(msg.parameterAt(2));
	                        break;
	                    case 1005:
	                    	postLowBatteryStatus(msg.parameterAt(2));
	                        break;
	                    case 1006:
	                        postLineStateStatus(msg.parameterAt(2));
	                        break;
	                    case 1007:
	                    	postIPChangeStatus(msg.parameterAt(2),msg.parameterAt(3),msg.parameterAt(4));
	                    	break;
	                    case 1008:
	                        // Copies message parameters 2 through 15 into the 14 slots that
	                        // postCxnStateStatus requires and that encodeMessage reads as indexes
	                        // 0 to 13.
	                        String[] data = new String[14];
	                        data[0] = msg.parameterAt(2);
	                        data[1] = msg.parameterAt(3);
	                        data[2] = msg.parameterAt(4);
	                        data[3] = msg.parameterAt(5);
	                        data[4] = msg.parameterAt(6);
	                        data[5] = msg.parameterAt(7);
	                        data[6] = msg.parameterAt(8);
	                        data[7] = msg.parameterAt(9);
	                        data[8] = msg.parameterAt(10);
	                        data[9] = msg.parameterAt(11);
	                        data[10] = msg.parameterAt(12);
	                        data[11] = msg.parameterAt(13);
	                        data[12] = msg.parameterAt(14);
	                        data[13] = msg.parameterAt(15);
	                        postCxnStateStatus(data);
	                        break;
	                    case 1009:
	                    	postConfigChangeStatus(msg.parameterAt(2),msg.parameterAt(3));
	                        break;
	                    case 1010:
	                        postGatekeeperStateStatus(msg.parameterAt(2),msg.parameterAt(3));
	                        break;
	                }
	            }
	        }
	    }
	    
	    
	    public synchronized URL getURL() {
	        return m_url;
	    }
	    
	    
	    public synchronized String getURLString() {
	        // Throws NullPointerException while m_url is null. executeHTTPPost checks getURL for
	        // null before calling this.
	        return m_url.toString();
	    }
	    
	    
	    /**
	     * A null or empty argument leaves m_url unchanged. Whatever string parses is accepted
	     * regardless of protocol. Synchronized together with getURL so readers on other threads
	     * see the new URL.
	     */
	    public synchronized void setURL(String url) {
	        if (url != null && url.length() > 0) {
	            try {
	                URL testURL = new URL(url);
	                String protocol = testURL.getProtocol().toLowerCase();
	                if (!protocol.startsWith("http")) {
	                    // non-HTTP protocols are accepted as well //
	                }
	                // assign URL to this object //
	                this.m_url = testURL;
	            }  catch (Exception e) {
	                // malformed URL, keep the previous one //
	            }
	        }
	    }
	    
	    
	    public synchronized void quitWorking() {
	        halt();
	    }    
	    
	    /**
	     * Both account code flags are static, so every listener instance shares one validity state
	     * and one answered state.
	     */
	    public static synchronized boolean getAccountCodeValid() {
	        return ms_accountCodeValid;
	    }
	    
	    
	    public static synchronized void setAccountCodeValid(boolean value) {
	        ms_accountCodeValid = value;
	    }
	    
	    
	    public static synchronized boolean getAccountCodeAnswered() {
	        return ms_accountCodeAnswered;
	    }
	    
	    
	    public static synchronized void setAccountCodeAnswered(boolean value) {
	        ms_accountCodeAnswered = value;
	    }
	    
	    
	    private void postSystemStartupStatus(String serial, String ipAddress) {
	    	// The placeholder "---" is treated as missing, the same text encodeMessage substitutes
	    	// for null fields.
	    	if (serial == null || serial.length() == 0 || serial.equals("---") ||
    			ipAddress == null || ipAddress.length() == 0 || ipAddress.equals("---")) {
	    		return;
	    	}
    		String[] data = new String[2];
    		data[0] = serial;
			data[1] = ipAddress;
			InputStream is = null;
			is = executeHTTPPost(encodeMessage(1003,data));
			// The response body is not read. closeInputStream tolerates the null returned when the
			// post fails or the server counts as down.
			closeInputStream(is);
	    }
	    
	    
	    private void postSystemShutdownStatus(String serial) {
	    	if (serial == null || serial.length() == 0 || serial.equals("---")) {
	    		return;
	    	}
    		String[] data = new String[1];
    		data[0] = serial;
			InputStream is = null;
			is = executeHTTPPost(encodeMessage(1004,data));
			closeInputStream(is);
	    }
	    
	    
	    private void postLowBatteryStatus(String serial) {
	    	if (serial == null || serial.length() == 0 || serial.equals("---")) {
	    		return;
	    	}
    		String[] data = new String[1];
    		data[0] = serial;
			InputStream is = null;
			is = executeHTTPPost(encodeMessage(1005,data));
			closeInputStream(is);
	    }
	    
	    
	    private void postCxnStateStatus(String[] strData) {
	    	// Only the array length is checked. Null entries are allowed, because encodeMessage
	    	// sends each null as "---".
	    	if (strData != null && strData.length == 14) {
				InputStream is = null;
				is = executeHTTPPost(encodeMessage(1008,strData));
				closeInputStream(is);
	    	}
	    }
		
		
	    private void postLineStateStatus(String serial) {
	    	if (serial == null || serial.length() == 0 || serial.equals("---")) {
	    		return;
	    	}
    		String[] data = new String[1];
    		data[0] = serial;
			InputStream is = null;
			is = executeHTTPPost(encodeMessage(1006,data));
			closeInputStream(is);
	    }
	    
	    
	    private void postGatekeeperStateStatus(String serial, String gkState) {
	    	// Unlike serial, gkState is rejected only when null or empty, so a "---" state is
	    	// still posted. postConfigChangeStatus treats configChange the same way.
	    	if (serial == null || serial.length() == 0 || serial.equals("---")
				||
				gkState == null || gkState.length() == 0 ) {
	    		return;
	    	}
    		String[] data = new String[2];
    		data[0] = serial;
			data[1] = gkState;
			InputStream is = null;
			is = executeHTTPPost(encodeMessage(1010,data));
			closeInputStream(is);
	    }
	    
	    
	    private void postConfigChangeStatus(String serial, String configChange) {
	    	if (serial == null || serial.length() == 0 || serial.equals("---") ||
    			configChange == null || configChange.length() == 0 ) {
	    		return;
	    	}
    		String[] data = new String[2];
    		data[0] = serial;
			data[1] = configChange;
			InputStream is = null;
			is = executeHTTPPost(encodeMessage(1009,data));
			closeInputStream(is);
	    }
	    
	    
	    private void postIPChangeStatus(String serial, String oldip, String newip) {
	    	if (serial == null || serial.length() == 0 || serial.equals("---") ||
    			oldip == null || oldip.length() == 0 || oldip.equals("---") ||
    			newip == null || newip.length() == 0 || newip.equals("---")) {
	    		return;
	    	}
    		String[] data = new String[3];
    		data[0] = serial;
			data[1] = oldip;
			data[2] = newip;
			InputStream is = null;
			is = executeHTTPPost(encodeMessage(1007,data));
			closeInputStream(is);
	    }
	    
	    
	    private void postUserAssistRequest(String serial, String message) {
	    	if (serial == null || serial.length() == 0 || serial.equals("---")  ||
    			message == null || message.length() == 0 || message.equals("---") ) {
	    		return;
	    	}
    		String[] data = new String[2];
    		data[0] = serial;
			data[1] = message;
			InputStream is = null;
			is = executeHTTPPost(encodeMessage(1001,data));
			closeInputStream(is);
	    }
	    
	    
	    /**
	     * Sends the account code and sets the validity flag from the reply. A blocked or empty
	     * code returns without touching either flag.
	     */
	    private void postAccountCodeValidationRequest(String accountCode) {
	        if (accountCode == null || accountCode.length() == 0 || accountCode.equals("---")) {
	            return;
	        }
	        String[] data = new String[1];
	        data[0] = accountCode;
	        InputStream is = null;
	        is = executeHTTPPost(encodeMessage(1000,data));
			if (is != null) {
				String txt = readInputStream(is);
				// After trimming, the reply must be at least 17 characters long. Everything after
				// its first 16 characters must equal "True" exactly, case included. For example, a
				// 20-character reply whose last four characters are "True" sets the flag to true,
				// while "true" or a trailing extra word sets it to false.
				if (txt != null && txt.trim().length() >= 17) {
					// returned text is a OK //
					String value = txt.trim().substring(16);
					if (value.equals("True")) {
						setAccountCodeValid(true);
					} else {
						setAccountCodeValid(false);
					}
				} else {
					// bad return string //
					setAccountCodeValid(false);
				}
				// Answered is set only when a response stream came back, even if its text was
				// rejected. When no stream came back, valid is cleared but answered is left as it
				// was. readInputStream has already closed the stream, so this second close is
				// harmless.
				setAccountCodeAnswered(true);
				closeInputStream(is);
			} else {
				// no response stream //
				setAccountCodeValid(false);
			}
	    }
	    
	    
	    /*
	     * UTILITY FUNCTIONS
	     * 
	     */
	    
		// message must match real definitions of what is sent to the GMS server
		private String encodeMessage(int messageType, String[] messageData) {
			// Each case reads fixed indexes of messageData, so an array shorter than its case
			// needs throws ArrayIndexOutOfBoundsException. A type with no case adds no fields to
			// the encoder.
			String result = null;
		    
			if (messageType > -1 && messageData != null && messageData.length > 0) {
			    QueryEncoder encoder = new QueryEncoder();
			    
			    switch (messageType) {
			    
			    case 1000:
			    	encoder.add("id","sa_sabre"); 
			    	encoder.add("event","sa_acct_code");
			    	encoder.add("acct_code", BigBadMama.nullCheck(messageData[0],"---"));
			    	break;
			    
			    case 1001:
			    	encoder.add("id","sa_sabre"); 
			    	encoder.add("event","sa_user_assist");
			    	encoder.add("serial", BigBadMama.nullCheck(messageData[0],"---"));
			    	encoder.add("message", BigBadMama.nullCheck(messageData[1],"---"));
			    	break;
			    
			    case 1008:
			    	encoder.add("id","sa_sabre"); 
			    	encoder.add("event","sa_cxn_state");
			    	encoder.add("serial", BigBadMama.nullCheck(messageData[0],"---"));
			    	encoder.add("conf_id", BigBadMama.nullCheck(messageData[1],"---"));
			    	encoder.add("cxn_id", BigBadMama.nullCheck(messageData[2],"---"));
			    	encoder.add("direction", BigBadMama.nullCheck(messageData[3],"---"));
			    	encoder.add("display_name", BigBadMama.nullCheck(messageData[4],"---"));
			    	encoder.add("number", BigBadMama.nullCheck(messageData[5],"---"));
			    	encoder.add("rate", BigBadMama.nullCheck(messageData[6],"---"));
			    	encoder.add("cxn_type", BigBadMama.nullCheck(messageData[7],"---"));
			    	encoder.add("type", BigBadMama.nullCheck(messageData[8],"---"));
			    	encoder.add("hangup_type", BigBadMama.nullCheck(messageData[9],"---"));
			    	encoder.add("cause_code", BigBadMama.nullCheck(messageData[10],"---"));
			    	encoder.add("rollover_code", BigBadMama.nullCheck(messageData[11],"---"));
			    	encoder.add("acct_code", BigBadMama.nullCheck(messageData[12],"---"));
			    	encoder.add("call_state", BigBadMama.nullCheck(messageData[13],"---"));
			    	break;
					
			    case 1006:
			    	encoder.add("id","sa_sabre"); 
			    	encoder.add("event","sa_line_state");
			    	encoder.add("serial", BigBadMama.nullCheck(messageData[0],"---"));
			    	break;
					
			    case 1010:
			    	encoder.add("id","sa_sabre"); 
			    	encoder.add("event","sa_gk_state");
			    	encoder.add("serial", BigBadMama.nullCheck(messageData[0],"---"));
			    	encoder.add("gk_state", BigBadMama.nullCheck(messageData[1],"---"));
			    	break;
					
			    case 1009:
			    	encoder.add("id","sa_sabre"); 
			    	encoder.add("event","sa_config_change");
			    	encoder.add("serial", BigBadMama.nullCheck(messageData[0],"---"));
			    	encoder.add("config_type", BigBadMama.nullCheck(messageData[1],"---"));
			    	break;
					
			    case 1007:
			    	encoder.add("id","sa_sabre"); 
			    	encoder.add("event","sa_ip_change");
			    	encoder.add("serial", BigBadMama.nullCheck(messageData[0],"---"));
			    	encoder.add("old_ip", BigBadMama.nullCheck(messageData[1],"---"));
			    	encoder.add("new_ip", BigBadMama.nullCheck(messageData[2],"---"));
			    	break;
					
			    case 1003:
			    	encoder.add("id","sa_sabre"); 
			    	encoder.add("event","sa_boot");
			    	encoder.add("serial", BigBadMama.nullCheck(messageData[0],"---"));
			    	encoder.add("ip_addr", BigBadMama.nullCheck(messageData[1],"---"));
			    	break;
					
			    case 1005:
			    	encoder.add("id","sa_sabre"); 
			    	encoder.add("event","sa_low_battery");
			    	encoder.add("serial", BigBadMama.nullCheck(messageData[0],"---"));
			    	break;
					
			    case 1004:
			    	encoder.add("id","sa_sabre"); 
			    	encoder.add("event","sa_shutdown");
			    	encoder.add("serial", BigBadMama.nullCheck(messageData[0],"---"));
			    	break;
			    }
			    
			    result = encoder.toString();
			    encoder.clear();
			    // An empty encoding becomes null, so executeHTTPPost returns null without opening
			    // a connection.
			    if (result == null || result.length() == 0 || result.equals("")) { result = null;  }
			}
			return result;
		}
		
		
	    /**
	     * Returns the response stream, or null when there is no data, the server counts as down,
	     * or anything in the exchange throws. The caller must close a non-null result.
	     */
	    private InputStream executeHTTPPost(String data) {
	        if (data == null) {
	            return null;
	        }
	    	// This early return happens before the counter is touched. Once it reaches 25, it
	    	// stays there, so every later post by this listener returns here and calls
	    	// removeGMSURL again.
	    	if (isGMSServerDown()) {
	    		if (getURL() != null) {
	    			GMSAgent.getInstance().removeGMSURL(getURLString());
	    		}
	    		return null;
	    	}
	        InputStream is = null;
	        try {
	            // A null m_url throws NullPointerException here, which the catch below counts as a
	            // failure.
	            URLConnection con = m_url.openConnection();
	            if (con != null) {
	                con.setDoOutput(true);
	                con.setDoInput(true);
	                
	                // get the output stream //
	                OutputStreamWriter writer = 
	                    new OutputStreamWriter(new BufferedOutputStream(con.getOutputStream()),"8859_1");
	                
	                // write form //
	                writer.write(data);
	                
	                // flush the writer the close after post //
	                writer.flush();
	                writer.close();
	                // The counter is reset before the response is requested. If getInputStream
	                // then throws, the catch leaves the counter at 1 rather than adding to the
	                // earlier total.
	                m_totalHTTPPostsSinceLastSuccess = 0;
	                // return the response stream //
	                is = con.getInputStream();
	                return is;
	            }
	        } catch (Exception e) {
	            // failure, increment values //
	            m_totalHTTPPostsSinceLastSuccess ++;
	        }
	        return null;
		}
		
		
		private String readInputStream(InputStream is) {
	        String toReturn = null;
			if (is != null) {
				try {
					// Reads until the end of the stream. The string uses the platform default
					// charset.
					ByteArrayOutputStream buf = new ByteArrayOutputStream();
					// Adding one keeps the buffer at least one byte long even when available() is
					// 0. A zero-length read would return 0 instead of -1, and this loop would
					// never end.
					byte[] rawData = new byte[is.available()+1];
					int numRead;
					while ((numRead = is.read(rawData)) != -1) {
						buf.write(rawData, 0, numRead);
					}
					// An empty body gives null, which postAccountCodeValidationRequest treats as a
					// bad return string.
					if (buf.size() > 0) {
						toReturn = new String(buf.toByteArray());
					}
					// Closed here only on success. If a read throws, the stream is left for the
					// caller to close.
					is.close();
				}
				catch (Exception e) {
					// unreadable response, return null //
				}
			}
			return toReturn;
	    }
		
		
	    private void closeInputStream(InputStream is) {
	    	if (is != null) {
	    		try {
	    			is.close();
	    		} catch (IOException e) {
		    		// ignore close failure //
	    		}
	    	}
	    }
	    
	    
	    private boolean isGMSServerDown() {
	        boolean toReturn = false;
	    	// the server counts as down after 25 failed posts in a row //
	    	if (m_totalHTTPPostsSinceLastSuccess >= 25L) {
	    		toReturn = true;
	    	}
			return toReturn;
	    }
}
