/*
 * Holds one directory contact as a fixed array of strings, indexed by the ATTRB_ constants, with
 * getters and setters that normalise what goes in and supply defaults on the way out. Most setters
 * store null for a null or empty value, and the matching getters turn null back into "". The entry
 * type decides whether the entry counts as local, which directory service getFullEntryInformation
 * asks for the complete record, and whether clearExtraEntryInfo may drop the detailed fields.
 * Names pass through formatName, whose length limit depends on the current screen format.
 * createLocalDirectoryEntry copies a subset of fields into a new LocalDirectoryEntry through these
 * same accessors.
 */
package rallavex.directory;

import java.io.UnsupportedEncodingException;

import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.directory.global.GlobalDirectory;
import rallavex.directory.global.MicrosoftLCSGlobalDirectory;
import rallavex.directory.global.NortelGlobalDirectory;
import rallavex.directory.global.RallavexGlobalDirectory;
import rallavex.directory.global.YahooGlobalDirectory;
import rallavex.directory.local.LocalDirectory;
import rallavex.directory.local.LocalDirectoryEntry;
import rallavex.util.BigBadMama;
import rallavex.util.Math;
import rallavex.util.trace.Trace;

public class DirectoryEntry {

    /**
     * String keys for entry attributes; none of them is read elsewhere in this class, which stores
     * its data by the numeric ATTRB_ indices instead.
     */
    public static final String DIR_FILENAME = "filename";
    public static final String DIR_ADDRESS = "address";
    public static final String DIR_LANGUAGE_ID = "langid";
    public static final String DIR_DISPLAY_NAME = "displayname";
    public static final String DIR_NAME = "name";

    public static final String DIR_IP = "ip";
    public static final String DIR_IPEXTENSION = "ip_extension";
    public static final String DIR_SPEED = "speed";

    public static final String DIR_ISDN = "isdn";
    public static final String DIR_COUNTRYCODE = "country_code";
    public static final String DIR_AREACODE = "area_code";
    public static final String DIR_NUMBERA = "numberA";
    public static final String DIR_NUMBERB = "numberB";
    public static final String DIR_ISDNEXTENSION = "isdn_extension";

    public static final String DIR_NICSLOT = "NICslot";
    public static final String DIR_NETWORKPREFIX = "networkprefix";

    public static final String DIR_PHONE = "phone";
    public static final String DIR_NUMBER = "number";

    public static final String DIR_MOBILE = "mobile";

    public static final String DIR_EMAIL = "email";

    public static final String DIR_CATEGORY = "category";

    public static final String DIR_MULTISITENAME = "multisitename";
    public static final String DIR_MEETINGNAME = "meeting_name";
    public static final String DIR_MULTISITESPEED = "multisitespeed";
    public static final String DIR_MEETINGSPEED = "meeting_speed";
    public static final String DIR_MULTISITEPREFCALLTYPE = "mulitsiteprefcalltype";
    public static final String DIR_MULTISITEPREFNUMBER = "mulitsiteprefnumber";
    public static final String DIR_MULTISITETYPE = "mulitsitetype";
    public static final String DIR_MULTISITESERVER_ADDR = "mulitsiteserveraddress";

    /**
     * Unlike the keys above, these per-site keys end in an underscore.
     */
    public static final String DIR_SITENAME = "site_name_";
    public static final String DIR_SITETYPE = "site_type_";
    public static final String DIR_PREFCALLTYPE = "pref_call_type_";
    public static final String DIR_PREFNUMBER = "pref_number_";
    public static final String DIR_SERVERADDR = "server_addr_";

    public static final String DIR_MULTISITEUNIQUEID = "multisiteuniqueid";
    public static final String DIR_UNIQUE_ID = "unique_id_";

    /**
     * Slot indices into m_directoryEntryInfo. Slots 0 to 32 hold one value each, and slots 33 to
     * 86 hold six blocks of nine per-site values. For example, the preferred call type of site 4
     * sits at 42 + 4 = 46.
     */
    protected static final int ATTRB_UNIQUE_ID = 0;
    protected static final int ATTRB_LANGUAGE_ID = 1;
    protected static final int ATTRB_NAME = 2;
    protected static final int ATTRB_DISPLAY_NAME = 3;
    protected static final int ATTRB_SERVER_ADDRESS = 4;
    protected static final int ATTRB_CATEGORY_ID = 5;
    protected static final int ATTRB_LINE_NUMBER = 6;
    protected static final int ATTRB_PRESENCE = 7;
    protected static final int ATTRB_ORIGINAL_NAME = 8;
    protected static final int ATTRB_E164 = 9;
    protected static final int ATTRB_IP_ADDRESS = 10;
    protected static final int ATTRB_IP_EXTENSION = 11;
    protected static final int ATTRB_IP_SPEED = 12;
    protected static final int ATTRB_ISDN_COUNTRYCODE = 13;
    protected static final int ATTRB_ISDN_AREACODE = 14;
    protected static final int ATTRB_ISDN_NUMBERA = 15;
    protected static final int ATTRB_ISDN_NUMBERB = 16;
    protected static final int ATTRB_ISDN_EXTENSION = 17;
    protected static final int ATTRB_ISDN_SPEED = 18;
    protected static final int ATTRB_NETWORK_PREFIX = 19;
    protected static final int ATTRB_ADDRESS_TYPE = 20;
    protected static final int ATTRB_STATUS = 21;
    protected static final int ATTRB_POTS = 22;
    protected static final int ATTRB_PHONE_COUNTRYCODE = 23;
    protected static final int ATTRB_PHONE_AREACODE = 24;
    protected static final int ATTRB_PHONE_NUMBER = 25;
    protected static final int ATTRB_MOBILE_COUNTRYCODE = 26;
    protected static final int ATTRB_MOBILE_AREACODE = 27;
    protected static final int ATTRB_MOBILE_NUMBER = 28;
    protected static final int ATTRB_EMAIL = 29;
    protected static final int ATTRB_NIC_SLOT_NUMBER = 30;
    protected static final int ATTRB_MEETING_NAME = 31;
    protected static final int ATTRB_MEETING_SPEED = 32;
    protected static final int ATTRB_MEETING_SITE_NAME = 33;
    /**
     * Each per-site block starts nine slots after the previous one (33, 42, 51, 60, 69, 78),
     * matching the 0..8 index range that the site setters accept.
     */
    protected static final int ATTRB_MEETING_SITE_CALL_TYPE = 42;
    protected static final int ATTRB_MEETING_SITE_PREF_NUM = 51;
    protected static final int ATTRB_MEETING_SITE_TYPE = 60;
    protected static final int ATTRB_MEETING_SITE_UNIQUEID = 69;
    protected static final int ATTRB_MEETING_SITE_SERVER_ADDRESS = 78;
    /**
     * Array length: the last site block starts at 78 and spans nine slots, so 78 + 9 = 87.
     */
    protected static final int ATTRB_COUNT = 87;

