package rallavex.screens.utility;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PComboListBox;
import rallavex.control.PGraphComponent;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.ListSource;
import rallavex.util.ThreadTimer;
import rallavex.widget.WidgetChoiceBox;

/**
 * Mic pod tester panels
 */
public class GraphScreen extends ContentPanel implements ITimerListener, ActionListener {

    // Combo strings
    private static final String VAR_CHOICECOMBO = "AudioGraphChoice";
    private static final String VAR_VALUECOMBO = "AudioGraphValue";
    private static final String VAR_METERCONTROL = "MicPodGraph";

    private static final String[][] COMBOCHOICE_ARRAY =
    {
        {"speakervolume"/*configuration*/, "mic level micpod"/*nativecall*/, "-21"/*meter min*/, "21"/*meter max*/},
        {"speakervolume1"/*configuration*/, "mic level micpod"/*nativecall*/, "-21"/*meter min*/, "21"/*meter max*/},
        {"lineinlevelred"/*configuration*/, "mic level lineinwhite"/*nativecall*/, "-21"/*meter min*/, "21"/*meter max*/},
        {"lineoutlevelredandwhite"/*configuration*/, "mic level linered"/*nativecall*/, "-21"/*meter min*/, "21"/*meter max*/}
    };

    static final int GRAPH_SAMPLE_LIMIT = 200;

    // fields
    protected int m_indexComboChoice = -1;
    protected PGraphComponent m_graph = null;
    protected WidgetChoiceBox m_wChoice = null;
    protected WidgetChoiceBox m_wValue = null;
    protected int m_updateTimer = ThreadTimer.INVALID_ID;

    //
    // ContentPanel overrides
    //
    // Called when a custom control is requested
    public ICustom getCustomControl(String name, Point size)
    {
        CustomAdapter ctrl = null;

        // mic pod graph
        if (name.equals(VAR_METERCONTROL))
        {
            m_graph = new PGraphComponent();
            m_graph.setLimits(-20, 20);
            m_graph.setSampleLimit(GRAPH_SAMPLE_LIMIT);
            ctrl = new CustomAdapter(m_graph);
        }

        return ctrl;
    }   // getCustomControl()

    // finish initialization
    public void init()
    {
        super.init();

        // config combobox for mic input
        m_wChoice = (WidgetChoiceBox)findWidgetVariable(VAR_CHOICECOMBO);
        m_wValue = (WidgetChoiceBox)findWidgetVariable(VAR_VALUECOMBO);
        // verify

        if (m_wChoice != null && m_wValue != null)
        {
            // configure
            PComboListBox cb1 = (PComboListBox)m_wChoice.getComponent();
            cb1.addActionListener(this); // for events

            ListSource list = new ListSource();

            for (int i = 0; i < COMBOCHOICE_ARRAY.length; i++)
            {
                // paste on a string used in list box
                list.addData(COMBOCHOICE_ARRAY[i][0]);
            }

            cb1.setListDataSource(list);

            // ensure widgets aligned
            actionPerformed(new ActionEvent(cb1, 0, "keydown"));
        }

        // enable background timer
        if (m_graph != null)
        {
            // Polls every 500 ms and recycles the timer; update(int) ignores any other timer id.
            m_updateTimer = ThreadTimer.getInstance().subscribe(this/*receiver*/, 500/*ms*/, true/*recycle*/);
        }

    }   // end init()

    // handle control events
    public void actionPerformed(ActionEvent e)
    {
        // value selected changed by user
        if (m_wChoice != null && m_wChoice.getComponent().equals(e.getSource()))
        {
            // new mic to monitor
            String sel = ((PComboListBox)m_wChoice.getComponent()).getText();
            int i, index = -1;
            m_indexComboChoice = -1;

            // find selection
            for (i = 0; i < COMBOCHOICE_ARRAY.length && index == -1; i++)
            {
                if (COMBOCHOICE_ARRAY[i][0].equals(sel))
                {
                    index = i;
                }
            }

            if (index == -1)
            {
                // not found 
                index = 0;
            }

            // configure graph
            int minval = rallavex.util.Math.atoi(COMBOCHOICE_ARRAY[index][2]);
            int maxval = rallavex.util.Math.atoi(COMBOCHOICE_ARRAY[index][3]);
            m_graph.setLimits(minval, maxval);
            m_graph.setSampleLimit(GRAPH_SAMPLE_LIMIT);

            // configure right combo
            m_wValue.subscribeToConfigMsgs(COMBOCHOICE_ARRAY[index][0]);
            m_wValue.setConfiguration(COMBOCHOICE_ARRAY[index][0]);

            // mark for timer
            m_indexComboChoice = index;
        }

    }   // end actionPerformed()

    // clean-up on nav out of screen
    public void removeAll()
    {
        super.removeAll();

        // disable timer

        m_updateTimer = ThreadTimer.INVALID_ID;

    }   // end removeAll()

    // handle action messages 
    public void update(Message m)
    {
        // do nothing for now

    }   // end update()

    // used for update timer
    public boolean update(int timerId)
    {
        boolean consumed = false;

        if (timerId == m_updateTimer && m_graph != null)
        {
            // filter mic combo value
            if (m_indexComboChoice != -1)
            {
                // do the mic pod query
                int[] res = queryMicLevel(COMBOCHOICE_ARRAY[m_indexComboChoice][1]/*ex. mic level linein*/);
                m_graph.addSample(res[0]);
                // update display
                lockScreen(true);
                m_graph.repaint();
                lockScreen(false);
            }

            consumed = true;
        }

        return consumed;

    }   // end update()

    //
    // LOCAL METHODS
    // 
    // Query the current levels of a mic channel
    protected int[] queryMicLevel(String cmdQuery)
    {
        // Both levels default to 0, so any failed or short reply still yields a two-element array.
        int[] levels =
        {
            0, 0
        };
        CmdResult cmdResult = new CmdResult();
        int err;

        // send query to the native layer
        err = NativeAccess.sendMessage(cmdQuery, cmdResult);

        if (err == 0 && cmdResult.resultCode() == 0 && cmdResult.result() != null)
        {
            Object[] values = cmdResult.result();

            if (values.length > 0)
            {
                String resString = new String((byte[])values[0]); // there should be @least one item

                // now parse output, drop out the echoed command, ex. "mic level linein"
                if (resString.length() > 0)
                {
                    // The reply begins with the echoed command and one separator. Skipping
                    // cmdQuery.length() + 1 characters leaves only the level values.
                    String[] tokens = BigBadMama.getTokens(resString.substring(cmdQuery.length() + 1), " ");

                    if (tokens != null && tokens.length > 0)
                    {
                        // parse cmd result values into int array
                        levels[0] = rallavex.util.Math.atoi(tokens[0]);

                        if (tokens.length > 1)
                        {
                            // 2nd token holds the second level
                            levels[1] = rallavex.util.Math.atoi(tokens[1]);
                        }
                    }
                }
            }
        }

        return levels;

    }   // end queryMicLevel()

}   // end GraphScreen()
