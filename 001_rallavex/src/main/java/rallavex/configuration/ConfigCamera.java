/*
 * Reacts to camera-related configuration variables: isValid vets a proposed value before it is
 * applied, and onChange dispatches an applied value to a handler chosen by variable name. Handlers
 * do one of three things: send text commands to the native layer through NativeAccess.sendMessage,
 * rewrite dependent variables with setConfigVar, or replace the choice lists offered for a
 * variable through ConfigurationChoice. Setting cameratype to PAL or NTSC replaces the power
 * frequency and resolution choice lists and resets any resolution that no longer fits. A detected
 * camera model forces a matching input signal and aspect ratio, and a camera's content role adds
 * it to or removes it from the weathermanmediasource choices.
 */
package rallavex.configuration;

import rallavex.constants.FeatureSet;
import rallavex.constants.SystemType;
import rallavex.interfaces.IContent;
import rallavex.interfaces.IPeople;
import rallavex.interfaces.InterfaceStore;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

final class ConfigCamera extends ConfigDefaultItem {

	/**
	 * Variables whose choice lists are replaced on a cameratype change; index i here pairs with
	 * index i of ntscDVIResolutionFiles and palDVIResolutionFiles, and the loops index those
	 * arrays by this array's length, so all three must keep the same length and order.
	 */
	String[] dviResolutionFiles = new String[] {
		"dviresolution",
		"dviresolution1",
		"dviresolution2",
		"dviresolution3"
	};

	String[] ntscDVIResolutionFiles = new String[] {
		"dviresolution_ntsc",
		"dviresolution1_ntsc",
		"dviresolution2_ntsc",
		"dviresolution3_ntsc"
	};

	String[] palDVIResolutionFiles = new String[] {
		"dviresolution_pal",
		"dviresolution1_pal",
		"dviresolution2_pal",
		"dviresolution3_pal"
	};
	
	/**
	 * Pairs index by index with ntscVGAResolutionFiles and palVGAResolutionFiles, under the same
	 * length and order rule as the DVI arrays.
	 */
	String[] vgaResolutionFiles = new String[] {
		"vgaresolution",
		"vgaresolution1",
		"vgaresolution2",
		"vgaresolution3"
	};

	String[] ntscVGAResolutionFiles = new String[] {
		"vgaresolution_ntsc",
		"vgaresolution1_ntsc",
		"vgaresolution2_ntsc",
		"vgaresolution3_ntsc"
	};

	String[] palVGAResolutionFiles = new String[] {
		"vgaresolution_pal",
		"vgaresolution1_pal",
		"vgaresolution2_pal",
		"vgaresolution3_pal"
	};

	/**
	 * Pairs index by index with ntscComponentResolutionFiles and palComponentResolutionFiles,
	 * under the same length and order rule.
	 */
	String[] componentResolutionFiles = new String[] {
		"componentresolution",
		"componentresolution1",
		"componentresolution2",
		"componentresolution3"
	};

	String[] ntscComponentResolutionFiles = new String[] {
		"componentresolution_ntsc",
		"componentresolution1_ntsc",
		"componentresolution2_ntsc",
		"componentresolution3_ntsc"
	};
	
	String[] palComponentResolutionFiles = new String[] {
		"componentresolution_pal",
		"componentresolution1_pal",
		"componentresolution2_pal",
		"componentresolution3_pal"
	};

