/*
 * Parses connection messages from the comm layer and keeps CameraManager's remote connection list
 * up to date. processCommConnectionMsg dispatches on the first parameter. "state" adds or removes
 * connections, "commChanAdded" stores a FECC channel id, and "msg" payloads set a far camera's
 * name or icon. Each camera payload is parsed at fixed character offsets after its keyword, so the
 * camera index must be a single digit.
 */
package rallavex.presentation.camera;

import rallavex.message.Message;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.trace.Trace;

public class CommConnectionHelper{
  private static final boolean DEBUG_OUTPUT = false;
       
  protected 
  CommConnectionHelper(){}
  
  /**
   * Reads the index at offset 11 and the name from offset 13. For "cameraName 2 Front", idx is 2
   * and the name is "Front". The characters at offsets 10 and 12 are not checked.
   */
  private
  static void handleCommConnectionMsgCameraNameMsg(Message msg){
    int idx = -1;
    String payload = msg.parameterAt(2);
    
    try{
      // Using a one-character substring means indexes 10 and above cannot be read. A short payload
      // throws IndexOutOfBoundsException, which is logged below.
      idx = Integer.parseInt(payload.substring(("cameraName").length()+1, ("cameraName").length()+2));
      String cameraNameNotTranslated = payload.substring(("cameraName").length()+3);
      String cameraName;
      
      cameraName = CamUtil.getTranslatedCameraName(cameraNameNotTranslated, idx);
      
      // Parameter 1 is the connection id. If no far connection matches it, the name is dropped
      // without a log message.
      int conId = Integer.parseInt(msg.parameterAt(1));
      RemoteConnection conn = CameraManager.getInstance().findFarConnection(conId);
 
      if(null != conn){
      	conn.getFarCamSource(idx).setName(cameraName);
      }
    }
    catch(NumberFormatException nfe){
      Trace.traceDebug("Far site camera name message not valid: "+payload);
    }
    catch(IndexOutOfBoundsException ioobe){
      Trace.traceDebug("Far site camera name message not valid: "+payload);
    }
  }

  /**
   * Parses the payload the same way as the camera name handler, since "cameraIcon" is also ten
   * characters long. The digit is at offset 11 and the icon name starts at offset 13.
   */
  private
  static void handleCommConnectionMsgCameraIconMsg(Message msg){
    int idx = -1;
    String payload = msg.parameterAt(2);
    
    try{
      idx = Integer.parseInt(payload.substring(("cameraIcon").length()+1, ("cameraIcon").length()+2));
      String iconName = payload.substring(("cameraIcon").length()+3);
    
      int conId = Integer.parseInt(msg.parameterAt(1));
      RemoteConnection conn = CameraManager.getInstance().findFarConnection(conId);
      
      if(null != conn){
      	conn.getFarCamSource(idx).setIcon(iconName);
      }
    }
    catch(NumberFormatException nfe){
      Trace.traceDebug("Far site camera icon message not valid: "+payload);
    }
    catch(IndexOutOfBoundsException ioobe){
      Trace.traceDebug("Far site camera icon message not valid: "+payload);
    }
  }
  
