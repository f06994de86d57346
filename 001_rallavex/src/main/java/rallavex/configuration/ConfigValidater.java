/*
 * Runs checks after a software load and moves settings as told by an instruction file. It acts
 * when "softupdated" is true, the system is not in out-of-box mode and "doswupdatechecks" is set.
 * onChange then shows a wait message, takes a snapshot, maps the previous software version to a
 * settings name through the "releasedswversions" table and calls validateSysSettings. After that
 * it snapshots again and gives the follow-up work to a WorkerEvent. validateSysSettings first
 * deletes DAT values that fail validation, then applies the copy, move, delete and validate lines
 * of "checkafterswupdate". It collects config values in a table that is written in a single call
 * at the end. copyItem, deleteItem and isItemExist act on files and choice lists.
 */
package rallavex.configuration;

import java.io.File;
import java.util.Enumeration;

import rallavex.constants.SystemPath;
import rallavex.constants.SystemType;
import rallavex.control.PopupPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.nativeaccess.WorkerEvent;
import rallavex.util.BigBadMama;
import rallavex.util.FileAccess;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

final class ConfigValidater extends ConfigDefaultItem
{


    /**
     * An operand equal to this name, in any case, means delete only, with no copy. A source name
     * starting with it is read even if no config file of that name exists.
     */
    public static final String DUMMY_ITEM = "dummy";
    /**
     * Leading character of an instruction key: delete the named item, or move it when the operand
     * names a target.
     */
    public static final char DELETE_OPCODE = '-';
    /**
     * Leading character of an instruction key: only run the item's validation handler.
     */
    public static final char ISVALID_OPCODE = '?';
    /**
     * Leading character of an operand: skip the copy when the target already exists.
     */
    public static final char IFNOTEXISTS_OPCODE = '!';
    
    
    /**
     * Take a system snapshot and store it with the manager
     */
    
    private void takeSnapshot()
    {
        // Called before and after validation; both snapshots stay with the manager until the
        // worker event dumps and resets them.
        SysSnapshot ss = new SysSnapshot();
        ss.takeSnapshot();
        getManager().addSnapshot( ss );
    }
    
    /**
     * Handle the onChange event
     * After an SW update this method acts as the entry point to the validation
     * framework
     */

    public boolean onChange(String key, String value,IConfigUserFeedback feedback)
    {
        // Returns true for every key.
        boolean bResult = true ;
        if (key.equals("softupdated"))
        { // after the software has been updated,
          // perform all checks after the software load
            if ( isTrue(value) ) 
            {
                                
                // When the system is in out-of-box mode or the flag is false, no checks run, but
                // both flags are still deleted below.
                if ( !ConfigurationManager.isRunningOOB() && 
                         getConfigVarBoolean( "doswupdatechecks" ) )
                { 
                    // only run when the DOSWUPDATECHECKS flag is set
                    PopupPanel panel = feedback.showMessage(key, value, "INFO_WAIT_DURING_VALIDATION", 300000);
                    takeSnapshot();

                    // Lower-cased before the substring search below, so table keys are matched
                    // against the lower-case form.
                    String strOldSWVersion = getConfigVar("systemsoftwareversion_prev").toLowerCase();

                    String strCheckFile = SystemPath.resolveChoicePath("releasedswversions");
                    PVector pv = new PVector(12);
                    // The loop below uses pv's entries as keys of spvDepth and walks them in
                    // order.
                    PHashtable spvDepth = BigBadMama.buildHashFromFile( strCheckFile, '|', true, pv );

                    String strSettingsFile = "";

                    // The first key found anywhere in the previous version string wins. If none
                    // matches, strSettingsFile stays "" and no version tag that names a version
                    // will match it.
                    for(int index = -1; ++index < pv.size(); )
                    {
                        if(strOldSWVersion.indexOf(pv.toString(index)) >= 0)
                        {
                            strSettingsFile = (String)spvDepth.get(pv.toString(index));
                            break;
                        }
                    }
                    
                    pv = null;
                    spvDepth = null;
                    
                    // The wait message stays up during validation and is hidden only after this
                    // call returns.
                    validateSysSettings( strSettingsFile, feedback );

                    feedback.hideMessage(panel);
                    
                    takeSnapshot();
                    
                    // The WorkerEvent is created and not kept. The overridden processWorkerEvent
                    // holds the follow-up work, which runs when WorkerEvent calls it.
                    new WorkerEvent( this )
                    {
                        public void processWorkerEvent()
                        {
                            ConfigurationManager cm = ConfigurationManager.getInstance();
                            
                            // dump out snapshots if need be and then "reset"
                            cm.dumpSnapshots();
                            // Reset after the dump so later snapshots start from an empty set.
                            cm.resetSnapshots();
                            
                            // no white balance list yet: redetect the cameras
                            String camerawblist1 = getConfigVar("camerawblist1");
                            if ( camerawblist1 == null || camerawblist1.length() == 0)
                            {
                            	NativeAccess.sendMessage( "camera near redetectcamera ALL" ); 
                            }
                        }
                    };
            } // if process saved system settings                
        }

            // now clear the update flags

            Configuration.delete("softupdated");
            // Runs for any "softupdated" change, whether true or not and whether or not checks
            // ran, so a later change does not repeat the checks unless the flags are set again.
            Configuration.delete("doswupdatechecks");            
        }
        else if (key.equals("generatespeeds"))
        {
            // The current "speeds" choice list is handed to the manager.
            PVector choices = ConfigurationChoice.getChoices("speeds");
            getManager().handleSpeedChoice(choices);
        }

        return bResult ;
    }