	/**
	 * method invoked when configuration value has been applied.
	 * 
	 * @param sVarName
	 *            configuration variable name
	 * @param sVarValue
	 *            configuration variable value
	 * @param iFeedback
	 *            user feedback dialog interface
	 */
	public boolean onChange(String sVarName, String sVarValue,
			IConfigUserFeedback iFeedback) {
		boolean status = true;

		// Only backcomp and farfecc can report failure; every other branch leaves status true, and
		// names not listed are ignored.
		if (sVarName.equals("backcomp")) {
			status = handleBackCompChange(sVarValue);
		} else if (sVarName.equals("farfecc")) {
			status = handleFarFeccChange(sVarValue);
		} else if (sVarName.equals("cameratype")) {
			//set power frequency list based on camera type
			handleCameraTypeChange(sVarValue, iFeedback);
		} else if (sVarName.equals("camerainputsignal1")) {
			//when cameras are set to vga input, make content that source by default
			handlCameraSignalTypeChange(sVarName, sVarValue);
		} else if (sVarName.equals("camerainputsignal3")) {
			//when cameras are set to vga input, make content that source by default
			handlCameraSignalTypeChange(sVarName, sVarValue);
		} else if (sVarName.equals("camerainputsignal4")) {
			//when cameras are set to vga input, make content that source by default
			handlCameraSignalTypeChange(sVarName, sVarValue);
		} else if (sVarName.equals("modelcamera1")
				|| sVarName.equals("modelcamera2")
				|| sVarName.equals("modelcamera3")
				|| sVarName.equals("modelcamera4")
				|| sVarName.equals("modelcamera5")) {
			handleCameraModelChange(sVarName, sVarValue, iFeedback);
		} else if (sVarName.equals("cameracontent1")
				|| sVarName.equals("cameracontent2")
				|| sVarName.equals("cameracontent3")
				|| sVarName.equals("cameracontent4")) {
			handleCameraPeopleContentChange(sVarName, sVarValue, iFeedback);
		} else if (sVarName.equals("cameraoutputaspectratio")) {
			handleCameraAspectRatioChange(sVarName, sVarValue, iFeedback);
		}


		return status;

	}	
	  private void handleCameraAspectRatioChange(String sVarName,
	            String sVarValue, IConfigUserFeedback iFeedback) {
			// The new ratio goes to the native camera only when ptzcameramodel matches the one
			// model name checked here, ignoring case; for any other model nothing is sent.
			String sModel = ConfigurationManager.getInstance().getConfigVar("ptzcameramodel");
			if ("Rallavex Eagle Eye".equalsIgnoreCase(sModel)) {
				NativeAccess.sendMessage("camera near aspectratio " + sVarValue);
			}
		}

	/**
	 * method invoked when back light compensation is changed
	 * 
	 * @param sVarValue
	 *            back light compensation value
	 */
	protected final boolean handleBackCompChange(String sVarValue) {
		final int CMD_TRUE = 1;
		boolean result;
		// isTrue comes from the base class; the command counts as done only when sendMessage
		// returns 0, and that result becomes onChange's status.
		if (isTrue(sVarValue)) {
			result = (NativeAccess.sendMessage("camera near backlightComp on") == 0);
		} else {
			result = (NativeAccess.sendMessage("camera near backlightComp off") == 0);
		}

		return result;
	}

	/**
	 * method invoked when a camera input is changed so if it is VGA, change its content setting to Content
	 * 
	 * @param sVarName
	 *            camera input signal variable name
	 */
	protected final boolean handlCameraSignalTypeChange(String sVarName, String sVarValue) {
		
		boolean result = true;
		String inputSignal = null;
		String cameraContent = null;
		String cameraContentVarName = null;
		// The values are read back from ConfigurationManager rather than taken from sVarValue, so
		// this relies on the new input signal already being stored; for example,
		// camerainputsignal3 read as VGA with cameracontent3 set to People makes cameracontent3
		// Content.
		if(sVarName.equals("camerainputsignal1"))
		{
			inputSignal = ConfigurationManager.getInstance().getConfigVar("camerainputsignal1");
			cameraContent = ConfigurationManager.getInstance().getConfigVar("cameracontent1");
			cameraContentVarName = "cameracontent1";
		}
		else if(sVarName.equals("camerainputsignal3"))
		{
		  inputSignal = ConfigurationManager.getInstance().getConfigVar("camerainputsignal3");
		  cameraContent = ConfigurationManager.getInstance().getConfigVar("cameracontent3");
		  cameraContentVarName = "cameracontent3";
		}
		else if(sVarName.equals("camerainputsignal4"))
		{
	      inputSignal = ConfigurationManager.getInstance().getConfigVar("camerainputsignal4");
		  cameraContent = ConfigurationManager.getInstance().getConfigVar("cameracontent4");
		  cameraContentVarName = "cameracontent4";
		}
	 
	    // A name other than the three handled leaves all three values null, and then nothing
	    // changes; content that is already Content is also left alone.
	    if(inputSignal != null && cameraContent != null && cameraContentVarName != null) {
	    	if(inputSignal.equals("VGA") && !cameraContent.equals("Content")) {
	    		ConfigurationManager.getInstance().setConfigVar(cameraContentVarName, "Content", false);
	    	}
	    }
		// Always true, and onChange does not use the result.
		return result;
	}
	
