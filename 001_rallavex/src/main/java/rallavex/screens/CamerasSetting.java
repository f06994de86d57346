/*
 * Builds and drives a camera settings screen. init wires several things from the shared
 * ConfigurationManager singleton: small camera icons, keyboard navigation between each camera's
 * aspect combo, input combo and name edit, and the per-camera and detect-all buttons and labels. A
 * detect button sends a detection command through CamUtil. The resulting VID camera messages reach
 * update, which first writes a translated detecting text into the matching labels and then the
 * detected model names. Variable request messages open a VGAInputSlider popup whose every value
 * change is written back to one configuration variable. The widget arrays stay null until init
 * fills them, and the handlers that touch them check for null or compare by identity.
 */
package rallavex.screens;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CameraControl;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PComboListBox;
import rallavex.control.PLabel;
import rallavex.control.PSliderControl;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.presentation.camera.CamUtil;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;

/**
 * Acts as the action listener for its own detect buttons and routes both message kinds subscribed
 * in init through update.
 */
public class CamerasSetting extends ContentPanel implements ActionListener {

    private static final boolean DEBUG_OUTPUT = false;

    // widget variables
    private static final String CAMERA_ICON_1_WIDGET = "cameraiconwidget";
    /**
     * Widget names for the five camera icon buttons. initCameraNameButtons pairs them with
     * configuration keys that are offset by one, so camera 1 reads cameraicon and camera 2 reads
     * cameraicon1.
     */
    private static final String CAMERA_ICON_2_WIDGET = "cameraicon2widget";
    private static final String CAMERA_ICON_3_WIDGET = "cameraicon3widget";
    private static final String CAMERA_ICON_4_WIDGET = "cameraicon4widget";
    private static final String CAMERA_ICON_5_WIDGET = "cameraicon5widget";
    private static final String REQUEST_MESSAGE = "vgainput";
    /**
     * Keywords looked for in the lowercased request subject by processVariableUpdate. The numbered
     * forms pick which vgainput configuration variable the slider edits, for example phase3
     * selects vgainputphase3.
     */
    private static final String VERTICAL = "vertical";
    private static final String PHASE = "phase";
    private static final String HORIZONTAL = "horizontal";
    private static final String VERTICAL_1 = "vertical1";
    private static final String PHASE_1 = "phase1";
    private static final String HORIZONTAL_1 = "horizontal1";
    private static final String VERTICAL_2 = "vertical2";
    private static final String PHASE_2 = "phase2";
    private static final String HORIZONTAL_2 = "horizontal2";
    private static final String VERTICAL_3 = "vertical3";
    private static final String PHASE_3 = "phase3";
    private static final String HORIZONTAL_3 = "horizontal3";
    private static final String VERTICAL_4 = "vertical4";
    private static final String PHASE_4 = "phase4";
    private static final String HORIZONTAL_4 = "horizontal4";

    /**
     * Slider maxima: vertical and horizontal sliders run up to 255, phase sliders only up to 63.
     */
    private static final int RANGE_255 = 255;
    private static final int RANGE_63 = 63;
    /**
     * Translated once, when the class is initialized, so every detecting label shows the text for
     * the language active at that moment, even if the language changes later.
     */
    private static final String DETECT_MSG = LanguageBuilder.translateTag("DETECTING_CAMERA");


    /**
     * Parallel five-entry tables indexed by camera slot 0 to 4: detect button widget, model label
     * widget, configuration key holding the model, and camera control name. Slot i in each table
     * refers to the same camera, so any reordering must be applied to all four tables together.
     */
    String [] cameraDetectButtonWidgets = {
        "DetectCam1",
        "DetectCam2",
        "DetectCam3",
        "DetectCam4",
        "DetectCam5" };

    String [] cameraModelWidgets = {
        "CamModel1Label",
        "CamModel2Label",
        "CamModel3Label",
        "CamModel4Label",
        "CamModel5Label" };

    String [] cameraModelFileNames = {
        "modelcamera1",
        "modelcamera2",
        "modelcamera3",
        "modelcamera4",
        "modelcamera5" };

    String [] cameraControlNames = {
        "CAMERA1A",
        "CAMERA2A",
        "CAMERA3A",
        "CAMERA4A",
        "CAMERA5A"
    };

    /**
     * Four-line detect-all tables. Line i shows the camera at position i of the detectable camera
     * vector rather than a fixed camera, so only the first four detectable cameras ever get a
     * line.
     */
    String [] cameraDetectAllLabelWidgets = {
        "CamLabelLine1",
        "CamLabelLine2",
        "CamLabelLine3",
        "CamLabelLine4"
        };

    String [] cameraDetectAllModelWidgets = {
        "CamModelLabelLine1",
        "CamModelLabelLine2",
        "CamModelLabelLine3",
        "CamModelLabelLine4",
        };

    // this section is for widgets
    private static final String DETECT_CAM1_BUTTON = "DetectCam1";
    private static final String DETECT_CAM2_BUTTON = "DetectCam2";
    private static final String DETECT_CAM3_BUTTON = "DetectCam3";
    private static final String DETECT_CAM4_BUTTON = "DetectCam4";
    private static final String DETECT_CAM5_BUTTON = "DetectCam5";
    private static final String DETECT_ALL_BUTTON = "DetectCamAll";

    private static final String LABEL_LINE_1 = "CamLabelLine1";
    private static final String LABEL_LINE_2 = "CamLabelLine2";
    private static final String LABEL_LINE_3 = "CamLabelLine3";
    private static final String LABEL_LINE_4 = "CamLabelLine4";
    private static final String MODEL_LINE_1 = "CamModelLabelLine1";
    private static final String MODEL_LINE_2 = "CamModelLabelLine2";
    private static final String MODEL_LINE_3 = "CamModelLabelLine3";
    private static final String MODEL_LINE_4 = "CamModelLabelLine4";