    /**
     * systemSoftwareVersionName picks out the version-tagged instructions. It is the value found
     * in "releasedswversions", or "" when nothing matched.
     */
    protected void validateSysSettings( String systemSoftwareVersionName, IConfigUserFeedback feedback )
    {
        PVector invalidEntries = null;  

        // retrieve invalidEntries for sections in the spec file
        ProvisionFeedback provisionFeedback = new ProvisionFeedback(true);
        // Invalid DAT values are deleted now and their names kept. Names still listed after the
        // instructions run get a value again at the end.
        invalidEntries = getInvalidVarList(true, provisionFeedback);
        
        // Pending config values keyed by name. Later instructions read from here before the stored
        // config, so a value moved twice follows the chain.
        PHashtable sysSettings = new PHashtable(12) ;
        PVector instructions = new PVector(50); // 50 just seems like enough to start with
        
        PHashtable instHash = null;
        String checkAfterSwUpdateFileString = SystemPath.resolveChoicePath("checkafterswupdate");
        // Each line splits at ':' into a key, the item read (possibly with a tag or opcode), and a
        // value, the item written. The loop walks the keys held in instructions.
        instHash = BigBadMama.buildHashFromFile(checkAfterSwUpdateFileString, ':', false, instructions  );

        if ( null != instHash )
        {
            Enumeration instKeys = instructions.elements();
            while ( instKeys.hasMoreElements() )
            {
                // retrieve each command/destresource pair from the instruction hash
                String destItem = (String)instKeys.nextElement();
                String sourceOperandRef = (String)instHash.get(destItem);
                
                Trace.traceDebug(this,"Processing "+destItem+":"+sourceOperandRef);
                
                // process only if the command is non-applic 
                // or applic and relative to the current version of s/w
                if ( destItem.charAt(0) == '[' )
                {
                    // Tag forms: "[ver]" limits the line to that software version, "[!plat]" to
                    // that platform and "[ver!plat]" to both. For example, "[abc!P]x" gives
                    // version "abc" and platform "P", and the line runs as "x" only if both match.
                    // The version is lower-cased and must equal the name exactly.
                    String stParseString=null, stPlatform=null;
                    int platformOffset = destItem.indexOf(']');
                    if ( platformOffset < 0 )
                    {
                        // A '[' with no closing bracket drops the whole line.
                        continue; // ill-formed. ignore it.
                    }
                    if ( platformOffset > 0 )
                    {
                        // there is either a platform or a swVerIgnoringCase.
                        String swnameOrPlatform = destItem.substring(1,platformOffset);
                        int bangOffset = swnameOrPlatform.indexOf('!');
                        if ( bangOffset < 0 ) // no ! means that it's "<swVersion>"
                        {
                            stParseString = swnameOrPlatform.toLowerCase();
                            stPlatform = null;                            
                        } else if ( bangOffset == 0 ) // means that it's "!platform"
                        {
                            stParseString = null;
                            stPlatform = swnameOrPlatform.substring(1);
                        }else
                        {
                            stParseString = swnameOrPlatform.substring(0,bangOffset).toLowerCase();
                            stPlatform = swnameOrPlatform.substring(bangOffset+1);
                        }
                    }
                    
                    if ((null != stPlatform && SystemType.getType() != SystemType.asConstant(stPlatform))
                            ||
                        (null != stParseString && false == systemSoftwareVersionName.equals(stParseString)))
                    {
                        continue; // this instruction does not apply to me...
                    }
                    // The tag is stripped so the opcode checks below see only the rest.
                    destItem = destItem.substring(platformOffset+1);
                }

                boolean bOverwriteProtectedSpecified = false;
                // A leading '!' on the operand is removed and protects an existing target from
                // being overwritten; the length test guards empty operands.
                if (sourceOperandRef.length() > 0 && sourceOperandRef.charAt(0) /* operand */ == IFNOTEXISTS_OPCODE )
                {
                    sourceOperandRef = sourceOperandRef.substring(1);
                    bOverwriteProtectedSpecified = true;
                }
                
                boolean isDummySpecified = ((sourceOperandRef.equalsIgnoreCase(DUMMY_ITEM) ) ? true : false);               
                // A name with no '.' is handled as a config var; a dot marks a file or a ".choice"
                // list.
                boolean isDestinationAConfigVar = (destItem.indexOf('.') >= 0 ? false: true);
                // For a plain copy this is just the first letter of the name, which matches
                // neither opcode.
                char    operatorChar = destItem.charAt(0);
                
                if ( operatorChar == DELETE_OPCODE )
                {
                    String deletionName = destItem.substring(1);
                    // With the "dummy" operand the item is only deleted, as a config var or as a
                    // file.
                    if ( isDummySpecified )
                    {
                        if(isDestinationAConfigVar )
                            Configuration.delete( deletionName );
                        else
                            deleteItem( deletionName );
                    }
                    else if(isDestinationAConfigVar )
                    {
                        // A config var is moved. Its pending value goes under the new name, or its
                        // stored value if a config file exists, and then the old name is deleted.
                        // Removing it from invalidEntries stops the final loop from putting it
                        // back.
                        if ( sysSettings.get(deletionName) != null )
                        {
                            sysSettings.put(sourceOperandRef,sysSettings.get(deletionName));
                        }
                        else if ( Configuration.isConfigFileExist(deletionName) )
                        {
                            sysSettings.put(sourceOperandRef,getConfigVar(deletionName));
                        }
                        sysSettings.remove(deletionName);
                        Configuration.delete( deletionName );
                        invalidEntries.removeElement( deletionName );
                    }
                    else 
                    {
                        // The file is deleted only after a successful copy, so a failed copy
                        // leaves the original in place.
                        if ( copyItem( deletionName, sourceOperandRef ) == false )
                        {           
                            Trace.traceError("Unable to copy "+deletionName+" to "+sourceOperandRef);   
                        }           
                        else
                            deleteItem( deletionName );
                    }
                }
                else if ( operatorChar == ISVALID_OPCODE )
                {
                    String isvalidname = destItem.substring(1);
                    // For a "?" line only the handler's isValid runs; the loop then moves on
                    // whatever it returns.
                    boolean envValid =
                    getManager().getConfigHash().getValidationHandler(isvalidname).isValid( isvalidname, getConfigVar(isvalidname), provisionFeedback);
                    if ( envValid != true)
                    continue;
                }   
                else if ( isDestinationAConfigVar )
                {   
                    // With '!', an existing config file under the target name blocks the copy;
                    // values pending in sysSettings are not checked.
                    if ( bOverwriteProtectedSpecified == true &&
                             Configuration.isConfigFileExist(sourceOperandRef) == true )
                    {
                        // user has indicated that we should not overwrite the dat with this value if it exists;
                        // it exists in sourceOperandRef, so just skip it.   
                         Trace.traceDebug( this, "Not copying "+destItem+" to "+sourceOperandRef+" as the destination already exists" );
                         continue;
                    }
                    // As in a move, a pending value comes before the stored one, but the source is
                    // not deleted.
                    if ( sysSettings.get(destItem) != null )
                    {
                        sysSettings.put(sourceOperandRef,sysSettings.get(destItem));
                    }
                    else if ( destItem.startsWith(DUMMY_ITEM) ||Configuration.isConfigFileExist(destItem) )
                    {
                        sysSettings.put(sourceOperandRef,getConfigVar(destItem));
                    }
                    else
                    {
                        Trace.traceDebug( this, "Not copying "+destItem+" to "+sourceOperandRef+" as the source dat doesn't exist" );
                    } 
                }
                else
                {   if ( bOverwriteProtectedSpecified == true &&
                             isItemExist(sourceOperandRef) == true )
                    {
                        // user has indicated that we should not overwrite the dat with this value if it exists;
                        // it exists in sourceOperandRef, so just skip it.
                         Trace.traceDebug( this, "Not copying "+destItem+" to "+sourceOperandRef+" as the destination already exists" );
                         continue;
                    }
                     // Plain file copy; a failure is only traced.
                     if ( copyItem( destItem, sourceOperandRef ) == false )
                     {
                         Trace.traceError("Unable to copy "+destItem+" to "+sourceOperandRef);
                     }
                 }
             }//while
        }// if instruction not null
     
        // Each invalid name that no instruction gave a value is read again after its deletion.
        // Whatever getConfigVar now returns for it is written back with the rest.
        int size = invalidEntries.size();
        for ( int index=0; index<size; ++index )
        {
            String name =  invalidEntries.toString(index);
            if ( sysSettings.get(name) == null)
                sysSettings.put(name, getConfigVar(name));
        }
        
        invalidEntries.removeAllElements();
        
        // All collected values, including moved ones and the re-read invalid names, are written in
        // this one call.
        ProvisionSupport.setConfigVars(sysSettings,null,true,true,true, new PHashtable(sysSettings.size() + 1));
        
        // mark the end of validation for logging purpose
            Message msg=MessageFactory.getInstance().getMessage(MessageConstants.DIRECTORY,
                       MessageConstants.DIRECTORY_LOCAL_REFRESH,"");
        // Posted last to mark the end of validation.
        MessageRegistrar.getInstance().post(msg);
                return ;
    } 
    
