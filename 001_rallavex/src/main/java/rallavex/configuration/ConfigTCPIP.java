/*
 * Validates and applies edits to the TCP/IP settings group, deciding which edits need a reboot and
 * keeping linked variables in step. For a proposed value, isValid runs first: it asks the user
 * through the feedback object to confirm reboots or warnings, and returns false to veto. For
 * accepted values, onChange then pairs LAN speed with duplex mode, copies dummyipaddress into
 * ipaddress, and, for connecttomylan, backs up or restores a fixed set of call-related variables.
 * Reboot state is shared with the manager through setRebootFlag and isRebootNeeded. The
 * group-level reboot notices and the hostname confirmation are skipped when the manager reports
 * isRunningOOB.
 */
package rallavex.configuration;

import rallavex.constants.SystemSetting;
import rallavex.util.BigBadMama;

final class ConfigTCPIP extends ConfigDefaultItem {

    /**
     * Marks the group as rebooting on entry unless isRunningOOB is set, and always returns true,
     * so entry is never refused.
     */
    public boolean onGroupEntering(String groupName, IConfigUserFeedback feedback) {


        if (!getManager().isRunningOOB()) {
            feedback.groupReboots(true);
        }

        return true;
    }

    /**
     * Mirrors onGroupEntering by clearing the reboot notice on exit; always returns true.
     */
    public boolean onGroupLeaving(String groupName, IConfigUserFeedback feedback) {

        boolean results = true;
		
        if (!getManager().isRunningOOB()) {
            feedback.groupReboots(false);
        }

        return results;
    }

    /**
     * The base class check runs first and can veto; a name not handled below passes whenever that
     * check passes.
     */
    public boolean isValid(String name, String value, IConfigUserFeedback feedback) {
        
        
        if (!super.isValid(name, value, feedback)) {
            return false;
        }

        boolean results = true;

        if (name.equals("hostname")) {

            // A bad hostname shows HOSTNAME_INVALID and is rejected. A good one needs the user to
            // confirm the reboot, and declining rejects the value. Under isRunningOOB a good
            // hostname is accepted with no prompt.
            if (!BigBadMama.isValidHostName(value)) {
                results = false;
                feedback.showMessage(name, value, "HOSTNAME_INVALID");
            } else if (!getManager().isRunningOOB()) {

                if (ConfigConfirmReboot.confirmReboot(name, value, feedback)) {
                    feedback.groupReboots(true);
                    getManager().setRebootFlag(true);
                } else {
                    results = false;
                }

            }


        } else if (name.equals("dhcp_flg")) {

            // Unlike hostname, a DHCP flag change always prompts, whatever isRunningOOB reports.
            if (ConfigConfirmReboot.confirmReboot(name, value, feedback)) {
                feedback.groupReboots(true);
                getManager().setRebootFlag(true);
            } else {
                results = false;
            }

        } else if (name.equals("connecttomylan")) {

            // Disconnecting while H.320 is disabled shows WARNING_NO_CALLS; only index 1 of the
            // button array, CONTINUE_STR, lets the change through.
            if (!isTrue(value) && !SystemSetting.isH320Enabled()) {

                if (!(feedback.showModalMessage(name, value, "WARNING_NO_CALLS", new String[]{"CANCEL_STR", "CONTINUE_STR"}) == 1)) {
                    results = false;
                }
            }

            // confirm the reboot unless one is already pending
            if (results && !getManager().isRebootNeeded()) {

                // Confirming here does not set the reboot flag; handleConnectToLANChange sets it
                // when onChange runs.
                if (ConfigConfirmReboot.confirmReboot(name, value, feedback)) {
                    results = true;

                } else {
                    results = false;
                }
            }


        } else if (name.equals("webaccessport")) {

            // Port rules, traced: 0 or any negative is rejected, 1720 is rejected, 80 is accepted,
            // 443 is rejected because it is at most 1024 and not 80, and 8080 is accepted.
            int webPort = rallavex.util.Math.atoi(value);


            if (webPort <= 0 || webPort == 1720) {
                results = false;
            } else if (webPort <= 1024) {

                if (webPort != 80) {
                    results = false;
                }
            }

            // In this prompt CONTINUE_STR is first, so 0 means continue, the reverse of the
            // connecttomylan warning. The prompt is skipped when a reboot is already pending.
            if (results && !getManager().isRebootNeeded() && feedback.showModalMessage(name, value, "IDS_REBOOT_CONFIRM", new String[]{"CONTINUE_STR", "CANCEL_STR"}) != 0) {
                results = false;
            }
        }

        return results;
    }

