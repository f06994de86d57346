package rallavex.screens.utility;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemPath;
import rallavex.constants.WidgetType;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PButton;
import rallavex.control.PComboListBox;
import rallavex.control.PListBox;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.util.FileAccess;
import rallavex.util.ListSource;
import rallavex.util.PVector;
import rallavex.widget.Widget;
import rallavex.widget.WidgetCustom;

/**
 * File view screen
 */
public final class FileView extends ContentPanel implements ActionListener
{
    private static final String CONFIGURATIONCHOICE = "systemfileview";
    private static final int MAXDISPLAYLINES = 12;               // Maximum number of lines to display
    private static final int MAXLINELENGTH = 50;                // Maximum length of line to display
    private static final int TABSIZE = 14;                         // Number of spaces for "Tab" space
    private static final String BADLINE = "\uFFFD";                 // Replacement char marking bad lines
    private static final String DOESNOTEXIST = "File Does Not Exist";
    private static final int MAXLINESINFILE = 150;

    private PListBox m_outputListBox = null;
    private PComboListBox m_outputComboListBox = null;

    private PButton m_resetLogsButton = null;

    // Handle user actions
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource().equals(m_outputComboListBox))
        {
            updateFileView(m_outputComboListBox.getValue());
        }
        else if (e.getSource().equals(m_resetLogsButton))
        {
        	// The selection is not restored after the list is rebuilt, so the view follows
        	// whatever value the combo box reports once its error-log entries are gone.
        	String oldSelection = m_outputComboListBox.getValue();
            deleteErrorLogs();

            ListSource newList = new ListSource();
            newList.addData(m_outputComboListBox.getListDataSource());

            // Drop the deleted error logs from the selection list
            for (int i = 0; i < newList.getDataCount(); ++i)
            {
            	String listItem = newList.getData(i).toString();
            	if (listItem.startsWith("error.log."))
            	{
            		// The prefix includes a trailing dot, while findErrorLogs matches any name
            		// starting with "error.log". Entries without the dot stay in the list.
            		newList.removeDataAt(i);
            		--i;
            	}
            }

            m_outputComboListBox.setListDataSource(newList);
            updateFileView(m_outputComboListBox.getValue());
        }
    }

    // custom components
    public ICustom getCustomControl(String name, Point size)
    {
        ICustom c = null;
        PListBox pListBox = null;

        if (name.equals("FileViewOutputLabel"))
        {
            pListBox = new PListBox(new ListSource(new PVector()));
            pListBox.setFont(GUIFont.getFontSmall());
            pListBox.setForeground(GUIColor.getCOMBO_LISTBOX_FOCUS_TEXT());
            pListBox.setBackground(GUIColor.getCOMBO_LISTBOX_INNER_BACKGROUND());

            m_outputListBox = pListBox;
            c = new CustomAdapter(pListBox);
        }
        else
        {
            c = WidgetCustom.getDefaultCustom();
        }

        return c;
    }   // end getCustomControl()

    // Finish initialization, add after all components have been added
    public void init()
    {
        super.init();

        ListSource newList = new ListSource();
        Widget wFound = findWidgetVariable("reseterrorlogs");

        // Found widget and button type?
        if (wFound != null && wFound.getType() == WidgetType.ACTIONBTN)
        {
        	m_resetLogsButton = (PButton)wFound.getComponent();
        	m_resetLogsButton.addActionListener(this);
        	m_resetLogsButton.setText("reset error logs");
        	m_resetLogsButton.setFont(GUIFont.getFontSmall());
        }

        wFound = findWidgetVariable("FileViewComboBox");

        // Found widget and combo list box type?
        if (wFound != null && wFound.getType() == WidgetType.CHOICEBOX)
        {
            m_outputComboListBox = (PComboListBox)wFound.getComponent();
            m_outputComboListBox.addActionListener(this);
            // Starts from the configured entries so the error logs found on disk are appended
            // after them.
            newList.addData(m_outputComboListBox.getListDataSource());

            String[] errorLogFileNames = findErrorLogs();

            if (m_outputComboListBox != null && errorLogFileNames != null && errorLogFileNames.length > 0)
            {
                for (int i = 0; i < errorLogFileNames.length; i++)
                {
                	newList.addData(errorLogFileNames[i], errorLogFileNames[i]);
                }

                wFound.setConfiguration("currentdumpfile");

                m_outputComboListBox.setListDataSource(newList);
            }
        }

        // Fill in data
        updateFileView(m_outputComboListBox.getValue());

        MessageRegistrar.getInstance().subscribeConfigUpdate(CONFIGURATIONCHOICE, this);

    }   // end init()

    // Handle update messages
    public void update(Message msg)
    {
        // Message identifier 19 triggers a reload of the currently selected file.
        if (msg.getIdentifier() == MessageConstants.CONFIGURATION_UPDATE)
        {
            updateFileView(m_outputComboListBox.getValue());
        }

    }   // end update()

    // Format file contents before display
    public PVector formatFile(PVector file)
    {
        // Indent string of TABSIZE spaces put in front of every wrapped continuation line.
        String temp = "";

        // Initialize the string of spaces for the line wrap indent
        for (int i = 0; i < TABSIZE; i++)
        {
            temp += " ";
        }

        // Lines can be removed or inserted during the walk, so the index is adjusted by hand to
        // stay on the next unprocessed line.
        for (int i = 0; i < file.size(); i++)
        {
            String stringToFormat = file.toString(i);

            // Remove lines with the bad char
            if (stringToFormat.startsWith(BADLINE))
            {
                file.removeElementAt(i);
                // Step back so the line that slid into this slot is still checked.
                i--;
            }

            // Wrap long lines
            else if (stringToFormat.length() > MAXLINELENGTH)
            {
                int beginIndex = 0;
                int endIndex = MAXLINELENGTH;

                file.removeElementAt(i);
                file.insertElementAt(stringToFormat.substring(beginIndex, endIndex), i);
                i++;

                beginIndex = endIndex;
                // Continuation lines carry a TABSIZE indent, so each holds only 50 - 14 = 36
                // source characters and stays at MAXLINELENGTH in total. A 100-char line becomes
                // 50 + 36 + 14 chars.
                endIndex += MAXLINELENGTH - TABSIZE;

                // Strictly greater, so a remainder of exactly 36 characters goes to the final
                // insert below and is never written twice.
                while (stringToFormat.length() - endIndex > 0)
                {
                    file.insertElementAt(temp + stringToFormat.substring(beginIndex, endIndex), i);
                    i++;
                    beginIndex = endIndex;
                    endIndex += MAXLINELENGTH - TABSIZE;
                }

                // Handle last bit off line
                file.insertElementAt(temp + stringToFormat.substring(beginIndex, stringToFormat.length()), i);
            }
        }

        return file;

    }   // end formatFile()

    public String[] findErrorLogs()
    {
    	// Error logs are looked up under the data path when running embedded, and in the working
    	// directory otherwise.
    	String directoryPath = SystemConstraint.getRunningEmbedded() ? SystemPath.DAT : ".";

        // generate the files list with the specified filter applied
        FilenameFilter filter = new FilenameFilter()
        {
            public boolean accept(File dir, String name)
            {
                // only accept error log files
                return name.toLowerCase().startsWith("error.log");
            }
        };

        // return the files
        // File.list returns null if the directory cannot be read. Callers check for null before
        // use.
        return new File(directoryPath).list(filter);
    }

    public boolean deleteErrorLogs()
    {
        String[] sa = null;
        sa = findErrorLogs();

        // Returns false only when no error logs were found. Individual delete results are not
        // checked.
        if (sa != null && sa.length > 0)
        {
            for (int i = 0; i < sa.length; ++i)
            {
            	// Each file is resolved against the directory searched in findErrorLogs.
            	File fileToDelete = new File(SystemConstraint.getRunningEmbedded() ? SystemPath.DAT : ".", sa[i]);
            	fileToDelete.delete();
            }
        }
        else
        {
        	return false;
        }

        return true;
    }

    // Trim file to fit on screen
    public PVector trimFile(PVector file, String fileName)
    {
        // CDR files keep their first lines so the header row stays visible. Other files keep their
        // last MAXLINESINFILE lines.
        if (file.size() > MAXLINESINFILE)
        {
            // Handle for CDR and Archive CDR files
            if (fileName.compareTo("localcdr.csv") == 0 || fileName.compareTo("localcdr_archive.csv") == 0)
            {
                while (file.size() > MAXLINESINFILE)
                {
                    // Keep the first lines, including the header line
                    file.removeElementAt(MAXLINESINFILE);
                }
            }

            // Handle everything else
            else
            {
                while (file.size() > MAXLINESINFILE)
                {
                    // Dropping from the front keeps the newest lines of an appended log.
                    file.removeElementAt(0);
                }
            }
        }

        return file;

    }   // end trimFile()

    // Do file update
    public void updateFileView(String selection)
    {
    	PVector file;
        Runtime.getRuntime().freeMemory();
        String fileName = null;

        if (selection != null && selection.length() > 0)
        {
            fileName = selection;

            // Fill in display list box
            PVector uncleanFile = FileAccess.getInstance().readTextFile(fileName);

            if (uncleanFile != null && uncleanFile.size() > 0)
            {
                // Wrapping runs before trimming, so the MAXLINESINFILE cap counts display lines
                // rather than source lines.
                file = trimFile(formatFile(uncleanFile), fileName);
            }
            else
            {
                file = new PVector();
                file.add(DOESNOTEXIST);
            }
        }
        else
        {
            file = new PVector();
        }

        // Fill in display list box
        if (m_outputListBox != null)
        {
            // The list box is never handed an empty list, because the next line reads element 0.
            if (file.size() < 1)
            {
                file.add("");
            }

            m_outputListBox.setList(new ListSource(file));
            m_outputListBox.setText(file.toString(0));
        }

        // Reset button is only shown for error logs
        if (selection != null && selection.startsWith("error.log."))
        {
        	m_resetLogsButton.setVisible(true);
    	}
        else
        {
        	m_resetLogsButton.setVisible(false);
        }
    }   // end updateFileView()

}   // end FileView()
