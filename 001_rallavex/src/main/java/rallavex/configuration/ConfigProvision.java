/*
 * Runs a provisioning pass when the doprovision trigger is set true. It reads variable/value pairs
 * from the file named by provisionurl, applies them through ProvisionSupport, and records the
 * outcome in provisionstatus and provisionerrors. A separate helper normalizes the path navigator
 * value in a provisioning hash. The trigger is deleted after each doprovision change, so it acts
 * as a one-shot command.
 */
package rallavex.configuration;

import java.io.File;
import java.util.Enumeration;

import rallavex.constants.SystemPath;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * class ConfigProvision implements the special callback methods needed
 * for processing the PROVISION flag data.
 */

final class ConfigProvision extends ConfigDefaultItem
{

//*****************************************************************************************************************************************************************************
void preprocessProvisionData(PHashtable hash)
    {
    /*
    **  normalize the path navigator setting: anything other than
    **  "Always" or "Never" becomes "Dynamic"
    */
    Object  obj = hash.get("usepathnavigator");
    // String concatenation turns a missing entry into "null", so a hash without usepathnavigator
    // also gets "Dynamic".
    String  strVal = ""+obj;

    if( !strVal.equals("Always") && !strVal.equals("Never") ) hash.put("usepathnavigator", "Dynamic");
    }

//*****************************************************************************************************************************************************************************
public boolean onChange(String item, String value, IConfigUserFeedback u)
    {
        boolean returnValue = true;

        // Only doprovision is handled here; any other item returns false.
        if(item.equals("doprovision"))
            {
            if (isTrue(value))
                {
                  // set status to "processing"
                  Configuration.set("provisionstatus", "PROCESSING");

                  // clean out any previous errors
                  Configuration.delete("provisionerrors");

                  //
                  // Open the file and read in the variable/value pairs and generate a hash table
                  //
                  String                strFile  = get("provisionurl", false);
                  // A bare file name is looked up under SystemPath.DAT, so "prov.txt" becomes
                  // SystemPath.DAT + "prov.txt". A value that contains a separator is used as
                  // given.
                  if (strFile.indexOf(File.separatorChar) < 0)
                    strFile = SystemPath.DAT + strFile;
                  PHashtable            fileHash = BigBadMama.buildHashFromFile(strFile, ',', false, null);

                  // A null or empty table counts as bad data.
                  if ((fileHash == null) || (fileHash.size() <= 0))
                    {
                      Trace.traceError("Error opening/parsing provision data file: " + strFile + ". Aborting..." );
                      // On this path the file is not deleted, provisionerrors stays cleared, and
                      // the status ends as INVALID_DATA instead of SUCCESS or FAILURE.
                      setConfigVar("provisionstatus", "INVALID_DATA", true, u);
                    }
                  else
                    {
                      //
                      // Set the items
                      //
                      PHashtable    failedHash = new PHashtable();
                      // A false result leads to FAILURE, and failedHash is then read as failed
                      // variable names mapped to their error texts.
                      if (!ProvisionSupport.setConfigVars(fileHash, "INFO_WAIT_DURING_PROVISIONING", true, true, true, failedHash))
                        {
                          /********   FAILED   ********/
                          // There were errors. Let's store them away into the ERRORS hash.
                          PVector            provErrors = new PVector(failedHash.size());
                          Enumeration   theEnums = failedHash.keys();
                          while (theEnums.hasMoreElements())
                            {
                              String        szVar   = (String)theEnums.nextElement();
                              String        szError = (String)(failedHash.get(szVar));

                              // Each entry joins the name and the error with a comma; a failed var
                              // "x" with error "E" gives "x,E".
                              provErrors.add(szVar+","+szError);
                              Trace.traceError(this, "Provision failed for var: " + szVar + ", Error: " + szError);
                            }

                          // All failures are written at once as the multi-valued provisionerrors
                          // var, before the status is set to FAILURE.
                          getManager().setMultiConfigVar("provisionerrors" ,provErrors);

                          set("provisionstatus", "FAILURE");
                        }
                      else
                        {
                          /********   SUCCEEDED   ********/
                          set("provisionstatus", "SUCCESS");
                        }

                      // We're done. Get rid of the file.
                      BigBadMama.deleteFile(strFile);
                    }					
                }

            // Runs whether the value was true or false, so the trigger never stays set.
            Configuration.delete("doprovision");            // clear the trigger
            }
        else
            returnValue = false;

        return returnValue;
    }

//*****************************************************************************************************************************************************************************
};