    /**
     * Item names map to file paths through SystemPath.getPath.
     */
    protected void deleteItem( String deletionName )
    {
        BigBadMama.deleteFile(SystemPath.getPath(deletionName))  ;
    }
    
    protected boolean isItemExist( String itemName )
    {
        return (new File(SystemPath.getPath(itemName))).exists();
    }

    /**
     * Copies the item named by destItem to sourceOperandRef and returns false only when the save
     * or write fails. A name containing ".choice" is copied as a choice list: both names lose
     * their last extension and are lower-cased, so "List.choice" to "New.choice" copies choices
     * "list" to "new". Other names are copied as text files, both under SystemPath.ADDRESS when
     * destItem contains ".abk" and by bare name otherwise. A source with no choices, or an
     * unreadable file, copies nothing and still returns true.
     */
    protected boolean copyItem( String destItem, String sourceOperandRef )
    {
        boolean bCopySuccessful = true;
        boolean bAbkFile = false;
        
        String pathName = "";       
     
        boolean bIsChoiceList = (destItem.indexOf(".choice") >= 0 ? true : false );
        if ( bIsChoiceList )
        {
            // We have a "choice-list" to copy.
            
            {
            String newDestItem  = destItem.substring(0,destItem.lastIndexOf('.') /* up to .choice */);
                   newDestItem = newDestItem.toLowerCase();
            String newSourceRef = sourceOperandRef.substring(0,sourceOperandRef.lastIndexOf('.') /* up to the extension */);
                   newSourceRef = newSourceRef.toLowerCase();
                
            PVector pvSource = ConfigurationChoice.getChoices(newDestItem);
            if ( null != pvSource )
            {
                // and save this information to a new .choice file
               bCopySuccessful = ConfigurationChoice.saveChoices( newSourceRef, pvSource );
            }
            }
        }
        else
        {
                bAbkFile = ( destItem.indexOf(".abk") >= 0 ? true: false );
                if ( bAbkFile  )
                    pathName = SystemPath.ADDRESS;
                String oldFileName = pathName+destItem; // inFilePath + oldFileWithExtName;
                String newFileName = pathName+sourceOperandRef; // outFilePath + newFileWithExtName;
                PVector raw = FileAccess.getInstance().readTextFile(oldFileName);
            if ( null != raw )
            {
            bCopySuccessful = BigBadMama.generateFile(newFileName, raw);
            }
        }
    
        return bCopySuccessful;
    }
    
