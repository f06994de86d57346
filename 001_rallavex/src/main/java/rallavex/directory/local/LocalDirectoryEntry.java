/*
 * Keeps one local address-book entry in memory and moves it to and from its own XML file ending in
 * .abk, using the slot array m_directoryEntryInfo inherited from DirectoryEntry as the store for
 * every field. The (name, path) constructor either parses an existing file through the inner
 * XmlLoader, whose callbacks copy attributes into the slots through the inherited setters, or, for
 * a display name, records the name and has a file name generated. saveEntry and update pick a
 * unique ID from the name slots, fix the file name through setUniqueID, rewrite the whole file
 * with writeFile and then ask DirectoryServiceManager to refresh the current category list. The
 * constructor, setUniqueID, setFileName and updateEntryInformation all need the local
 * DirectoryService from DirectoryServiceManager and return early without it.
 */
package rallavex.directory.local;

import com.microstar.xml.HandlerBase;
import com.microstar.xml.XmlParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemPath;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryDialing;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.util.BigBadMama;
import rallavex.util.trace.Trace;

/**
 * Slot use as written and read here: 0 file name, 1 langid, 2 name, 3 gates the display name, 5
 * gates the category, 8 copy of the name, 10 to 12 the ip element, 13 to 19 and 30 the isdn
 * element, 23 to 25 phone, 26 to 28 mobile, 29 email, 31 and 32 meeting name and speed, and blocks
 * of nine from 33 for the sites.
 */
public final class LocalDirectoryEntry extends DirectoryEntry {
    /**
     * Defines how debug information should be seen from the local directory.
     */
    private static final boolean DEBUG_OUTPUT = false;
    private static final boolean DEBUG_LAUNCHER = false;

    /** @supplierCardinality 1 */
    private XmlParser m_parser;


    /** Constructor */
    public LocalDirectoryEntry()
    {
   super();
   // Only presence and the entry type code 2 are filled in; every slot keeps what the superclass
   // constructor left, so no file name is assigned until setUniqueID or setFileName is called.
   setPresence(" ");
   setEntryType(2);

    }

    /**
     * Constructor
     *
     * @param    name
     * @param    path
     */
    public LocalDirectoryEntry(String name, String path)
    {
   String entryName = null;

   // A null or empty name returns before presence and entry type are set, so such an entry keeps
   // only what the superclass constructor set.
   if ((name == null)||(name.length()<=0))
        return;

   // A non-null path wins over the name as the string to resolve; the name is still used below as
   // the display name when the path holds no .abk.
   if (path == null)
   {
     entryName = name;
   }
   else
   {
     entryName = path;
   }

   DirectoryService ds = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_LOCAL);
   if (ds == null)
        {
        return;
        }

       // indexOf must be above 0, so .abk has to appear after the first character; a string that
       // starts with .abk, such as ".abk" itself, is taken as a display name.
       if(entryName.indexOf(".abk") > 0)
       {
            int lastSlashPos = entryName.lastIndexOf("/");
            // With a slash past position 0 the string is taken as a full location: the part after
            // the last slash becomes the unique ID and the whole string is parsed as it is, so
            // "file:/C:/book/x.abk" gives the ID "x.abk". A bare name such as "x.abk", or one
            // whose only slash is at position 0, is kept as the ID and expanded by
            // getFileNameWithPrefix.
            if(lastSlashPos > 0){ // passed uniqueID to get local entry
                setUniqueID(entryName.substring(lastSlashPos+1, entryName.length()));
            }
            else{ // passed filename to get local entry
                setUniqueID(entryName);
                entryName = getFileNameWithPrefix(entryName);
            }

            // parseFile already logs its own failures; this catch only logs anything else, and
            // construction continues with whatever slots the parse had filled.
            try {
                  parseFile(entryName);
            }
            catch(Exception err) {
                    Trace.traceInfo(this,
                      "LocalDirectoryEntry() : exception = " + err.toString());
            }
       }
       else{ // passed display name to get local entry
            // For a display name the name itself is the ID candidate; setUniqueID sees no .abk and
            // asks LocalDirectory for a generated file name instead.
            m_directoryEntryInfo[2] = name;
                setUniqueID(name);
       }


