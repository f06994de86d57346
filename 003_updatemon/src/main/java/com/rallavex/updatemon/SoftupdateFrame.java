/*
 * Builds the full-screen AWT update display: initFrame picks a resolution from the monitor1display
 * and colorsystem values that getVal reads from disk, insets a safe zone, loads language strings
 * and fonts, then nests labels and a ProgressMeter over a centred splash image. The steps in
 * initFrame depend on their order: the safe zone and background panel read the chosen screen size,
 * createFonts needs the languageName that loadLanguageStrings sets, and each label copies a font
 * from the frame when it is built. After that, setProgress passes each percent and target name to
 * the message label and the meter.
 */
package com.rallavex.updatemon;

import ceej.awt.CEEJColor;
import ceej.cwt.Desktop;

import com.rallavex.system.Display;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

public class SoftupdateFrame extends Frame
{
    ////////////////////////////////////////////////////
    ///////////// CONSTANTS ////////////////////////////
    ////////////////////////////////////////////////////
    
    // Approximation of the TV safe area for each resolution.
    private static final int HD_SAFE_ZONE_X = 70;
    private static final int HD_SAFE_ZONE_Y = 40;
    private static final int TV_SAFE_ZONE_X = 50;
    private static final int TV_SAFE_ZONE_Y = 40;
    private static final int VGA_SAFE_ZONE_X = 50;
    private static final int VGA_SAFE_ZONE_Y = 40;
    
    // Dir files
    private static String ROOT_DIR = "/opt/rallavex";
    /**
     * DIRS and POSTFIXES are parallel arrays, and their order sets precedence; getVal("ipaddress")
     * tries /opt/rallavex/dat/ipaddress.dat, then choice.gen/ipaddress.choice, then
     * choice/ipaddress.choice.
     */
    private static String[] DIRS = { "dat", "choice.gen", "choice" };
    private static String[] POSTFIXES = {".dat", ".choice", ".choice" };
    
    // Color format options
    private static String PAL = "PAL";
    private static String NTSC = "NTSC";
    
    ///////////////////////////////////////////////////////
    /////////////////// DATA /////////////////////////////
    //////////////////////////////////////////////////////
    
    private String mOldTarget = "";
    
    /**
     * These start from Display, may be overridden in initFrame, and are read by setupScreen and
     * BackgroundPanel, so they must be final before either runs.
     */
    protected int screenWidth = Display.getScreenWidth();
    protected int screenHeight = Display.getScreenHeight();
    protected String languageName; // "Japanese", "Chinese", "ChineseT", "Korean"
    protected PropertyResourceBundle languageStrings;
    protected Font standardFont;
    protected Font localizedFont;
    private BackgroundPanel background;
    protected int safeZoneX;
    protected int safeZoneY;
    protected Rectangle safeZone;
    
    protected StandardFontLabel ipAddress;
    protected StandardFontLabel buildString;
    protected StandardFontLabel serialNumber;
    protected String boardID;
    protected ProgressMeter progressMeter;
    protected LocalizedFontLabel updateMsg; // when system is saving changes and rebooting..
    /**
     * Never reassigned in this class, so setupScreen takes the resolution-based insets rather than
     * a zero inset.
     */
    private boolean bK80Update = true;
    
    // Parameters for a transparent video bleed
    Color VIDEOBLEED = new CEEJColor(0, 0, 0, 0);
    Color HALFVIDEOBLEED = new CEEJColor(64, 0, 0, 0);
    
    ////////////////////////////////////////////////////
    //////////////// METHODS ///////////////////////////
    ////////////////////////////////////////////////////
    
    public SoftupdateFrame()
    {
        super();
        setBackground(Color.black);
        initFrame();
        // The background panel only exists once initFrame has returned, so this repaint must come
        // after it; the titled constructor does neither this nor the black background.
        background.repaint();
    }
    
    public SoftupdateFrame(String title)
    {
        super(title);
        
        initFrame();
    }
    
    private void createFonts()
    {
        standardFont = new Font("Dialog", Font.BOLD, 18);
        String localizedFontStr;
        
        // An exact, case-sensitive match on one of eight names picks a font family of that same
        // name; any other language uses Dialog.
        if (languageName.equals("Japanese") || languageName.equals("Chinese") ||
            languageName.equals("ChineseT") || languageName.equals("Korean") ||
            languageName.equals("Russian") || languageName.equals("Hungarian") ||
            languageName.equals("Polish") || languageName.equals("Arabic"))
            localizedFontStr = languageName;
        else localizedFontStr = "Dialog";
        
        Trace.traceDebug(this, "using localized font: "+localizedFontStr);
        localizedFont = new Font(localizedFontStr, Font.BOLD, 18);
    }
    