  private
  static void handleCommConnectionMsgCameraAspectRatioMsg(Message msg){
    // "cameraAspectRatio" is 17 characters, so the index digit is at offset 18 and the value
    // starts at offset 21, skipping two characters after the digit.
    int idx = -1;
    String payload = msg.parameterAt(2);
    
    try{
      idx = Integer.parseInt(payload.substring(("cameraAspectRatio").length()+1, ("cameraAspectRatio").length()+2));
      String aspectRatioIndicator = payload.substring(("cameraAspectRatio").length()+4);
    
      int conId = Integer.parseInt(msg.parameterAt(1));
      RemoteConnection conn = CameraManager.getInstance().findFarConnection(conId);
      
      if(null != conn){
      	int ar = 0;
      	// Only an exact "16:9" gives 1. Any other text, including "4:3", gives 0.
      	if(aspectRatioIndicator.equals("16:9"))
      		ar = 1;
      	CamSourceInfo farCam = conn.getFarCamSource(idx);
      	if(farCam != null){
      		farCam.setAspectRatio(ar);
      		// The ContentDirector is told about the change only when this camera is the one
      		// currently selected on that connection.
      		if(conn.getCurrentFarCamera() == idx)
      			ContentDirector.getInstance().updateAspectRatio(4, conId, ar);
      	}
      }
    }
    catch(NumberFormatException nfe){
      Trace.traceDebug("Far site camera aspect ratio message not valid: "+payload);
    }
    catch(IndexOutOfBoundsException ioobe){
      Trace.traceDebug("Far site camera aspect ratio message not valid: "+payload);
    }
  }  
  
  /**
   * Parameter 1 is the connection id and parameter 2 is the new channel id. Only channels of type
   * "feccTx" are recorded. Both ids are parsed outside any try block.
   */
  private
  static void handleCommConnectionChanAddedMsg(Message msg){
  	if(msg.parameterCount() < 4){
  		Trace.traceDebug("Expected at least 4 parameters to \"COMM connection\" message");
  		return;
  	}
  	
  	if(msg.parameterAt(3).equalsIgnoreCase("feccTx")){
  		String id1 = msg.parameterAt(1);
  		String id2 = msg.parameterAt(2);
  		RemoteConnection conn = CameraManager.getInstance().findFarConnection(Integer.parseInt(id1));
  		
  		if(null != conn){
  			conn.setFeccChanID(Integer.parseInt(id2));
  		}
  	}
  }
  
  private
  static void handleCommConnectionStateMsg(Message msg){
  	String state = msg.parameterAt(2);
 
  	CameraManager cameraMgr = CameraManager.getInstance();
 
  	// Each "connecting" message adds a new RemoteConnection without checking for an existing one
  	// with the same id. "disconnected" removes the entry that findFarConnection returns.
  	if(state.equals("connecting")){
  		int id = Integer.parseInt(msg.parameterAt(1));
  		RemoteConnection conn = new RemoteConnection(id);
  		cameraMgr.getRemoteConnectionVector().add(conn);
  	}
  	else if(state.equals("disconnected")){
  		int id = Integer.parseInt(msg.parameterAt(1));
  		RemoteConnection conn = cameraMgr.findFarConnection(id);
  		
  		if(null != conn)
  			cameraMgr.getRemoteConnectionVector().removeElement(conn);
  	}
  }
  
  private static void
  handleCommConnectionMsgCameraMsg(Message msg){
		
		// The keyword checks use startsWith, so the offsets in each handler assume the payload
		// begins with exactly that keyword.
		if(msg.parameterAt(2).startsWith("cameraName")){
			handleCommConnectionMsgCameraNameMsg(msg);
		}
		else if(msg.parameterAt(2).startsWith("cameraIcon")){
			handleCommConnectionMsgCameraIconMsg(msg);
		}
		else if(msg.parameterAt(2).startsWith("cameraAspectRatio")){
			// aspect ratio messages are ignored
		}			
  }
  
  protected static void
	processCommConnectionMsg(Message msg){
		// Every handler reads parameterAt(2), so messages with fewer than three parameters are
		// dropped here. "msg" and "state" are matched case-sensitively, while "commChanAdded"
		// ignores case.
		if(msg.parameterCount() < 3){
			return;
		}

		if(msg.parameterAt(0).equals("msg")){
			handleCommConnectionMsgCameraMsg(msg);
		}
		else if(msg.parameterAt(0).equalsIgnoreCase("commChanAdded")){
			handleCommConnectionChanAddedMsg(msg);
		}
		else if(msg.parameterAt(0).equals("state")){
			handleCommConnectionStateMsg(msg);
		}
	}
}