        // Slot 8 mirrors slot 2 whenever a non-empty name is present, whether it was set directly
        // above or came from the parsed file.
        if((m_directoryEntryInfo[2]!=null)&&(m_directoryEntryInfo[2].length()>0)){
                m_directoryEntryInfo[8] = m_directoryEntryInfo[2];
        }
        setPresence(" ");
        setEntryType(2);
    }

    /**
     * Constructor
     *
     * @param    uniqueID
     */
    public LocalDirectoryEntry(String uniqueID){
   // Passes null as the path, so the string is resolved as the name: a .abk file name is parsed,
   // anything else becomes a display name.
   this(uniqueID, null);
    }

    /**
     * Set unique ID to this entry
     *
     * @param    uniqueID
     */
    public void setUniqueID(String uniqueID)
    {

   DirectoryService ds;

   // Null or empty clears the file-name slot; this is the only case in which the method replaces
   // an existing value.
   if((uniqueID == null) || (uniqueID.length()<=0)){
    m_directoryEntryInfo[0] = null;
    return;
   }

        ds = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_LOCAL);

    if (ds == null)
    {
        return;
    }

    // The file name is assigned only once: when slot 0 already holds a value the call does
    // nothing, so later saves keep writing the same file even after the name changes.
    if(m_directoryEntryInfo[0] == null)
    {
           if((uniqueID.indexOf(".abk")) > 0){ // passed filename
                 m_directoryEntryInfo[0] = uniqueID.trim();
            }
            else{ // passed displayname

                   // A display name is never used as the file name; the local directory supplies a
                   // new one.
                   m_directoryEntryInfo[0] =
                      ((LocalDirectory)ds).generateFileName();
            }
     }
   }

    /**
     * Gets file name with prefix
     *
     * @param    fileName    File name to add prefix to
     */
    private String getFileNameWithPrefix(String fileName)
    {
                    String retString = null;

    try{
            // Null or empty input returns null without touching the prefix.
            if ((fileName == null)||(fileName.length()<=0))
                return retString;


            File abkFile = null;
            // The prefix is the starting value, so if the embedded branch fails with
            // MalformedURLException the result is SystemPath.ADDRESS alone, without the file name.
            retString = SystemPath.ADDRESS;
            if(SystemConstraint.getRunningEmbedded()){ // run on embedded console

                try{
                    // On the embedded console the location comes from SystemPath.getABKPath and is
                    // turned into a file: URL with an empty host.
                    abkFile = new File(SystemPath.getABKPath(fileName));
                    retString = new URL("file", "", abkFile.getAbsolutePath()).toString();
                } catch (MalformedURLException e)
                    {
                    Trace.traceError(this,"getFileNameWithPrefix() : MalformedURLException occured");
                    }
            }
            else{ // run on client machine
            // On a client machine the name is appended to the prefix, backslashes become forward
            // slashes, and BigBadMama.makeAbsoluteURL resolves the result; for "x.abk" the string
            // passed in is SystemPath.ADDRESS followed by "x.abk".
            retString += fileName;

            retString = retString.replace('\\','/');

            retString = BigBadMama.makeAbsoluteURL(retString);

            }


    }
    catch(Exception e){

      // Any other failure is logged and the string built so far is returned; no exception leaves
      // this method.
      Trace.traceError(this,
                "getFileNameWithPrefix() : exception " + e.toString());

            }

    return retString;

    }

    /**
     * Gets presence string
     *
     * @return     string
     */
    public String getPresence(){
        // Ignores the value stored by setPresence and answers the fixed string for the local
        // category.
        return DirectoryConstList.STR_PRESENCES[DirectoryConstList.LOCAL];
    }

    /**
     * parse an abk file
     *
     * @param    fileName
     */
    private void parseFile(String fileName) {

        try{
            // Outside the embedded console the name must contain .abk after index 0 so that
            // myAbkFile is created; the constructor calls this only from its .abk branch.
            if ((fileName != null)&&(fileName.length()>0)){
                File myAbkFile = null;
                String strFileName = fileName;
                if(!SystemConstraint.getRunningEmbedded() && (fileName.indexOf(".abk") > 0)) { // run outside the embedded console

                    if(strFileName.startsWith("file:"))
                    {
                        // Drops the first six characters, "file:" plus one slash, to get a local
                        // path for the existence check: "file:/C:/book/x.abk" becomes
                        // "C:/book/x.abk". The parser below still receives the original string.
                        strFileName = fileName.substring(6, fileName.length());
                        myAbkFile = new File(strFileName);
                    }else
                        myAbkFile = new File(fileName);
                }

                // On the embedded console the file is parsed without an existence check; elsewhere
                // a missing file leaves the entry unparsed and the full-info flag unset.
                if (SystemConstraint.getRunningEmbedded() || myAbkFile.exists())
                {
                    XmlParser xmlParser = new XmlParser();
                    // XmlLoader is an inner class, so its callbacks write into this entry's slots
                    // through the inherited setters.
                    XmlLoader xmlLoader = this.new XmlLoader();
                    xmlParser.setHandler(xmlLoader);
                    // The name is passed as the system ID, with no public ID and no encoding.
                    xmlParser.parse(fileName, null, (String)null);
                    // Reached only when parse returns without throwing, so a failed parse leaves
                    // the full-info flag as it was.
                    setFullInfoAvailable(true);
                }
            }
            }
            catch(Exception e) {
              Trace.traceError(this,"parseFile() : caught an exception = " + e.toString());
        }
    }

    /**
     * Gets file name
     *
     */
    public String getFileName()
    {

   String retValue = null;

        // Answers slot 0 only when isLocal() reports true; otherwise the result is null.
        if(isLocal()) {
            retValue = m_directoryEntryInfo[0];
        }

   return retValue;

    }

    /**
     * Sets file name
     *
     * @param    fileName
     */
    public void setFileName(String fileName)
    {


    DirectoryService ds = null;

   if((fileName == null)||(fileName.length()<=0)){
       return;
   }

   ds = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_LOCAL);

    if(ds == null)
    {
   return;
    }
   // Goes through setUniqueID, so it only has effect while no file name is stored yet, and a name
   // without .abk leads to a generated file name rather than the one passed.
   setUniqueID(fileName);



    }

    public int getNumberOfEntries(){
   return m_numberOfEntries;
    }
    /**
     * Number of sites writeFile loops over; site i uses slots 33+i through 78+i, so a count above
     * nine reads into the next block.
     */
    public void setNumberOfEntries(int num){
   m_numberOfEntries = num;
    }
    public void saveAsMultiSiteEntry(boolean isMultiSite){
   // Only records the flag; writeFile reads it to choose between the multisite layout and the
   // single-site one.
   m_bMultisiteEntry = isMultiSite;
    }

    /**
     * save a local entry in ABK file
     *
     */
    public boolean saveEntry() {
      boolean    result = true;
    String    newUniqueID = null;

   // Multisite entries take their ID from slot 31, written as meeting_name, others from slot 2,
   // the name; setUniqueID ignores either when a file name is already stored.
   if(isMultiSiteEntry()){
       newUniqueID = m_directoryEntryInfo[31];
   }
    else{
       newUniqueID = m_directoryEntryInfo[2];
   }

     setUniqueID(newUniqueID);

     // writeFile answers false on IOException; the category list is still refreshed below whatever
     // the result.
     result = writeFile();

     // Refresh the current category list
     String currentCategory = DirectoryServiceManager.getInstance()
                                 .getCurrentCategoryStr();

     DirectoryServiceManager.getInstance().populateEntryList(currentCategory, true);

     return (result);
    }

    /**
     * Updates a local entry in ABK file
     *
     */
    protected boolean update() {

      boolean result = false;

      String newUniqueID = null;

  if(isMultiSiteEntry()){
   newUniqueID = m_directoryEntryInfo[31];
     }
     else{
   newUniqueID =  m_directoryEntryInfo[2];
     }

        // With no name available nothing is written and false is returned, whereas saveEntry
        // writes in every case.
        if((newUniqueID != null)&&(newUniqueID.length() > 0))
        {
             // update the local list
         updateEntryInformation(this);

         // Runs after updateEntryInformation, so the list lookup above used the unique ID held
         // before this call.
         setUniqueID(newUniqueID);

         result =  writeFile();

   // Refresh the current category list
         String currentCategory = DirectoryServiceManager.getInstance()
                                     .getCurrentCategoryStr();

         DirectoryServiceManager.getInstance().populateEntryList(currentCategory, true);
        }

     return (result);
    }

    /**
     * update local directory
     *
     */
    private void updateEntryInformation(DirectoryEntry newEntry)
    {
   if(newEntry == null)
       return;

   LocalDirectory localDir;
   DirectoryService ds;
   Vector localList;

   ds = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_LOCAL);

   if(ds == null){
       return;
   }
   localDir = (LocalDirectory)ds;
   localList = localDir.getLocalList();

   if(localList == null){
       return;
   }

   String uniqueID = newEntry.getUniqueID();

   DirectoryEntry entry = null;

   // Only the first entry whose getUniqueID() equals this one is replaced; the replacement is
   // appended at the end of the Vector rather than at the old position, and its line number is
   // reset to -1. With no match the list is left unchanged.
   for(int i=0; i<localList.size(); i++)
   {
       entry = (DirectoryEntry)localList.elementAt(i);
       if((entry.getUniqueID()).equals(uniqueID))
       {
      newEntry.setLineNumber(-1);
            localList.removeElementAt(i);
      localList.addElement(newEntry);
            break;
       }
   }
    }

    /**
     * Writes entry to ABK file
     *
     */
    private boolean writeFile(){
   try{

       //Begin to create the new xml file.

       Writer entryFileWritter = null;

       String fileName = null;
       String entryFileName = null;
       int pos = -1;
       // The stored file name passes through LanguageBuilder.getAsciiString and loses every
       // backslash, so "sub\x.abk" becomes "subx.abk"; the result is both the path under
       // SystemPath.ADDRESS and the filename attribute.
       entryFileName = LanguageBuilder.getAsciiString(m_directoryEntryInfo[0]);
       pos = entryFileName.indexOf("\\");
       while(pos >= 0)
       {
      entryFileName = entryFileName.substring(0, pos) + entryFileName.substring((pos+1), entryFileName.length());
      pos = entryFileName.indexOf("\\");
       }
       fileName = SystemPath.ADDRESS + entryFileName;

       // On a client machine the Windows attrib command is started to drop the read-only flag
       // before the file is reopened for writing.
       if(!SystemConstraint.getRunningEmbedded()){
                               // clear the read-only attribute before overwriting
                               Runtime.getRuntime().exec(new String[] {"attrib", "-r", fileName});
       }

       // The file is written in UTF-8, matching the encoding the header declares. Names
       // pass through getAsciiString before they are written.
       entryFileWritter = new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8");
       // Each later write opens with the quote that closes the previous attribute, so an attribute
       // can be left out while the tag stays well formed; the name write closes the address start
       // tag.
       entryFileWritter.write("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
       entryFileWritter.write("<address filename=\""
                        + entryFileName);
       if(m_directoryEntryInfo[1] != null){
      entryFileWritter.write("\" langid=\""
               + m_directoryEntryInfo[1]);
       }
       else{
      entryFileWritter.write("\" langid=\"");
       }
       // Slot 3 only gates the display name; the text written is getNativeName(), escaped, and the
       // attribute is omitted entirely when that returns null.
       if(m_directoryEntryInfo[3] != null)
       {
       String sDisplayName = getNativeName();
       if(sDisplayName != null){
      sDisplayName =
      replaceTextWithXMLEntity(sDisplayName);
      entryFileWritter.write("\" displayname=\""
               + sDisplayName);
           }
       }
       else{
      entryFileWritter.write("\" displayname=\"");
       }
       if(m_directoryEntryInfo[2] != null)
       {
                  // The name is reduced with getAsciiString before escaping, unlike the display
                  // name, which is escaped as getNativeName() returns it.
                  String tempSN = getName();
                  tempSN = LanguageBuilder.getAsciiString(tempSN);
                  tempSN = replaceTextWithXMLEntity(tempSN);
            entryFileWritter.write("\" name=\""
                  + tempSN + "\">\n");
       }
       else{
              entryFileWritter.write("\" name=\"\">\n");
       }
       // In the multisite layout no ip, isdn, phone, mobile or email elements are written; site
       // data is written only when both slot 31 and the speed in slot 32 are set.
       if(m_bMultisiteEntry)
       {
      if(m_directoryEntryInfo[31] != null){
                   String sName = LanguageBuilder.getAsciiString(m_directoryEntryInfo[31]);
                   sName = replaceTextWithXMLEntity(sName);
                       entryFileWritter.write("\t<multisitename meeting_name=\"" + sName + "\" />\n");

      if(m_directoryEntryInfo[32] != null){
          entryFileWritter.write("\t<multisitespeed meeting_speed=\"" +
                 m_directoryEntryInfo[32] + "\"/>\n");
                       // idx always equals i; it is the suffix XmlLoader matches in names such as
                       // multisitename0 and site_name_0, and the reader only looks for suffixes 0
                       // to 8.
                       int idx = 0;
          // per-site fields are stored in blocks of nine slots
          for (int i=0; i<m_numberOfEntries; i++){


        // Offsets for site i: 33 name, 42 preferred call type, 51 preferred number, 60 type, 69
        // unique ID, 78 server address; XmlLoader expects these element spellings, the mulitsite
        // ones included, exactly as written.
        if((m_directoryEntryInfo[33 + i] != null) &&
           (m_directoryEntryInfo[33 + i].length()>0)) {
                           // The slot holds a display name, which the manager maps to an entry
                           // name before it is escaped.
                           String siteName = DirectoryServiceManager.getInstance()
                               .getEntryNameBasedOnDisplayName(m_directoryEntryInfo[33 + i]);
                String newsiteName = replaceTextWithXMLEntity(siteName);
          entryFileWritter.write("\t<multisitename" + idx +
                " site_name_" + idx + "=\"" + newsiteName + "\"/>\n");
        }



                       if((m_directoryEntryInfo[60 + i] != null) &&
           (m_directoryEntryInfo[60 + i].length()>0)) {
          entryFileWritter.write("\t<mulitsitetype" + idx +
                                " site_type_" + idx + "=\"" +
                 m_directoryEntryInfo[60 + i] +
                 "\"/>\n");
        }
                       if((m_directoryEntryInfo[42 + i] != null) &&
           (m_directoryEntryInfo[42 + i].length()>0)) {
          entryFileWritter.write("\t<mulitsiteprefcalltype" +
                                 idx + " pref_call_type_" + idx + "=\"" +
                 m_directoryEntryInfo[42 + i] +
                 "\"/>\n");
        }
                       if((m_directoryEntryInfo[51 + i] != null) &&
          (m_directoryEntryInfo[51 + i].length()>0)) {
          entryFileWritter.write("\t<mulitsiteprefnumber" + idx
                                 + " pref_number_" + idx + "=\"" +
                 m_directoryEntryInfo[51 + i] +
                 "\"/>\n");
        }
                       // The test looks at slot 78+i, but the value written comes from
                       // getMeetingSitesServerAddress(i).
                       if((m_directoryEntryInfo[78 + i] != null) &&
           (m_directoryEntryInfo[78 + i].length()>0))

          entryFileWritter.write("\t<mulitsiteserveraddress" +
                                 idx + " server_addr_" + idx + "=\"" +
                 getMeetingSitesServerAddress(i) +
                 "\"/>\n");
                       if((m_directoryEntryInfo[69 + i] != null) &&
          (m_directoryEntryInfo[69 + i].length()>0)) {
          entryFileWritter.write("\t<multisiteuniqueid" +
                                 idx + " unique_id_" + idx
                                 + "=\"" +
                 m_directoryEntryInfo[69 + i] +
                 "\"/>\n");

        }
                       idx ++;
          }
      }
       }
   }else { // not a multisite entry
              // iIpInfo records whether the address already opened the ip tag, so an extension on
              // its own still opens it.
              int iIpInfo = 0;

       String ipAddress = m_directoryEntryInfo[10];
       if((m_directoryEntryInfo[10] != null) &&
     (DirectoryDialing.getInstance().isValidIPAddress(ipAddress)))
       {
      entryFileWritter.write("\t<ip address=\"" +
                   m_directoryEntryInfo[10] + "\"");
      iIpInfo++;
       }

       if((m_directoryEntryInfo[11] != null) &&
    (m_directoryEntryInfo[11].length()>0)){
      if(iIpInfo == 0)
          entryFileWritter.write("\t<ip");

      entryFileWritter.write(" ip_extension= \"" +
                 m_directoryEntryInfo[11] + "\"");
       }

       // Since && binds tighter than ||, this reads as slot 10 non-empty or slot 11 non-empty; it
       // closes the ip tag with the speed, or "Auto" when slot 12 is empty.
       if((m_directoryEntryInfo[10] != null) &&
          (m_directoryEntryInfo[10].length()>0) ||
          (m_directoryEntryInfo[11] != null) &&
          (m_directoryEntryInfo[11].length()>0)){
      if((m_directoryEntryInfo[12] != null) &&
        (m_directoryEntryInfo[12].length()>0))
          entryFileWritter.write(" speed=\"" +
                 m_directoryEntryInfo[12] + "\"/>\n");
      else
          entryFileWritter.write(" speed=\"Auto\"/>\n");
       }
       //H.320 Number
       if(BigBadMama.isValidH320Number(
    m_directoryEntryInfo[15])) {
      // Area A
      if((m_directoryEntryInfo[13] != null) &&
                 (m_directoryEntryInfo[13].length()>0))
       {
          // The area code is written only alongside the country code or on its own; the three
          // branches differ only in which prefixes precede numberA.
          entryFileWritter.write("\t<isdn country_code=\"" +
             m_directoryEntryInfo[13] + "\"");
          if((m_directoryEntryInfo[14] != null) &&
      (m_directoryEntryInfo[14].length()>0))
          {
              entryFileWritter.write(" area_code=\"" +
                 m_directoryEntryInfo[14] + "\"");
          }
           entryFileWritter.write(" numberA=\"" + m_directoryEntryInfo[15]
+ "\"");
            }
      else if((m_directoryEntryInfo[14] != null) &&
        (m_directoryEntryInfo[14].length()>0))
      {

        entryFileWritter.write("\t<isdn area_code=\"" +
              m_directoryEntryInfo[14] + "\"");
        entryFileWritter.write(" numberA=\"" +
                 m_directoryEntryInfo[15] + "\"");
      }
      else {

          entryFileWritter.write("\t<isdn numberA=\"" +
                 m_directoryEntryInfo[15] + "\"");
      }

      // Area B
      if(BigBadMama.isValidH320Number(
       m_directoryEntryInfo[16])) {
          // numberB joins the same tag only when it is itself a valid H.320 number.
          entryFileWritter.write(" numberB=\"" +
                 m_directoryEntryInfo[16] + "\"");
      }
  }
  // only Area B
        else if(BigBadMama.isValidH320Number(
                          m_directoryEntryInfo[16])){

      // Reached when numberA is not valid but numberB is; the same prefix rules apply with numberB
      // as the only number.
      if((m_directoryEntryInfo[13] != null) &&
                 (m_directoryEntryInfo[13].length()>0))
       {
          entryFileWritter.write("\t<isdn country_code=\"" +
             m_directoryEntryInfo[13] + "\"");
          if((m_directoryEntryInfo[14] != null) &&
      (m_directoryEntryInfo[14].length()>0))
          {
              entryFileWritter.write(" area_code=\"" +
                 m_directoryEntryInfo[14] + "\"");
          }
                       entryFileWritter.write(" numberB=\"" +
             m_directoryEntryInfo[16] + "\"");
            }
      else if((m_directoryEntryInfo[14] != null) &&
        (m_directoryEntryInfo[14].length()>0))
      {

        entryFileWritter.write("\t<isdn area_code=\"" +
                 m_directoryEntryInfo[14] + "\"");
        entryFileWritter.write(" numberB=\"" +
             m_directoryEntryInfo[16] + "\"");
      }
      else {
          entryFileWritter.write("\t<isdn numberB=\"" +
                 m_directoryEntryInfo[16] + "\"");
     }
        }

        // From here the attributes extend the isdn tag opened above, which is closed either by the
        // networkprefix write or by the bare "/>".
        if((m_directoryEntryInfo[17] != null) &&
   (m_directoryEntryInfo[17].length()>0)){
            entryFileWritter.write(" isdn_extension=\"" +
          m_directoryEntryInfo[17] + "\"");
        }

  //Speed
  if ((m_directoryEntryInfo[15] != null) &&
        (m_directoryEntryInfo[15].length()>0) &&
        (m_directoryEntryInfo[18] != null) &&
        (m_directoryEntryInfo[18].length()>0)){
          // The ISDN speed depends on slot 15 being non-empty, so an entry holding only numberB is
          // saved without it.
          entryFileWritter.write(" speed=\"" +
                 m_directoryEntryInfo[18] + "\"");
        }
        if((m_directoryEntryInfo[30] != null) &&
                  (m_directoryEntryInfo[30].length()>0)){
            entryFileWritter.write(" NICslot=\"" +
             m_directoryEntryInfo[30] + "\"");
        }

       // Network prefix

       if((m_directoryEntryInfo[19] != null) &&
   (m_directoryEntryInfo[19].length()>0)){
      entryFileWritter.write(" networkprefix=\"" +
               m_directoryEntryInfo[19] + "\"/>\n");
       }
        else if(((m_directoryEntryInfo[15] != null) &&
        (m_directoryEntryInfo[15].length()>0)) ||
        BigBadMama.isValidH320Number(m_directoryEntryInfo[16])){
                   // Without a network prefix the tag is closed here when slot 15 is non-empty or
                   // numberB is valid.
                   entryFileWritter.write("/>\n");
  }
  //Written phone
  if((m_directoryEntryInfo[25] != null) &&
     (m_directoryEntryInfo[25].length()>0)) {
      // Phone, and mobile below, follow the ISDN prefix pattern: country code with optional area
      // code, area code alone, or the number alone; the element is skipped when its number slot is
      // empty.
      if((m_directoryEntryInfo[23] != null) &&
         (m_directoryEntryInfo[23].length()>0)) {
          entryFileWritter.write("\t<phone country_code=\"" +
               m_directoryEntryInfo[23] + "\"");
          if((m_directoryEntryInfo[24] != null) &&
       (m_directoryEntryInfo[24].length()>0)) {
              entryFileWritter.write(" area_code=\"" +
                 m_directoryEntryInfo[24] + "\"");
          }
                   entryFileWritter.write(" number=\"" +
             m_directoryEntryInfo[25] + "\"/>\n");
      }
      else if((m_directoryEntryInfo[24] != null) &&
       (m_directoryEntryInfo[24].length()>0)) {
          entryFileWritter.write("\t<phone area_code=\"" +
             m_directoryEntryInfo[24] + "\"");
                   entryFileWritter.write(" number=\"" +
             m_directoryEntryInfo[25] + "\"/>\n");
      }
      else {
          entryFileWritter.write("\t<phone number=\"" +
             m_directoryEntryInfo[25] + "\"/>\n");
      }
  }
  //Write mobile

  if((m_directoryEntryInfo[28] != null) &&
     (m_directoryEntryInfo[28].length()>0)) {
      if((m_directoryEntryInfo[26] != null) &&
         (m_directoryEntryInfo[26].length()>0)) {
          entryFileWritter.write("\t<mobile country_code=\"" +
               m_directoryEntryInfo[26] + "\"");
          if((m_directoryEntryInfo[27] != null) &&
       (m_directoryEntryInfo[27].length()>0)){
              entryFileWritter.write(" area_code=\""
                 + m_directoryEntryInfo[27] + "\"");
          }
                   entryFileWritter.write(" number=\"" +
               m_directoryEntryInfo[28] + "\"/>\n");
      }
      else if((m_directoryEntryInfo[27] != null) &&
              (m_directoryEntryInfo[27].length()>0)){
          entryFileWritter.write("\t<mobile area_code=\"" +
               m_directoryEntryInfo[27] + "\"");
                   entryFileWritter.write(" number=\"" +
               m_directoryEntryInfo[28] + "\"/>\n");
      }
      else {
          entryFileWritter.write("\t<mobile number=\"" +
               m_directoryEntryInfo[28] + "\"/>\n");
      }
  }

       // Email address


       if((m_directoryEntryInfo[29] != null) &&
  (m_directoryEntryInfo[29].length()>0)){
             // Email is the only contact field escaped with replaceTextWithXMLEntity; the number
             // fields are written as stored.
             entryFileWritter.write("\t<email address=\"" +
             replaceTextWithXMLEntity(m_directoryEntryInfo[29]) + "\"/>\n");
       }

   } // end for a normal entry


   // Written in both layouts; slot 5 gates it, but the text comes from getCategory().
   if((m_directoryEntryInfo[5] != null)&&
      (m_directoryEntryInfo[5].length()>0))
   {
       entryFileWritter.write("\t<category category=\"" +
            replaceTextWithXMLEntity(getCategory()) + "\"/>\n");
   }
   entryFileWritter.write("</address>\n");
   // true is returned only after the closing tag has been written, flushed and closed.
   entryFileWritter.flush();
   entryFileWritter.close();


       return true;

   } catch (IOException e) {
       // Any IOException, including one from opening the file, is logged and reported as false.
       Trace.traceError(this,"writeFile() : write failed. Exception : " + e.toString());
       return false;
   }
    }

    /**
     * Replaces XML special characters with their entities
     *
     */
    private String replaceTextWithXMLEntity(String stringToConvert)
    {
      String returnVal = "";
      // Null or empty input yields the empty string, never null.
      if((stringToConvert != null ) && (stringToConvert.length()>0))
      {
        char eachChar = ' ';
        for(int i=0; i<stringToConvert.length(); i++)
        {
            eachChar = stringToConvert.charAt(i);
            // Only the four characters that break markup or a double-quoted attribute are
            // replaced: A&B "x" becomes A&amp;B &quot;x&quot;. Apostrophes pass through unchanged;
            // every attribute written here is double-quoted.
            switch(eachChar) {
             case '&':
                        returnVal += "&amp;";
                        break;
                     case '"':
                        returnVal += "&quot;";
                        break;
                     case '<':
                        returnVal += "&lt;";
                        break;
                     case '>':
                        returnVal += "&gt;";
                        break;
                     default:
                        returnVal += stringToConvert.charAt(i);
            }
        }
      }

      return returnVal;
    }


    /**
     * finalize being called.
     *
     */
    protected void finalize() throws Throwable {
   super.finalize();
    }


    /**
     * XMLLoader
     *
     */
    private class XmlLoader extends HandlerBase {

   /**
    * Holds the attributes of the element being opened: the parser reports each one through
    * attribute() before the matching startElement, which reads them from here.
    */
   private Hashtable m_attributes = null;

   public XmlLoader() {
       m_attributes = new Hashtable();
   }

   public void attribute(String attrName,String value, boolean specified){
       // The specified flag is ignored; values are stored by attribute name.
       m_attributes.put(attrName,value);
   }

   /**
    * Each branch copies present attributes into slots through the entry's setters; an absent
    * attribute leaves the current value untouched and an empty one is stored as the empty string.
    */
   public void startElement(String elementName) {
        if (elementName.equals("address")) {
            if((m_attributes.get("langid") != null) &&
                    (((String)m_attributes.get("langid")).length()>0))
            {
                setLanguageId((String)m_attributes.get("langid"));
            }
            else{
                setLanguageId("");
            }

            // Unlike the other attributes, name is read without a null check, so an address
            // element needs a name attribute; writeFile always writes one.
            if(((String)m_attributes.get("name")).length()>0)
            setName((String)m_attributes.get("name"));
            else
            setName("");

            if((m_attributes.get("displayname") != null) &&
    (((String)m_attributes.get("displayname")).length()>0)) {
                setDisplayName((String)m_attributes.get("displayname"));
            }
            else {
                setDisplayName("");
            }
   }
        // IP Fragment
        else if (elementName.equals("ip")) {
            if(m_attributes.get("address") != null) {
              if(((String)m_attributes.get("address")).length()>0)
                  setIPAddress((String)m_attributes.get("address"));
              else
                  setIPAddress("");
            }
            if(m_attributes.get("ip_extension") != null) {
    if(((String)m_attributes.get("ip_extension")).length()>0)
        setIPExtension((String)m_attributes.get("ip_extension"));
    else
        setIPExtension("");
            }
            // The ip and isdn elements both use a speed attribute; the element name picks which
            // setter receives it.
            if(m_attributes.get("speed") != null) {
      if(((String)m_attributes.get("speed")).length()>0)
                  setIPSpeed((String)m_attributes.get("speed"));
              else
                  setIPSpeed("");
            }


        // ISDN Fragment
   }
        else if (elementName.equals("isdn")) {
         if(m_attributes.get("country_code") != null) {
              if(((String)m_attributes.get("country_code")).length()>0)
                  setISDNCountryCode((String)m_attributes.get("country_code"));
              else
                  setISDNCountryCode("");
            }
            if(m_attributes.get("area_code") != null) {
                if(((String)m_attributes.get("area_code")).length()>0)
                setISDNAreaCode((String)m_attributes.get("area_code"));
                else
                setISDNAreaCode("");
            }
            if(m_attributes.get("numberA") != null) {
        if(((String)m_attributes.get("numberA")).length()>0)
                setISDNNumberA((String)m_attributes.get("numberA"));
            else
                setISDNNumberA("");
            }
            if(m_attributes.get("numberB") != null) {
            if(((String)m_attributes.get("numberB")).length()>0)
                setISDNNumberB((String)m_attributes.get("numberB"));
            else
                setISDNNumberB("");
            }
            if(m_attributes.get("isdn_extension") != null) {
          if(((String)m_attributes.get("isdn_extension")).length()>0)
                  setISDNExtension((String)m_attributes.get("isdn_extension"));
      else
                  setISDNExtension("");
            }
            if(m_attributes.get("speed") != null) {
          if(((String)m_attributes.get("speed")).length()>0)
              setISDNSpeed((String)m_attributes.get("speed"));
          else
              setISDNSpeed("");
            }
            if(m_attributes.get("NICslot") != null) {
                if(((String)m_attributes.get("NICslot")).length()>0)
            setNICSlotNumber((String)m_attributes.get("NICslot"));
                else
                setNICSlotNumber("");
            }
            if(m_attributes.get("networkprefix") != null) {
                if(((String)m_attributes.get("networkprefix")).length()>0)
            setNetworkPrefix((String)m_attributes.get("networkprefix"));
                else
                setNetworkPrefix("");
            }


        // Phone Fragment
   }
        else if (elementName.equals("phone")) {
         if(m_attributes.get("country_code") != null) {
              if(((String)m_attributes.get("country_code")).length()>0)
                  setPhoneCountryCode((String)m_attributes.get("country_code"));
                else
                  setPhoneCountryCode("");
            }
            if(m_attributes.get("area_code") != null) {
          if(((String)m_attributes.get("area_code")).length()>0)
                  setPhoneAreaCode((String)m_attributes.get("area_code"));
      else
                  setPhoneAreaCode("");
            }
            if(m_attributes.get("number") != null) {
              if(((String)m_attributes.get("number")).length()>0)
                  setPhoneNumber((String)m_attributes.get("number"));
      else
                  setPhoneNumber("");
            }


        // Mobile Fragmnet
   }
        else if (elementName.equals("mobile")) {

         if(m_attributes.get("country_code") != null) {
              if(((String)m_attributes.get("country_code")).length()>0)
                  setMobileCountryCode((String)m_attributes.get("country_code"));
              else
                  setMobileCountryCode("");
            }
            if(m_attributes.get("area_code") != null) {
              if(((String)m_attributes.get("area_code")).length()>0)
                  setMobileAreaCode((String)m_attributes.get("area_code"));
      else
                  setMobileAreaCode("");
            }
            if(m_attributes.get("number") != null) {
                if(((String)m_attributes.get("number")).length()>0)
                setMobileNumber((String)m_attributes.get("number"));
            else
                  setMobileNumber("");
            }


        // Email Fragment
   }
        else if (elementName.equals("email")){

            if(m_attributes.get("address") != null) {
          if(((String)m_attributes.get("address")).length()>0)
            setEmail((String)m_attributes.get("address"));
      else
            setEmail("");
        }
        // Category Fragment
   }
        else if (elementName.equals("category")) {
             if(m_attributes.get("category") != null) {
            if(((String)m_attributes.get("category")).length()>0)
                        setCategory((String)m_attributes.get("category"));
            else
                setCategory("");
        }
        // MultisiteName/MeetingName Fragment
   }
        else if (elementName.equals("multisitename")){

             // The bare element name carries the meeting name; indexed names such as
             // multisitename0 fail this equals test and fall to the startsWith branch below.
             if(m_attributes.get("meeting_name") != null) {
            if(((String)m_attributes.get("meeting_name")).length()>0)
                setMeetingName((String)m_attributes.get("meeting_name"));
      else
                setMeetingName("");
        }

        // MultisiteSpeed/MeetingSpeed Fragment
   }
        else if (elementName.equals("multisitespeed")){
            if(m_attributes.get("meeting_speed") != null) {
        if(((String)m_attributes.get("meeting_speed")).length()>0)
            setMeetingSpeed((String)m_attributes.get("meeting_speed"));
        else
            setMeetingSpeed("");
            }
        // Multisite name with index Fragment
   }
        else if (elementName.startsWith("multisitename") ||
           elementName.startsWith("mulitsiteprefcalltype") ||
           elementName.startsWith("mulitsiteprefnumber") ||
           elementName.startsWith("mulitsitetype") ||
          elementName.startsWith("mulitsiteserveraddress") ||
           elementName.startsWith("multisiteuniqueid")) {

            // Names are matched exactly for suffixes 0 to 8, the nine slots per block that
            // writeFile fills; a higher suffix matches nothing and is ignored.
            for(int idx=0; idx<9; idx++){
                 if(elementName.equals("multisitename"+idx)){
                     if(m_attributes.get("site_name_"+idx) != null){
            if(((String)m_attributes.get("site_name_"+idx)).length()>0)
                 setMeetingSiteNames((String)m_attributes.get("site_name_"+idx), idx);
            else
                 setMeetingSiteNames("", idx);
        }

       }
       // Multisitetype with index Fragment
       else if(elementName.equals("mulitsitetype"+idx)){
                          if(m_attributes.get("site_type_"+idx) != null){
                              int iVal = -1;

           // The site type is kept as an int: "-1" maps straight to -1, anything else goes through
           // rallavex.util.Math.atoi, so "3" becomes 3.
           if(!((String)m_attributes.get("site_type_"+idx)).equals("-1")){
                              iVal = rallavex.util.Math.atoi(
                               (String)m_attributes.get("site_type_"+idx));
    setMeetingSiteType(idx, iVal);
           }
       else
    setMeetingSiteType(idx, -1);

       }
   }
       // Multisiteprecalltype with index Fragment
       else if(elementName.equals("mulitsiteprefcalltype"+idx)){
                          if(m_attributes.get("pref_call_type_"+idx) != null){
        if(((String)m_attributes.get("pref_call_type_"+idx)).length()>0)
            setMeetingSitePreferredCallType(idx,
        (String)m_attributes.get("pref_call_type_"+idx));
        else
            setMeetingSitePreferredCallType(idx,"");
       }
   }
       // Multisiteprefnumber with index Fragment
       else if(elementName.equals("mulitsiteprefnumber"+idx)){
                          if(m_attributes.get("pref_number_"+idx) != null){
        if(((String)m_attributes.get("pref_number_"+idx)).length()>0)
            setMeetingSitePreferredNumber(idx,
        (String)m_attributes.get("pref_number_"+idx));
                         else
            setMeetingSitePreferredNumber(idx,"");
            }
                   }
       // Multisite uniqueId with index Fragment
       else if(elementName.equals("multisiteuniqueid"+idx)){
                        if(m_attributes.get("unique_id_"+idx) != null){
           if(((String)m_attributes.get("unique_id_"+idx)).length()>0)
            setMeetingSitesUniqueId(idx,
        (String)m_attributes.get("unique_id_"+idx));
                         else
          setMeetingSitesUniqueId(idx,"");
                   }
       }
       // Multisite server address with index Fragment
       else if(elementName.equals("mulitsiteserveraddress"+idx)){
                       if(m_attributes.get("server_addr_"+idx) != null){
            if(((String)m_attributes.get("server_addr_"+idx)).length()>0)
    setMeetingSitesServerAddress(idx,
           (String)m_attributes.get("server_addr_"+idx));
                         else
    setMeetingSitesServerAddress(idx,"");
                   }
       }
            }
        }
        // attributes belong to this element only
        m_attributes.clear();
   }
    }
}