    private void loadLanguageStrings() 
    {
        languageName = System.getProperty("rallavex.language");
        
        // Each row holds a lowercase language name, a language code and a country code; the
        // language code also picks the properties file.
        String[][] languageMap = {{"englishus", "en", ""},
        {"englishuk", "ek", ""},
        {"spanish",   "es", "ES"},
        {"portuguese","pt", "PT"},
        {"french",    "fr", "FR"},
        {"german",    "de", "DE"},
        {"italian",   "it", "IT"},
        {"japanese",  "ja", "JP"},
        {"chinese",   "zh", "CN"},
        {"chineset",  "ct", "CN"},
        {"korean",    "ko", "KR"},
        {"norwegian", "no", ""},
        {"russian",   "ru", "RU"},
        {"hungarian", "hu", "HU"},
        {"polish",    "pl", "PL"},
        {"arabic",    "ar", "AR"}};
        
        String lang = "en", country = "";
        int i;
        
        // There is no break, so the last matching row would win, but the names are distinct; no
        // match leaves "en" and an empty country. Example: "Chinese" gives zh/CN and loads
        // languages_zh.properties.
        for (i=0; i < languageMap.length; ++i) {
            if (languageName.toLowerCase().equals(languageMap[i][0])) {
                lang = languageMap[i][1];
                country = languageMap[i][2];
            }
        }
        
        Trace.traceDebug(this, "Creating locale for "+languageName+": "+lang+" "+country);
        // Sets the default locale for the whole JVM, not just this frame.
        Locale.setDefault(new Locale(lang, country));
        
        String filename = "/ui/resource/languages/languages_"+lang+".properties";
        
        try {
            Trace.traceDebug(this, "loading "+filename);
            InputStream is = getClass().getResourceAsStream(filename);
            // A missing resource leaves languageStrings null, which makes getLanguageString return
            // its defaults.
            if (is != null)
                languageStrings = new PropertyResourceBundle(is);
        } catch (Exception e) {
            Trace.traceError(this, "failed to load "+filename+": "+e.toString());
        }
    }
    
    /**
     * Configure the screen for the current resolution.
     */
    private void setupScreen()
    {
        // Setup the TV Safe zone
        if(!bK80Update)
        {
            safeZoneX = 0;
            safeZoneY = 0;
        }
        else if(screenWidth >= 1280)
        {
            safeZoneX = HD_SAFE_ZONE_X;
            safeZoneY = HD_SAFE_ZONE_Y;
        }
        else if(screenWidth >= 1024)
        {
            safeZoneX = TV_SAFE_ZONE_X;
            safeZoneY = TV_SAFE_ZONE_Y;
        }
        else
        {
            safeZoneX = VGA_SAFE_ZONE_X;
            safeZoneY = VGA_SAFE_ZONE_Y;
        }
        
        // Example: 1280x720 gives insets 70/40 and a rectangle at (70,40) of 1140x640; 720x576
        // gives 50/40 and 620x496.
        safeZone = new Rectangle(safeZoneX, safeZoneY, screenWidth-safeZoneX*2, screenHeight-safeZoneY*2);
    }
    
    private String getLanguageString(String key, String defaultString)
    {
        // No language file was loaded
        if (languageStrings == null)
            return defaultString;
        String returnVal = null;
        try {
            // getString throws MissingResourceException for an absent key, which falls back to the
            // default text.
            returnVal = languageStrings.getString(key);
        } catch (MissingResourceException e) {
            returnVal = defaultString;
        }
        return returnVal;
    }
    
