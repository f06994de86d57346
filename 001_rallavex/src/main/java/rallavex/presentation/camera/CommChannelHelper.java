/*
 * Reacts to communication channel state messages. When a channel opens and CameraManager has a far
 * connection for it, it sends the source, preset, tracking and far-source indications, records the
 * connection as new, and sets a shared timer state flag.
 */
package rallavex.presentation.camera;

import rallavex.message.Message;
import rallavex.util.trace.Trace;

public class CommChannelHelper{
  private static final boolean DEBUG_OUTPUT = false;
  /**
   * Starts at -1 until a channel opens. After that it is 1 if the camera info wait timer ID was
   * -1, otherwise 2.
   */
  private static int ms_cameraInfoTimerState = -1;
       
  protected 
  CommChannelHelper(){}
  
  protected static void
  processCommChannelMsg(Message msg){

    if(msg.parameterAt(0).equalsIgnoreCase("state")) {
      if(msg.parameterCount() < 3){
        Trace.traceDebug( "Expected at least 3 parameters to \"COMM commChannel state\" message");
        return;
      }
      
      if(msg.parameterAt(2).equalsIgnoreCase("opened")) {
        // The channel id is parsed without a try block, so a non-numeric id throws
        // NumberFormatException out of this method.
        int chanId = Integer.parseInt(msg.parameterAt(1));
        CameraManager cameraMgr = CameraManager.getInstance();
        RemoteConnection conn = cameraMgr.findFarFeccChan(chanId) ;
        if(null != conn){
          cameraMgr.sendSourceIndicate();
          cameraMgr.sendIndicatePresets();
          cameraMgr.sendIndicateTracking();
          cameraMgr.sendCameraFarIndicateSource();
          cameraMgr.getNewRemoteConnectionVector().add(conn);      

          if(-1==cameraMgr.getCameraInfoWaitTimerID()){
            setCameraInfoTimerState(1);
          }
          else {
            setCameraInfoTimerState(2);
          }

        }
      }
    }
  }
  
  public static int getCameraInfoTimerState(){
    return ms_cameraInfoTimerState;
  }

  public static void setCameraInfoTimerState(int state){
    ms_cameraInfoTimerState = state;
  }
}
