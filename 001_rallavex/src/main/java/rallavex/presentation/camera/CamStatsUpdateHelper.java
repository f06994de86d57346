/*
 * Handles statistics update messages. When the first parameter names the video rate used, it
 * stores the second parameter on the shared CameraManager and then sends a "videorateused" message
 * through CamUtil.
 */
package rallavex.presentation.camera;

import rallavex.message.Message;
import rallavex.message.MessageConstants;

public class CamStatsUpdateHelper{
  private static final boolean DEBUG_OUTPUT = false;
  private static CameraManager ms_cameraMgr = CameraManager.getInstance();
 
  protected 
  CamStatsUpdateHelper(){}
  
  protected static void
  processStatsUpdateMsg(Message msg){
   // Any message that fails the match, or whose first parameter is some other statistic, is
   // ignored.
   if(!msg.isMatch(MessageConstants.STATS, MessageConstants.STATS_UPDATE, 2))
   {
     return;
   }
   if(!msg.parameterAt(0).equalsIgnoreCase("videorateused"))
   {
     return;
   }
   ms_cameraMgr.setVideoRateUsed(rallavex.util.Math.atoi(msg.parameterAt(1)));
   
   // now sending messages to keep apps.Controller informed
   CamUtil.sendMessage("videorateused");
  }
}