    /**
     * Create the frame.
     */
    private void initFrame()
    {
        // "16:9" forces 1280x720; "4:3" with PAL gives 720x576 and with NTSC 720x480; any other
        // display value, or 4:3 with another or missing colour system, keeps the Display
        // dimensions.
        String mon1_display = getVal("monitor1display");
        
        if(mon1_display != null && (0) == mon1_display.compareTo("16:9"))
        {
            screenWidth = 1280;
            screenHeight = 720;
        }
        else if(mon1_display != null && (0) == mon1_display.compareTo("4:3"))
        {
            String colorSystem = getVal("colorsystem");
            if(colorSystem != null && (0) == colorSystem.compareTo(PAL))
            {
                screenWidth = 720;
                screenHeight = 576;
            }
            else if(colorSystem != null && (0) == colorSystem.compareTo(NTSC))
            {
                screenWidth = 720;
                screenHeight = 480;
            }
        }
        
        Desktop.getDesktop().setCursorVisible(false);
        // setupScreen must follow the resolution choice, and createFonts must follow
        // loadLanguageStrings.
        setupScreen();
        loadLanguageStrings();
        createFonts();
        
        setLayout(new BorderLayout());
        setSize(screenWidth, screenHeight);
        
        // The panel sizes itself and picks its splash image from screenWidth in its constructor;
        // its null layout means the foreground is placed only by setBounds below.
        background = new BackgroundPanel(this);
        background.setLayout(null);
        
        TransparentPanel topLine = new TransparentPanel(this);
        topLine.setBackground(Color.black);
        topLine.setLayout(new BorderLayout());
        
        // getVal returns null when no file exists or the read fails, and that is passed on as the
        // label text.
        serialNumber = new StandardFontLabel(this, getVal("serialnumber"));
        topLine.add(serialNumber, "West");
        
        String ip = getVal("ipaddress");
        if(ip == null)
            ip = "127.0.0.1";

        buildString = new StandardFontLabel(this, getVal("buildnumber"));
        ipAddress = new StandardFontLabel(this, ip);
        ipAddress.setAlignment(Label.RIGHT);
        buildString.setAlignment(Label.CENTER);
        topLine.add(buildString, "Center");
        topLine.add(ipAddress, "East");
        
        // bK80Update is passed as the meter's trans flag.
        progressMeter = new ProgressMeter(bK80Update);
        updateMsg = new LocalizedFontLabel(this,
        getLanguageString("SWU_UPDATING", "*Updating system software, please wait..."));
        updateMsg.setAlignment(Label.CENTER);
        LocalizedFontLabel dontPower = new LocalizedFontLabel(this,
        getLanguageString("SWU_DONOTPOWEROFF", "*DO NOT POWER SYSTEM OFF - Damage may result!"));
        dontPower.setAlignment(Label.CENTER);
        
        TransparentPanel progressLine = new TransparentPanel(this);
        progressLine.setLayout(new BorderLayout());
        progressLine.add(updateMsg, "North");
        progressLine.add(progressMeter, "Center");
        progressLine.add(dontPower, "South");
        
        TransparentPanel foreground = new TransparentPanel(this);
        foreground.setLayout(new BorderLayout());
        foreground.add(topLine, "North");
        foreground.add(progressLine, "South");
        
        background.add(foreground);
        // Bounds are set after adding because a null layout never positions children; without this
        // the foreground would stay unplaced.
        foreground.setBounds(safeZone);
        add(background);
        
        setVisible(true);
        Display.enableFrameBuffer(true);
    }
    
    public void setIPAddress(String ip)
    {
        // An empty address shows the "*.*.*.*" placeholder instead of a blank label.
        if (ip.length() > 0)
            ipAddress.setText(ip);
        else
            ipAddress.setText("*.*.*.*");
    }
    
    public void setBuildString(String build)
    {
        buildString.setText(build);
    }
    
    public void setSerialNumber(String sn)
    {
        serialNumber.setText(sn);
    }
    
    public void setProgress(int progress_percent, String target)
    {
        if( (0) == target.compareTo("reboot.dat"))
        {
            // we now need to post up a message that says please wait while we prep for reboot
            updateMsg.setText(getLanguageString("SWU_PLEASEWAITREBOOT", "*Please wait while the system restarts..."));
        }
        updateMsg.setBackground(Color.black);
        // Without a loaded bundle a target of "fs.dat" shows "Processing fs.dat".
        updateMsg.setText(getLanguageString("SWU_PROCESSING", "Processing ") + target);
        // The meter repaints only the strip between its last drawn edge and the new width, or
        // clears fully if progress went backwards.
        progressMeter.setProgress(progress_percent);
    }
    
