/*
 * Decides, for each widget variable name, whether the RS-232 and camera-detection widgets are
 * read-only or visible, and which configuration variables each widget should monitor. get reads
 * the current settings through ms_mgrConfig and returns a new attributes object, setting only the
 * one flag its branch concerns. register subscribes the widget to configuration variables for the
 * same names. Port-indexed serial fields are matched by prefix and camera labels by exact name; a
 * name matching no branch gets default attributes.
 */
package rallavex.widget;

import rallavex.configuration.Configuration;

final class RS232VarHandler extends DefaultVarHandler {
   /**
    * The first matching branch wins, so the prefix tests for serial fields are checked before any
    * exact camera name. An unmatched name returns an attributes object on which no setter has been
    * called.
    */
   public WidgetVarAttributes get(String var) {
      WidgetVarAttributes attribs = new WidgetVarAttributes();
      if (var.startsWith("serialbaud") ||
          var.startsWith("serialflowctl")) {
         // A trailing 1 selects port 1, and anything else, including no suffix, selects port 0.
         // For example, serialflowctl1 reads port 1, while serialbaud and serialbaud2 both read
         // port 0.
         int port = var.endsWith("1") ? 1 : 0;
         // Upper-casing the stored function makes the prefix tests below case-insensitive.
         String funcUC = 
            ms_mgrConfig.
               getConfigVar("rs232controlpass", port).toUpperCase();
         // Baud and flow-control fields are locked when the port's pass-through function starts
         // with one of these five prefixes, and they stay editable for any other value.
         boolean ro = (funcUC.startsWith("DEBUG") ||
                      funcUC.startsWith("SONY_PTZ") ||
                      funcUC.startsWith("SMARTBOARD") ||
                      funcUC.startsWith("POINTMAKER") ||
                      funcUC.startsWith("CPS"));
         attribs.setReadOnly(ro);
      } else if (var.startsWith("showifsony")) {
         int port = (var.endsWith("1") ? 1 : 0);
         boolean vis = false;
         // Visible only when this port's function starts with the PTZ prefix that also appears in
         // the read-only list above; any other function hides the widget.
         if (ms_mgrConfig.getConfigVar("rs232controlpass", port).toUpperCase().
               startsWith("SONY_PTZ")) {
            vis = true;
         }
         attribs.setVisible(vis);
      } else if (var.equals("RS232DetectCamButtonPage1") ||
          var.equals("CamModelLabelPage1") ||
          var.equals("CamLabelPage1")) {
         boolean vis = false;
         // The page 1 detect-camera controls depend on the second pass-through setting. This is an
         // exact, case-sensitive match, unlike the upper-cased prefix test above.
         if (ms_mgrConfig.getConfigVar("rs232controlpass2").
                  equals("CAMERA_PTZ")) {
            vis = true;
         }
         attribs.setVisible(vis);
      } else if (var.equals("RS232DetectCamButtonPage2") ||
          var.equals("CamModelLabelPage2") ||
          var.equals("CamLabelPage2")) {
         boolean vis = false;
         // Same rule as page 1, but it reads the third pass-through setting instead.
         if (ms_mgrConfig.getConfigVar("rs232controlpass3").
                  equals("CAMERA_PTZ")) {
            vis = true;
         }
         attribs.setVisible(vis);
      } else if (var.equals("DetectCam1") ||
                 var.equals("Cam1Label") ||
                 var.equals("CamModel1Label")) {
         boolean vis = false;
         // Each DetectCam group asks whether camera control is configured for its own camera key,
         // from CAMERA1A for group 1 through CAMERA5A for group 5.
         if (ms_mgrConfig.isCameraControlConfigured("CAMERA1A")) {
	         vis = true;
         }
         attribs.setVisible(vis);
      } else if (var.equals("DetectCam2") ||
                 var.equals("Cam2Label") ||
                 var.equals("CamModel2Label")) {
         boolean vis = false;
         if (ms_mgrConfig.isCameraControlConfigured("CAMERA2A")) {
	         vis = true;
         }
         attribs.setVisible(vis);
      } else if (var.equals("DetectCam3") ||
                 var.equals("Cam3Label") ||
                 var.equals("CamModel3Label")) {
         boolean vis = false;
         if (ms_mgrConfig.isCameraControlConfigured("CAMERA3A")) {
	         vis = true;
         }
         attribs.setVisible(vis);
      } else if (var.equals("DetectCam4") ||
                 var.equals("Cam4Label") ||
                 var.equals("CamModel4Label")) {
         boolean vis = false;
         if (ms_mgrConfig.isCameraControlConfigured("CAMERA4A")) {
	         vis = true;
         }
         attribs.setVisible(vis);
      } else if (var.equals("DetectCam5") ||
                 var.equals("Cam5Label") ||
                 var.equals("CamModel5Label")) {
         boolean vis = false;
         if (ms_mgrConfig.isCameraControlConfigured("CAMERA5A")) {
	         vis = true;
         }
         attribs.setVisible(vis);
      } else if (var.equals("CamLabelLine1") ||
          var.equals("CamModelLabelLine1")) {
         boolean vis = true;
         if (ms_mgrConfig.getDetectableCameraVector().size() >= 1) {
	         vis = false;
         }
         attribs.setVisible(vis);
      } else if (var.equals("CamLabelLine2") ||
                 var.equals("CamModelLabelLine2")) {
         boolean vis = true;
         if (ms_mgrConfig.getDetectableCameraVector().size() >= 2) {
	         vis = false;
         }
         attribs.setVisible(vis);
      } else if (var.equals("CamLabelLine3") ||
                 var.equals("CamModelLabelLine3")) {
         boolean vis = true;
         if (ms_mgrConfig.getDetectableCameraVector().size() >= 3) {
	         vis = false;
         }
         attribs.setVisible(vis);
      } else if (var.equals("CamLabelLine4") ||
                 var.equals("CamModelLabelLine4")) {
         boolean vis = false;
         if (ms_mgrConfig.getDetectableCameraVector().size() >= 4) {
	         vis = true;
         }
         attribs.setVisible(vis);
      } else if (var.equals("showifcamera2")) {
         boolean vis = false;
         // An exact match on the second pass-through setting, the same test the page 1 camera
         // controls use.
         if (ms_mgrConfig.getConfigVar("rs232controlpass2").equals("CAMERA_PTZ")) {
            vis = true;
         }
         attribs.setVisible(vis);
      } else if (var.equals("showifcamera3")) {
         boolean vis = false;
         // An exact match on the third pass-through setting, the same test the page 2 camera
         // controls use.
         if (ms_mgrConfig.getConfigVar("rs232controlpass3").equals("CAMERA_PTZ")) {
            vis = true;
         }
         attribs.setVisible(vis);
      }
      return attribs;
   }
   /**
    * Subscribes the widget to configuration variables for the names that get also handles; the
    * branches use the same prefix and exact-name tests as get.
    */
   public boolean register(Widget widget,
                           String var) {
      if (var.startsWith("serialbaud") ||
          var.startsWith("serialflowctl")) {
         int idx = var.endsWith("1") ? 1 : 0;
         // The monitored name is built from the same base name and index that get passes to
         // getConfigVar, so each port's field is tied to its own port setting.
         widget.monitorConfigVar(
            Configuration.getNormalizedVarName("rs232controlpass", idx));
      } else if (var.startsWith("showifsony")) {
         int inx = (var.endsWith("1") ? 1 : 0);
         widget.monitorConfigVar(
            Configuration.getNormalizedVarName("rs232controlpass", inx));
      } else if (var.equals("RS232DetectCamButtonPage1") ||
                 var.equals("CamModelLabelPage1") ||
                 var.equals("CamLabelPage1")) {
         widget.monitorConfigVar("rs232controlpass2");
      } else if (var.equals("RS232DetectCamButtonPage2") ||
                 var.equals("CamModelLabelPage2") ||
                 var.equals("CamLabelPage2")) {
         widget.monitorConfigVar("rs232controlpass3");
      } else if (var.equals("DetectCam1") ||
                 var.equals("Cam1Label") ||
                 var.equals("CamModel1Label")) {
         // DetectCam groups 1 and 2 each watch a single camera input signal variable. Groups 3 to
         // 5 also watch the pass-through and camera-control settings for ports 2 and 3.
         widget.monitorConfigVar("camerainputsignal");
      } else if (var.equals("DetectCam2") ||
                 var.equals("Cam2Label") ||
                 var.equals("CamModel2Label")) {
         widget.monitorConfigVar("camerainputsignal1");
      } else if (var.equals("DetectCam3") ||
                 var.equals("Cam3Label") ||
                 var.equals("CamModel3Label")) {
         widget.monitorConfigVar("rs232controlpass2");
         widget.monitorConfigVar("rs232controlpass3");
         widget.monitorConfigVar("rs232cameracontrol2");
         widget.monitorConfigVar("rs232cameracontrol3");
         widget.monitorConfigVar("camerainputsignal2");
      } else if (var.equals("DetectCam4") ||
                 var.equals("Cam4Label") ||
                 var.equals("CamModel4Label")) {
         widget.monitorConfigVar("rs232controlpass2");
         widget.monitorConfigVar("rs232controlpass3");
         widget.monitorConfigVar("rs232cameracontrol2");
         widget.monitorConfigVar("rs232cameracontrol3");
         widget.monitorConfigVar("camerainputsignal3");
      } else if (var.equals("DetectCam5") ||
                 var.equals("Cam5Label") ||
                 var.equals("CamModel5Label")) {
         widget.monitorConfigVar("rs232controlpass2");
         widget.monitorConfigVar("rs232controlpass3");
         widget.monitorConfigVar("rs232cameracontrol2");
         widget.monitorConfigVar("rs232cameracontrol3");
         widget.monitorConfigVar("camerainputsignal4");
      } else if (var.equals("CamLabelLine3")) {
         // Line labels 3 and 4 watch the pass-through and camera-control settings for ports 2 and
         // 3.
         widget.monitorConfigVar("rs232controlpass2");
         widget.monitorConfigVar("rs232controlpass3");
         widget.monitorConfigVar("rs232cameracontrol2");
         widget.monitorConfigVar("rs232cameracontrol3");
      } else if (var.equals("CamLabelLine4")) {
         widget.monitorConfigVar("rs232controlpass2");
         widget.monitorConfigVar("rs232controlpass3");
         widget.monitorConfigVar("rs232cameracontrol2");
         widget.monitorConfigVar("rs232cameracontrol3");
      } else if (var.equals("CamModelLabelLine3")) {
         widget.monitorConfigVar("rs232controlpass2");
         widget.monitorConfigVar("rs232controlpass3");
         widget.monitorConfigVar("rs232cameracontrol2");
         widget.monitorConfigVar("rs232cameracontrol3");
      } else if (var.equals("CamModelLabelLine4")) {
         widget.monitorConfigVar("rs232controlpass2");
         widget.monitorConfigVar("rs232controlpass3");
         widget.monitorConfigVar("rs232cameracontrol2");
         widget.monitorConfigVar("rs232cameracontrol3");
      } else if (var.equals("showifcamera2")) {
         widget.monitorConfigVar("rs232controlpass2");
      } else if (var.equals("showifcamera3")) {
         widget.monitorConfigVar("rs232controlpass3");
      }

      // Returns true for every name, even when no branch matched and nothing was monitored.
      return true;
   }
}