    /**
     * Returns variable names that are in DAT file format but are invalid (DATA TYPE system).
     * @param discard deletes each discovered invalid entry
     */
    public PVector getInvalidVarList( boolean discard, IConfigUserFeedback feedback )
    {
        // Returns the lower-case names of DAT files whose current value fails their validation
        // handler, deleting each one when discard is true. Returns null when the DAT folder gives
        // no file list. The manager's update-check flag is raised during the scan and cleared
        // before returning.
        getManager().setSWUpdateCheckFlag( true );
        PVector results = null;
        
                // get DAT files there are configuration items  
                String datFiles[] = BigBadMama.getFilesOfFolder( ".dat", SystemPath.DAT );
                // These three names are always added to the exclusion list, along with any names
                // from the "donotprovisionlist" choices.
                final String PHONY_ELEMENTS[] = { "sw", "roomsw", "websw" };
                if ( datFiles != null )
                {
                    // The phony elements should not be tested.
                    PVector donotprovisionelementlist = null;
                    donotprovisionelementlist = ConfigurationChoice.getChoices("donotprovisionlist");
                    if (null == donotprovisionelementlist)
                    {
                        donotprovisionelementlist = new PVector(24);
                    }
                    
                    for ( int index = 0; index < PHONY_ELEMENTS.length; ++index )
                    {
                        donotprovisionelementlist.add( PHONY_ELEMENTS[index] );
                    }
                    
                    // Sized for the case where every file is invalid.
                    results = new PVector(datFiles.length); // largest possible size

                    int dotDatLength = (new String (".dat")).length();
                    
                    ConfigHashBuilder myhash = getManager().getConfigHash();
                    
                    for (int index=0; index < datFiles.length; ++index )
                    {                   
                        String element = datFiles[index].toLowerCase();
                               // Drops the last four characters, ".dat", after lower-casing, so
                               // "Foo.dat" is checked as "foo".
                               element = element.substring(0,element.length() -dotDatLength );
                        if ( donotprovisionelementlist.indexOf(element) < 0 )
                        {               
                            String value=getConfigVar(element);
                            //test the element value with data type definition
                            if(!myhash.getValidationHandler(element).isValid(element,value,feedback))
                                {
                                    Trace.traceDebug(this,element+" has invalid value: "+value);
                                    results.add(element);
                                if ( discard )
                                {
                                    Configuration.delete(element);
                                }
                                }
                        }
                    }//for
                }
        
        getManager().setSWUpdateCheckFlag(false);               
        return results;
    }

}