    /**
     * Backing store for every attribute. A null slot means unset, and most getters report an unset
     * slot as "".
     */
    protected String[] m_directoryEntryInfo = null;
    /**
     * Set only by setMeetingSiteNames, to one more than the index of the site name written most
     * recently.
     */
    protected int m_numberOfEntries = 0;
    /**
     * Starts true. clearExtraEntryInfo sets it to false, and getFullEntryInformation then fetches
     * the record from a directory service instead of returning this.
     */
    private boolean m_bFullInfoAvailable = true;
    /**
     * Starts at -1. isLocal treats -1 as a local entry, so an entry counts as local until
     * setEntryType says otherwise.
     */
    private int m_iEntryType = -1;
    /**
     * Read by isMultiSiteEntry, which makes getDisplayName fall back to the meeting name instead
     * of the plain name. Nothing in this class sets it.
     */
    protected boolean m_bMultisiteEntry = false;

    /**
     * Compile-time switch for the trace line in formatName.
     */
    static private final boolean DEBUG_OUTPUT = false;

    public DirectoryEntry() {
        m_directoryEntryInfo = new String[ATTRB_COUNT];
    }

    /**
     * Get the file name associated with this Directory Entry
     */
    public String getFileName() {
        // The file name shares the unique-id slot. Only local entries expose it, and every other
        // entry reports "".
        if (isLocal()){
            return m_directoryEntryInfo[ATTRB_UNIQUE_ID];
        } else {
            return "";
        }
    }

    /**
     * Get the language id associated with this Directory Entry
     */
    public String getLanguageId() {
        return (m_directoryEntryInfo[ATTRB_LANGUAGE_ID] != null ?
            m_directoryEntryInfo[ATTRB_LANGUAGE_ID] : "");
    }

    /**
     * Trims the stored value, but the emptiness check runs before the trim. A blank string such as
     * "  " is therefore stored as "", not cleared to null.
     */
    public void setLanguageId(String langId) {
        if (langId != null && langId.length() > 0) {
            m_directoryEntryInfo[ATTRB_LANGUAGE_ID] = langId.trim();
        } else {
            m_directoryEntryInfo[ATTRB_LANGUAGE_ID] = null;
        }
    }

    public String getUniqueID() {
        return (m_directoryEntryInfo[ATTRB_UNIQUE_ID] != null ?
            m_directoryEntryInfo[ATTRB_UNIQUE_ID] : "");
    }

    public void setUniqueID(String uniqueId) {
        if (uniqueId != null && uniqueId.length() > 0) {
            m_directoryEntryInfo[ATTRB_UNIQUE_ID] = uniqueId.trim();
        } else {
            m_directoryEntryInfo[ATTRB_UNIQUE_ID] = null;
        }
    }

    public String getName() {
        return (m_directoryEntryInfo[ATTRB_NAME] != null ?
            m_directoryEntryInfo[ATTRB_NAME] : "");
    }

    /**
     * Formats the name (length cut and title case, see formatName) and then converts it with
     * LanguageBuilder.getNativeString before storing it.
     */
    public void setName(String name) {
        if (name != null && name.length() > 0) {
            String tmpName = LanguageBuilder.getNativeString(formatName(name));
            m_directoryEntryInfo[ATTRB_NAME] = tmpName;
        } else {
            m_directoryEntryInfo[ATTRB_NAME] = null;
        }
    }

    /**
     * Chooses between the stored display name and a fallback. The fallback is the meeting name for
     * multisite entries and the plain name otherwise. It is used when no display name is stored.
     * It is also used when the language test runs and there is no global service, the service has
     * no current language, or that language differs from the stored language id. Only when the
     * languages match, or the test is skipped, is the stored display name returned.
     */
    public String getDisplayName(boolean bNative, boolean bSkipLangtest) {
        String str = null;
        if (m_directoryEntryInfo[ATTRB_DISPLAY_NAME] == null ||
            m_directoryEntryInfo[ATTRB_DISPLAY_NAME].length() == 0)
            str = (!isMultiSiteEntry() ? getName() : this.getMeetingName());
        else if (!bSkipLangtest) {
            DirectoryService directory = null;
            String currLang = null;

            // The current language comes from the global directory service. If the service is not
            // registered, the language test cannot run and the fallback name is used.
            directory = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_GLOBAL);
            if (directory != null) {
                currLang = ((GlobalDirectory)directory).getCurrentLanguage();
                // If the language is null, use name
                if (currLang != null) {
                    if (!currLang.equals(m_directoryEntryInfo[ATTRB_LANGUAGE_ID]))
                        str = (!isMultiSiteEntry() ? getName() : this.getMeetingName());
                    else
                        str = m_directoryEntryInfo[ATTRB_DISPLAY_NAME];
                } else {
                    str = (!isMultiSiteEntry() ? getName() : this.getMeetingName());
                }
            } else {
                str = (!isMultiSiteEntry() ? getName() : this.getMeetingName());
            }
        }
        else
            str = m_directoryEntryInfo[ATTRB_DISPLAY_NAME];
        // Whichever branch supplied the string, it is formatted here, so the result obeys the same
        // length and case rules as stored names.
        str = formatName(str);

        // The native-string conversion happens only when the language test was not skipped. With
        // bSkipLangtest true, the result stays in its stored form even if bNative is true.
        if (bNative && !bSkipLangtest)
            str = LanguageBuilder.getNativeString(str);