    public boolean onChange(String name, String value, IConfigUserFeedback feedback) {


        boolean results = true;

        if (name.equals("enet0")) {
            results = handleENetChange(value, feedback);

        } else if (name.equals("connecttomylan")) {
            results = handleConnectToLANChange(value, feedback);

        } else if (name.equals("lanportspeed")) {

            // Speed and duplex are kept consistent. Auto on either side forces Auto on the other.
            // Leaving Auto on one side while the other is still Auto gives the other a fixed
            // value; for example, choosing 100_Mbps while duplex is Auto sets duplex to Full. Each
            // forced change is stored through super.set and announced with postVarChangedMsg.
            String duplexMode = getConfigVar("landuplexmode");


            if (value.equalsIgnoreCase("Auto")) {

                if (!duplexMode.equalsIgnoreCase("Auto")) {
                    super.set("landuplexmode", "Auto");
                    getManager().postVarChangedMsg("landuplexmode", "Auto");
                }

            } else if (duplexMode.equalsIgnoreCase("Auto")) {
                super.set("landuplexmode", "Full");
                getManager().postVarChangedMsg("landuplexmode", "Full");
            }


        } else if (name.equals("landuplexmode")) {

            String currentSpeed = getConfigVar("lanportspeed");

            if (value.equalsIgnoreCase("Auto")) {

                if (!currentSpeed.equalsIgnoreCase("Auto")) {
                    super.set("lanportspeed", "Auto");
                    getManager().postVarChangedMsg("lanportspeed", "Auto");
                }

            } else if (currentSpeed.equalsIgnoreCase("Auto")) {
                // Leaving Auto on duplex while speed is Auto picks 10_Mbps as the speed.
                super.set("lanportspeed", "10_Mbps");
                getManager().postVarChangedMsg("lanportspeed", "10_Mbps");
            }


        } else if (name.equals("webaccessport")) {

            // isValid only asks about the reboot for this port; the reboot is recorded here, after
            // the value is accepted.
            feedback.groupReboots(true);
            getManager().setRebootFlag(true);


        } else if (name.equals("dummyipaddress")) {

            // The value entered under dummyipaddress is stored as ipaddress, and
            // doDependentChanges is run for ipaddress so variables derived from it follow.
            super.set("ipaddress", value);

            getManager().doDependentChanges("ipaddress", value);

        }


        return results;

    }

    protected boolean isStaticIP() {

        boolean results = false;

        // a DHCP flag starting with 'O' means a static address

        if (getConfigVar("dhcp_flg").charAt(0) == 'O') {
            results = true;
        }

        return results;

    }

    /**
     * Maps a duplex mode and speed onto a lanport1 code. For example, Full with 100_Mbps gives
     * "100FDX" and Half with 10_Mbps gives "10HDX". Auto mode writes nothing to lanport1 and only
     * forces the speed to Auto. An unknown mode returns false. An unknown speed with Full or Half
     * leaves lanport1 untouched but still returns true.
     */
    protected boolean updateSubSysLanPortVar(String speed, String mode) {

        boolean results = true;
        String value = null;

        if (mode.equalsIgnoreCase("Auto")) {

            if (!speed.equalsIgnoreCase("Auto")) {
                super.set("lanportspeed", "Auto");
                getManager().postVarChangedMsg("lanportspeed", "Auto");
            }

        } else if (mode.equalsIgnoreCase("Full")) {

            if (speed.equalsIgnoreCase("10_Mbps")) {
                value = "10FDX";
            } else if (speed.equalsIgnoreCase("100_Mbps")) {
                value = "100FDX";
            }


        } else if (mode.equalsIgnoreCase("Half")) {

            if (speed.equalsIgnoreCase("10_Mbps")) {
                value = "10HDX";
            } else if (speed.equalsIgnoreCase("100_Mbps")) {
                value = "100HDX";
            }

        } else {
            results = false;
        }


        if (null != value) {
            Configuration.set("lanport1", value);
        }

        return results;

    }