	/**
	 * method invoked when far fecc is changed
	 * 
	 * @param sVarValue
	 *            far fecc value
	 */
	protected final boolean handleFarFeccChange(String sVarValue) {
		final int CMD_TRUE = 1;
		boolean result;
		// Same pattern as handleBackCompChange: success means sendMessage returned 0.
		if (isTrue(sVarValue)) {
			result = (NativeAccess.sendMessage("camera far move on") == 0);
		} else {
			result = (NativeAccess.sendMessage("camera far move off") == 0);
		}

		return result;
	}

	/**
	 * Traces the call and works out the forced token before the system type check, so on HuangHe
	 * the trace and lookup still happen but no variable is set.
	 */
	protected void handleCameraModelChange(String sVarName, String sVarValue, IConfigUserFeedback iFeedback) {
		Trace.traceDebug(this, "handleCameraModelChange: entered");
		Trace.traceDebug(this, "handleCameraModelChange: sVarName = " + sVarName);
		Trace.traceDebug(this, "handleCameraModelChange: SVarValue = " + sVarValue);
		
		// The DVI test inside the mapper always uses the unsuffixed camerainputsignal, whichever
		// camera variable changed.
		String sCameraInputSignal = getConfigVar("camerainputsignal");
		String sForcedInputSignal = getForcedVideoInputAfterCameraDetection(sVarValue, sCameraInputSignal);
		
		//based on the camera model, force a particular aspect ratio and video input
		if (SystemType.isHuangHe()) return;//in HuangHe, the Video input signal choice should not be set to a specific source, like Component_YPbPr,Component_RGB.
		
		// Camera N's model drives the input and aspect variables with suffix N-2, and the first
		// camera uses no suffix: modelcamera2 drives camerainputsignal1 and cameraaspectratio1,
		// and modelcamera5 drives camerainputsignal4; tokens are matched by indexOf, so a
		// substring match is enough.
		if (sVarName.equals("modelcamera1")) {
				if (sForcedInputSignal.indexOf("Component_16x9") >= 0) {
		            setConfigVar("camerainputsignal", "Component_YPbPr", true, iFeedback);
		            setConfigVar("cameraaspectratio", "16:9", true, iFeedback); 
				} 
		        // This is a separate if, not an else, so a Component_16x9 token also runs through
		        // this chain and ends in the final else, which only traces.
		        if (sForcedInputSignal.indexOf("DVI_16x9") >= 0) {
		            setConfigVar("cameraaspectratio", "16:9", true, iFeedback);
		        } else if (sForcedInputSignal.indexOf("SVideo_4x3") >= 0) {
		            setConfigVar("camerainputsignal", "S_Video", true, iFeedback);
		            setConfigVar("cameraaspectratio", "4:3", true, iFeedback);
				} else if (sForcedInputSignal.indexOf("SVideo_Only") >= 0) {
					setConfigVar("camerainputsignal", "S_Video", true, iFeedback);
		        } else {
		        	Trace.traceDebug(this, "don't force video input for camera 1");
		        }
		} else if (sVarName.equals("modelcamera2")) {
				// Example: a model mapped to SVideo_4x3 sets camerainputsignal1 to S_Video and
				// cameraaspectratio1 to 4:3, while SVideo_Only sets the input and leaves the
				// aspect ratio alone.
				if (sForcedInputSignal.indexOf("Component_16x9") >= 0) {
		            setConfigVar("camerainputsignal1", "Component_YPbPr", true, iFeedback);
		            setConfigVar("cameraaspectratio1", "16:9", true, iFeedback); 
		        } else if (sForcedInputSignal.indexOf("SVideo_4x3") >= 0) {
					setConfigVar("camerainputsignal1", "S_Video", true, iFeedback);
		            setConfigVar("cameraaspectratio1", "4:3", true, iFeedback);
				} else if (sForcedInputSignal.indexOf("SVideo_Only") >= 0) {
					setConfigVar("camerainputsignal1", "S_Video", true, iFeedback);
		        } else {
		        	Trace.traceDebug(this, "don't force video input for camera 2");
		        }
		} else if (sVarName.equals("modelcamera3")) {
				if (sForcedInputSignal.indexOf("Component_16x9") >= 0) {
		            setConfigVar("camerainputsignal2", "Component_YPbPr", true, iFeedback);
				    setConfigVar("cameraaspectratio2", "16:9", true, iFeedback); 
				} else if (sForcedInputSignal.indexOf("SVideo_4x3") >= 0) {
					    setConfigVar("camerainputsignal2", "S_Video", true, iFeedback);	
					    setConfigVar("cameraaspectratio2", "4:3", true, iFeedback);
					} else if (sForcedInputSignal.indexOf("SVideo_Only") >= 0) {
						setConfigVar("camerainputsignal2", "S_Video", true, iFeedback);
		        } else {
		        	Trace.traceDebug(this, "don't force video input for camera 3");
		        }
		} else if (sVarName.equals("modelcamera4")) {
				// For cameras 4 and 5 a Component_16x9 token selects DVI rather than
				// Component_YPbPr, and SVideo tokens change nothing.
				if (sForcedInputSignal.indexOf("Component_16x9") >= 0) {
		            setConfigVar("camerainputsignal3", "DVI", true, iFeedback);
		            setConfigVar("cameraaspectratio3", "16:9", true, iFeedback); 
		        } else if (sForcedInputSignal.indexOf("VGA_4x3") >= 0) {
		        	setConfigVar("camerainputsignal3", "VGA", true, iFeedback);
		        	setConfigVar("cameraaspectratio3", "4:3", true, iFeedback); 
		        }
		} else if (sVarName.equals("modelcamera5")) {
				if (sForcedInputSignal.indexOf("Component_16x9") >= 0) {
					setConfigVar("camerainputsignal4", "DVI", true, iFeedback); 
		            setConfigVar("cameraaspectratio4", "16:9", true, iFeedback); 
				} else if (sForcedInputSignal.indexOf("VGA_4x3") >= 0) {
		        	setConfigVar("camerainputsignal4", "VGA", true, iFeedback);
		        	setConfigVar("cameraaspectratio4", "4:3", true, iFeedback); 
		        }
		}
	}
	