    private static final String MODEL_CAM1 = "CamModel1Label";
    private static final String MODEL_CAM2 = "CamModel2Label";
    private static final String MODEL_CAM3 = "CamModel3Label";
    private static final String MODEL_CAM4 = "CamModel4Label";
    private static final String MODEL_CAM5 = "CamModel5Label";

    /**
     * Named widget fields. Apart from m_detectCam1Button and m_detectCamAllButton, which are
     * assigned directly, the code reads and writes these widgets only through the arrays declared
     * below.
     */
    private PButton m_detectCam1Button = null;
    private PLabel m_cam1ModelLabel = null;

    private PButton m_detectCam2Button = null;
    private PLabel m_cam2ModelLabel = null;

    private PButton m_detectCam3Button = null;
    private PLabel m_cam3ModelLabel = null;

    private PButton m_detectCam4Button = null;
    private PLabel m_cam4ModelLabel = null;

    private PButton m_detectCam5Button = null;
    private PLabel m_cam5ModelLabel = null;

    private PButton m_detectCamAllButton = null;

    private PLabel m_camLabelLine1 = null;
    private PLabel m_camLabelLine2 = null;
    private PLabel m_camModelLabelLine1 = null;
    private PLabel m_camModelLabelLine2 = null;

    private PLabel m_camLabelLine3 = null;
    private PLabel m_camLabelLine4 = null;
    private PLabel m_camModelLabelLine3 = null;
    private PLabel m_camModelLabelLine4 = null;


    private String m_labelLine1Value = null;
    private String m_modelLine1Value = null;
    private String m_labelLine2Value = null;
    private String m_modelLine2Value = null;
    private String m_labelLine3Value = null;
    private String m_modelLine3Value = null;
    private String m_labelLine4Value = null;
    private String m_modelLine4Value = null;

    // initialize the widget arrays
    private PButton [] m_cameraDetectButtonVars = {
        m_detectCam1Button,
        m_detectCam2Button,
        m_detectCam3Button,
        m_detectCam4Button,
        m_detectCam5Button };

    /**
     * Java array initializers copy the field values at construction time, when they are all null,
     * so these arrays start with null slots and are filled by index in
     * initCameraDetectionButtonsAndLabels. Assigning a slot does not update the matching named
     * field, and the same holds for the button array declared just above.
     */
    private PLabel [] m_cameraModelVars = {
        m_cam1ModelLabel,
        m_cam2ModelLabel,
        m_cam3ModelLabel,
        m_cam4ModelLabel,
        m_cam5ModelLabel };

    private PLabel [] m_labelVars = {
        m_camLabelLine1,
        m_camLabelLine2,
        m_camLabelLine3,
        m_camLabelLine4
    };

    private PLabel [] m_modelVars = {
        m_camModelLabelLine1,
        m_camModelLabelLine2,
        m_camModelLabelLine3,
        m_camModelLabelLine4
    };

    /**
     * Singleton captured once at class initialization and shared by every instance of the panel.
     * Configuration reads for models and camera control checks go through it.
     */
    private static ConfigurationManager ms_configMgr =
        ConfigurationManager.getInstance();

    /**
     * File suffixes. initCameraNameButtons swaps the large suffix for the small one to derive the
     * icon shown on each camera button.
     */
    private static final String SMALL_ICON_NAME = "sm.png";
    private static final String LARGE_ICON_NAME = "lg.png";

    public CamerasSetting() {
        super();
    }

    /**
     * Subscriptions are registered before any widget is looked up. NameEdit receives a target
     * under code 38 from initCameraAspectRatioCombos and then another under code 37 from
     * initCameraDetectionButtonsAndLabels, so both setups run on the same field.
     */
    public final void init() {
        super.init();

        subscribe(MessageConstants.VARIABLE, MessageConstants.VARIABLE_REQUEST);
        subscribe(MessageConstants.VID, MessageConstants.VID_CAMERA);

        initCameraNameButtons();
        initCameraAspectRatioCombos();
        initCameraDetectionButtonsAndLabels();
    }

