/*
 * Drives a settings screen that shows up to five microphone inputs, each with a left and right
 * level meter, a type label and, when stereo is on, pan, auto-rotate and mode controls. init reads
 * the mic count, the stereo flag and the per-mic stats into fields, subscribes to messages, and
 * lays out the widgets through initAllWidgets, which ends in processMicWidgets. Later
 * configuration, variable and audio messages reach update(Message), which re-runs
 * processMicWidgets or shows a popup with a mic's input type and version. After the first paint, a
 * timer subscription makes update(int) query live levels into the meters of the mics that exist.
 */
package rallavex.screens.audio;

import java.awt.GridLayout;
import java.awt.Point;

import rallavex.configuration.ConfigurationChoice;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.SystemSetting;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PAudioMeter;
import rallavex.control.PButton;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PTitle;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.stats.MicrophoneStatsData;
import rallavex.stats.SystemStatusDataManager;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetCheckBox;
import rallavex.widget.WidgetChoiceBox;
import rallavex.widget.WidgetTitle;

/**
 * Content panel that also receives timer ticks. The ten meters belong to each instance, but the
 * mic count and the per-mic stats arrays are static, so every instance and the static helpers
 * getMicType and getMicDisplayText share them.
 */
public class MicMeterArbitrary extends ContentPanel implements
        ITimerListener {
    /**
     * Singleton that supplies the stats object, which updateMicStatsData and init cast to
     * MicrophoneStatsData.
     */
    private static final SystemStatusDataManager SYS_STATS_DATA_MANAGER =
            SystemStatusDataManager.getInstance();

    /**
     * Singleton used to read the stereoenable flag and the per-mic micversion variables shown in
     * popups.
     */
    private static final ConfigurationManager CONFIG_MANAGER =
            ConfigurationManager.getInstance();

    /**
     * Cached stats object. updateMicStatsData fetches it only when it is null, and init refetches
     * it every time. While it is null, the per-mic arrays below are not refreshed.
     */
    private static MicrophoneStatsData ms_micStatsData = null;

    /**
     * Per-mic stats arrays for mics 0 to 4. updateMicStatsData refreshes only the indexes below
     * the current count; arrays at higher indexes keep whatever they last held, or stay null.
     * Element 3 of each is read as the mic type.
     */
    private static String[] micStatsData0 = null;
    private static String[] micStatsData1 = null;
    private static String[] micStatsData2 = null;
    private static String[] micStatsData3 = null;
    private static String[] micStatsData4 = null;

    /**
     * Mic count that decides which rows processMicWidgets shows and which meters updateMeters
     * queries. init, updateMicStatsData (from SystemSetting) and an AUDIO_MIC max message all
     * write it. Only 0 to 5 pick distinct layouts; any other value is handled like 0.
     */
    private static int ms_totalMics = 0;

    /**
     * Cached stereoenable setting, read in init and again on a stereoenable configuration update.
     * It is combined with the audio mixer check to decide whether the stereo controls appear.
     */
    private boolean m_bStereoEnabled = false;

    /**
     * Id returned by the timer subscription in postPaintInit. update(int) queries the meters only
     * for ticks carrying this id, so resetting the field to INVALID_ID stops meter updates from
     * ticks that carry the old id.
     */
    private int m_updateTimerID = ThreadTimer.INVALID_ID;

    /**
     * Meters come in left/right pairs per mic index. Pair N is fed by channels mic meter 2N and
     * 2N+1 in updateMeters, and getCustomControl hands it to the layout under the ids micleftN and
     * micrightN.
     */
    private PAudioMeter m_micMeterLeft0 = null;
    private PAudioMeter m_micMeterRight0 = null;
    private PAudioMeter m_micMeterLeft1 = null;
    private PAudioMeter m_micMeterRight1 = null;
    private PAudioMeter m_micMeterLeft2 = null;
    private PAudioMeter m_micMeterRight2 = null;
    private PAudioMeter m_micMeterLeft3 = null;
    private PAudioMeter m_micMeterRight3 = null;
    private PAudioMeter m_micMeterLeft4 = null;
    private PAudioMeter m_micMeterRight4 = null;

    /**
     * Builds all ten meters up front, so getCustomControl can hand any of them to the layout
     * whatever the mic count. Every meter gets the same range of -20 to 20, with thresholds at 0
     * and 10.
     */
    public MicMeterArbitrary() {
        m_micMeterLeft0 = new PAudioMeter();
        m_micMeterRight0 = new PAudioMeter();
        m_micMeterLeft1 = new PAudioMeter();
        m_micMeterRight1 = new PAudioMeter();
        m_micMeterLeft2 = new PAudioMeter();
        m_micMeterRight2 = new PAudioMeter();
        m_micMeterLeft3 = new PAudioMeter();
        m_micMeterRight3 = new PAudioMeter();
        m_micMeterLeft4 = new PAudioMeter();
        m_micMeterRight4 = new PAudioMeter();
        m_micMeterLeft0.setRange(-20, 20);
        m_micMeterLeft0.setThresholds(0, 10);
        m_micMeterRight0.setRange(-20, 20);
        m_micMeterRight0.setThresholds(0, 10);
        m_micMeterLeft1.setRange(-20, 20);
        m_micMeterLeft1.setThresholds(0, 10);
        m_micMeterRight1.setRange(-20, 20);
        m_micMeterRight1.setThresholds(0, 10);
        m_micMeterLeft2.setRange(-20, 20);
        m_micMeterLeft2.setThresholds(0, 10);
        m_micMeterRight2.setRange(-20, 20);
        m_micMeterRight2.setThresholds(0, 10);
        m_micMeterLeft3.setRange(-20, 20);
        m_micMeterLeft3.setThresholds(0, 10);
        m_micMeterRight3.setRange(-20, 20);
        m_micMeterRight3.setThresholds(0, 10);
        m_micMeterLeft4.setRange(-20, 20);
        m_micMeterLeft4.setThresholds(0, 10);
        m_micMeterRight4.setRange(-20, 20);
        m_micMeterRight4.setThresholds(0, 10);
    }

    /**
     * Refreshes the shared mic count and the per-mic arrays. The count always comes from
     * SystemSetting, so every call here, including each call made through getMicType, replaces a
     * count set earlier by an AUDIO_MIC max message. With a count of 3, only micStatsData0 to
     * micStatsData2 are refetched. A count above 5 still refreshes just the five arrays, because
     * the switch ignores higher indexes, and a count of 0 or less refreshes none.
     */
    private static void updateMicStatsData() {
        // Obtain the amount of mics available.
        ms_totalMics = SystemSetting.getTotalMicCount();

        // Fetches the stats object the first time, or again after a fetch that returned null.
        if (ms_micStatsData == null) {
            ms_micStatsData =
                    (MicrophoneStatsData) SYS_STATS_DATA_MANAGER
                            .getSystemStatsData(3);
        }

        // Without a stats object, the arrays keep their previous contents and only the count has
        // been updated.
        if (ms_micStatsData != null) { // if valid data
            int micIndex = 0;

            // get the stats data for each mic
            for (micIndex = 0; micIndex < ms_totalMics;
                    micIndex++) {
                // update static data
                switch (micIndex) {
                case 0:
                    micStatsData0 = ms_micStatsData.getMicStatsData(0);
                    break;
                case 1:
                    micStatsData1 = ms_micStatsData.getMicStatsData(1);
                    break;
                case 2:
                    micStatsData2 = ms_micStatsData.getMicStatsData(2);
                    break;
                case 3:
                    micStatsData3 = ms_micStatsData.getMicStatsData(3);
                    break;
                case 4:
                    micStatsData4 = ms_micStatsData.getMicStatsData(4);
                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * Sets up state in a fixed order. The count, the stereo flag and the stats must be in place
     * before initAllWidgets, because its final call to processMicWidgets reads them to pick the
     * layout and the mic types.
     */
    public void init() {
        super.init();
        ms_totalMics = SystemSetting.getTotalMicCount();
        m_bStereoEnabled = CONFIG_MANAGER.getConfigVarBoolean("stereoenable");
        // Refetches even when a stats object is already cached, so each init starts from the
        // current stats source instead of one cached by an earlier instance.
        ms_micStatsData =
                (MicrophoneStatsData) SYS_STATS_DATA_MANAGER
                        .getSystemStatsData(3);
        updateMicStatsData();
        // Registers for variable, audio and configuration messages. The five mictype keys and
        // stereoenable are the configuration names that update(Message) acts on.
        subscribe(MessageConstants.VARIABLE);
        MessageRegistrar.getInstance().subscribe(MessageConstants.AUDIO, this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("stereoenable", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("mictype", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("mictype1", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("mictype2", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("mictype3", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("mictype4", this);

        // Pins both levels of every meter to -20, the bottom of the range set in the constructor,
        // so the meters read empty until the first timer tick queries real levels.
        m_micMeterLeft0.setLevels(-20, -20);
        m_micMeterRight0.setLevels(-20, -20);
        m_micMeterLeft1.setLevels(-20, -20);
        m_micMeterRight1.setLevels(-20, -20);
        m_micMeterLeft2.setLevels(-20, -20);
        m_micMeterRight2.setLevels(-20, -20);
        m_micMeterLeft3.setLevels(-20, -20);
        m_micMeterRight3.setLevels(-20, -20);
        m_micMeterLeft4.setLevels(-20, -20);
        m_micMeterRight4.setLevels(-20, -20);
        initAllWidgets();
    }

    /**
     * Looks up the named widgets, sets the title and the label styles, and then puts the screen
     * into the no-mic layout, the same as case 0 of processMicWidgets, before calling
     * processMicWidgets. Because that method stops silently on an exception, any widget it does
     * not reach keeps this hidden, disabled starting state.
     */
    private void initAllWidgets() {
        WidgetTitle widgetTitleBar =
                (WidgetTitle) findWidgetVariable("titleBar");
        // The title text comes from the STEREOSETTINGS translation and is repainted so the new
        // text shows at once.
        String strText = LanguageBuilder.translateTag("STEREOSETTINGS");
        PTitle pTitleBar = (PTitle) widgetTitleBar.getComponent();

        pTitleBar.setText(strText);
        pTitleBar.repaint();

        // Mic labels are action buttons set to justification 0 with no drop shadow. The type
        // header below gets the same justification but keeps its shadow.
        WidgetActionButton widgetMic0Label =
                (WidgetActionButton) findWidgetVariable("mic0label");

        ((PButton) widgetMic0Label.getComponent())
                .setTextJustification(0);
        ((PButton) widgetMic0Label.getComponent()).setDropShadow(false);
        // Placeholder text. Mic 0's label is replaced below with the no-mic text, and each of the
        // others is relabeled by processMicWidgets when its row is shown.
        widgetMic0Label.setLabel(LanguageBuilder.translateTag("NONE_STR"));

        WidgetActionButton widgetMic1Label =
                (WidgetActionButton) findWidgetVariable("mic1label");

        ((PButton) widgetMic1Label.getComponent())
                .setTextJustification(0);
        ((PButton) widgetMic1Label.getComponent()).setDropShadow(false);
        widgetMic1Label.setLabel(LanguageBuilder.translateTag("NONE_STR"));

        WidgetActionButton widgetMic2Label =
                (WidgetActionButton) findWidgetVariable("mic2label");

        ((PButton) widgetMic2Label.getComponent())
                .setTextJustification(0);
        ((PButton) widgetMic2Label.getComponent()).setDropShadow(false);
        widgetMic2Label.setLabel(LanguageBuilder.translateTag("NONE_STR"));

        WidgetActionButton widgetMic3Label =
                (WidgetActionButton) findWidgetVariable("mic3label");

        ((PButton) widgetMic3Label.getComponent())
                .setTextJustification(0);
        ((PButton) widgetMic3Label.getComponent()).setDropShadow(false);
        widgetMic3Label.setLabel(LanguageBuilder.translateTag("NONE_STR"));

        WidgetActionButton widgetMic4Label =
                (WidgetActionButton) findWidgetVariable("mic4label");

        ((PButton) widgetMic4Label.getComponent())
                .setTextJustification(0);
        ((PButton) widgetMic4Label.getComponent()).setDropShadow(false);
        widgetMic4Label.setLabel(LanguageBuilder.translateTag("NONE_STR"));

        WidgetActionButton widgetMicType =
                (WidgetActionButton) findWidgetVariable("typelabel");

        ((PButton) widgetMicType.getComponent())
                .setTextJustification(0);

        WidgetActionButton widgetMicPan =
                (WidgetActionButton) findWidgetVariable("panlabel");

        WidgetActionButton widgetAutoRotate =
                (WidgetActionButton) findWidgetVariable("autorotatelabel");

        WidgetActionButton widgetDbLabel =
                (WidgetActionButton) findWidgetVariable("dblabel");

        WidgetActionButton widgetDbLeft20 =
                (WidgetActionButton) findWidgetVariable("dbminus20label");

        WidgetActionButton widgetDbLeft10 =
                (WidgetActionButton) findWidgetVariable("dbminus10label");

        WidgetActionButton widgetDb0 =
                (WidgetActionButton) findWidgetVariable("db0label");

        WidgetActionButton widgetDbRight10 =
                (WidgetActionButton) findWidgetVariable("dbplus10label");

        WidgetActionButton widgetDbRight20 =
                (WidgetActionButton) findWidgetVariable("dbplus20label");

        WidgetCheckBox widgetAutoRotate0CheckBox =
                (WidgetCheckBox) findWidgetVariable("autorotate0checkbox");
        WidgetCheckBox widgetAutoRotate1CheckBox =
                (WidgetCheckBox) findWidgetVariable("autorotate1checkbox");
        WidgetCheckBox widgetAutoRotate2CheckBox =
                (WidgetCheckBox) findWidgetVariable("autorotate2checkbox");
        WidgetCheckBox widgetAutoRotate3CheckBox =
                (WidgetCheckBox) findWidgetVariable("autorotate3checkbox");
        WidgetCheckBox widgetAutoRotate4CheckBox =
                (WidgetCheckBox) findWidgetVariable("autorotate4checkbox");

        // The dB scale labels start hidden; processMicWidgets shows them for any count from 1 to
        // 5.
        widgetDbLabel.getComponent().setVisible(false);
        widgetDbLeft20.getComponent().setVisible(false);
        widgetDbLeft10.getComponent().setVisible(false);
        widgetDb0.getComponent().setVisible(false);
        widgetDbRight10.getComponent().setVisible(false);
        widgetDbRight20.getComponent().setVisible(false);

        widgetMic0Label.getComponent().setVisible(true);

        // Index -1 makes getMicType return null, so this label gets the MIC_COUNT_0_MSG
        // translation.
        widgetMic0Label.setLabel(getMicDisplayText(-1));
        widgetMic1Label.getComponent().setVisible(false);

        widgetMic2Label.getComponent().setVisible(false);

        widgetMic3Label.getComponent().setVisible(false);

        widgetMic4Label.getComponent().setVisible(false);
        // All mic labels start disabled; processMicWidgets enables only the rows of mics that
        // exist.
        widgetMic0Label.getComponent().setEnabled(false);
        widgetMic1Label.getComponent().setEnabled(false);
        widgetMic2Label.getComponent().setEnabled(false);
        widgetMic3Label.getComponent().setEnabled(false);
        widgetMic4Label.getComponent().setEnabled(false);

        // Meters start hidden; processMicWidgets shows the pairs of mics that exist.
        m_micMeterLeft0.setVisible(false);
        m_micMeterRight0.setVisible(false);
        m_micMeterLeft1.setVisible(false);
        m_micMeterRight1.setVisible(false);
        m_micMeterLeft2.setVisible(false);
        m_micMeterRight2.setVisible(false);
        m_micMeterLeft3.setVisible(false);
        m_micMeterRight3.setVisible(false);
        m_micMeterLeft4.setVisible(false);
        m_micMeterRight4.setVisible(false);

        widgetAutoRotate.getComponent().setVisible(false);

        widgetAutoRotate0CheckBox.getComponent().setVisible(false);

        widgetAutoRotate1CheckBox.getComponent().setVisible(false);

        widgetAutoRotate2CheckBox.getComponent().setVisible(false);

        widgetAutoRotate3CheckBox.getComponent().setVisible(false);

        widgetAutoRotate4CheckBox.getComponent().setVisible(false);

        widgetMicType.getComponent().setVisible(false);

        widgetMicPan.getComponent().setVisible(false);

        WidgetChoiceBox widgetMicMode0 =
                (WidgetChoiceBox) findWidgetVariable("micmode0combobox");
        WidgetChoiceBox widgetMicMode1 =
                (WidgetChoiceBox) findWidgetVariable("micmode1combobox");
        WidgetChoiceBox widgetMicMode2 =
                (WidgetChoiceBox) findWidgetVariable("micmode2combobox");
        WidgetChoiceBox widgetMicMode3 =
                (WidgetChoiceBox) findWidgetVariable("micmode3combobox");
        WidgetChoiceBox widgetMicMode4 =
                (WidgetChoiceBox) findWidgetVariable("micmode4combobox");

        widgetMicMode0.getComponent().setVisible(false);
        widgetMicMode1.getComponent().setVisible(false);
        widgetMicMode2.getComponent().setVisible(false);
        widgetMicMode3.getComponent().setVisible(false);
        widgetMicMode4.getComponent().setVisible(false);

        // Applies the layout for the current count over the defaults set above.
        processMicWidgets();
    }

    /**
     * Shows, hides, labels and enables the widgets to match ms_totalMics. Cases 1 through 5 each
     * show the rows for mics 0 through count-1 and hide the rest. The stereo controls (pan,
     * auto-rotate and mode boxes) appear only when stereo is enabled and no audio mixer is
     * attached. The whole pass is inside a try block that swallows any exception, so a failure
     * midway ends the pass silently and leaves the remaining widgets as they were.
     */
    private void processMicWidgets() {
        // Widgets are looked up again by name on each pass rather than kept in fields.
        WidgetActionButton widgetMicType =
                (WidgetActionButton) findWidgetVariable("typelabel");
        WidgetActionButton widgetMicPan =
                (WidgetActionButton) findWidgetVariable("panlabel");
        WidgetActionButton widgetAutoRotate =
                (WidgetActionButton) findWidgetVariable("autorotatelabel");
        WidgetActionButton widgetDbLabel =
                (WidgetActionButton) findWidgetVariable("dblabel");
        WidgetActionButton widgetDbLeft20 =
                (WidgetActionButton) findWidgetVariable("dbminus20label");
        WidgetActionButton widgetDbLeft10 =
                (WidgetActionButton) findWidgetVariable("dbminus10label");
        WidgetActionButton widgetDb0 =
                (WidgetActionButton) findWidgetVariable("db0label");
        WidgetActionButton widgetDbRight10 =
                (WidgetActionButton) findWidgetVariable("dbplus10label");
        WidgetActionButton widgetDbRight20 =
                (WidgetActionButton) findWidgetVariable("dbplus20label");

        WidgetActionButton widgetMic0Label =
                (WidgetActionButton) findWidgetVariable("mic0label");
        WidgetActionButton widgetMic1Label =
                (WidgetActionButton) findWidgetVariable("mic1label");
        WidgetActionButton widgetMic2Label =
                (WidgetActionButton) findWidgetVariable("mic2label");
        WidgetActionButton widgetMic3Label =
                (WidgetActionButton) findWidgetVariable("mic3label");
        WidgetActionButton widgetMic4Label =
                (WidgetActionButton) findWidgetVariable("mic4label");

        WidgetCheckBox widgetAutoRotate0CheckBox =
                (WidgetCheckBox) findWidgetVariable("autorotate0checkbox");
        WidgetCheckBox widgetAutoRotate1CheckBox =
                (WidgetCheckBox) findWidgetVariable("autorotate1checkbox");
        WidgetCheckBox widgetAutoRotate2CheckBox =
                (WidgetCheckBox) findWidgetVariable("autorotate2checkbox");
        WidgetCheckBox widgetAutoRotate3CheckBox =
                (WidgetCheckBox) findWidgetVariable("autorotate3checkbox");
        WidgetCheckBox widgetAutoRotate4CheckBox =
                (WidgetCheckBox) findWidgetVariable("autorotate4checkbox");

        WidgetChoiceBox widgetMicMode0 =
                (WidgetChoiceBox) findWidgetVariable("micmode0combobox");
        WidgetChoiceBox widgetMicMode1 =
                (WidgetChoiceBox) findWidgetVariable("micmode1combobox");
        WidgetChoiceBox widgetMicMode2 =
                (WidgetChoiceBox) findWidgetVariable("micmode2combobox");
        WidgetChoiceBox widgetMicMode3 =
                (WidgetChoiceBox) findWidgetVariable("micmode3combobox");
        WidgetChoiceBox widgetMicMode4 =
                (WidgetChoiceBox) findWidgetVariable("micmode4combobox");

        // Used only by the one-mic case; the other cases keep one local per mic.
        String micTypeStr = null;

        try {
            // Each case sets every widget it handles to visible or hidden explicitly, so the
            // result does not depend on what a pass with another count left behind.
            switch (ms_totalMics) {
            // No mics: only mic 0's label stays visible, disabled and showing the no-mic text;
            // everything else is hidden.
            case 0:

                widgetDbLabel.getComponent().setVisible(false);
                widgetDbLeft20.getComponent().setVisible(false);
                widgetDbLeft10.getComponent().setVisible(false);
                widgetDb0.getComponent().setVisible(false);
                widgetDbRight10.getComponent().setVisible(false);
                widgetDbRight20.getComponent().setVisible(false);

                widgetMic0Label.getComponent().setVisible(true);

                widgetMic0Label.setLabel(getMicDisplayText(-1));
                widgetMic1Label.getComponent().setVisible(false);

                widgetMic2Label.getComponent().setVisible(false);

                widgetMic3Label.getComponent().setVisible(false);

                widgetMic4Label.getComponent().setVisible(false);
                widgetMic0Label.getComponent().setEnabled(false);
                widgetMic1Label.getComponent().setEnabled(false);
                widgetMic2Label.getComponent().setEnabled(false);
                widgetMic3Label.getComponent().setEnabled(false);
                widgetMic4Label.getComponent().setEnabled(false);

                m_micMeterLeft0.setVisible(false);
                m_micMeterRight0.setVisible(false);
                m_micMeterLeft1.setVisible(false);
                m_micMeterRight1.setVisible(false);
                m_micMeterLeft2.setVisible(false);
                m_micMeterRight2.setVisible(false);
                m_micMeterLeft3.setVisible(false);
                m_micMeterRight3.setVisible(false);
                m_micMeterLeft4.setVisible(false);
                m_micMeterRight4.setVisible(false);

                widgetAutoRotate.getComponent().setVisible(false);

                widgetAutoRotate0CheckBox.getComponent().setVisible(false);

                widgetAutoRotate1CheckBox.getComponent().setVisible(false);

                widgetAutoRotate2CheckBox.getComponent().setVisible(false);

                widgetAutoRotate3CheckBox.getComponent().setVisible(false);

                widgetAutoRotate4CheckBox.getComponent().setVisible(false);

                widgetMicType.getComponent().setVisible(false);

                widgetMicPan.getComponent().setVisible(false);

                widgetMicMode0.getComponent().setVisible(false);
                widgetMicMode1.getComponent().setVisible(false);
                widgetMicMode2.getComponent().setVisible(false);
                widgetMicMode3.getComponent().setVisible(false);
                widgetMicMode4.getComponent().setVisible(false);

                break;

            // One mic: the dB scale, row 0 and its meter pair are shown and the type header
            // appears. Rows 1 to 4 are hidden and disabled.
            case 1:

                widgetDbLabel.getComponent().setVisible(true);
                widgetDbLeft20.getComponent().setVisible(true);
                widgetDbLeft10.getComponent().setVisible(true);
                widgetDb0.getComponent().setVisible(true);
                widgetDbRight10.getComponent().setVisible(true);
                widgetDbRight20.getComponent().setVisible(true);

                widgetMic0Label.getComponent().setVisible(true);

                // Row 0 now shows mic 0's actual type instead of the no-mic text.
                widgetMic0Label.setLabel(getMicDisplayText(0));
                widgetMic1Label.getComponent().setVisible(false);

                widgetMic2Label.getComponent().setVisible(false);

                widgetMic3Label.getComponent().setVisible(false);

                widgetMic4Label.getComponent().setVisible(false);
                widgetMic0Label.getComponent().setEnabled(true);
                widgetMic1Label.getComponent().setEnabled(false);
                widgetMic2Label.getComponent().setEnabled(false);
                widgetMic3Label.getComponent().setEnabled(false);
                widgetMic4Label.getComponent().setEnabled(false);
                m_micMeterLeft0.setVisible(true);
                m_micMeterRight0.setVisible(true);
                m_micMeterLeft1.setVisible(false);
                m_micMeterRight1.setVisible(false);
                m_micMeterLeft2.setVisible(false);
                m_micMeterRight2.setVisible(false);
                m_micMeterLeft3.setVisible(false);
                m_micMeterRight3.setVisible(false);
                m_micMeterLeft4.setVisible(false);
                m_micMeterRight4.setVisible(false);

                // The type header appears for any count from 1 to 5, whatever the stereo setting.
                widgetMicType.getComponent().setVisible(true);

                // The stereo controls need both the stereoenable setting and no attached audio
                // mixer. Otherwise the else branch hides all of them, whatever the mic types are.
                if ((m_bStereoEnabled == true)
                        && (SystemSetting.isAudioMixerAttached() == false)) {
                    micTypeStr = getMicType(0);

                    // Writes the mode choice list for mic 0 before its choice box is shown. The
                    // boolean result is not used here.
                    getMicModeChoices(0, micTypeStr);

                    // Extension and auxiliary inputs get no auto-rotate option. In this one-mic
                    // case the auto-rotate header is hidden together with the checkbox. In cases 2
                    // to 5 the header stays visible whenever the stereo controls are on, even if
                    // every mic is extension or auxiliary.
                    if ((micTypeStr.equalsIgnoreCase("extension") == true)
                            || (micTypeStr.equalsIgnoreCase("auxiliary") == true)) {
                        widgetAutoRotate.getComponent().setVisible(false);

                        widgetAutoRotate0CheckBox.getComponent().setVisible(false);
                    } else {
                        widgetAutoRotate.getComponent().setVisible(true);
                        widgetAutoRotate0CheckBox.getComponent().setVisible(true);
                    }

                    widgetAutoRotate1CheckBox.getComponent().setVisible(false);

                    widgetAutoRotate2CheckBox.getComponent().setVisible(false);

                    widgetAutoRotate3CheckBox.getComponent().setVisible(false);

                    widgetAutoRotate4CheckBox.getComponent().setVisible(false);

                    // The pan header is shown with the stereo controls in every case from 1 to 5.
                    widgetMicPan.getComponent().setVisible(true);

                    widgetMicMode0.getComponent().setVisible(true);
                    widgetMicMode1.getComponent().setVisible(false);
                    widgetMicMode2.getComponent().setVisible(false);
                    widgetMicMode3.getComponent().setVisible(false);
                    widgetMicMode4.getComponent().setVisible(false);
                } else {
                    widgetAutoRotate.getComponent().setVisible(false);

                    widgetAutoRotate0CheckBox.getComponent().setVisible(false);

                    widgetAutoRotate1CheckBox.getComponent().setVisible(false);

                    widgetAutoRotate2CheckBox.getComponent().setVisible(false);

                    widgetAutoRotate3CheckBox.getComponent().setVisible(false);

                    widgetAutoRotate4CheckBox.getComponent().setVisible(false);

                    widgetMicPan.getComponent().setVisible(false);

                    widgetMicMode0.getComponent().setVisible(false);
                    widgetMicMode1.getComponent().setVisible(false);
                    widgetMicMode2.getComponent().setVisible(false);
                    widgetMicMode3.getComponent().setVisible(false);
                    widgetMicMode4.getComponent().setVisible(false);
                }

                break;

            // Two mics: rows and meter pairs 0 and 1 are shown and enabled; rows 2 to 4 are hidden
            // and disabled.
            case 2:

                widgetDbLabel.getComponent().setVisible(true);
                widgetDbLeft20.getComponent().setVisible(true);
                widgetDbLeft10.getComponent().setVisible(true);
                widgetDb0.getComponent().setVisible(true);
                widgetDbRight10.getComponent().setVisible(true);
                widgetDbRight20.getComponent().setVisible(true);

                widgetMic0Label.getComponent().setVisible(true);

                widgetMic0Label.setLabel(getMicDisplayText(0));
                widgetMic1Label.getComponent().setVisible(true);
                widgetMic1Label.setLabel(getMicDisplayText(1));
                widgetMic2Label.getComponent().setVisible(false);

                widgetMic3Label.getComponent().setVisible(false);

                widgetMic4Label.getComponent().setVisible(false);
                widgetMic0Label.getComponent().setEnabled(true);
                widgetMic1Label.getComponent().setEnabled(true);
                widgetMic2Label.getComponent().setEnabled(false);
                widgetMic3Label.getComponent().setEnabled(false);
                widgetMic4Label.getComponent().setEnabled(false);

                m_micMeterLeft0.setVisible(true);
                m_micMeterRight0.setVisible(true);
                m_micMeterLeft1.setVisible(true);
                m_micMeterRight1.setVisible(true);
                m_micMeterLeft2.setVisible(false);
                m_micMeterRight2.setVisible(false);
                m_micMeterLeft3.setVisible(false);
                m_micMeterRight3.setVisible(false);
                m_micMeterLeft4.setVisible(false);
                m_micMeterRight4.setVisible(false);

                widgetMicType.getComponent().setVisible(true);

                if ((m_bStereoEnabled == true)
                        && (SystemSetting.isAudioMixerAttached() == false)) {
                    // Both types are read before any choice list is written. Each getMicType call
                    // also refreshes the shared stats and the count.
                    String micType0Str = getMicType(0);
                    String micType1Str = getMicType(1);

                    getMicModeChoices(0, micType0Str);

                    getMicModeChoices(1, micType1Str);

                    // Each mic's auto-rotate checkbox follows its own type, compared ignoring
                    // case. For example, a type of Extension in row 0 hides checkbox 0, while a
                    // ceiling mic in row 1 keeps checkbox 1 visible.
                    if ((micType0Str.equalsIgnoreCase("extension") == true)
                            || (micType0Str.equalsIgnoreCase("auxiliary") == true)) {
                        widgetAutoRotate0CheckBox.getComponent().setVisible(false);
                    } else {
                        widgetAutoRotate0CheckBox.getComponent().setVisible(true);
                    }

                    if ((micType1Str.equalsIgnoreCase("extension") == true)
                            || (micType1Str.equalsIgnoreCase("auxiliary") == true)) {
                        widgetAutoRotate1CheckBox.getComponent().setVisible(false);
                    } else {
                        widgetAutoRotate1CheckBox.getComponent().setVisible(true);
                    }

                    widgetAutoRotate2CheckBox.getComponent().setVisible(false);

                    widgetAutoRotate3CheckBox.getComponent().setVisible(false);

                    widgetAutoRotate4CheckBox.getComponent().setVisible(false);

                    // In the multi-mic cases the auto-rotate header is shown whenever the stereo
                    // controls are, independent of the per-mic checkboxes above.
                    widgetAutoRotate.getComponent().setVisible(true);

                    widgetMicPan.getComponent().setVisible(true);

                    widgetMicMode0.getComponent().setVisible(true);
                    widgetMicMode1.getComponent().setVisible(true);
                    widgetMicMode2.getComponent().setVisible(false);
                    widgetMicMode3.getComponent().setVisible(false);
                    widgetMicMode4.getComponent().setVisible(false);
                } else {
                    widgetAutoRotate.getComponent().setVisible(false);

                    widgetAutoRotate0CheckBox.getComponent().setVisible(false);

                    widgetAutoRotate1CheckBox.getComponent().setVisible(false);

                    widgetAutoRotate2CheckBox.getComponent().setVisible(false);

                    widgetAutoRotate3CheckBox.getComponent().setVisible(false);

                    widgetAutoRotate4CheckBox.getComponent().setVisible(false);

                    widgetMicPan.getComponent().setVisible(false);

                    widgetMicMode0.getComponent().setVisible(false);
                    widgetMicMode1.getComponent().setVisible(false);
                    widgetMicMode2.getComponent().setVisible(false);
                    widgetMicMode3.getComponent().setVisible(false);
                    widgetMicMode4.getComponent().setVisible(false);
                }

                break;

            // Three mics: rows, meter pairs and mode boxes 0 to 2 are shown, along with their
            // checkboxes where the type allows. Rows 3 and 4 are hidden.
            case 3:

                widgetDbLabel.getComponent().setVisible(true);
                widgetDbLeft20.getComponent().setVisible(true);
                widgetDbLeft10.getComponent().setVisible(true);
                widgetDb0.getComponent().setVisible(true);
                widgetDbRight10.getComponent().setVisible(true);
                widgetDbRight20.getComponent().setVisible(true);

                widgetMic0Label.getComponent().setVisible(true);

                widgetMic0Label.setLabel(getMicDisplayText(0));
                widgetMic1Label.getComponent().setVisible(true);
                widgetMic1Label.setLabel(getMicDisplayText(1));
                widgetMic2Label.getComponent().setVisible(true);
                widgetMic2Label.setLabel(getMicDisplayText(2));
                widgetMic3Label.getComponent().setVisible(false);

                widgetMic4Label.getComponent().setVisible(false);
                widgetMic0Label.getComponent().setEnabled(true);
                widgetMic1Label.getComponent().setEnabled(true);
                widgetMic2Label.getComponent().setEnabled(true);
                widgetMic3Label.getComponent().setEnabled(false);
                widgetMic4Label.getComponent().setEnabled(false);

                widgetMicType.getComponent().setVisible(true);

                m_micMeterLeft0.setVisible(true);
                m_micMeterRight0.setVisible(true);
                m_micMeterLeft1.setVisible(true);
                m_micMeterRight1.setVisible(true);
                m_micMeterLeft2.setVisible(true);
                m_micMeterRight2.setVisible(true);
                m_micMeterLeft3.setVisible(false);
                m_micMeterRight3.setVisible(false);
                m_micMeterLeft4.setVisible(false);
                m_micMeterRight4.setVisible(false);

                if ((m_bStereoEnabled == true)
                        && (SystemSetting.isAudioMixerAttached() == false)) {
                    String micType0Str = getMicType(0);
                    String micType1Str = getMicType(1);
                    String micType2Str = getMicType(2);

                    getMicModeChoices(0, micType0Str);
                    getMicModeChoices(1, micType1Str);
                    getMicModeChoices(2, micType2Str);

                    if ((micType0Str.equalsIgnoreCase("extension") == true)
                            || (micType0Str.equalsIgnoreCase("auxiliary") == true)) {
                        widgetAutoRotate0CheckBox.getComponent().setVisible(false);
                    } else {
                        widgetAutoRotate0CheckBox.getComponent().setVisible(true);
                    }

                    if ((micType1Str.equalsIgnoreCase("extension") == true)
                            || (micType1Str.equalsIgnoreCase("auxiliary") == true)) {
                        widgetAutoRotate1CheckBox.getComponent().setVisible(false);
                    } else {
                        widgetAutoRotate1CheckBox.getComponent().setVisible(true);
                    }

                    if ((micType2Str.equalsIgnoreCase("extension") == true)
                            || (micType2Str.equalsIgnoreCase("auxiliary") == true)) {
                        widgetAutoRotate2CheckBox.getComponent().setVisible(false);
                    } else {
                        widgetAutoRotate2CheckBox.getComponent().setVisible(true);
                    }

                    widgetAutoRotate3CheckBox.getComponent().setVisible(false);

                    widgetAutoRotate4CheckBox.getComponent().setVisible(false);

                    widgetAutoRotate.getComponent().setVisible(true);

                    widgetMicPan.getComponent().setVisible(true);

                    widgetMicMode0.getComponent().setVisible(true);
                    widgetMicMode1.getComponent().setVisible(true);
                    widgetMicMode2.getComponent().setVisible(true);
                    widgetMicMode3.getComponent().setVisible(false);
                    widgetMicMode4.getComponent().setVisible(false);
                } else {
                    widgetAutoRotate.getComponent().setVisible(false);

                    widgetAutoRotate0CheckBox.getComponent().setVisible(false);

                    widgetAutoRotate1CheckBox.getComponent().setVisible(false);

                    widgetAutoRotate2CheckBox.getComponent().setVisible(false);

                    widgetAutoRotate3CheckBox.getComponent().setVisible(false);

                    widgetAutoRotate4CheckBox.getComponent().setVisible(false);

                    widgetMicPan.getComponent().setVisible(false);

                    widgetMicMode0.getComponent().setVisible(false);
                    widgetMicMode1.getComponent().setVisible(false);
                    widgetMicMode2.getComponent().setVisible(false);
                    widgetMicMode3.getComponent().setVisible(false);
                    widgetMicMode4.getComponent().setVisible(false);
                }

                break;

            // Four mics: everything for rows 0 to 3 is shown and row 4 is hidden.
            case 4:

                widgetDbLabel.getComponent().setVisible(true);
                widgetDbLeft20.getComponent().setVisible(true);
                widgetDbLeft10.getComponent().setVisible(true);
                widgetDb0.getComponent().setVisible(true);
                widgetDbRight10.getComponent().setVisible(true);
                widgetDbRight20.getComponent().setVisible(true);

                widgetMic0Label.getComponent().setVisible(true);

                widgetMic0Label.setLabel(getMicDisplayText(0));
                widgetMic1Label.getComponent().setVisible(true);
                widgetMic1Label.setLabel(getMicDisplayText(1));
                widgetMic2Label.getComponent().setVisible(true);
                widgetMic2Label.setLabel(getMicDisplayText(2));
                widgetMic3Label.getComponent().setVisible(true);
                widgetMic3Label.setLabel(getMicDisplayText(3));
                widgetMic4Label.getComponent().setVisible(false);
                widgetMic0Label.getComponent().setEnabled(true);
                widgetMic1Label.getComponent().setEnabled(true);
                widgetMic2Label.getComponent().setEnabled(true);
                widgetMic3Label.getComponent().setEnabled(true);
                widgetMic4Label.getComponent().setEnabled(false);

                m_micMeterLeft0.setVisible(true);
                m_micMeterRight0.setVisible(true);
                m_micMeterLeft1.setVisible(true);
                m_micMeterRight1.setVisible(true);
                m_micMeterLeft2.setVisible(true);
                m_micMeterRight2.setVisible(true);
                m_micMeterLeft3.setVisible(true);
                m_micMeterRight3.setVisible(true);
                m_micMeterLeft4.setVisible(false);
                m_micMeterRight4.setVisible(false);

                widgetMicType.getComponent().setVisible(true);

                if ((m_bStereoEnabled == true)
                        && (SystemSetting.isAudioMixerAttached() == false)) {
                    String micType0Str = getMicType(0);
                    String micType1Str = getMicType(1);
                    String micType2Str = getMicType(2);
                    String micType3Str = getMicType(3);

                    getMicModeChoices(0, micType0Str);
                    getMicModeChoices(1, micType1Str);
                    getMicModeChoices(2, micType2Str);
                    getMicModeChoices(3, micType3Str);

                    if ((micType0Str.equalsIgnoreCase("extension") == true)
                            || (micType0Str.equalsIgnoreCase("auxiliary") == true)) {
                        widgetAutoRotate0CheckBox.getComponent().setVisible(false);
                    } else {
                        widgetAutoRotate0CheckBox.getComponent().setVisible(true);
                    }

                    if ((micType1Str.equalsIgnoreCase("extension") == true)
                            || (micType1Str.equalsIgnoreCase("auxiliary") == true)) {
                        widgetAutoRotate1CheckBox.getComponent().setVisible(false);
                    } else {
                        widgetAutoRotate1CheckBox.getComponent().setVisible(true);
                    }

                    if ((micType2Str.equalsIgnoreCase("extension") == true)
                            || (micType2Str.equalsIgnoreCase("auxiliary") == true)) {
                        widgetAutoRotate2CheckBox.getComponent().setVisible(false);
                    } else {
                        widgetAutoRotate2CheckBox.getComponent().setVisible(true);
                    }

                    if ((micType3Str.equalsIgnoreCase("extension") == true)
                            || (micType3Str.equalsIgnoreCase("auxiliary") == true)) {
                        widgetAutoRotate3CheckBox.getComponent().setVisible(false);
                    } else {
                        widgetAutoRotate3CheckBox.getComponent().setVisible(true);
                    }

                    widgetAutoRotate4CheckBox.getComponent().setVisible(false);

                    widgetAutoRotate.getComponent().setVisible(true);

                    widgetMicPan.getComponent().setVisible(true);

                    widgetMicMode0.getComponent().setVisible(true);
                    widgetMicMode1.getComponent().setVisible(true);
                    widgetMicMode2.getComponent().setVisible(true);
                    widgetMicMode3.getComponent().setVisible(true);
                    widgetMicMode4.getComponent().setVisible(false);
                } else {
                    widgetAutoRotate.getComponent().setVisible(false);

                    widgetAutoRotate0CheckBox.getComponent().setVisible(false);

                    widgetAutoRotate1CheckBox.getComponent().setVisible(false);

                    widgetAutoRotate2CheckBox.getComponent().setVisible(false);

                    widgetAutoRotate3CheckBox.getComponent().setVisible(false);

                    widgetAutoRotate4CheckBox.getComponent().setVisible(false);

                    widgetMicPan.getComponent().setVisible(false);

                    widgetMicMode0.getComponent().setVisible(false);
                    widgetMicMode1.getComponent().setVisible(false);
                    widgetMicMode2.getComponent().setVisible(false);
                    widgetMicMode3.getComponent().setVisible(false);
                    widgetMicMode4.getComponent().setVisible(false);
                }

                break;

            // Five mics, the most this screen lays out: every row and meter pair is shown, and
            // with stereo on so is every mode box.
            case 5:

                widgetDbLabel.getComponent().setVisible(true);
                widgetDbLeft20.getComponent().setVisible(true);
                widgetDbLeft10.getComponent().setVisible(true);
                widgetDb0.getComponent().setVisible(true);
                widgetDbRight10.getComponent().setVisible(true);
                widgetDbRight20.getComponent().setVisible(true);

                widgetMic0Label.getComponent().setVisible(true);

                widgetMic0Label.setLabel(getMicDisplayText(0));
                widgetMic1Label.getComponent().setVisible(true);
                widgetMic1Label.setLabel(getMicDisplayText(1));
                widgetMic2Label.getComponent().setVisible(true);
                widgetMic2Label.setLabel(getMicDisplayText(2));
                widgetMic3Label.getComponent().setVisible(true);
                widgetMic3Label.setLabel(getMicDisplayText(3));
                widgetMic4Label.getComponent().setVisible(true);
                widgetMic4Label.setLabel(getMicDisplayText(4));
                widgetMic0Label.getComponent().setEnabled(true);
                widgetMic1Label.getComponent().setEnabled(true);
                widgetMic2Label.getComponent().setEnabled(true);
                widgetMic3Label.getComponent().setEnabled(true);
                widgetMic4Label.getComponent().setEnabled(true);

                m_micMeterLeft0.setVisible(true);
                m_micMeterRight0.setVisible(true);
                m_micMeterLeft1.setVisible(true);
                m_micMeterRight1.setVisible(true);
                m_micMeterLeft2.setVisible(true);
                m_micMeterRight2.setVisible(true);
                m_micMeterLeft3.setVisible(true);
                m_micMeterRight3.setVisible(true);
                m_micMeterLeft4.setVisible(true);
                m_micMeterRight4.setVisible(true);

                widgetMicType.getComponent().setVisible(true);

                if ((m_bStereoEnabled == true)
                        && (SystemSetting.isAudioMixerAttached() == false)) {
                    String micType0Str = getMicType(0);
                    String micType1Str = getMicType(1);
                    String micType2Str = getMicType(2);
                    String micType3Str = getMicType(3);
                    String micType4Str = getMicType(4);

                    getMicModeChoices(0, micType0Str);
                    getMicModeChoices(1, micType1Str);
                    getMicModeChoices(2, micType2Str);
                    getMicModeChoices(3, micType3Str);
                    getMicModeChoices(4, micType4Str);

                    if ((micType0Str.equalsIgnoreCase("extension") == true)
                            || (micType0Str.equalsIgnoreCase("auxiliary") == true)) {
                        widgetAutoRotate0CheckBox.getComponent().setVisible(false);
                    } else {
                        widgetAutoRotate0CheckBox.getComponent().setVisible(true);
                    }

                    if ((micType1Str.equalsIgnoreCase("extension") == true)
                            || (micType1Str.equalsIgnoreCase("auxiliary") == true)) {
                        widgetAutoRotate1CheckBox.getComponent().setVisible(false);
                    } else {
                        widgetAutoRotate1CheckBox.getComponent().setVisible(true);
                    }

                    if ((micType2Str.equalsIgnoreCase("extension") == true)
                            || (micType2Str.equalsIgnoreCase("auxiliary") == true)) {
                        widgetAutoRotate2CheckBox.getComponent().setVisible(false);
                    } else {
                        widgetAutoRotate2CheckBox.getComponent().setVisible(true);
                    }

                    if ((micType3Str.equalsIgnoreCase("extension") == true)
                            || (micType3Str.equalsIgnoreCase("auxiliary") == true)) {
                        widgetAutoRotate3CheckBox.getComponent().setVisible(false);
                    } else {
                        widgetAutoRotate3CheckBox.getComponent().setVisible(true);
                    }

                    if ((micType4Str.equalsIgnoreCase("extension") == true)
                            || (micType4Str.equalsIgnoreCase("auxiliary") == true)) {
                        widgetAutoRotate4CheckBox.getComponent().setVisible(false);
                    } else {
                        widgetAutoRotate4CheckBox.getComponent().setVisible(true);
                    }

                    widgetAutoRotate.getComponent().setVisible(true);

                    widgetMicPan.getComponent().setVisible(true);

                    widgetMicMode0.getComponent().setVisible(true);
                    widgetMicMode1.getComponent().setVisible(true);
                    widgetMicMode2.getComponent().setVisible(true);
                    widgetMicMode3.getComponent().setVisible(true);
                    widgetMicMode4.getComponent().setVisible(true);
                } else {
                    widgetAutoRotate.getComponent().setVisible(false);

                    widgetAutoRotate0CheckBox.getComponent().setVisible(false);

                    widgetAutoRotate1CheckBox.getComponent().setVisible(false);

                    widgetAutoRotate2CheckBox.getComponent().setVisible(false);

                    widgetAutoRotate3CheckBox.getComponent().setVisible(false);

                    widgetAutoRotate4CheckBox.getComponent().setVisible(false);

                    widgetMicPan.getComponent().setVisible(false);

                    widgetMicMode0.getComponent().setVisible(false);
                    widgetMicMode1.getComponent().setVisible(false);
                    widgetMicMode2.getComponent().setVisible(false);
                    widgetMicMode3.getComponent().setVisible(false);
                    widgetMicMode4.getComponent().setVisible(false);
                }

                break;

            // Any count outside 0 to 5, such as a negative value or 6, gets the same hidden layout
            // as case 0.
            default:

                widgetDbLabel.getComponent().setVisible(false);
                widgetDbLeft20.getComponent().setVisible(false);
                widgetDbLeft10.getComponent().setVisible(false);
                widgetDb0.getComponent().setVisible(false);
                widgetDbRight10.getComponent().setVisible(false);
                widgetDbRight20.getComponent().setVisible(false);
                widgetMic0Label.getComponent().setVisible(true);
                widgetMic0Label.setLabel(getMicDisplayText(-1));
                widgetMic1Label.getComponent().setVisible(false);
                widgetMic2Label.getComponent().setVisible(false);
                widgetMic3Label.getComponent().setVisible(false);
                widgetMic4Label.getComponent().setVisible(false);
                widgetMic0Label.getComponent().setEnabled(false);
                widgetMic1Label.getComponent().setEnabled(false);
                widgetMic2Label.getComponent().setEnabled(false);
                widgetMic3Label.getComponent().setEnabled(false);
                widgetMic4Label.getComponent().setEnabled(false);
                m_micMeterLeft0.setVisible(false);
                m_micMeterRight0.setVisible(false);
                m_micMeterLeft1.setVisible(false);
                m_micMeterRight1.setVisible(false);
                m_micMeterLeft2.setVisible(false);
                m_micMeterRight2.setVisible(false);
                m_micMeterLeft3.setVisible(false);
                m_micMeterRight3.setVisible(false);
                m_micMeterLeft4.setVisible(false);
                m_micMeterRight4.setVisible(false);
                widgetAutoRotate.getComponent().setVisible(false);

                widgetAutoRotate0CheckBox.getComponent().setVisible(false);

                widgetAutoRotate1CheckBox.getComponent().setVisible(false);

                widgetAutoRotate2CheckBox.getComponent().setVisible(false);

                widgetAutoRotate3CheckBox.getComponent().setVisible(false);

                widgetAutoRotate4CheckBox.getComponent().setVisible(false);

                widgetMicType.getComponent().setVisible(false);

                widgetMicPan.getComponent().setVisible(false);

                widgetMicMode0.getComponent().setVisible(false);
                widgetMicMode1.getComponent().setVisible(false);
                widgetMicMode2.getComponent().setVisible(false);
                widgetMicMode3.getComponent().setVisible(false);
                widgetMicMode4.getComponent().setVisible(false);

                break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the stored type string for mic 0 to 4 after refreshing the shared stats; any other
     * index, such as -1, returns null. The refresh refetches only the arrays below the current
     * count, so an index at or above the count reads whatever that array last held.
     */
    public static String getMicType(int i_micIndex) {
        // make sure we update our state
        updateMicStatsData();

        String micTypeStr = null;

        // the mic type is the fourth entry of the stats data
        switch (i_micIndex) {
        case 0:
            micTypeStr = micStatsData0[3];
            break;

        case 1:
            micTypeStr = micStatsData1[3];
            break;

        case 2:
            micTypeStr = micStatsData2[3];
            break;

        case 3:
            micTypeStr = micStatsData3[3];
            break;

        case 4:
            micTypeStr = micStatsData4[3];
            break;

        default:
            break;
        }

        return (micTypeStr);
    }

    /**
     * Builds the translated label for a mic by mapping its type, ignoring case, to a language tag.
     * For example, Ceiling gives CEILING_MICROPHONE, and any unrecognised non-empty type gives
     * LINEINTYPE_MICROPHONE. A null or empty type, including the one returned for index -1, yields
     * the MIC_COUNT_0_MSG translation.
     */
    public static String getMicDisplayText(int i_micIndex) {
        String displayStr = "";
        // Default tag, kept when the type is null or empty.
        String typeStr = "MIC_COUNT_0_MSG";

        String micTypeStr = getMicType(i_micIndex);

        if ((micTypeStr != null) && (micTypeStr.length() != 0)) {
            if ((micTypeStr != null) && (micTypeStr.length() > 0)) {
                if (micTypeStr.equalsIgnoreCase("tabletop")) {
                    typeStr = "TABLE_MICROPHONE";
                } else if (micTypeStr.equalsIgnoreCase("ceiling")) {
                    typeStr = "CEILING_MICROPHONE";
                } else if (micTypeStr.equalsIgnoreCase("speakerphone")) {
                    typeStr = "PHONE1";
                } else if (micTypeStr.equalsIgnoreCase("extension")) {
                    typeStr = "EXTENSION_MICROPHONE";
                } else if (micTypeStr.equalsIgnoreCase("auxiliary")) {
                    typeStr = "AUXILIARY_INPUT";
                } else if (micTypeStr.equalsIgnoreCase("internal")) {
                    typeStr = "BUILTIN_MICROPHONES";
                } else if (micTypeStr.equalsIgnoreCase("headset")) {
                    typeStr = "AUDIO_HEADPHWMIC";
                } else if (micTypeStr.equalsIgnoreCase("None")) {
                    typeStr = "NONE_STR";
                } else {
                    typeStr = "LINEINTYPE_MICROPHONE";
                }
            }

            String micDisplayStr = "";

            // Extension and auxiliary labels get two leading spaces, which indents them in the
            // label text compared with other mic types.
            if ((((micTypeStr != null)
                    && (micTypeStr.equalsIgnoreCase("extension") == true))
                    || (micTypeStr.equalsIgnoreCase("auxiliary") == true))) {
                micDisplayStr =
                        "  " + LanguageBuilder.translateTag(typeStr);
            } else {
                micDisplayStr = LanguageBuilder.translateTag(typeStr);
            }

            displayStr = micDisplayStr;
        } else {
            displayStr = LanguageBuilder.translateTag(typeStr);
        }

        return (displayStr);
    }

    /**
     * Publishes the mode choices for one mic. Extension and auxiliary use the micmodemono list,
     * every other type uses micmodestereo, and the list is saved under micmodeN for mic N. It
     * returns false, with a trace, when the index is outside 0 to 4, the type is null or empty,
     * the list is null or has fewer than 3 entries, or the save fails. For example, mic 2 of type
     * tabletop saves the micmodestereo list as micmode2 if that list has at least 3 entries.
     */
    public boolean getMicModeChoices(int micIndex,
            String micTypeStr) {
        boolean bCreateFileSuccess = true;

        if ((micIndex >= 0) && (micIndex <= 4) && (micTypeStr != null)
                && (micTypeStr.length() != 0)) {
            PVector micModeChoicesPVector = null;
            String choiceTagStr = null;

            if ((micTypeStr.equalsIgnoreCase("extension") == true)
                    || (micTypeStr.equalsIgnoreCase("auxiliary") == true)) {
                micModeChoicesPVector =
                        ConfigurationChoice.getChoices("micmodemono");
            } else {
                micModeChoicesPVector =
                        ConfigurationChoice.getChoices("micmodestereo");
            }

            switch (micIndex) {
            case 0:
                choiceTagStr = "micmode0";
                break;

            case 1:
                choiceTagStr = "micmode1";
                break;

            case 2:
                choiceTagStr = "micmode2";
                break;

            case 3:
                choiceTagStr = "micmode3";
                break;

            case 4:
                choiceTagStr = "micmode4";
                break;

            default:
                break;
            }

            // A list with fewer than 3 entries is not saved, and the method returns false.
            if ((choiceTagStr != null) && (micModeChoicesPVector != null)
                    && (micModeChoicesPVector.size() >= 3)) {
                if (ConfigurationChoice.saveChoices(choiceTagStr,
                        micModeChoicesPVector) == false) {
                    bCreateFileSuccess = false;

                    Trace.traceError("Error generating mic mode choice file for mic type = "
                            + micTypeStr);
                }
            } else {
                bCreateFileSuccess = false;

                Trace.traceWarning("Error generating mono mic mode choice file.");
            }
        } else {
            bCreateFileSuccess = false;

            Trace.traceWarning("Error generating mono mic mode choice file.");
        }

        return (bCreateFileSuccess);
    }


    /**
     * Queries live levels only for the pairs of mics that exist. Mic N's left and right meters
     * read channels mic meter 2N and 2N+1, so with 3 mics channels 0 to 5 are read. A count of 0,
     * a negative count or one above 5 lands in the empty default, leaving every meter unchanged.
     */
    public void updateMeters() {
        switch (ms_totalMics) {
        // The default label shares case 0's empty body.
        default:
        case 0:
            break;

        case 1:
            AudioUtil.queryLevel("mic meter 0", m_micMeterLeft0);
            AudioUtil.queryLevel("mic meter 1", m_micMeterRight0);
            break;

        case 2:
            AudioUtil.queryLevel("mic meter 0", m_micMeterLeft0);
            AudioUtil.queryLevel("mic meter 1", m_micMeterRight0);
            AudioUtil.queryLevel("mic meter 2", m_micMeterLeft1);
            AudioUtil.queryLevel("mic meter 3", m_micMeterRight1);
            break;

        case 3:
            AudioUtil.queryLevel("mic meter 0", m_micMeterLeft0);
            AudioUtil.queryLevel("mic meter 1", m_micMeterRight0);
            AudioUtil.queryLevel("mic meter 2", m_micMeterLeft1);
            AudioUtil.queryLevel("mic meter 3", m_micMeterRight1);
            AudioUtil.queryLevel("mic meter 4", m_micMeterLeft2);
            AudioUtil.queryLevel("mic meter 5", m_micMeterRight2);
            break;

        case 4:
            AudioUtil.queryLevel("mic meter 0", m_micMeterLeft0);
            AudioUtil.queryLevel("mic meter 1", m_micMeterRight0);
            AudioUtil.queryLevel("mic meter 2", m_micMeterLeft1);
            AudioUtil.queryLevel("mic meter 3", m_micMeterRight1);
            AudioUtil.queryLevel("mic meter 4", m_micMeterLeft2);
            AudioUtil.queryLevel("mic meter 5", m_micMeterRight2);
            AudioUtil.queryLevel("mic meter 6", m_micMeterLeft3);
            AudioUtil.queryLevel("mic meter 7", m_micMeterRight3);
            break;

        case 5:
            AudioUtil.queryLevel("mic meter 0", m_micMeterLeft0);
            AudioUtil.queryLevel("mic meter 1", m_micMeterRight0);
            AudioUtil.queryLevel("mic meter 2", m_micMeterLeft1);
            AudioUtil.queryLevel("mic meter 3", m_micMeterRight1);
            AudioUtil.queryLevel("mic meter 4", m_micMeterLeft2);
            AudioUtil.queryLevel("mic meter 5", m_micMeterRight2);
            AudioUtil.queryLevel("mic meter 6", m_micMeterLeft3);
            AudioUtil.queryLevel("mic meter 7", m_micMeterRight3);
            AudioUtil.queryLevel("mic meter 8", m_micMeterLeft4);
            AudioUtil.queryLevel("mic meter 9", m_micMeterRight4);
            break;
        }
    }

    // process incoming messages
    public void update(Message message) {
        // Dispatches on the message id. Each case checks its own minimum parameter count before
        // reading any parameter.
        int msgID = message.getIdentifier();
        int paramCount = message.parameterCount();

        switch (msgID) {
        // Configuration change: parameter 0 is the variable name and parameter 1 a status. The
        // status must be non-empty, but its value is not otherwise used.
        case MessageConstants.CONFIGURATION_UPDATE:

            if (paramCount < 2) {
                break;
            }

            // Lowercased so the comparisons below match however the sender cased the name.
            String updateVar = message.parameterAt(0).toLowerCase();
            String status = message.parameterAt(1);

            if ((updateVar == null) || (updateVar.length() == 0)
                    || (status == null) || (status.length() == 0)) {
                break;
            }

            // A mic type change needs only a new layout, because processMicWidgets rereads the
            // types through getMicType. stereoenable must first be reread into m_bStereoEnabled,
            // because the layout uses the cached flag.
            if (updateVar.equals("mictype") || updateVar.equals("mictype1")
                    || updateVar.equals("mictype2")
                    || updateVar.equals("mictype3")
                    || updateVar.equals("mictype4")) {
                processMicWidgets();
            } else if (updateVar.equals("stereoenable")) {
                m_bStereoEnabled =
                        CONFIG_MANAGER.getConfigVarBoolean("stereoenable");

                processMicWidgets();
            }

            break;

        // Variable update: parameter 0 names a widget and is lowercased. A mic label name builds a
        // popup with that mic's input type and, for most types, its version. mic_update refreshes
        // the stats and lays the widgets out again.
        case MessageConstants.VARIABLE_UPDATE:

            if (paramCount < 1) {
                break;
            }

            String widgetLabelStr =
                    message.parameterAt(0).toLowerCase();
            // Collects the popup lines; it stays empty unless a mic label branch matches.
            PVector popupMsgsPVector = new PVector();

            // Refreshed here so the popup below reads current stats; getMicType refreshes again on
            // its own.
            updateMicStatsData();

            if (widgetLabelStr.equals("mic0label".toLowerCase()) == true) {
                String micTypeStr = getMicType(0);
                boolean bVideoIsInUse = false;

                // Exact, case-sensitive comparison. A null, extension or auxiliary type leaves
                // bVideoIsInUse false, so only the type line is shown. Any other type, for example
                // tabletop, adds a version line.
                if ((micTypeStr != null)
                        && (micTypeStr.equals("extension") == false)
                        && (micTypeStr.equals("auxiliary") == false)) {
                    bVideoIsInUse = true;
                }

                // Example: for a ceiling mic this yields the INPUT_TYPE translation, a space and
                // the CEILING_MICROPHONE translation as one line.
                String micTypeLabelStr = LanguageBuilder.translateTag("INPUT_TYPE");

                micTypeLabelStr += " " + getMicDisplayText(0);
                popupMsgsPVector.add(micTypeLabelStr);

                if (bVideoIsInUse == true) {
                    String micVersionLabelStr = LanguageBuilder.translateTag("VERSIONC");

                    // Mic 0 reads micversion with no suffix, while mics 1 to 4 read micversion1 to
                    // micversion4.
                    micVersionLabelStr +=
                            " "
                                    + ConfigurationManager.getInstance()
                                            .getConfigVar("micversion");
                    popupMsgsPVector.add(micVersionLabelStr);
                }
            } else if (widgetLabelStr.equals("mic1label".toLowerCase()) == true) {
                String micTypeStr = getMicType(1);
                boolean bVideoIsInUse = false;

                if ((micTypeStr != null)
                        && (micTypeStr.equals("extension") == false)
                        && (micTypeStr.equals("auxiliary") == false)) {
                    bVideoIsInUse = true;
                }

                String micTypeLabelStr = LanguageBuilder.translateTag("INPUT_TYPE");

                micTypeLabelStr += " " + getMicDisplayText(1);
                popupMsgsPVector.add(micTypeLabelStr);

                if (bVideoIsInUse == true) {
                    String micVersionLabelStr = LanguageBuilder.translateTag("VERSIONC");

                    micVersionLabelStr +=
                            " "
                                    + ConfigurationManager.getInstance()
                                            .getConfigVar("micversion1");
                    popupMsgsPVector.add(micVersionLabelStr);
                }
            } else if (widgetLabelStr.equals("mic2label".toLowerCase()) == true) {
                String micTypeStr = getMicType(2);
                boolean bVideoIsInUse = false;

                if ((micTypeStr != null)
                        && (micTypeStr.equals("extension") == false)
                        && (micTypeStr.equals("auxiliary") == false)) {
                    bVideoIsInUse = true;
                }

                String micTypeLabelStr = LanguageBuilder.translateTag("INPUT_TYPE");

                micTypeLabelStr += " " + getMicDisplayText(2);
                popupMsgsPVector.add(micTypeLabelStr);

                if (bVideoIsInUse == true) {
                    String micVersionLabelStr = LanguageBuilder.translateTag("VERSIONC");

                    micVersionLabelStr +=
                            " "
                                    + ConfigurationManager.getInstance()
                                            .getConfigVar("micversion2");
                    popupMsgsPVector.add(micVersionLabelStr);
                }
            } else if (widgetLabelStr.equals("mic3label".toLowerCase()) == true) {
                String micTypeStr = getMicType(3);
                boolean bVideoIsInUse = false;

                if ((micTypeStr != null)
                        && (micTypeStr.equals("extension") == false)
                        && (micTypeStr.equals("auxiliary") == false)) {
                    bVideoIsInUse = true;
                }

                String micTypeLabelStr = LanguageBuilder.translateTag("INPUT_TYPE");

                micTypeLabelStr += " " + getMicDisplayText(3);
                popupMsgsPVector.add(micTypeLabelStr);

                if (bVideoIsInUse == true) {
                    String micVersionLabelStr = LanguageBuilder.translateTag("VERSIONC");

                    micVersionLabelStr +=
                            " "
                                    + ConfigurationManager.getInstance()
                                            .getConfigVar("micversion3");
                    popupMsgsPVector.add(micVersionLabelStr);
                }
            } else if (widgetLabelStr.equals("mic4label".toLowerCase()) == true) {
                String micTypeStr = getMicType(4);
                boolean bVideoIsInUse = false;

                if ((micTypeStr != null)
                        && (micTypeStr.equals("extension") == false)
                        && (micTypeStr.equals("auxiliary") == false)) {
                    bVideoIsInUse = true;
                }

                String micTypeLabelStr = LanguageBuilder.translateTag("INPUT_TYPE");

                micTypeLabelStr += " " + getMicDisplayText(4);
                popupMsgsPVector.add(micTypeLabelStr);

                if (bVideoIsInUse == true) {
                    String micVersionLabelStr = LanguageBuilder.translateTag("VERSIONC");

                    micVersionLabelStr +=
                            " "
                                    + ConfigurationManager.getInstance()
                                            .getConfigVar("micversion4");
                    popupMsgsPVector.add(micVersionLabelStr);
                }
            } else if (widgetLabelStr.equals("MIC_UPDATE".toLowerCase()) == true) {
                updateMicStatsData();
                processMicWidgets();
            }

            // Only the mic label branches fill the vector, so other variable names show nothing.
            if (popupMsgsPVector.size() > 0) {
                showPopupMessage(popupMsgsPVector);
            }

            break;

        // Audio mic message: only a max entry carrying a count parameter is handled.
        case MessageConstants.AUDIO_MIC:

            if (paramCount < 2) {
                break;
            }

            if (message.parameterAt(0).equalsIgnoreCase("max")) {
                // Previous count, kept so the layout is redone only when the count really changes.
                int totalMicSent =
                        ms_totalMics;
                String totalMicsStr = message.parameterAt(1);

                if ((totalMicsStr != null) && (totalMicsStr.length() > 0)) {
                    try {
                        // For example, a current count of 2 and a parameter of 3 sets the count to
                        // 3 and triggers a new layout. A non-numeric parameter sets 0, which
                        // switches to the no-mic layout unless the count was already 0. A null or
                        // empty parameter keeps the count.
                        ms_totalMics = Integer.parseInt(totalMicsStr);
                    } catch (NumberFormatException nfe) {
                        ms_totalMics = 0;
                    }
                }

                // An unchanged count skips the full widget pass, so repeated max messages with the
                // same value cost nothing.
                if (ms_totalMics != totalMicSent) {
                    processMicWidgets();
                }
            }

            break;
        }
    }

    /**
     * Timer callback that returns true on every tick. Only ticks whose id matches the subscription
     * from postPaintInit refresh the meters.
     */
    public boolean update(int timerId) {
        boolean ret = true;

        if (timerId == m_updateTimerID) {
            updateMeters();
        }

        return (ret);
    }

    /**
     * Show a popup message.
     */
    private void showPopupMessage(PVector popupMsgsPVector) {
        // A single message goes through the screen framework as a SCREEN_REQUEST carrying
        // showpopup and the text, with the timeout and OK button in its payload. Several messages
        // are shown together as stacked labels in a message box. A null or empty vector shows a
        // box holding only ---.
        if ((popupMsgsPVector != null) && (popupMsgsPVector.size() > 0)) {
            if (popupMsgsPVector.size() == 1) {
                String popupMsgStr = (String) popupMsgsPVector
                        .elementAt(0);
                // parms carries the popup command and its text as the request's parameters.
                String[] parms =
                        { "showpopup", popupMsgStr };
                PopupScreenData popupScreenData = new PopupScreenData();

                popupScreenData.setTimeout(PopupFrame
                        .getInstance().getDefaultTimeout());
                popupScreenData.setButtonText(new String[] { LanguageBuilder
                        .translateTag("OK_PROMPT") });

                Message popupScreenMsgObj = MessageFactory
                        .getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, parms);

                // The payload holding the timeout and button text is set before the post, so it
                // travels with the message.
                popupScreenMsgObj.setPayload(popupScreenData);
                MessageRegistrar.getInstance().post(
                        popupScreenMsgObj);
            } else {
                // Create panel that contains each message
                PPanel popupPanel = new PPanel();

                // Message panel font is the baseline size plus one.
                popupPanel.setFont(GUIFont.getFont(GUIFont
                        .getBaselineSize() + 1));
                // One grid row per message in a single column: three messages give a 3-by-1 grid.
                popupPanel.setLayout(new GridLayout(popupMsgsPVector.size(), 1));

                for (int msgIndex = 0; msgIndex < popupMsgsPVector
                        .size(); msgIndex++) {
                    String msgStr =
                            (String) popupMsgsPVector.get(msgIndex);

                    // Trimmed so leading or trailing spaces do not shift the label text.
                    msgStr = msgStr.trim();

                    PLabel popupMsgLabel = new PLabel(msgStr);

                    popupMsgLabel.setForeground(GUIColor.asConstant("NoVideoBleed"));

                    popupPanel.add(popupMsgLabel);
                }

                String[] strButtons = { LanguageBuilder
                        .translateTag("OK_PROMPT") };

                // Unlike the single-message path, this shows the box directly on the PopupFrame
                // singleton, with the default timeout and null as the third argument.
                PopupFrame.getInstance().showMessageBox(popupPanel,
                        strButtons, null,
                        PopupFrame.getInstance().getDefaultTimeout());
            }
        } else {
            // Create panel with a placeholder when there is nothing to show
            PPanel popupPanel = new PPanel();

            popupPanel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));
            popupPanel.setLayout(new GridLayout(1, 1));
            popupPanel.add(new PLabel("---"));

            String[] strButtons = { LanguageBuilder
                    .translateTag("OK_PROMPT") };

            PopupFrame.getInstance().showMessageBox(popupPanel,
                    strButtons, null,
                    PopupFrame.getInstance().getDefaultTimeout());
        }
    }

    public void postPaintInit() {
        super.postPaintInit();
        // Meter polling starts here, after the first paint, rather than in init. The returned id
        // is what update(int) matches against.
        m_updateTimerID =
                ThreadTimer.getInstance()
                        .subscribe(this, 100, true);
    }

    /**
     * Clears the timer id only when the superclass allows the change, so a refused change keeps
     * the meters updating.
     */
    public boolean allowScreenChange(String newScreen) {
        boolean allowChange = super.allowScreenChange(newScreen);

        if (allowChange) {
            m_updateTimerID = ThreadTimer.INVALID_ID;
        }

        return (allowChange);
    }

    /**
     * Hands the layout each meter, wrapped in a new CustomAdapter on every call, by the id
     * micleftN or micrightN for N from 0 to 4. Any other id goes to the superclass.
     */
    public ICustom getCustomControl(String id, Point location) {
        if (id.equals("micleft0")) {
            return new CustomAdapter(m_micMeterLeft0);
        } else if (id.equals("micright0")) {
            return new CustomAdapter(m_micMeterRight0);
        } else if (id.equals("micleft1")) {
            return new CustomAdapter(m_micMeterLeft1);
        } else if (id.equals("micright1")) {
            return new CustomAdapter(m_micMeterRight1);
        } else if (id.equals("micleft2")) {
            return new CustomAdapter(m_micMeterLeft2);
        } else if (id.equals("micright2")) {
            return new CustomAdapter(m_micMeterRight2);
        } else if (id.equals("micleft3")) {
            return new CustomAdapter(m_micMeterLeft3);
        } else if (id.equals("micright3")) {
            return new CustomAdapter(m_micMeterRight3);
        } else if (id.equals("micleft4")) {
            return new CustomAdapter(m_micMeterLeft4);
        } else if (id.equals("micright4")) {
            return new CustomAdapter(m_micMeterRight4);
        }

        return super.getCustomControl(id, location);
    }

    /**
     * Clears the timer id before the superclass removes the components, so later ticks that carry
     * the old id no longer reach updateMeters.
     */
    public void removeAll() {
        m_updateTimerID = ThreadTimer.INVALID_ID;

        super.removeAll();
    }
}