	protected void handleCameraTypeChange(String sVarValue, IConfigUserFeedback iFeedback) {
		// An empty value leaves every list untouched.
		if (sVarValue.length() <= 0) {
			return;
		}
		
		//first set up the power frequency list appropriately
		if (sVarValue.equalsIgnoreCase("PAL"))
			ConfigurationChoice.copyChoices("powerfrequency", "powerfrequencypal");
		else
			ConfigurationChoice.copyChoices("powerfrequency", "powerfrequencyntsc");
		
		// The power frequency choices are copied before this check, so these two system types get
		// new power frequency choices but keep their resolution choices.
		if (SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000)
			return;
		
		//then set up the resolution choices appropriately
		if (sVarValue.equalsIgnoreCase("PAL")) {
			for (int i = 0; i < dviResolutionFiles.length; i++) {
				ConfigurationChoice.copyChoices(dviResolutionFiles[i], palDVIResolutionFiles[i]);
				String sValue = getConfigVar(dviResolutionFiles[i]);
				// After copyChoices a stored resolution may fall outside the new choices; it is
				// then deleted, read again through getConfigVar with no stored entry, stored, and
				// announced with postVarChangedMsg so listeners see the replacement, while values
				// still valid stay as they are and post no message; super.isValid is used so this
				// class's own isValid rules are skipped.
				if (!super.isValid(dviResolutionFiles[i], sValue, iFeedback)) {
					Configuration.delete(dviResolutionFiles[i]);
					sValue = getConfigVar(dviResolutionFiles[i]);
					Configuration.set(dviResolutionFiles[i], sValue);
					getManager().postVarChangedMsg(dviResolutionFiles[i], sValue);
				}
			}

			for (int i = 0; i < vgaResolutionFiles.length; i++) {
				ConfigurationChoice.copyChoices(vgaResolutionFiles[i], palVGAResolutionFiles[i]);
				String sValue = getConfigVar(vgaResolutionFiles[i]);
				if (!super.isValid(vgaResolutionFiles[i], sValue, iFeedback)) {
					Configuration.delete(vgaResolutionFiles[i]);
					sValue = getConfigVar(vgaResolutionFiles[i]);
					Configuration.set(vgaResolutionFiles[i], sValue);
					getManager().postVarChangedMsg(vgaResolutionFiles[i], sValue);
				}
			}

			for (int i = 0; i < componentResolutionFiles.length; i++) {
				ConfigurationChoice.copyChoices(componentResolutionFiles[i], palComponentResolutionFiles[i]);

				String sValue = getConfigVar(componentResolutionFiles[i]);
				if (!super.isValid(componentResolutionFiles[i], sValue, iFeedback)) {
					Configuration.delete(componentResolutionFiles[i]);
					sValue = getConfigVar(componentResolutionFiles[i]);
					Configuration.set(componentResolutionFiles[i], sValue);
					getManager().postVarChangedMsg(componentResolutionFiles[i], sValue);
				}
			}
		} else { // NTSC case
			// Same steps as the PAL branch, using the NTSC lists.
			for (int i = 0; i < dviResolutionFiles.length; i++) {
				ConfigurationChoice.copyChoices(dviResolutionFiles[i], ntscDVIResolutionFiles[i]);
				String sValue = getConfigVar(dviResolutionFiles[i]);
				if (!super.isValid(dviResolutionFiles[i], sValue, iFeedback)) {
						Configuration.delete(dviResolutionFiles[i]);
						sValue = getConfigVar(dviResolutionFiles[i]);
						Configuration.set(dviResolutionFiles[i], sValue);
						getManager().postVarChangedMsg(dviResolutionFiles[i], sValue);
				}
			}

			for (int i = 0; i < vgaResolutionFiles.length; i++) {
				ConfigurationChoice.copyChoices(vgaResolutionFiles[i], ntscVGAResolutionFiles[i]);
				String sValue = getConfigVar(vgaResolutionFiles[i]);
				if (!super.isValid(vgaResolutionFiles[i], sValue, iFeedback)) {
					Configuration.delete(vgaResolutionFiles[i]);
					sValue = getConfigVar(vgaResolutionFiles[i]);
					Configuration.set(vgaResolutionFiles[i], sValue);
					getManager().postVarChangedMsg(vgaResolutionFiles[i], sValue);
				}
			}

			for (int i = 0; i < componentResolutionFiles.length; i++) {
				ConfigurationChoice.copyChoices(componentResolutionFiles[i], ntscComponentResolutionFiles[i]);

				String sValue = getConfigVar(componentResolutionFiles[i]);
				if (!super.isValid(componentResolutionFiles[i], sValue, iFeedback)) {
					Configuration.delete(componentResolutionFiles[i]);
					sValue = getConfigVar(componentResolutionFiles[i]);
					Configuration.set(componentResolutionFiles[i], sValue);
					getManager().postVarChangedMsg(componentResolutionFiles[i], sValue);
				}
			}
		}
	}