    /**
     * Always returns true. The reboot flag is set whichever direction the LAN setting moves.
     */
    public boolean handleConnectToLANChange(String value, IConfigUserFeedback feedback) {

        boolean resetsAllowed = true;

        String backupVars[];

        String defaultValues[];


        backupVars = new String[]{
                    "timeserver",
                    "iph323enable",
                    "sipenable",
                    "registersystem",
                    "globaldirectoryenabled",
                    "primarycalltype",
                    "secondarycalltype",
                    "displayiph320information"};

        // Paired with backupVars by index. A null entry is skipped in the default loop, because
        // displayiph320information is set on its own afterwards.
        defaultValues = new String[]{
                    "Off",
                    "False",
                    "False",
                    "False",
                    "False",
                    "ISDN",
                    "None",
                    null};

        int max = backupVars.length;

        int pos = 0;

        boolean enabling = isTrue(value);


        // Apply the changes below through a dummy feedback so they stay silent.
        IConfigUserFeedback tmp = feedback;
        // The caller's feedback is kept in tmp so the final reboot notice still reaches the user,
        // while every setConfigVar call below goes to the dummy.
        feedback = new DummyConfigUserFeedback();


        feedback.groupReboots(true);


        // SystemSetting is switched before any variable is touched.
        SystemSetting.connectToLAN(enabling);


        if (!enabling) {

            // backup all the vars
            for (pos = 0; pos < max; pos++) {
                // Each variable is backed up before it is overwritten so that reconnecting can
                // restore it.
                Configuration.backupVar(backupVars[pos]);
            }
            if (max != defaultValues.length) {

            }

            // The prior H.320 state is captured so it can be restored exactly after the defaults
            // are written.
            boolean wasH320 = SystemSetting.isH320Enabled();
            // Enable H.320 temporarily while the defaults are applied.
            SystemSetting.enableH320(true);

            // set the vars to their defaults
            String tmpValue;
            for (pos = 0; pos < max; pos++) {
                tmpValue = defaultValues[pos];
                if (null != tmpValue) {
                    setConfigVar(backupVars[pos], tmpValue, true, feedback);
                }
            }

            // restore the H.320 setting
            SystemSetting.enableH320(wasH320);


            // With an active slot the display becomes ISDN_only; otherwise it becomes None.
            if (SystemSetting.isSlotActive()) {
                setConfigVar("displayiph320information", "ISDN_only", true, feedback);
            } else {
                setConfigVar("displayiph320information", "None", true, feedback);
            }


        } else {

            // otherwise restore the backups
            String backupValue;

            for (pos = 0; pos < max; pos++) {
                // lookup the backup
                backupValue = Configuration.getBackupValue(backupVars[pos]);

                // Only variables that have a backup are restored. Each backup entry, named by
                // getBackupVarName, is then deleted.
                if (null != backupValue) {
                    setConfigVar(backupVars[pos], backupValue, true, feedback);
                    Configuration.delete(Configuration.getBackupVarName(backupVars[pos]));
                }
            }


            String callType1 = Configuration.get("primarycalltype");
            String callType2 = Configuration.get("secondarycalltype");
            boolean slotActive = SystemSetting.isSlotActive();

            // Restored call types may name ISDN while no slot is active. For example, primary ISDN
            // and secondary None with no slot become primary IP and secondary None.
            boolean usesISDN = callType1.equals("ISDN") || callType2.equals("ISDN");

            if (!slotActive && usesISDN) {
                setConfigVar("primarycalltype", "IP", true, feedback);
                setConfigVar("secondarycalltype", "None", true, feedback);
            }

            // The third character of the restored display value is tested; with no active slot, a
            // 'D' or 't' there resets the value to IP_only.
            char displayFlag = Configuration.get("displayiph320information").charAt(2);

            // check for and fix bogus values
            if (!slotActive && (displayFlag == 'D' || displayFlag == 't')) {
                setConfigVar("displayiph320information", "IP_only", true, feedback);
            }

        }

        // re-enable feedback
        feedback.groupReboots(false);
        // groupReboots(false) only reaches the dummy; the user's feedback gets groupReboots(true)
        // here.
        tmp.groupReboots(true);
        getManager().setRebootFlag(true);

        return resetsAllowed;

    }

    /**
     * Warns only when all of these hold: the UI is ready, the unit is connected to the LAN,
     * isRunningOOB is false, the value starts with '0', and the address is static. The length
     * check keeps an empty value out of charAt. Always returns true, so the change is never
     * vetoed.
     */
    public boolean handleENetChange(String value, IConfigUserFeedback feedback) {

        boolean results = true;

        if (SystemSetting.isUIReady() && SystemSetting.isConnectedToLAN()) {

            if (!getManager().isRunningOOB()) {

                if (value.length() > 0 && value.charAt(0) == '0' && isStaticIP()) {
                    feedback.showMessage("enet0", "0", "WARNING_LAN_NO_CARRIER");
                }
            }
        }

        return results;
    }

    /**
     * ConfigurationManager.isRunningOOB is called statically here. Otherwise it shows DHCP_INVALID
     * with a duration of 4000, sleeps 2000, and only then calls initiateReboot.
     */
    public void onUIReady() {

        if (ConfigurationManager.isRunningOOB()) {
            return;
        }

        showMessage("DHCP_INVALID", 4000);

        BigBadMama.sleep(2000);

        getManager().initiateReboot();


    }
}