        return str;
    }

    /**
     * Runs the language test, so a display name stored for a language other than the global
     * current one is replaced by the name.
     */
    public String getDisplayName(boolean bNative) {
    return getDisplayName(bNative, false);
    }

    /**
     * Raw display name as stored, without formatting.
     */
    protected String getNativeName() {
        return m_directoryEntryInfo[ATTRB_DISPLAY_NAME];
    }

    /**
     * Names whose first character is ASCII are stored unchanged. Otherwise the string is encoded
     * with the platform default charset, decoded again as UTF-8, and converted with
     * LanguageBuilder.getAsciiString. Only the first character decides which path is taken.
     */
    public void setDisplayName(String name) {
        if (name != null && name.length() > 0) {
            String tmpName = name;
            if (!isAscii(name.charAt(0))) {
                String uniString = null;
                try {
                    // String.getBytes() with no argument uses the platform default charset, while
                    // the decode here is fixed to UTF-8.
                    uniString = new String(name.getBytes(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                Trace.traceError("setDisplayName(): throws unsupported encoding exception ");
                }

                tmpName = LanguageBuilder.getAsciiString(uniString);
            }
            m_directoryEntryInfo[ATTRB_DISPLAY_NAME] = tmpName;
        } else {
            m_directoryEntryInfo[ATTRB_DISPLAY_NAME] = null;
        }
    }

    public String getServerAddress() {
        return (m_directoryEntryInfo[ATTRB_SERVER_ADDRESS] != null ?
            m_directoryEntryInfo[ATTRB_SERVER_ADDRESS] : "");
    }

    public void setServerAddress(String address) {
        if (address != null && address.length() > 0) {
            m_directoryEntryInfo[ATTRB_SERVER_ADDRESS] = address;
        } else {
            m_directoryEntryInfo[ATTRB_SERVER_ADDRESS] = null;
        }
    }

    /**
     * Defaults to 2 when no category has been set. The stored value is the numeric id as a string,
     * parsed back with Math.atoi.
     */
    public int getCategoryId() {
        if (m_directoryEntryInfo[ATTRB_CATEGORY_ID] != null) {
            return Math.atoi(m_directoryEntryInfo[ATTRB_CATEGORY_ID]);
        } else {
            return 2;
        }
    }

    /**
     * The category name is turned into an id by DirectoryServiceManager and stored as its decimal
     * string. A null or empty name leaves the previous category in place rather than clearing it.
     */
    public void setCategoryId(String category) {
        int iCategory;
        if (category != null && category.length() > 0) {
            iCategory = DirectoryServiceManager.getInstance().getCategoryId(category);
            m_directoryEntryInfo[ATTRB_CATEGORY_ID] = String.valueOf(iCategory);
        }
    }

    /**
     * Turns the stored id back into a name through DirectoryServiceManager. An unset category
     * gives "", even though getCategoryId reports 2 for the same state.
     */
    public String getCategory() {
        if (m_directoryEntryInfo[ATTRB_CATEGORY_ID] != null) {
            int iCategory = Math.atoi(m_directoryEntryInfo[ATTRB_CATEGORY_ID]);
            return DirectoryServiceManager.getInstance().getCategoryStr(iCategory);
        } else {
            return "";
        }
    }

    public void setCategory(String category) {
        if (category != null && category.length() > 0) {
            setCategoryId(category);
        }
    }

    /**
     * May write to the entry. For type 3 with no presence set, the mapped value of the ONLINE
     * presence is stored on first read, so later calls return it without mapping again. Other
     * types can return null.
     */
    public String getPresence() {
        if (m_directoryEntryInfo[ATTRB_PRESENCE] == null) {
            switch (m_iEntryType) {
                case 3:
                    // Entries of this type get a default presence value when none is set
                    if (m_directoryEntryInfo[ATTRB_PRESENCE] == null ||
                        m_directoryEntryInfo[ATTRB_PRESENCE].length() == 0) {
                        m_directoryEntryInfo[ATTRB_PRESENCE] =
                            DirectoryServiceManager.getInstance().getMappedPresenceValue(DirectoryConstList.STR_PRESENCES[DirectoryConstList.ONLINE]);
                    }
                    break;
                default:
                    break;
            }
        }
        return m_directoryEntryInfo[ATTRB_PRESENCE];
    }

    /**
     * Every value, null included, is passed through the manager's presence mapping, and whatever
     * comes back is stored as is.
     */
    public void setPresence(String presence) {
        String status = DirectoryServiceManager.getInstance().getMappedPresenceValue(presence);
        m_directoryEntryInfo[ATTRB_PRESENCE] = status;
    }

    /**
     * Reports -1 when no line number is set.
     */
    public int getLineNumber() {
        return (m_directoryEntryInfo[ATTRB_LINE_NUMBER] != null ?
        Math.atoi(m_directoryEntryInfo[ATTRB_LINE_NUMBER]) : -1);
    }

    /**
     * Any negative input collapses to the string "-1". getLineNumber therefore returns -1 both for
     * an unset slot and for a negative input.
     */
    public void setLineNumber(int lineNumber) {
        if (lineNumber >= 0) {
            m_directoryEntryInfo[ATTRB_LINE_NUMBER] = String.valueOf(lineNumber);
        } else {
            m_directoryEntryInfo[ATTRB_LINE_NUMBER] = "-1";
        }
    }

    /**
     * Falls back to the raw name slot, not to getName(). With neither an original name nor a name
     * set, this returns null rather than "".
     */
    public String getOriginalName() {
        return (m_directoryEntryInfo[ATTRB_ORIGINAL_NAME] != null ?
            m_directoryEntryInfo[ATTRB_ORIGINAL_NAME] :
            m_directoryEntryInfo[ATTRB_NAME]);
    }

    /**
     * Title-cases the first character and trims the result. A null or empty input leaves the
     * previous original name untouched instead of clearing it.
     */
    public void setOriginalName(String name) {
        if (name != null && name.length() > 0) {
            String str = name;

            if (Character.isLowerCase(str.charAt(0))) {
                str = Character.toTitleCase (str.charAt(0)) + str.substring (1,str.length());
            }
            m_directoryEntryInfo[ATTRB_ORIGINAL_NAME] = str.trim();
        }
    }

    public String getE164() {
        return (m_directoryEntryInfo[ATTRB_E164] != null ?
            m_directoryEntryInfo[ATTRB_E164] : "");
    }

    public void setE164(String e164) {
        if (e164 != null && e164.length() > 0) {
            m_directoryEntryInfo[ATTRB_E164] = e164;
        } else {
            m_directoryEntryInfo[ATTRB_E164] = null;
        }
    }

    public String getIPAddress() {
        String iAddress = m_directoryEntryInfo[ATTRB_IP_ADDRESS];
        String e164Address = m_directoryEntryInfo[ATTRB_E164];

        if (GatekeeperStatus.isGatekeeperDetected() &&
            e164Address != null && e164Address.length() > 0) {
            iAddress = e164Address;
        }
        if (iAddress == null)
            iAddress = "";

        return iAddress;
    }

    public void setIPAddress(String address) {
        if (address != null && address.length() > 0) {
            m_directoryEntryInfo[ATTRB_IP_ADDRESS] = address;
        } else {
            m_directoryEntryInfo[ATTRB_IP_ADDRESS] = null;
        }
    }

    public String getIPExtension() {
        return (m_directoryEntryInfo[ATTRB_IP_EXTENSION] != null ?
            m_directoryEntryInfo[ATTRB_IP_EXTENSION] : "");
    }

    public void setIPExtension(String extension) {
        if (extension != null && extension.length() > 0) {
            m_directoryEntryInfo[ATTRB_IP_EXTENSION] = extension;
        } else {
            m_directoryEntryInfo[ATTRB_IP_EXTENSION] = null;
        }
    }

    public String getIPSpeed() {
        return (m_directoryEntryInfo[ATTRB_IP_SPEED] != null ?
            m_directoryEntryInfo[ATTRB_IP_SPEED] : "");
    }

    public void setIPSpeed(String speed) {
        if (speed != null && speed.length() > 0) {
            m_directoryEntryInfo[ATTRB_IP_SPEED] = speed;
        } else {
            m_directoryEntryInfo[ATTRB_IP_SPEED] = null;
        }
    }

    /**
     * With a stored country code, the international access code is added when no ISDN area code is
     * stored. Example: "44" with no area code goes through
     * DirectoryDialing.appendInternationalAccessCode, while "44" with area code "20" is returned
     * as "44". With no stored code, the result is "1" only when the global country code is "1", an
     * area code exists and the service's always-use-country-code flag is set. Otherwise it is "".
     */
    public String getISDNCountryCode() {
        String tmpStr = null;
        String areaCode = m_directoryEntryInfo[ATTRB_ISDN_AREACODE];
        if (m_directoryEntryInfo[ATTRB_ISDN_COUNTRYCODE] != null) {
            tmpStr = m_directoryEntryInfo[ATTRB_ISDN_COUNTRYCODE];
            if (tmpStr != null && tmpStr.length() > 0) {
                if (areaCode == null || (areaCode).length() == 0) {
                    tmpStr = DirectoryDialing.getInstance().appendInternationalAccessCode(tmpStr);
                }
                return tmpStr;
            }
        }

        // Reached only when no usable country code was stored, because the branch above returns
        // whenever one exists.
        if (tmpStr == null || (tmpStr).length() == 0) {
            tmpStr = "";
            DirectoryService global =
            DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_GLOBAL);
            if (global != null) {
                String countryCode = ((GlobalDirectory) global).getCountryCode();
                if (countryCode != null && countryCode.equals("1")) {   /* if country is set to the USA*/
                    if ((areaCode != null) && (areaCode.length() > 0) &&
                    ((GlobalDirectory) global).isAlwaysUseCntryCodeForUSA()) {
                        tmpStr = "1";
                    }
                }
            }
        }
        return tmpStr;
    }

    public void setISDNCountryCode(String code) {
        if (code != null && code.length() > 0) {
            m_directoryEntryInfo[ATTRB_ISDN_COUNTRYCODE] = code.trim();
        } else {
            m_directoryEntryInfo[ATTRB_ISDN_COUNTRYCODE] = null;
        }
    }

    public String getISDNAreaCode() {
        return (m_directoryEntryInfo[ATTRB_ISDN_AREACODE] != null ?
            m_directoryEntryInfo[ATTRB_ISDN_AREACODE] : "");
    }

    public void setISDNAreaCode(String code) {
        if (code != null && code.length() > 0) {
            m_directoryEntryInfo[ATTRB_ISDN_AREACODE] = code.trim();
        } else {
            m_directoryEntryInfo[ATTRB_ISDN_AREACODE] = null;
        }
    }

    public String getISDNNumberA() {
        return (m_directoryEntryInfo[ATTRB_ISDN_NUMBERA] != null ?
            m_directoryEntryInfo[ATTRB_ISDN_NUMBERA] : "");
    }

    /**
     * Besides the usual null and empty check, the number must pass BigBadMama.isValidH320Number. A
     * number that fails is cleared rather than keeping the old value.
     */
    public void setISDNNumberA(String n) {
        if (n != null && n.length() > 0 && BigBadMama.isValidH320Number(n)) {
            m_directoryEntryInfo[ATTRB_ISDN_NUMBERA] = n.trim();
        } else {
            m_directoryEntryInfo[ATTRB_ISDN_NUMBERA] = null;
        }
    }

    public String getISDNNumberB() {
        return (m_directoryEntryInfo[ATTRB_ISDN_NUMBERB] != null ?
            m_directoryEntryInfo[ATTRB_ISDN_NUMBERB] : "");
    }

    public void setISDNNumberB(String n) {
        if (n != null && n.length() > 0 && BigBadMama.isValidH320Number(n)) {
            m_directoryEntryInfo[ATTRB_ISDN_NUMBERB] = n.trim();
        } else {
            m_directoryEntryInfo[ATTRB_ISDN_NUMBERB] = null;
        }
    }

    /**
     * Falls back to the IP extension when no ISDN extension is stored, so an IP-only entry still
     * yields an extension here.
     */
    public String getISDNExtension() {
        if (m_directoryEntryInfo[ATTRB_ISDN_EXTENSION] != null) {
            return m_directoryEntryInfo[ATTRB_ISDN_EXTENSION];
        } else if (m_directoryEntryInfo[ATTRB_IP_EXTENSION] != null) {
            return m_directoryEntryInfo[ATTRB_IP_EXTENSION];
        } else {
            return "";
        }
    }

    public void setISDNExtension(String extension) {
        if (extension != null && extension.length() > 0) {
            m_directoryEntryInfo[ATTRB_ISDN_EXTENSION] = extension.trim();
        } else {
            m_directoryEntryInfo[ATTRB_ISDN_EXTENSION] = null;
        }
    }

    public String getISDNSpeed() {
        return (m_directoryEntryInfo[ATTRB_ISDN_SPEED] != null ?
            m_directoryEntryInfo[ATTRB_ISDN_SPEED] : "");
    }

    public void setISDNSpeed(String speed) {
        if (speed != null && speed.length() > 0) {
            m_directoryEntryInfo[ATTRB_ISDN_SPEED] = speed.trim();
        } else {
            m_directoryEntryInfo[ATTRB_ISDN_SPEED] = null;
        }
    }

    public String getNetworkPrefix() {
        return (m_directoryEntryInfo[ATTRB_NETWORK_PREFIX] != null ?
            m_directoryEntryInfo[ATTRB_NETWORK_PREFIX] : "");
    }

    public void setNetworkPrefix(String prefix) {
        if (prefix != null && prefix.length() > 0) {
            m_directoryEntryInfo[ATTRB_NETWORK_PREFIX] = prefix.trim();
        } else {
            m_directoryEntryInfo[ATTRB_NETWORK_PREFIX] = null;
        }
    }

    public String getAddressType() {
        return (m_directoryEntryInfo[ATTRB_ADDRESS_TYPE] != null ?
            m_directoryEntryInfo[ATTRB_ADDRESS_TYPE] : "");
    }

    /**
     * Only null clears this slot. An empty string is stored as "", unlike the other setters.
     */
    public void setAddressType(String type) {
        if (type != null) {
            m_directoryEntryInfo[ATTRB_ADDRESS_TYPE] = type;
        } else {
            m_directoryEntryInfo[ATTRB_ADDRESS_TYPE] = null;
        }
    }

    public String getPOTS() {
        return (m_directoryEntryInfo[ATTRB_POTS] != null ?
            m_directoryEntryInfo[ATTRB_POTS] : "");
    }

    public void setPOTS(String p) {
        if (p != null && p.length() > 0) {
            m_directoryEntryInfo[ATTRB_POTS] = p.trim();
        } else {
            m_directoryEntryInfo[ATTRB_POTS] = null;
        }
    }

    public String getPhoneCountryCode() {
        return (m_directoryEntryInfo[ATTRB_PHONE_COUNTRYCODE] != null ?
            m_directoryEntryInfo[ATTRB_PHONE_COUNTRYCODE] : "");
    }

    public void setPhoneCountryCode(String code) {
        if (code != null && code.length() > 0) {
            m_directoryEntryInfo[ATTRB_PHONE_COUNTRYCODE] = code.trim();
        } else {
            m_directoryEntryInfo[ATTRB_PHONE_COUNTRYCODE] = null;
        }
    }

    public String getPhoneAreaCode() {
        return (m_directoryEntryInfo[ATTRB_PHONE_AREACODE] != null ?
            m_directoryEntryInfo[ATTRB_PHONE_AREACODE] : "");
    }

    public void setPhoneAreaCode(String code) {
        if (code != null && code.length() > 0) {
            m_directoryEntryInfo[ATTRB_PHONE_AREACODE] = code.trim();
        } else {
            m_directoryEntryInfo[ATTRB_PHONE_AREACODE] = null;
        }
    }

    public String getPhoneNumber() {
        return (m_directoryEntryInfo[ATTRB_PHONE_NUMBER] != null ?
            m_directoryEntryInfo[ATTRB_PHONE_NUMBER] : "");
    }

    public void setPhoneNumber(String n) {
        if (n != null && n.length() > 0) {
            m_directoryEntryInfo[ATTRB_PHONE_NUMBER] = n.trim();
        } else {
            m_directoryEntryInfo[ATTRB_PHONE_NUMBER] = null;
        }
    }

    public String getMobileCountryCode() {
        return (m_directoryEntryInfo[ATTRB_MOBILE_COUNTRYCODE] != null ?
            m_directoryEntryInfo[ATTRB_MOBILE_COUNTRYCODE] : "");
    }

    public void setMobileCountryCode(String code) {
        if (code != null && code.length() > 0) {
            m_directoryEntryInfo[ATTRB_MOBILE_COUNTRYCODE] = code.trim();
        } else {
            m_directoryEntryInfo[ATTRB_MOBILE_COUNTRYCODE] = null;
        }
    }

    public String getMobileAreaCode() {
        return (m_directoryEntryInfo[ATTRB_MOBILE_AREACODE] != null ?
            m_directoryEntryInfo[ATTRB_MOBILE_AREACODE] : "");
    }

    public void setMobileAreaCode(String code) {
        if (code != null && code.length() > 0) {
            m_directoryEntryInfo[ATTRB_MOBILE_AREACODE] = code.trim();
        } else {
            m_directoryEntryInfo[ATTRB_MOBILE_AREACODE] = null;
        }
    }

    public String getMobileNumber() {
        return (m_directoryEntryInfo[ATTRB_MOBILE_NUMBER] != null ?
            m_directoryEntryInfo[ATTRB_MOBILE_NUMBER] : "");
    }

    public void setMobileNumber(String code) {
        if (code != null && code.length() > 0) {
            m_directoryEntryInfo[ATTRB_MOBILE_NUMBER] = code.trim();
        } else {
            m_directoryEntryInfo[ATTRB_MOBILE_NUMBER] = null;
        }
    }

    public String getEmail() {
        return (m_directoryEntryInfo[ATTRB_EMAIL] != null ?
            m_directoryEntryInfo[ATTRB_EMAIL] : "");
    }

    public void setEmail(String email) {
        if (email != null && email.length() > 0) {
            m_directoryEntryInfo[ATTRB_EMAIL] = email.trim();
        } else {
            m_directoryEntryInfo[ATTRB_EMAIL] = null;
        }
    }

    public String getNICSlotNumber() {
        return (m_directoryEntryInfo[ATTRB_NIC_SLOT_NUMBER] != null ?
            m_directoryEntryInfo[ATTRB_NIC_SLOT_NUMBER] : "");
    }

    /**
     * Accepts only the exact strings "0" and "1". Anything else, including " 1" with a space,
     * clears the slot.
     */
    public void setNICSlotNumber(String number) {
        if (number.equals("0") || number.equals("1")) {
            m_directoryEntryInfo[ATTRB_NIC_SLOT_NUMBER] = number;
        } else {
            m_directoryEntryInfo[ATTRB_NIC_SLOT_NUMBER] = null;
        }
    }

    public String getMeetingName() {
        return (m_directoryEntryInfo[ATTRB_MEETING_NAME] != null ?
            m_directoryEntryInfo[ATTRB_MEETING_NAME] : "");
    }

    /**
     * Stores the formatted name and, for local entries, sets or clears the multisite flag through
     * LocalDirectoryEntry.saveAsMultiSiteEntry. An entry that reports isLocal() must be a
     * LocalDirectoryEntry at run time, or the cast throws ClassCastException.
     */
    public void setMeetingName(String name) {
        if (name != null && name.length() > 0) {
            String str = formatName(name);
            m_directoryEntryInfo[ATTRB_MEETING_NAME] = str;
            if (isLocal()) {
                ((LocalDirectoryEntry)this).saveAsMultiSiteEntry(true);
            }
        } else {
            m_directoryEntryInfo[ATTRB_MEETING_NAME] = null;
            if (isLocal()) {
                ((LocalDirectoryEntry)this).saveAsMultiSiteEntry(false);
            }

        }
    }

    public String getMeetingSpeed() {
        return (m_directoryEntryInfo[ATTRB_MEETING_SPEED] != null ?
            m_directoryEntryInfo[ATTRB_MEETING_SPEED] : "");
    }

    public void setMeetingSpeed(String speed) {
        if (speed != null && speed.length() > 0) {
            m_directoryEntryInfo[ATTRB_MEETING_SPEED] = speed.trim();
        } else {
            m_directoryEntryInfo[ATTRB_MEETING_SPEED] = null;
        }
    }

    /**
     * Returns the trimmed site name, or "" for a negative index or an unset or empty slot.
     */
    public String getMeetingSiteNames(int idx) {
        return idx >= 0 ?
            (m_directoryEntryInfo[ATTRB_MEETING_SITE_NAME + idx] != null &&
                m_directoryEntryInfo[ATTRB_MEETING_SITE_NAME +
                    idx].length() > 0 ?
                m_directoryEntryInfo[ATTRB_MEETING_SITE_NAME + idx].trim() :
                "") : "";
    }

    /**
     * Only indices 0 to 8 are written. Storing a name sets m_numberOfEntries to idx + 1. Writing
     * site 5 and then site 2 leaves the count at 3, and clearing a name does not change the count.
     */
    public void setMeetingSiteNames(String name, int idx) {
        if (idx >= 0 && idx < 9) {
            if (name != null && name.length() > 0) {
                m_directoryEntryInfo[ATTRB_MEETING_SITE_NAME + idx] = name.trim();
                m_numberOfEntries = idx + 1;
            } else {
                m_directoryEntryInfo[ATTRB_MEETING_SITE_NAME + idx] = null;
            }
        }
    }

    /**
     * Returns "" for an index outside the guarded range or an unset slot.
     */
    public String getMeetingSitePreferredCallType(int idx) {
        return idx >= 0 && idx <= 9 ?
            (m_directoryEntryInfo[ATTRB_MEETING_SITE_CALL_TYPE +
                idx] != null ?
                m_directoryEntryInfo[ATTRB_MEETING_SITE_CALL_TYPE + idx] : "") : "";
    }

    /**
     * Indices outside 0..8 are ignored, with no error reported.
     */
    public void setMeetingSitePreferredCallType(int idx, String type) {
        if (idx >= 0 && idx < 9) {
            if (type != null && type.length() > 0) {
                m_directoryEntryInfo[ATTRB_MEETING_SITE_CALL_TYPE + idx] = type.trim();
            } else {
                m_directoryEntryInfo[ATTRB_MEETING_SITE_CALL_TYPE + idx] = null;
            }
        }
    }

    public String getMeetingSitePreferredNumber(int idx) {
        return idx >= 0 && idx <= 9 ?
            (m_directoryEntryInfo[ATTRB_MEETING_SITE_PREF_NUM +
                idx] != null ?
                m_directoryEntryInfo[ATTRB_MEETING_SITE_PREF_NUM + idx] : "") : "";
    }

    public void setMeetingSitePreferredNumber(int idx, String n) {
        if (idx >= 0 && idx < 9) {
            if (n != null && n.length() > 0) {
                m_directoryEntryInfo[ATTRB_MEETING_SITE_PREF_NUM + idx] = n.trim();
            } else {
                m_directoryEntryInfo[ATTRB_MEETING_SITE_PREF_NUM + idx] = null;
            }
        }
    }

    /**
     * Returns -1 for an unset slot or an index outside the guarded range. Stored values are parsed
     * with Math.atoi.
     */
    public int getMeetingSiteType(int idx) {
        int iType = -1;
        if (idx >= 0 && idx <= 9) {
            if (m_directoryEntryInfo[ATTRB_MEETING_SITE_TYPE +
                idx] != null) {
                iType =
                    Math
                    .atoi(m_directoryEntryInfo[ATTRB_MEETING_SITE_TYPE +
                    idx]);
            }
        }
        return iType;
    }

    /**
     * As with the entry type, a site type of 1 is stored as 3. This means getMeetingSiteType never
     * returns 1. An index outside 0..8 is ignored silently.
     */
    public void setMeetingSiteType(int idx, int type) {
        if (idx >= 0 && idx < 9) {
            // type 1 is stored as type 3
            if (type == 1) {
                type = 3;
            }
            m_directoryEntryInfo[ATTRB_MEETING_SITE_TYPE + idx] =
                String.valueOf(type);
        }
    }

    /**
     * Returns "" when the slot is unset or the index is outside the guarded range.
     */
    public String getMeetingSitesUniqueId(int idx) {
        String id = "";
        if (idx >= 0 && idx <= 9) {
            if (m_directoryEntryInfo[ATTRB_MEETING_SITE_UNIQUEID +
                idx] != null) {
                id =
                    m_directoryEntryInfo[ATTRB_MEETING_SITE_UNIQUEID +
                                         idx];
            }
        }
        return id;
    }

    public void setMeetingSitesUniqueId(int idx, String id) {
        if (idx >= 0 && idx < 9) {
            if (id != null && id.length() > 0) {
                m_directoryEntryInfo[ATTRB_MEETING_SITE_UNIQUEID +
                    idx] = id.trim();
            } else {
                m_directoryEntryInfo[ATTRB_MEETING_SITE_UNIQUEID + idx] =
                    null;
            }
        }
    }

    /**
     * Bounded to indices 0..8, the same range the setter accepts.
     */
    public String getMeetingSitesServerAddress(int idx) {
        String address = "";
        if (idx >= 0 && idx < 9) {
            if (m_directoryEntryInfo[ATTRB_MEETING_SITE_SERVER_ADDRESS +
                idx] != null) {
                address =
                    m_directoryEntryInfo[ATTRB_MEETING_SITE_SERVER_ADDRESS +
                                         idx];
            }
        }
        return address;
    }

    public void setMeetingSitesServerAddress(int idx, String address) {
        if (idx >= 0 && idx < 9) {
            if (address != null && address.length() > 0) {
                m_directoryEntryInfo[ATTRB_MEETING_SITE_SERVER_ADDRESS +
                    idx] = address.trim();
            } else {
                m_directoryEntryInfo[ATTRB_MEETING_SITE_SERVER_ADDRESS +
                                     idx] =
                                         null;
            }
        }
    }

    public int getEntryType() {
        return m_iEntryType;
    }

    /**
     * Type 1 is stored as 3, so getEntryType never reports 1. Code that tests for 1 and 3
     * together, as isLocal and getFullEntryInformation do, sees the same entry either way.
     */
    public void setEntryType(int type) {
        // type 1 is stored as type 3
        if (type == 1) {
            type = 3;
        }
        m_iEntryType = type;
    }

    public boolean isMultiSiteEntry() {
        return m_bMultisiteEntry;
    }

    /**
     * Types 1, 3, 4, 6 and 7 count as remote. Every other value, including the initial -1 and type
     * 5, counts as local. This decision drives getFileName, setMeetingName,
     * getFullEntryInformation and clearExtraEntryInfo.
     */
    public boolean isLocal() {
        int iEntryType = getEntryType();
        if (iEntryType == 1 ||
            iEntryType == 3 ||
            iEntryType == 4 ||
            iEntryType == 7 ||
            iEntryType == 6)
            return false;
        else
            return true;
    }

    /**
     * True only for types 4, 6 and 7, a subset of the remote types in isLocal.
     */
    public boolean isIMServers() {
        int iEntryType = getEntryType();
        if (iEntryType == 4 ||
            iEntryType == 7 ||
            iEntryType == 6) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns this while full information is available. Otherwise it asks a directory service for
     * a fresh copy through service.getEntry(this). Local entries use the local directory, and
     * remote entries use the global service mapped from the entry type. The result is null when no
     * service matches the type or the service is not registered. Example: a type 7 entry hits the
     * default case and gets null.
     */
    public DirectoryEntry getFullEntryInformation() {
        if (m_bFullInfoAvailable) {
            return this;
        } else {
            DirectoryEntry entry = null;
            DirectoryService service = null;
            int iEntryType = getEntryType();
            // Local entries are looked up in the local directory, others in the
            // global directory service matching their entry type
            if (isLocal()) {
                service =
                (LocalDirectory)DirectoryServiceManager.getInstance().
                getService(DirectoryConstList.CATEGORY_LOCAL);
            } else {
                switch (iEntryType) {
                    case 1:
                    case 3:
                        service =
                        (RallavexGlobalDirectory)DirectoryServiceManager.getInstance().
                        getService(DirectoryConstList.CATEGORY_GDS_SERVER);
                        break;
                    case 4:
                        service =
                        (NortelGlobalDirectory)DirectoryServiceManager.getInstance().
                        getService(DirectoryConstList.CATEGORY_NORTEL_SERVER);
                        break;
                    case 5:
                        // The type 5 case needs the YAHOO_ENABLED flag. When the flag is off,
                        // service stays null and null is returned.
                        if (DirectoryServiceManager.YAHOO_ENABLED)
                            service =
                            (YahooGlobalDirectory)DirectoryServiceManager.getInstance()
                            .getService(DirectoryConstList.CATEGORY_YAHOO_SERVER);
                        break;
                    case 6:
                        service =
                        (MicrosoftLCSGlobalDirectory)DirectoryServiceManager.getInstance()
                        .getService(DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER);
                        break;
                    default:
                        break;
                }
            }

            if (service != null) {
                entry = service.getEntry(this);
            }
            return entry;
        }
    }

    public void setFullInfoAvailable(boolean v) {
        m_bFullInfoAvailable = v;
    }

    public boolean isFullInfoAvailable() {
        return m_bFullInfoAvailable;
    }

    /**
     * Drops the detailed entry information and marks the entry as not fully
     * available, so it is fetched again through getFullEntryInformation().
     */
    public void clearExtraEntryInfo() {
        // Returns before any change, so m_bFullInfoAvailable keeps its value and nothing is
        // cleared.
        if ((m_iEntryType != 3) ||
        (m_directoryEntryInfo[ATTRB_LINE_NUMBER] == "-1")) {
            return;
        }
        DirectoryService service =
        DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_GDS_SERVER);
        // The backup check decides whether clearing happens at all. Without that service or its
        // backup flag, the entry keeps its details and stays fully available.
        if (service != null && ((RallavexGlobalDirectory)service).isGDSBackupEnabled()) {
            m_bFullInfoAvailable = false;
            m_directoryEntryInfo[ATTRB_ORIGINAL_NAME] = null;
            m_directoryEntryInfo[ATTRB_E164] = null;
            m_directoryEntryInfo[ATTRB_IP_ADDRESS] = null;
            m_directoryEntryInfo[ATTRB_IP_EXTENSION] = null;
            m_directoryEntryInfo[ATTRB_IP_SPEED] = null;
            m_directoryEntryInfo[ATTRB_ISDN_COUNTRYCODE] = null;
            m_directoryEntryInfo[ATTRB_ISDN_AREACODE] = null;
            m_directoryEntryInfo[ATTRB_ISDN_NUMBERA] = null;
            m_directoryEntryInfo[ATTRB_ISDN_NUMBERB] = null;
            m_directoryEntryInfo[ATTRB_ISDN_EXTENSION] = null;
            m_directoryEntryInfo[ATTRB_ISDN_SPEED] = null;
            m_directoryEntryInfo[ATTRB_NETWORK_PREFIX] = null;
            m_directoryEntryInfo[ATTRB_ADDRESS_TYPE] = null;
            m_directoryEntryInfo[ATTRB_STATUS] = null;
            m_directoryEntryInfo[ATTRB_POTS] = null;
            m_directoryEntryInfo[ATTRB_PHONE_COUNTRYCODE] = null;
            m_directoryEntryInfo[ATTRB_PHONE_AREACODE] = null;
            m_directoryEntryInfo[ATTRB_PHONE_NUMBER] = null;
            m_directoryEntryInfo[ATTRB_MOBILE_COUNTRYCODE] = null;
            m_directoryEntryInfo[ATTRB_MOBILE_AREACODE] = null;
            m_directoryEntryInfo[ATTRB_MOBILE_NUMBER] = null;
            m_directoryEntryInfo[ATTRB_EMAIL] = null;
            m_directoryEntryInfo[ATTRB_NIC_SLOT_NUMBER] = null;
            m_directoryEntryInfo[ATTRB_MEETING_NAME] = null;
            m_directoryEntryInfo[ATTRB_MEETING_SPEED] = null;

            // Site slots are cleared only when the entry is local and multisite, and the cast
            // relies on local entries being LocalDirectoryEntry instances.
            if (this.isLocal() && ((LocalDirectoryEntry)this).isMultiSiteEntry()) {
                for (int idx = 0; idx < 9; idx++) {
                    m_directoryEntryInfo[ATTRB_MEETING_SITE_NAME + idx] =
                        null;
                    m_directoryEntryInfo[ATTRB_MEETING_SITE_CALL_TYPE +
                                         idx] = null;
                    m_directoryEntryInfo[ATTRB_MEETING_SITE_PREF_NUM +
                                         idx] = null;
                    m_directoryEntryInfo[ATTRB_MEETING_SITE_TYPE + idx] =
                        null;
                    m_directoryEntryInfo[ATTRB_MEETING_SITE_UNIQUEID +
                                         idx] = null;
                    m_directoryEntryInfo[ATTRB_MEETING_SITE_SERVER_ADDRESS +
                        idx] = null;
                }
            }
        }
    }

    /**
     * Helper function
     */
    public static boolean isAscii(char c) {
        if (c < 128) {
            return true;
        }
        return false;
    }

    /**
     * Maximum name length for the current screen format
     */
    private int dirNameLength() {
        int nameLength = 0;
        switch(ScreenSetting.getCurrentScreenFormat()) {
            case 4:
                nameLength = 34;
                break;
            case 0:
            case 1:
            case 7:
            case 8:
                nameLength = 22;
                break;
            case 6:
            default:
                nameLength = 22;

        }
        return nameLength;
    }

    /**
     * Format the String with proper length and case level
     */
    public String formatName(String name) {
        String str = name;

        if(name == null || name.length() == 0)
            return str;

        // The length is cut before the trim, so trailing blanks exposed by the cut are removed.
        // Leading blanks, however, count toward the limit.
        if (str.charAt(0) != "\\".charAt(0) && isAscii(str.charAt(0))) {
            if (str.length() > dirNameLength()) {
                str = str.substring(0, dirNameLength());
            }

            // Checks the first character of the already cut string. A leading space blocks
            // title-casing, and the trim then removes the space.
            if (Character.isLowerCase(str.charAt(0))) {
                str = Character.toTitleCase (str.charAt(0)) + str.substring (1,str.length());
            }
        }

        str = str.trim();

        if (DEBUG_OUTPUT) Trace.traceDebug("DirectoryEntry.formatName="+str+",length="+str.length());

        return str;
    }


    /**
     * Create a LocalDirectoryEntry from a DirectoryEntry.
     * Data is copied explicitly through the accessors.
     */
    public LocalDirectoryEntry createLocalDirectoryEntry() {
        LocalDirectoryEntry localEntry = null;

        if (this != null) {
            // The new entry starts with entry type -1, so it counts as local.
            localEntry = new LocalDirectoryEntry();
        } else {
            return null;
        }

        // string fields
        localEntry.setName(this.getName());
        localEntry.setDisplayName(this.getDisplayName(false));
        localEntry.setOriginalName(this.getOriginalName());
        localEntry.setUniqueID(this.getUniqueID());
        localEntry.setLanguageId(this.getLanguageId());
        // getPresence can store a default ONLINE presence on the source entry itself before the
        // value is copied.
        localEntry.setPresence(this.getPresence());
        localEntry.setE164(this.getE164());
        localEntry.setIPAddress(this.getIPAddress());
        localEntry.setIPExtension(this.getIPExtension());
        localEntry.setIPSpeed(this.getIPSpeed());
        localEntry.setISDNCountryCode(this.getISDNCountryCode());
        localEntry.setISDNAreaCode(this.getISDNAreaCode());
        localEntry.setISDNNumberA(this.getISDNNumberA());
        localEntry.setISDNNumberB(this.getISDNNumberB());
        localEntry.setISDNExtension(this.getISDNExtension());
        localEntry.setISDNSpeed(this.getISDNSpeed());
        localEntry.setNetworkPrefix(this.getNetworkPrefix());
        localEntry.setPhoneCountryCode(this.getPhoneCountryCode());
        localEntry.setPhoneAreaCode(this.getPhoneAreaCode());
        localEntry.setPhoneNumber(this.getPhoneNumber());
        localEntry.setMobileCountryCode(this.getMobileCountryCode());
        localEntry.setMobileAreaCode(this.getMobileAreaCode());
        localEntry.setMobileNumber(this.getMobileNumber());
        localEntry.setEmail(this.getEmail());

        return localEntry;
    }
} //end of DirectoryEntry