    /**
     * Replaces each camera icon button's configured large icon with the small variant. For
     * example, a value of cam1lg.png has lg.png at index 4, so the prefix cam1 plus sm.png gives
     * cam1sm.png. A value without lg.png leaves the button as it is, and a missing icon widget is
     * skipped.
     */
    private void initCameraNameButtons() {
        // avoid IndexOutOfBounds exception from substring operations
        try {
            WidgetActionButton actionButton = null;
            String iconVariableName = null;
            String configVarName = null;
            int labelIdx = 0;
            String iconName = null;
            for (int camIdx = 1; camIdx <= 5; camIdx++) {
                switch (camIdx) {
                case 1:
                // default shares case 1, but since the loop only runs 1 to 5, each camera reaches
                // its own case.
                default:
                    iconVariableName = CAMERA_ICON_1_WIDGET;
                    configVarName = "cameraicon";
                    break;
                case 2:
                    iconVariableName = CAMERA_ICON_2_WIDGET;
                    configVarName = "cameraicon1";
                    break;
                case 3:
                    iconVariableName = CAMERA_ICON_3_WIDGET;
                    configVarName = "cameraicon2";
                    break;
                case 4:
                    iconVariableName = CAMERA_ICON_4_WIDGET;
                    configVarName = "cameraicon3";
                    break;
                case 5:
                    iconVariableName = CAMERA_ICON_5_WIDGET;
                    configVarName = "cameraicon4";
                    break;
                }
                actionButton =
                    (WidgetActionButton) findWidgetVariable(iconVariableName);
                if (actionButton != null) {
                    // getConfigVar here is the inherited lookup, not ms_configMgr. The index
                    // search below finds the first occurrence of the large suffix, and everything
                    // after it is dropped.
                    iconName = getConfigVar(configVarName);
                    labelIdx = iconName.indexOf(LARGE_ICON_NAME);
                    if (labelIdx >= 0) {
                        iconName = iconName.substring(0, labelIdx);
                        iconName = iconName + SMALL_ICON_NAME;
                        ((PButton) actionButton.getComponent())
                            .setIcon(iconName);
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
        }
    }

    /**
     * Links each camera's input signal combo and name edit to that camera's aspect combo as
     * preferred navigation targets, using code 37 for the input combo and 38 for the name edit.
     * The five blocks differ only in the numeric suffix of the widget names. When an AspectCombo
     * widget is missing or is not a choice box, that camera's input combo and name edit get no
     * target from this method.
     */
    private void initCameraAspectRatioCombos() {
        Widget widget = null;
        PComboListBox combo = null;

        widget = findWidgetVariable("AspectCombo");
        if (widget != null && widget.getType() == WidgetType.CHOICEBOX) {
            combo = (PComboListBox) widget.getComponent();

            widget = findWidgetVariable("InputSignalCombo");
            if (widget != null && widget.getType() == WidgetType.CHOICEBOX) {
                PComboListBox inputCombo = (PComboListBox) widget.getComponent();
                inputCombo.setPreferredNavigation(37, combo);
            }

            widget = findWidgetVariable("NameEdit");
            if (widget != null && widget.getType() == WidgetType.EDITBOX) {
                PTextField nameEdit = (PTextField) widget.getComponent();
                nameEdit.setPreferredNavigation(38, combo);
            }
        }

        widget = findWidgetVariable("AspectCombo2");
        if (widget != null && widget.getType() == WidgetType.CHOICEBOX) {
            // combo is reassigned in every block, so each input combo and name edit points at its
            // own camera's aspect combo, never the previous camera's.
            combo = (PComboListBox) widget.getComponent();

            widget = findWidgetVariable("InputSignalCombo2");
            if (widget != null && widget.getType() == WidgetType.CHOICEBOX) {
                PComboListBox inputCombo = (PComboListBox) widget.getComponent();
                inputCombo.setPreferredNavigation(37, combo);
            }

            widget = findWidgetVariable("NameEdit2");
            if (widget != null && widget.getType() == WidgetType.EDITBOX) {
                PTextField nameEdit = (PTextField) widget.getComponent();
                nameEdit.setPreferredNavigation(38, combo);
            }
        }

        widget = findWidgetVariable("AspectCombo3");
        if (widget != null && widget.getType() == WidgetType.CHOICEBOX) {
            combo = (PComboListBox) widget.getComponent();

            widget = findWidgetVariable("InputSignalCombo3");
            if (widget != null && widget.getType() == WidgetType.CHOICEBOX) {
                PComboListBox inputCombo = (PComboListBox) widget.getComponent();
                inputCombo.setPreferredNavigation(37, combo);
            }

            widget = findWidgetVariable("NameEdit3");
            if (widget != null && widget.getType() == WidgetType.EDITBOX) {
                PTextField nameEdit = (PTextField) widget.getComponent();
                nameEdit.setPreferredNavigation(38, combo);
            }
        }

        widget = findWidgetVariable("AspectCombo4");
        if (widget != null && widget.getType() == WidgetType.CHOICEBOX) {
            combo = (PComboListBox) widget.getComponent();

            widget = findWidgetVariable("InputSignalCombo4");
            if (widget != null && widget.getType() == WidgetType.CHOICEBOX) {
                PComboListBox inputCombo = (PComboListBox) widget.getComponent();
                inputCombo.setPreferredNavigation(37, combo);
            }

            widget = findWidgetVariable("NameEdit4");
            if (widget != null && widget.getType() == WidgetType.EDITBOX) {
                PTextField nameEdit = (PTextField) widget.getComponent();
                nameEdit.setPreferredNavigation(38, combo);
            }
        }

        widget = findWidgetVariable("AspectCombo5");
        if (widget != null && widget.getType() == WidgetType.CHOICEBOX) {
            combo = (PComboListBox) widget.getComponent();

            widget = findWidgetVariable("InputSignalCombo5");
            if (widget != null && widget.getType() == WidgetType.CHOICEBOX) {
                PComboListBox inputCombo = (PComboListBox) widget.getComponent();
                inputCombo.setPreferredNavigation(37, combo);
            }

            widget = findWidgetVariable("NameEdit5");
            if (widget != null && widget.getType() == WidgetType.EDITBOX) {
                PTextField nameEdit = (PTextField) widget.getComponent();
                nameEdit.setPreferredNavigation(38, combo);
            }
        }
    }

    /**
     * Reads a camera model from configuration and replaces any value containing UNKNOWN with the
     * translated UNKNOWN tag. For example UNKNOWN_MODEL becomes the localized word, a normal model
     * name passes through unchanged, and an unset key returns null.
     */
    private String getModelValue(String aConfigName) {
        String lineValue = null;
        String configValue = null;

        configValue = ms_configMgr.getConfigVar(aConfigName);
        if (configValue != null && configValue.indexOf("UNKNOWN") >= 0) {
            lineValue = LanguageBuilder.translateTag("UNKNOWN");
        } else {
            lineValue = configValue;
        }

        return lineValue;
    }


    /**
     * Fills the detect button and model label arrays and registers this panel on each detect
     * button and on the detect-all button. Buttons and labels are shown only for cameras whose
     * control is configured. It then loads the four detect-all lines from the detectable camera
     * vector.
     */
    private void initCameraDetectionButtonsAndLabels() {
        String tempString = null;
        Widget widget = null;
        int i = 0;
        // Camera 1's button is also kept in its own field after a WidgetType.ACTIONBTN check, and
        // it becomes NameEdit's navigation target under code 37.
        widget = findWidgetVariable(DETECT_CAM1_BUTTON);
        if (widget != null && widget.getType() == WidgetType.ACTIONBTN) {
            m_detectCam1Button = (PButton) widget.getComponent();

            widget = findWidgetVariable("NameEdit");
            if (widget != null && widget.getType() == WidgetType.EDITBOX) {
                PTextField nameEdit = (PTextField) widget.getComponent();
                nameEdit.setPreferredNavigation(
                    37, m_detectCam1Button);
            }
        }

        // detect camera dependent on the configuration file variables
        tempString = null;
        widget = null;
        boolean isCameraConfigured = false;
        // Walks the five parallel tables together. A missing or invalid widget leaves its array
        // slot unchanged, which on first use means null.
        for (i = 0; i < cameraDetectButtonWidgets.length; i++) {
            widget = findWidgetVariable(cameraDetectButtonWidgets[i]);

            if (widget != null && widget.isValid()) {
                // Only isValid is checked before this cast, so the widget named in
                // cameraDetectButtonWidgets must hold a PButton component.
                m_cameraDetectButtonVars[i] = (PButton) widget.getComponent();
                m_cameraDetectButtonVars[i].addActionListener(this);

                // check the variable
                isCameraConfigured =
                    ms_configMgr.isCameraControlConfigured(cameraControlNames[i]);
                // Visibility follows configuration. A hidden button for an unconfigured camera
                // still has this panel registered as listener, and its handler checks the
                // configuration again before sending anything.
                if (isCameraConfigured) {
                    m_cameraDetectButtonVars[i].setVisible(true);
                } else {
                    m_cameraDetectButtonVars[i].setVisible(false);
                }
            }

            widget = findWidgetVariable(cameraModelWidgets[i]);

            if (widget != null && widget.isValid()) {
                m_cameraModelVars[i] = (PLabel) widget.getComponent();
                // get the model
                tempString = getModelValue(cameraModelFileNames[i]);
                m_cameraModelVars[i].setText(tempString);
                // repaint
                m_cameraModelVars[i].repaint();

                // Configuration is queried a second time for the label, so the button and its
                // model label share visibility as long as the configuration does not change
                // between the two calls.
                isCameraConfigured =
                    ms_configMgr.isCameraControlConfigured(cameraControlNames[i]);
                if (isCameraConfigured) {
                    m_cameraModelVars[i].setVisible(true);
                } else {
                    m_cameraModelVars[i].setVisible(false);
                }
            }
        }

        // detect all button
        tempString = null;
        // The detect-all button gets a listener but no visibility change, so it is shown or hidden
        // only by whatever set it up before this point.
        widget = findWidgetVariable(DETECT_ALL_BUTTON);
        if (widget != null && widget.isValid()) {
            m_detectCamAllButton = (PButton) widget.getComponent();
            m_detectCamAllButton.addActionListener(this);
        }

        // camera label and model
        Vector aVector = ConfigurationManager.getDetectableCameraVector();
        // Line i describes the camera at vector position i. getLineValue and getModelValue(Vector,
        // int) both return null when i lies past the end of the vector, so short vectors leave
        // later lines with null text.
        tempString = null;
        for (i = 0; i < cameraDetectAllLabelWidgets.length; i++) {
            widget = findWidgetVariable(cameraDetectAllLabelWidgets[i]);

            if (widget != null && widget.isValid()) {
                m_labelVars[i] = (PLabel) widget.getComponent();
                // get the label
                m_labelVars[i].setText(getLineValue(aVector, i));
                // repaint
                m_labelVars[i].repaint();
                if (aVector.size() >= i) {
                    m_labelVars[i].setVisible(true);
                } else {
                    m_labelVars[i].setVisible(false);
                }
            }

            widget = findWidgetVariable(cameraDetectAllModelWidgets[i]);

            if (widget != null && widget.isValid()) {
                m_modelVars[i] = (PLabel) widget.getComponent();
                // get the model
                m_modelVars[i].setText(getModelValue(aVector, i));
                // repaint
                m_modelVars[i].repaint();
                if (aVector.size() >= i) {
                    m_modelVars[i].setVisible(true);
                } else {
                    m_modelVars[i].setVisible(false);
                }
            }
        }
    }

    /**
     * Maps the camera control name at position aIndex to its translated display name, so CAMERA3A
     * becomes the CAMERA3 tag. Returns null when the index is past the end, when the entry is
     * null, or when the name is not one of the five controls.
     */
    private String getLineValue(Vector aVector, int aIndex) {
        String lineValue = null;
        String cameraControl = null;

        if (aVector.size() > aIndex) {
            cameraControl = (String) aVector.elementAt(aIndex);
            if (cameraControl != null) {
                if (cameraControl.equals("CAMERA1A")) {
                    lineValue = LanguageBuilder.translateTag("CAMERA1");
                } else if (cameraControl.equals("CAMERA2A")) {
                    lineValue = LanguageBuilder.translateTag("CAMERA2");
                } else if (cameraControl.equals("CAMERA3A")) {
                    lineValue = LanguageBuilder.translateTag("CAMERA3");
                } else if (cameraControl.equals("CAMERA4A")) {
                    lineValue = LanguageBuilder.translateTag("CAMERA4");
                } else if (cameraControl.equals("CAMERA5A")) {
                    lineValue = LanguageBuilder.translateTag("CAMERA5");
                }
            }
        }

        return lineValue;
    }

    /**
     * Same lookup as getLineValue, but it yields the model stored under modelcameraN for control
     * CAMERAnA. The UNKNOWN replacement is applied afterwards, and the result is null for
     * positions past the end or unrecognized names.
     */
    private String getModelValue(Vector aVector, int aIndex) {
        String lineValue = null;
        String cameraControl = null;

        if (aVector.size() > aIndex) {
            cameraControl = (String) aVector.elementAt(aIndex);
            if (cameraControl != null) {
                if (cameraControl.equals("CAMERA1A")) {
                    lineValue = ms_configMgr.getConfigVar("modelcamera1");
                } else if (cameraControl.equals("CAMERA2A")) {
                    lineValue = ms_configMgr.getConfigVar("modelcamera2");
                } else if (cameraControl.equals("CAMERA3A")) {
                    lineValue = ms_configMgr.getConfigVar("modelcamera3");
                } else if (cameraControl.equals("CAMERA4A")) {
                    lineValue = ms_configMgr.getConfigVar("modelcamera4");
                } else if (cameraControl.equals("CAMERA5A")) {
                    lineValue = ms_configMgr.getConfigVar("modelcamera5");
                }
            }
        }

        // Applied after the lookup for every control, so the detect-all lines localize unknown
        // models the same way getModelValue(String) does for the per-camera labels.
        if (lineValue != null && lineValue.indexOf("UNKNOWN") >= 0) {
            lineValue = LanguageBuilder.translateTag("UNKNOWN");
        }

        return lineValue;
    }

    /**
     * Dispatches by message identifier. Camera detection traffic goes to processCameraUpdate and
     * variable requests to processVariableUpdate. Any other identifier is ignored.
     */
    public void update(Message aMessage) {
        switch (aMessage.getIdentifier()) {
        case MessageConstants.VID_CAMERA:
            processCameraUpdate(aMessage);
            break;
        case MessageConstants.VARIABLE_REQUEST:
            processVariableUpdate(aMessage);
            break;
        }
    }

    /**
     * Accepts only two shapes: three parameters info, detecting and a camera id for a detection in
     * progress, or two parameters info and detected when detection ends. Any other count or
     * wording is ignored.
     */
    protected void processCameraUpdate(Message aMessage) {

        String firstParameter = aMessage.parameterAt(0);
        String secondParameter = aMessage.parameterAt(1);

        if (aMessage.parameterCount() == 3) {

            if (firstParameter.equals("info")) {
                if (secondParameter.equals("detecting")) {
                    // a camera detection is in progress
                    handleVidCameraDetectingMsg(aMessage);
                }
            }

        } else if (aMessage.parameterCount() == 2) {

            // With only two parameters no camera id is available, so the finished handler
            // refreshes every label instead of a single camera.
            if (firstParameter.equals("info")
                    && secondParameter.equals("detected")) {
                // camera detection has finished
                handleVidCameraDetectedMsg(aMessage);
            }
        }
    }

    /**
     * handleVidCameraDetectingMsg
     * <p>
     * <b>Actions: </b><br>
     * 1. Get the ID of the detecting camera device. <br>
     * 2. If the ID matches, set the label.
     * 
     * @param aMessage
     */
    private void handleVidCameraDetectingMsg(Message aMessage) {
        Trace.traceDebug(this, "handleVidCameraDetectingMsg: aMessage = " + aMessage);

        Vector aVector = ConfigurationManager.getDetectableCameraVector();
        int index = 0;
        int lineIndex = -1;

        // The camera id in the third parameter is parsed as an integer. Camera 1 is matched
        // against the literal 1 and cameras 2 to 5 against the CameraControl ids. A camera is
        // marked only when its control is configured, and an id matching none of them changes
        // nothing.
        index = rallavex.util.Math.atoi(aMessage.parameterAt(2));

        // camera 1
        if (index == 1 && ms_configMgr.isCameraControlConfigured("CAMERA1A")) {
            // Branch k uses slot k minus 1 of m_cameraModelVars, so camera 1 is slot 0 and camera
            // 5 is slot 4. Each branch writes DETECT_MSG to the camera's own label and then to its
            // detect-all line.
            Trace.traceDebug(this, "detecting main camera");
            // set the label
            if (m_cameraModelVars[0] != null && m_cameraModelVars[0].isValid()) {
                m_cameraModelVars[0].setText(DETECT_MSG);
                m_cameraModelVars[0].repaint();
            }
            // set the detecting label in the detect all screen
            lineIndex = getLineIndexFromCameraControl(aVector, "CAMERA1A");
            // lineIndex is the camera's position in the detectable vector.
            // setupDetectingModelLabel changes a label only for positions 0 to 3.
            setupDetectingModelLabel(lineIndex);
            // camera 2
        } else if (index == CameraControl.getDOC_CAMERA()
                && ms_configMgr.isCameraControlConfigured("CAMERA2A")) {
            Trace.traceDebug(this, "detecting doc camera");
            // set the label
            if (m_cameraModelVars[1] != null && m_cameraModelVars[1].isValid()) {
                m_cameraModelVars[1].setText(DETECT_MSG);
                m_cameraModelVars[1].repaint();
            }
            // set the detecting label in the detect all screen
            lineIndex = getLineIndexFromCameraControl(aVector, "CAMERA2A");
            setupDetectingModelLabel(lineIndex);
            // camera 3
        } else if (index == CameraControl.getVCR_CAMERA()
                && ms_configMgr.isCameraControlConfigured("CAMERA3A")) {
            Trace.traceDebug(this, "detecting VCR camera");
            // set the label
            if (m_cameraModelVars[2] != null && m_cameraModelVars[2].isValid()) {
                m_cameraModelVars[2].setText(DETECT_MSG);
                m_cameraModelVars[2].repaint();
            }
            // set the detecting label in the detect all screen
            lineIndex = getLineIndexFromCameraControl(aVector, "CAMERA3A");
            setupDetectingModelLabel(lineIndex);
            // camera 4
        } else if (index == CameraControl.getAUX_CAMERA()
                && ms_configMgr.isCameraControlConfigured("CAMERA4A")) {
            Trace.traceDebug(this, "detecting AUX1 camera");
            // set the label
            if (m_cameraModelVars[3] != null && m_cameraModelVars[3].isValid()) {
                m_cameraModelVars[3].setText(DETECT_MSG);
                m_cameraModelVars[3].repaint();
            }
            // set the detecting label in the detect all screen
            lineIndex = getLineIndexFromCameraControl(aVector, "CAMERA4A");
            setupDetectingModelLabel(lineIndex);
            // camera 5
        } else if (index == CameraControl.getAUX_CAMERA2()
                && ms_configMgr.isCameraControlConfigured("CAMERA5A")) {
            Trace.traceDebug(this, "detecting AUX2 camera");
            // set the label
            if (m_cameraModelVars[4] != null && m_cameraModelVars[4].isValid()) {
                m_cameraModelVars[4].setText(DETECT_MSG);
                m_cameraModelVars[4].repaint();
            }
            // set the detecting label in the detect all screen
            lineIndex = getLineIndexFromCameraControl(aVector, "CAMERA5A");
            setupDetectingModelLabel(lineIndex);
        }
    }

    /**
     * Linear search that stops at the first entry equal to aCamera and returns its position. Null
     * entries are passed over, and for a vector holding CAMERA2A then CAMERA4A, searching CAMERA4A
     * returns 1.
     */
    private int getLineIndexFromCameraControl(Vector aVector, String aCamera) {
        int index = -1;
        String cameraControl = null;

        for (index = 0; index < aVector.size(); index++) {
            cameraControl = (String) aVector.elementAt(index);
            if (cameraControl != null && cameraControl.equals(aCamera)) {
                break;
            }
        }

        return index;
    }

    /**
     * Writes DETECT_MSG into detect-all model line aIndex when that label exists and is valid.
     * Only indexes 0 to 3 have lines, and any other index is only traced.
     */
    private void setupDetectingModelLabel(int aIndex) {
        Trace.traceDebug(this, "setupDetectingModelLabel: index = " + aIndex);

        if (aIndex == 0) {
            if (m_modelVars[0] != null && m_modelVars[0].isValid()) {
                m_modelVars[0].setText(DETECT_MSG);
                m_modelVars[0].repaint();
            }
        } else if (aIndex == 1) {
            if (m_modelVars[1] != null && m_modelVars[1].isValid()) {
                m_modelVars[1].setText(DETECT_MSG);
                m_modelVars[1].repaint();
            }
        } else if (aIndex == 2) {
            if (m_modelVars[2] != null && m_modelVars[2].isValid()) {
                m_modelVars[2].setText(DETECT_MSG);
                m_modelVars[2].repaint();
            }
        } else if (aIndex == 3) {
            if (m_modelVars[3] != null && m_modelVars[3].isValid()) {
                m_modelVars[3].setText(DETECT_MSG);
                m_modelVars[3].repaint();
            }
        } else {
            Trace.traceDebug(this, "setupDetectingModelLabel: do nothing");
        }

    }

    /**
     * handleVidCameraDetectedMsg
     * <p>
     * <b>Actions: </b><br>
     * 1. Get the names of the detected camera devices from the configuration
     * file <br>
     * 2. Update the detect all screen labels
     * 
     * @param aMessage
     */
    private void handleVidCameraDetectedMsg(Message aMessage) {
        // The message content is only traced, because the handler rereads every model from
        // configuration. Per-camera labels go through getModelValue(String) and detect-all lines
        // through getModelValue(Vector, int), which replaces any DETECT_MSG left by the detecting
        // phase.
        Trace.traceDebug(this, "handleVidCameraDetectedMsg: aMessage = " + aMessage);

        Vector aVector = null;
        String tempString = null;

        // update the labels
        tempString = null;
        for (int i = 0; i < cameraModelFileNames.length; i++) {
            tempString = getModelValue(cameraModelFileNames[i]);
            // camera
            if (m_cameraModelVars[i] != null && m_cameraModelVars[i].isValid()) {
                m_cameraModelVars[i].setText(tempString);
                // repaint
                m_cameraModelVars[i].repaint();
            }
        }

        // The vector is reread here, so the detect-all model lines follow the current detectable
        // camera order, while the line labels set in init are not refreshed.
        aVector = ConfigurationManager.getDetectableCameraVector();

        // detect all screen
        for (int i = 0; i < m_modelVars.length; i++) {
            // detect all camera
            if (m_modelVars[i] != null && m_modelVars[i].isValid()) {
                m_modelVars[i].setText(getModelValue(aVector, i));
                // repaint
                m_modelVars[i].repaint();
            }
        }
    }

    /**
     * Opens a VGA adjustment slider for the request subject in parameter 1. The lowercased subject
     * is tested for vertical, then phase, then horizontal, and the first contained keyword wins.
     * An exact numbered form such as horizontal2 picks vgainputhorizontal2, while a subject that
     * only contains a keyword, such as verticalx, keeps the unnumbered variable. A subject with
     * none of the keywords opens nothing.
     */
    protected void processVariableUpdate(Message aMessage) {
        Trace.traceDebug(this, "processVariableUpdate: entered");
        if (aMessage.isMatch(MessageConstants.VARIABLE, MessageConstants.VARIABLE_REQUEST, 2)) {
            String subject = aMessage.parameterAt(1).toLowerCase();
            VGAInputSlider popup = null;
            if (subject.indexOf(VERTICAL) >= 0) {
                String fileName = "vgainputvertical";
                if (VERTICAL.equals(subject)) {
                    fileName = "vgainputvertical";
                } else if (VERTICAL_1.equals(subject)) {
                    fileName = "vgainputvertical1";
                } else if (VERTICAL_2.equals(subject)) {
                    fileName = "vgainputvertical2";
                } else if (VERTICAL_3.equals(subject)) {
                    fileName = "vgainputvertical3";
                } else if (VERTICAL_4.equals(subject)) {
                    fileName = "vgainputvertical4";
                }
                // Vertical sliders use the down and up icons with a maximum of 255.
                popup = new VGAInputSlider(this, fileName,
                    "VGAShiftDown-icon.png", "VGAShiftup-icon.png", RANGE_255);
            } else if (subject.indexOf(PHASE) >= 0) {
                String fileName = "vgainputphase";
                if (PHASE.equals(subject)) {
                    fileName = "vgainputphase";
                } else if (PHASE_1.equals(subject)) {
                    fileName = "vgainputphase1";
                } else if (PHASE_2.equals(subject)) {
                    fileName = "vgainputphase2";
                } else if (PHASE_3.equals(subject)) {
                    fileName = "vgainputphase3";
                } else if (PHASE_4.equals(subject)) {
                    fileName = "vgainputphase4";
                }
                // Phase sliders use the left and right icons and are capped at 63 instead of 255.
                popup = new VGAInputSlider(this, fileName,
                    "VGAShiftLeft-icon.png", "VGAShiftRight-icon.png", RANGE_63);
            } else if (subject.indexOf(HORIZONTAL) >= 0) {
                String fileName = "vgainputhorizontal";
                if (HORIZONTAL.equals(subject)) {
                    fileName = "vgainputhorizontal";
                } else if (HORIZONTAL_1.equals(subject)) {
                    fileName = "vgainputhorizontal1";
                } else if (HORIZONTAL_2.equals(subject)) {
                    fileName = "vgainputhorizontal2";
                } else if (HORIZONTAL_3.equals(subject)) {
                    fileName = "vgainputhorizontal3";
                } else if (HORIZONTAL_4.equals(subject)) {
                    fileName = "vgainputhorizontal4";
                }
                popup = new VGAInputSlider(this, fileName,
                    "VGAShiftLeft-icon.png", "VGAShiftRight-icon.png", RANGE_255);
            }
            if (popup != null) {
                // The size is read first because the slider computes its location from it, and
                // both values are handed to the shared PopupFrame instance.
                Dimension popupSize = popup.getPreferredSize();
                Point location = popup.getPreferredLocation(popupSize);
                PopupFrame.getInstance().showPopup(popup, location, popupSize,
                    false);

            }
        }
    }

    /**
     * Finds the pressed button by reference among the array slots filled in init plus the
     * detect-all button. Slots left null never match a real event source, and events from any
     * other source fall through with no action.
     */
    public void actionPerformed(ActionEvent aEvent) {

        if (aEvent.getSource() == m_cameraDetectButtonVars[0]) {
            onDetectCam1Button(aEvent);
        } else if (aEvent.getSource() == m_cameraDetectButtonVars[1]) {
            onDetectCam2Button(aEvent);
        } else if (aEvent.getSource() == m_cameraDetectButtonVars[2]) {
            onDetectCam3Button(aEvent);
        } else if (aEvent.getSource() == m_cameraDetectButtonVars[3]) {
            onDetectCam4Button(aEvent);
        } else if (aEvent.getSource() == m_cameraDetectButtonVars[4]) {
            onDetectCam5Button(aEvent);
        } else if (aEvent.getSource() == m_detectCamAllButton) {
            onDetectCamAllButton(aEvent);
        }

    }

    /*
     * button call back functions
     */

    public void onDetectCam1Button(ActionEvent aEvent) {
        // Each camera handler brackets its work with focusLost and focusGained on the source
        // button. It sends a detection command only when that camera's control is configured, and
        // the event source must be a PButton for the cast to succeed.
        PButton detectCam1Button = (PButton) aEvent.getSource();
        detectCam1Button.focusLost(null);// Remove focus from button

        Trace.traceDebug(this, "onDetectCam1Button");

        // send command

        boolean isCameraConfigured =
            ms_configMgr.isCameraControlConfigured("CAMERA1A");
        if (isCameraConfigured) {
            CamUtil.sendCmdToDetectCamera("CAMERA1A");
        }
        detectCam1Button.focusGained(null);// Focus comes back to button
    }

    /**
     * Same steps as camera 1 with control CAMERA2A, and like camera 1 it sends nothing and traces
     * nothing when the control is not configured.
     */
    public void onDetectCam2Button(ActionEvent aEvent) {
        PButton detectCam2Button = (PButton) aEvent.getSource();
        detectCam2Button.focusLost(null);// Remove focus from button

        Trace.traceDebug(this, "onDetectCam2Button");

        // send command

        boolean isCameraConfigured =
            ms_configMgr.isCameraControlConfigured("CAMERA2A");
        if (isCameraConfigured) {
            CamUtil.sendCmdToDetectCamera("CAMERA2A");
        }
        detectCam2Button.focusGained(null);// Focus comes back to button
    }

    /**
     * Camera 3 variant with control CAMERA3A. Unlike cameras 1 and 2, it traces a message when the
     * control is not configured.
     */
    public void onDetectCam3Button(ActionEvent aEvent) {
        PButton detectCam3Button = (PButton) aEvent.getSource();
        detectCam3Button.focusLost(null);// Remove focus from button

        Trace.traceDebug(this, "onDetectCam3Button");

        // send command

        boolean isCameraConfigured =
            ms_configMgr.isCameraControlConfigured("CAMERA3A");
        if (isCameraConfigured) {
            CamUtil.sendCmdToDetectCamera("CAMERA3A");
        } else {
            Trace
                .traceDebug(
                    this,
                    "not sending command because camera 3 is not configured via rs232 camera PTZ");
        }
        detectCam3Button.focusGained(null);// Focus comes back to button
    }

    /**
     * Camera 4 variant with control CAMERA4A, tracing when the control is not configured.
     */
    public void onDetectCam4Button(ActionEvent aEvent) {
        PButton detectCam4Button = (PButton) aEvent.getSource();
        detectCam4Button.focusLost(null);// Remove focus from button

        Trace.traceDebug(this, "onDetectCam4Button");

        // send command

        boolean isCameraConfigured =
            ms_configMgr.isCameraControlConfigured("CAMERA4A");
        if (isCameraConfigured) {
            CamUtil.sendCmdToDetectCamera("CAMERA4A");
        } else {
            Trace
                .traceDebug(
                    this,
                    "not sending command because camera 4 is not configured via rs232 camera PTZ");
        }
        detectCam4Button.focusGained(null);// Focus comes back to button
    }

    /**
     * Camera 5 variant with control CAMERA5A, tracing when the control is not configured.
     */
    public void onDetectCam5Button(ActionEvent aEvent) {
        PButton detectCam5Button = (PButton) aEvent.getSource();
        detectCam5Button.focusLost(null);// Remove focus from button

        Trace.traceDebug(this, "onDetectCam5Button");

        // send command

        boolean isCameraConfigured =
            ms_configMgr.isCameraControlConfigured("CAMERA5A");

        if (isCameraConfigured) {
            CamUtil.sendCmdToDetectCamera("CAMERA5A");
        } else {
            Trace
                .traceDebug(
                    this,
                    "not sending command because camera 5 is not configured via rs232 camera PTZ");
        }
        detectCam5Button.focusGained(null);// Focus comes back to button
    }

    /**
     * Sends the ALL detection command with no configuration check, unlike the per-camera handlers,
     * while keeping the same focus bracketing around the send.
     */
    public void onDetectCamAllButton(ActionEvent aEvent) {
        PButton detectCamAllButton = (PButton) aEvent.getSource();
        detectCamAllButton.focusLost(null);// Remove focus from button

        Trace.traceDebug(this, "onDetectCamAllButton");

        // send command
        CamUtil.sendCmdToDetectCamera("ALL");

        detectCamAllButton.focusGained(null);// Focus comes back to button
    }


    /**
     * Slider bound to one configuration variable. The constructor seeds its position from that
     * variable, and every setValue writes the displayed value back, so the configuration follows
     * the slider as it moves.
     */
    public static class VGAInputSlider extends PSliderControl {
        private String m_configVar = null;
        private final CamerasSetting owner;

        public VGAInputSlider(CamerasSetting aPanel, final String aConfigVar,
            String aDownIcon, String aUpIcon, int rangeMaxValue) {

            // The initial value is the integer parsed from the configuration variable. The
            // superclass receives it before m_configVar is assigned, so any setValue during
            // superclass construction writes nothing back.
            super(rallavex.util.Math.atoi(ConfigurationManager.getInstance().getConfigVar(aConfigVar)),
                aDownIcon, aUpIcon, rangeMaxValue);

            owner = aPanel;
            m_configVar = aConfigVar;
            showSingleBar(true);
        }

        public void setValue(int value) {
            super.setValue(value);
            if (m_configVar != null) {
                // Stores getDisplayValue as a decimal string rather than the raw value argument,
                // passing true as the third setConfigVar argument.
                String strValue = "" + getDisplayValue();
                ConfigurationManager.getInstance().setConfigVar(m_configVar,
                    strValue, true);
            }
        }

        /**
         * Centers the popup horizontally in the frame and places it near the bottom of the content
         * area. For example, frame width 800 and a 300 by 100 popup give x 250, and with content
         * height 560 in the 800x600 format y is 560 minus 98 minus 10, which is 452. The 720p
         * format raises the popup 50 pixels instead of 10, and other formats use no extra offset.
         */
        public java.awt.Point getPreferredLocation(Dimension aPopupSize) {
            Dimension fmSize = ScreenSetting.getFrameSize();
            
            Dimension screenSize = ScreenSetting.getContentSize();
            Point loc = new Point();
            loc.x = (fmSize.width - aPopupSize.width) / 2 ;
            switch (ScreenSetting.getCurrentScreenFormat())
            {
            case ScreenSetting.SCREEN_VGA800X600:
                loc.y = screenSize.height- (aPopupSize.height-2) - 10;
                break;
            case ScreenSetting.SCREEN_HDTV_720P:
                loc.y = screenSize.height- (aPopupSize.height-2) - 50;
                break;
            default:
                loc.y = screenSize.height - (aPopupSize.height-2) ;
                break;
            }
            return loc;
        }
    }
}