	/**
	 * Maps a camera model name to a token that handleCameraModelChange matches by substring; any
	 * name not listed yields Unknown, so the result is never null, and only the first model
	 * checked gives a different token depending on whether the input is DVI.
	 */
	private String getForcedVideoInputAfterCameraDetection(String aCameraModel, String sCameraInputSignal) {
		String sForcedVideoInputSignal = null;
		if (aCameraModel.equals("Rallavex Eagle Eye")) {
			if(sCameraInputSignal.equals("DVI"))
			{
				sForcedVideoInputSignal = "DVI_16x9";
			}
			else
			{
			    sForcedVideoInputSignal = "Component_16x9";
			}
		} else if (aCameraModel.equals("Sony EVI-D30")
				|| aCameraModel.equals("Sony EVI-D31")
				|| aCameraModel.equals("Sony EVI-D70")
                || aCameraModel.equals("Elmo PTC-100S")
                || aCameraModel.equals("Elmo PTC-110R")
				|| aCameraModel.equals("Elmo PTC-150S")) {
			sForcedVideoInputSignal = "SVideo_4x3";
		} else if (aCameraModel.equals("Sony EVI-D100")
				|| aCameraModel.equals("Sony BRC-300")
				|| aCameraModel.equals("Rallavex PowerCam")
				|| aCameraModel.equals("Rallavex PowerCamPlus") ) {
			sForcedVideoInputSignal = "SVideo_Only";
		} else if (aCameraModel.equals("Sony BRC-H700")) {
			sForcedVideoInputSignal = "VGA_4x3";
		} else if (aCameraModel.equals("Sony EVI-HD1")) {
			sForcedVideoInputSignal = "Component_16x9";
		} else {
			sForcedVideoInputSignal = "Unknown";
		}
		return sForcedVideoInputSignal;
	}
	