    public static String getVal( String filename )
    {
        String val = null;
        String dat_file = null;
        
        // Use the first of the candidate files that exists
        boolean foundIt = false;
        // The loop stops at the first existing file, so dat_file keeps that path for the read
        // below.
        for(int i = 0; i < DIRS.length; i++)
        {
            dat_file = ROOT_DIR + "/" + DIRS[i] + "/" + filename + POSTFIXES[i];
            // Every candidate path tried is echoed to standard output.
            System.out.println(dat_file);
            File f = new File(dat_file);
            if(f.exists())
            {
                foundIt = true;
                break;
            }
        }
        // Bale if we did not find any file
        //
        if(!foundIt)
        {
            // Still null here, so callers see null when no candidate file exists.
            return val;
        }
        
        try {
            BufferedReader in = new BufferedReader(new FileReader(dat_file));
            // Only the first line is used; a read failure is logged and null is returned.
            val = in.readLine();
        } catch (Exception e) {
            Trace.traceCritical("Error reading " + dat_file + ": " + e.toString());
        }
        
        return val;
    }
    
    /**
     * Copies frame.localizedFont at construction, so createFonts must have run before any instance
     * is made.
     */
    private static class LocalizedFontLabel extends Label
    {
        private final SoftupdateFrame frame;
        public LocalizedFontLabel(SoftupdateFrame f)
        {
            frame = f;
            initLabel();
        }
        
        public LocalizedFontLabel(SoftupdateFrame f, String text)
        {
            super(text);
            frame = f;
            initLabel();
        }
        
        public void initLabel()
        {
            setForeground(Color.white);
            setBackground(Color.black);
            setFont(frame.localizedFont);
        }
    }
    
    private static class StandardFontLabel extends Label
    {
        private final SoftupdateFrame frame;
        public StandardFontLabel(SoftupdateFrame f)
        {
            super();
            frame = f;
            setBackground(Color.green);
            initLabel();
        }
        
        public StandardFontLabel(SoftupdateFrame f, String text)
        {
            super(text);
            frame = f;
            initLabel();
        }
        
        public void initLabel()
        {
            // White on black with the frame's standard font; it also overrides the green
            // background set by the no-argument constructor.
            setForeground(Color.white);
            setBackground(Color.black);
            setFont(frame.standardFont);
        }
    }
    
    /**
     * As a direct Container subclass this is lightweight, so it paints no background of its own
     * and what lies beneath shows through.
     */
    private static class TransparentPanel extends Container
    {
        private final SoftupdateFrame frame;
        public TransparentPanel(SoftupdateFrame f)
        {
            super();
            frame = f;
        }
    }
    
    private static class BackgroundPanel extends Panel
    {
        private Image backgroundImage;
        private boolean mRepaint;
        private final SoftupdateFrame frame;
        public BackgroundPanel(SoftupdateFrame f)
        {
            super();
            frame = f;
            URL backgroundURL = null;
            mRepaint = false;
            
            // Screens 1024 wide or more get the 720p splash image; a missing image resource stays
            // undrawn.
            if(f.screenWidth >= 1024)
                backgroundURL = getClass().getResource("/ui/resource/images/splash_720p.jpg");
            else
                backgroundURL = getClass().getResource("/ui/resource/images/splash.jpg");
            
            Trace.traceDebug(this, "" + backgroundURL);
            // With no URL an empty-byte image is used; passing this as observer to drawImage lets
            // the panel repaint once image data arrives.
            backgroundImage = (backgroundURL != null) ? getToolkit().getImage(backgroundURL) : getToolkit().createImage(new byte[0]);
        }
        
        public Dimension getPreferredSize() {
            return new Dimension(frame.screenWidth, frame.screenHeight); 
        }
        
        public void paint(Graphics g)
        {
            // The first paint draws the image only; later paints clear to black first so no stale
            // pixels remain around it.
            if(!mRepaint)
            {
                // Centred by halving both sizes; a 640x480 image on a 720x576 screen lands at
                // (40,48).
                g.drawImage(backgroundImage, frame.screenWidth/2 - backgroundImage.getWidth(null)/2, 
                frame.screenHeight/2 - backgroundImage.getHeight(null)/2, this);
                mRepaint = true;
            }
            else
            {
                g.setColor(Color.black);
                g.fillRect(0, 0, frame.screenWidth, frame.screenHeight);
                g.drawImage(backgroundImage, frame.screenWidth/2 - backgroundImage.getWidth(null)/2, 
                frame.screenHeight/2 - backgroundImage.getHeight(null)/2, this);
            }
        }
    }
}