	/**
	 * Starts from true and only the rules below reject; unmatched names return true without the
	 * base check, and only cameraoutputaspectratio consults super.isValid.
	 */
	public boolean isValid(String sVarName, String sVarValue,
			IConfigUserFeedback iFeedback) {
		boolean status = true;

		// Applies only when cameracontent1 moves from People to Content: with no option key
		// required the change is allowed, and with the key required but ppcipcontentenabled off
		// the user is told and the change is rejected.
		if (sVarName.equals("cameracontent1") && (sVarValue.equals("Content") && (getConfigVar("cameracontent1").equals("People")))) {
			if (FeatureSet.isOptionKeyRequiredForPPCIPContent() == false) {
				status = true;
			} else if (ConfigurationManager.getInstance().isFeatureEnabled("ppcipcontentenabled") == false) {
				iFeedback.showModalMessage("ppcipcontentenabled", "False", "NEED_PEOPLEPLUSCONTENT_KEY", new String[] {"OK_PROMPT"});
				status = false;
			} else if ( (SystemType.getType() != 23) && (SystemType.getType() != 21) ) {
				status = true;
			} else {
				//get handles to people and content interfaces
				IContent hContent = null;
				IPeople hPeople = null;

				if (InterfaceStore.getInstance().get("IContent") != null) {
					hContent = (IContent) InterfaceStore.getInstance().get("IContent");
				}
				if (InterfaceStore.getInstance().get("IPeople") != null) {
				    hPeople = (IPeople) InterfaceStore.getInstance().get("IPeople");
				}
				// Rejects while content reports a camera document running or a preview, or while
				// people reports a document running as people; if one interface is absent the
				// other is checked alone, with neither the change is accepted, and with IContent
				// but no IPeople and nothing running, status keeps its initial true.
				if (hContent != null) {
					if(hContent.isVCCameraDocRunning() == true || hContent.isPreviewing() == true) {
						status = false;
					} else if (hPeople != null) {
						if(hPeople.isDocCurrentlyRunningAsPeople() == true || hContent.isPreviewing() == true) {
							status = false;
						} else {
							status = true;
						}
					}
				} else if(hPeople != null){
					if(hPeople.isDocCurrentlyRunningAsPeople()) {
						status = false;
					} else {
						status = true;
					}
				} else {
					status = true;
				}
			}
		} else if (sVarName.equals("cameracontent2") && (sVarValue.equals("Content") && (getConfigVar("cameracontent2").equals("People")))) {
			// Cameras 2 and 3 get only the option key check; cameracontent4 has no rule here.
			if (FeatureSet.isOptionKeyRequiredForPPCIPContent() == false) {
				status = true;
			} else if (ConfigurationManager.getInstance().isFeatureEnabled("ppcipcontentenabled") == false) {
				iFeedback.showModalMessage("ppcipcontentenabled", "False", "NEED_PEOPLEPLUSCONTENT_KEY", new String[] {"OK_PROMPT"});
				status = false;
			}
		} else if (sVarName.equals("cameracontent3") && (sVarValue.equals("Content") && (getConfigVar("cameracontent3").equals("People")))) {
			if (FeatureSet.isOptionKeyRequiredForPPCIPContent() == false) {
				status = true;
			} else if (ConfigurationManager.getInstance().isFeatureEnabled("ppcipcontentenabled") == false) {
				iFeedback.showModalMessage("ppcipcontentenabled", "False", "NEED_PEOPLEPLUSCONTENT_KEY", new String[] {"OK_PROMPT"});
				status = false;
			}
		} else if (sVarName.equals("camerainputsignal") && sVarValue.equals("S_Video")
				&& getConfigVar("modelcamera1").equals("Rallavex Eagle Eye")) {
			// The message is shown but status stays true, so S_Video or Composite is still
			// accepted when that camera's model is the one named here.
			iFeedback.showModalMessage(sVarValue, "False", "CAMERAINPUT_NOT_SUPPORTED", new String[] {"OK_PROMPT"});
			status = true;
		} else if (sVarName.equals("camerainputsignal") && sVarValue.equals("Composite")
				&& getConfigVar("modelcamera1").equals("Rallavex Eagle Eye")) {
			iFeedback.showModalMessage(sVarValue, "False", "CAMERAINPUT_NOT_SUPPORTED", new String[] {"OK_PROMPT"});
			status = true;
		} else if (sVarName.equals("camerainputsignal1") && sVarValue.equals("S_Video")
				&& getConfigVar("modelcamera2").equals("Rallavex Eagle Eye")) {
			iFeedback.showModalMessage(sVarValue, "False", "CAMERAINPUT_NOT_SUPPORTED", new String[] {"OK_PROMPT"});
			status = true;
		} else if (sVarName.equals("camerainputsignal1") && sVarValue.equals("Composite")
				&& getConfigVar("modelcamera2").equals("Rallavex Eagle Eye")) {
			iFeedback.showModalMessage(sVarValue, "False", "CAMERAINPUT_NOT_SUPPORTED", new String[] {"OK_PROMPT"});
			status = true;
		} else if ("primarycamera".equals(sVarName)) {
			// On system types other than 20 and 22, or when the HD video key is not required or is
			// enabled, only a reboot confirmation is needed, and K80 accepts at once without one.
			if ((SystemType.getType() != 22 && SystemType.getType() != 20)
				|| !FeatureSet.isOptionKeyRequiredForHDVideoIO() || ConfigurationManager.isHDVideoIOEnabled()) {
				if (SystemType.isK80()) {
					return true;
				}

				// Confirming sets the manager's reboot flag; declining rejects the value.
				if (ConfigConfirmReboot.confirmReboot(sVarName, sVarValue, iFeedback)) {
					getManager().setRebootFlag(true);
				} else {
					status = false;
				}
			} else {
				// Under the HD video key restriction, choosing 2 is refused unless monitor2display
				// is already 2; any other value still needs the reboot confirmation.
				if (sVarValue.equals("2") && !getConfigVar("monitor2display").equals("2")) {
					iFeedback.showModalMessage("hdvideoioenabled", "False", "NEED_HDVIDEOIO_KEY",
							new String[] {"OK_PROMPT"});
					status = false;
				} else if (ConfigConfirmReboot.confirmReboot(sVarName, sVarValue, iFeedback)) {
					getManager().setRebootFlag(true);
				} else {
					status = false;
				}
			}

		} else if (sVarName.equals("cameraoutputaspectratio")) {
			// Even a value the base check accepts is refused during a call, after
			// NOT_AVAIL_INACALL is shown.
			status = super.isValid(sVarName, sVarValue, iFeedback);
			if (ConfigurationManager.isSystemInCall()) {
				iFeedback.showMessage(sVarName, sVarValue, "NOT_AVAIL_INACALL", -1);
				status = false;
			}
		}

		return status;
	}
	/**
	 * method invoked when people content is changed so if you set it to be People, we have to take it off the weatherman content sources
	 * 
	 * @param sVarValue
	 *            cameracontent value
	 */
	protected void handleCameraPeopleContentChange(String sVarName, String sVarValue, IConfigUserFeedback iFeedback)
	{
		// Content variable N maps to source Camera N+1: People removes that camera from the
		// weatherman background sources, and any other value adds it back.
		if (sVarName.equals("cameracontent1"))
		{
			if (sVarValue.equals("People"))
				removeWeathermanBGsource("Camera2", iFeedback);
			else
				addWeathermanBGsource("Camera2", iFeedback);
		}
		else if (sVarName.equals("cameracontent2"))
		{
			if (sVarValue.equals("People"))
				removeWeathermanBGsource("Camera3", iFeedback);
			else
				addWeathermanBGsource("Camera3", iFeedback);
		}
		else if (sVarName.equals("cameracontent3"))
		{
			if (sVarValue.equals("People"))
				removeWeathermanBGsource("Camera4", iFeedback);
			else
				addWeathermanBGsource("Camera4", iFeedback);
		}
		else if (sVarName.equals("cameracontent4"))
		{
			if (sVarValue.equals("People"))
				removeWeathermanBGsource("Camera5", iFeedback);
			else
				addWeathermanBGsource("Camera5", iFeedback);
		}
	}
	
	protected void removeWeathermanBGsource(String aSource, IConfigUserFeedback iFeedback)
	{
		// If saving fails it is only traced, and the edited list is still used below to check the
		// current selection.
		PVector aCameraList = ConfigurationChoice.getChoices("weathermanmediasource");

		if (aCameraList.contains(aSource))
		{
			aCameraList.removeElement(aSource);
			
			// None keeps the list from being saved empty, so get(0) below always has an element.
			if (aCameraList.isEmpty())
				aCameraList.addElement("None");
		
			if (!ConfigurationChoice.saveChoices("weathermanmediasource", aCameraList))
				Trace.traceDebug(this, "Unable to update weatherman media sources");
		
			// If the selected source was the one just removed, the first remaining choice becomes
			// the selection.
			if (!aCameraList.contains(getConfigVar("weathermanmediasource"))) {
		        setConfigVar("weathermanmediasource", (String)aCameraList.get(0), false, iFeedback);
			}
			
		}
	}
	
	protected void addWeathermanBGsource(String aSource, IConfigUserFeedback iFeedback)
	{
		PVector aCameraList = ConfigurationChoice.getChoices("weathermanmediasource");

		// A source already present leaves the list and the selection untouched.
		if (!aCameraList.contains(aSource))
		{
			aCameraList.addElement(aSource);
			
			// Adding a real source drops the None placeholder; the list then holds at least
			// aSource, so get(0) below is defined.
			if (aCameraList.contains("None"))
				aCameraList.removeElement("None");
							
			if (!ConfigurationChoice.saveChoices("weathermanmediasource", aCameraList))
				Trace.traceDebug(this, "Unable to update weatherman media sources");
			
			// The selection is replaced only when it is not in the new list, for example when it
			// still held the removed None.
			if (!aCameraList.contains(getConfigVar("weathermanmediasource"))) {
		        setConfigVar("weathermanmediasource", (String)aCameraList.get(0), false, iFeedback);
			}
		}
	}
	
}
