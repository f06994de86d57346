/*
 * Measures CPU use of processes and threads from Linux /proc statistics, but only when
 * SystemConstraint reports an embedded run; otherwise most calls return null, -1 or false. A
 * measurement takes two calls. startProfile, profileAll, profileProcess, profileThreads or
 * profileMonitoredProcs take a first PerfData sample. dumpProfile or dumpAll then take a second
 * sample, trace the differences, and return the new samples so the next interval can start from
 * them. Static fields, shared by all callers, hold a lazily built map from lower-cased process
 * name to PID and a fixed table of up to 512 monitored PIDs.
 */
package rallavex.util;

import com.rallavex.system.Display;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import rallavex.constants.SystemConstraint;
import rallavex.util.trace.Trace;

public class PerfStats
{
    /**
     * Only the first ms_nNumPIDs slots are in use; monitorPID keeps them packed and free of
     * duplicates.
     */
    private static int[] ms_nMonitoredPIDs = new int[512];
    private static int   ms_nNumPIDs = 0;
    /**
     * Stays null until initProcessNameData finds process entries. After that the map is reused, so
     * processes started later are missing until it is rebuilt.
     */
    private static PHashtable ms_nameToPID = null;

    /**
     * The PID is the text before the first space of /proc/self/stat. Returns 0 when not embedded
     * or when the first field is empty.
     */
    public static int detectPID()
    {
        int nPID = 0;

        if(SystemConstraint.getRunningEmbedded())
        {
            String sData = getData("/proc/self/stat");
            int n = sData.indexOf(' ');

            if(n > 0)
            {
                // We got the data we wanted.
                nPID = Math.atoi(sData.substring(0,n));
            }

        }
        return(nPID);
    }

    /**
     * Returns only the first line of the file, or null if opening or reading it throws
     * IOException, for example when the process has already exited.
     */
    static String getData(String aFileName)
    {
        String sRet = null;

        try
        {
            FileInputStream       fis = new FileInputStream(aFileName);
            InputStreamReader    isr   = new InputStreamReader(fis);
            BufferedReader        d    = new BufferedReader(isr);
            sRet = d.readLine();
            fis.close();
        }
        catch(IOException e) {}

        return(sRet);
    }

    /**
     * The cast to long drops digits toward zero rather than rounding: 12.3456 becomes 1234.56,
     * then 1234, then 12.34, and -1.239 becomes -1.23.
     */
    public static float trunkateTo2Decimals(double aData)
    {
        return( ((long)(aData*100.))/100F );
    }

    public static Object startProfile(String aPrefix,int nPID)
    {
        // Profile a process
        return(startProfile(aPrefix,nPID,0));
    }

    /**
     * aPrefix is unused here; only dumpProfile prints a prefix. A non-positive nTID samples the
     * whole process.
     */
    public static Object startProfile(String aPrefix,int nPID,int nTID)
    {
        PerfData pData = null;

        if(SystemConstraint.getRunningEmbedded())
        {
            pData = new PerfData(nPID,nTID);
        }
        return(pData);
    }

    /**
     * Returns the new sample for the next interval, or null when aData is not a PerfData or the
     * run is not embedded.
     */
    public static Object dumpProfile(String aPrefix,Object aData)
    {
        PerfData pData      = null;
        PerfData newData    = null;

        if( (null != aData) &&
            (aData instanceof PerfData) &&
            (SystemConstraint.getRunningEmbedded())) 
        {
            pData = (PerfData)aData;
            newData    = pData.getCurrentSnapshot();

            String[] oldProcData   = pData.getProcessComponents();
            String[] oldCPUData    = pData.getCPUComponents();
            long     oldTime       = pData.getTime();
            if(oldProcData.length >= 14)
            {
                // Field 1 of a stat line is the command name in parentheses, so the first and last
                // characters are cut off.
                String sProcName = oldProcData[1].substring(1,oldProcData[1].length()-1);
                long     newTime    = newData.getTime();

                String[] newProcData   = newData.getProcessComponents();
                String[] newCPUData    = newData.getCPUComponents();


                if(null != newProcData)
                {
                    // Indices 13 and 14 of the process line are its utime and stime ticks. From
                    // the /proc/stat line, fields 2 and 4 are summed as busy CPU time and field 5
                    // is read as idle time.
                    long   oldProcTime = Long.parseLong(oldProcData[13])+Long.parseLong(oldProcData[14]);
                    long   newProcTime = Long.parseLong(newProcData[13])+Long.parseLong(newProcData[14]);
                    long   oldCPUTime  = Long.parseLong(oldCPUData[2])+Long.parseLong(oldCPUData[4]);
                    long   oldIdleTime = Long.parseLong(oldCPUData[5]);
                    long   newCPUTime  = Long.parseLong(newCPUData[2])+Long.parseLong(newCPUData[4]);
                    long   newIdleTime = Long.parseLong(newCPUData[5]);


                    // Note: utime and stime data is in 1/100 seconds whereas times are
                    //       returned in 1/1000 seconds, so need to multiply by 10.
                    // pCPUTime will be proportion of total avaiable CPU time used.
                    // pTime will be the proportion of wall time used by process
                    oldProcTime *= 10;
                    newProcTime *= 10;
                    oldCPUTime  *= 10;
                    newCPUTime  *= 10;
                    oldIdleTime *= 10;
                    newIdleTime *= 10;

                    // Worked example: process ticks rise by 12 (120 ms after scaling), CPU ticks
                    // by 40 (400 ms), and wall time by 1000 ms. That gives pCPUTime 120*100/400 =
                    // 30.0 and pTime 120*100/1000 = 12.0. The 100. literal makes the division
                    // floating point, so a zero denominator gives infinity or NaN, not an
                    // exception.
                    long   lCPUTime  = newCPUTime - oldCPUTime;
                    float  pCPUTime  = trunkateTo2Decimals(((newProcTime-oldProcTime)*100.)/lCPUTime);
                    float  pTime     = trunkateTo2Decimals(((newProcTime-oldProcTime)*100.)/(newTime-oldTime));
                    // Colon-separated fields: prefix, name/PID, CPU share %, wall share %, then
                    // the process, busy CPU, idle and wall deltas.
                    Trace.traceInfo("Perfstats:"+aPrefix+":"+sProcName+"/"+oldProcData[0]+":"+pCPUTime+"%:"+pTime+"%:"+
                               (newProcTime-oldProcTime)+":"
                               +lCPUTime+":"
                               +(newIdleTime-oldIdleTime)+":"+
                               (newTime-oldTime));
                }
                else {
                    Trace.traceInfo("Perfstats error:Invalid data:/proc/"+oldProcData[0]+"/stat didn't return any data");
                }
            }
            else {
                Trace.traceInfo("Perfstats error:Invalid data:"+pData.getProcessData());
            }
        }
        return(newData);
    }

    public static void collectFrameBufferStats(boolean bEnable)
    {
        if(SystemConstraint.checkRunningEmbedded())
        {
            Display.collectPerfData(bEnable);
        }
    }

    public static void dumpFrameBufferStats(String aPrefix)
    {
        if(SystemConstraint.checkRunningEmbedded())
        {
            Display.dumpPerfData(aPrefix);
        }
    }

    /**
     * Takes one sample per /proc entry accepted by StatFilter, each name converted with Math.atoi.
     * The vector is meant to be passed to dumpAll.
     */
    public static Object profileAll()
    {
        PVector pData = null;

        if(SystemConstraint.getRunningEmbedded())
        {
            File procDir = new File("/proc");
            String allPIDs[] = procDir.list(new StatFilter());

            if(null != allPIDs)
            {
                if(allPIDs.length > 0)
                {
                    pData = new PVector(allPIDs.length);

                    for(int i=0;i < allPIDs.length;i++)
                    {
                        pData.add(startProfile("",Math.atoi(allPIDs[i])));
                    }
                }
            }
        }
        return(pData);
    }

    /**
     * Each element is replaced in place by the sample dumpProfile returns, so the same vector can
     * be passed again for the next interval. Elements that are not PerfData become null.
     */
    public static Object dumpAll(String aPrefix,Object aData)
    {
        if( (null != aData) &&
            (aData instanceof PVector)) 
        {
            if(null == aPrefix)
            {
                aPrefix = "";
            }
            PVector pData = (PVector)aData;
            Object  ret   = null;

            for(int i=0;i < pData.size();i++)
            {
                pData.setElementAt(dumpProfile(aPrefix,pData.get(i)),i);
            }
            return(pData);
        }
        return(null);
    }

    /**
     * Maps each listed process's lower-cased command name to its PID. When two processes share a
     * name, the one listed later wins. The old map is kept only when /proc yields no entries.
     */
    public static void initProcessNameData()
    {
        if(SystemConstraint.getRunningEmbedded())
        {
            File procDir = new File("/proc");
            PHashtable ret = null;
            String allPIDs[] = procDir.list(new StatFilter());

            if(null != allPIDs)
            {
                if(allPIDs.length > 0)
                {
                    ret = new PHashtable(allPIDs.length);

                    for(int i=0;i < allPIDs.length;i++)
                    {
                        int nPID = Math.atoi(allPIDs[i]);
                        String s = getData("/proc/"+allPIDs[i]+"/stat");
                        String sName = null;

                        if(null != s)
                        {
                            String a[] = BigBadMama.split(s,' ');

                            if(a.length >= 2)
                            {
                                sName = a[1].substring(1,a[1].length()-1);
                            }
                        }
                        if(null != sName)
                        {
                            ret.put(sName.toLowerCase(),new Integer(nPID));
                        }
                    }
                }
            }
            if(null != ret)
            {
                ms_nameToPID = ret;
            }
        }
    }

    /**
     * Returns -1 for a null or empty name, when the map can't be built, or when no process has
     * that name. Matching ignores case because both sides are lower-cased.
     */
    public static int getPID(String aName)
    {
        int nRet = -1;

        if((null != aName)&&(aName.length() > 0))
        {
            if(ms_nameToPID == null)
            {
                initProcessNameData();
            }
            aName = aName.toLowerCase();

            // If the map still could not be built, for example when not embedded, ms_nameToPID is
            // null here and -1 is returned.
            if(ms_nameToPID == null)
            {
                return(-1);
            }
            Integer I = (Integer)ms_nameToPID.get(aName);

            if(null != I)
            {
                nRet = I.intValue();
            }
            return(nRet);
        }
        return(-1);
    }

    /**
     * Returns one ID per entry of /proc/<pid>/task, or null for a non-positive PID, when not
     * embedded, or when the directory lists nothing.
     */
    public static int[] getTIDs(int nPID)
    {
        int pData[] = null;

        if(nPID <= 0)
        { 
            return(null); 
        }

        if(SystemConstraint.getRunningEmbedded())
        {
            File procDir = new File("/proc/"+nPID+"/task");
            String allIDs[] = procDir.list(new StatFilter());

            if(null != allIDs)
            {
                if(allIDs.length > 0)
                {
                    pData = new int[allIDs.length];

                    for(int i=0;i < allIDs.length;i++)
                    {
                        pData[i] = Math.atoi(allIDs[i]);
                    }
                }
            }
        }
        return(pData);
    }

    /**
     * An unknown name gives -1 from getPID, and getTIDs turns that into null, so the result is
     * null. Threads whose sample is null are left out.
     */
    public static Object profileThreads(String aName)
    {
        PVector pData = null;
        Object  tData = null;
        int tIDs[] = null;
        int nPID   = getPID(aName);

        tIDs       = getTIDs(nPID);

        if(!SystemConstraint.getRunningEmbedded())
        { 
            return(null); 
        }

        if( (tIDs == null) || (tIDs.length <= 0))
        {
            return(null);
        }
        pData = new PVector(tIDs.length);

        for(int i=0;i < tIDs.length;i++)
        {
            tData = startProfile("",nPID,tIDs[i]);

            if(null != tData)
            {
                pData.add(tData);
            }
        }
        return(pData);
    }

    /**
     * Returns a whole-process sample, or null for an unknown name or when not embedded.
     */
    public static Object profileProcess(String aName)
    {
        PerfData pData = null;
        int      nPID = getPID(aName);

        if(!SystemConstraint.getRunningEmbedded())
        { 
            return(null); 
        }

        if(nPID < 0)
        {
            return(null);
        }
        return(startProfile("",nPID));
    }

    /**
     * Uses the same cached map as getPID; an unknown name logs a warning and returns false.
     */
    public static boolean monitorProcess(String nName,boolean bMonitor)
    {
        boolean bRet = false;

        if( (null != nName) && (nName.length() > 0))
        {
            if(ms_nameToPID == null)
            {
                initProcessNameData();
            }
            String sLowerName = nName.toLowerCase();
            if(ms_nameToPID == null)
            {
                return(false);
            }
            Integer I = (Integer)ms_nameToPID.get(sLowerName);

            if(null != I)
            {
                bRet = monitorPID(I.intValue(),bMonitor);
            }
            else {
                Trace.traceWarning("Unable to find process with name "+nName);
            }
            return(bRet);
        }
        return(false);
    }

    /**
     * Adding returns false for a non-positive PID or when all 512 slots are full, and true once
     * the PID is in the table, even if it was there already. Removing shifts later entries down:
     * removing 7 from [5,7,9] copies 1 entry from slot 2 to slot 1, leaving 5,9 in use. Removing
     * an absent PID returns false.
     */
    public static synchronized boolean monitorPID(int nPID,boolean bMonitor)
    {
        boolean bRet = false;

        int k;
        if(nPID <= 0)
        {
            return(false);
        }
        if(bMonitor)
        {
            if(ms_nNumPIDs == ms_nMonitoredPIDs.length)
            {
                Trace.traceWarning("Can't monitor as all slots are full");
                return(false);
            }
            // First check to see if already monitored
            for(k=0;k < ms_nNumPIDs;k++)
            {
                if(ms_nMonitoredPIDs[k] == nPID)
                {
                    // Already monitored so we will say true
                    return(true);
                }
            }
            ms_nMonitoredPIDs[ms_nNumPIDs] = nPID;
            ms_nNumPIDs ++;
            bRet = true;
        }
        else
        {
            // Stop monitoring
            for(k=0;k < ms_nNumPIDs;k++)
            {
                if(ms_nMonitoredPIDs[k] == nPID)
                {
                    System.arraycopy(ms_nMonitoredPIDs,k+1,ms_nMonitoredPIDs,k,ms_nNumPIDs-k-1);
                    ms_nNumPIDs--;
                    return(true);
                }
            }
        }
        return(bRet);
    }


    /**
     * Takes one sample per monitored PID, in the order they were added; returns null when nothing
     * is monitored or not embedded.
     */
    public static Object profileMonitoredProcs()
    {
        PVector pData = null;
        int     k;

        if(SystemConstraint.getRunningEmbedded())
        {
            if(ms_nNumPIDs > 0)
            {
                pData = new PVector(ms_nNumPIDs);

                for(k=0;k < ms_nNumPIDs;k++)
                {
                    pData.add(startProfile("",ms_nMonitoredPIDs[k]));
                }
            }
        }
        return(pData);
    }

    // For debugging
    public static void main(String[] args)
    {
        // Debug run: samples two named processes and one of them's threads, waits one second, then
        // dumps all three before exiting.
        Object pProcess = PerfStats.profileProcess("avc");
        Object pProcess2 = PerfStats.profileProcess("syslogd");
        Object pThreads = PerfStats.profileThreads("avc");

        BigBadMama.sleep(1000);
        dumpProfile("End",pProcess);
        dumpAll("Threads",pThreads);
        dumpProfile("End",pProcess2);

        System.exit(0);
    }

    /**
     * Variant that goes through the monitored-PID table.
     */
    public static void main3(String[] args)
    {
        PerfStats.monitorProcess("avc",true);
        PerfStats.monitorProcess("syslogd",true);

        Object pProcess = PerfStats.profileMonitoredProcs();
        BigBadMama.sleep(1000);
        PerfStats.dumpAll("End",pProcess);
        System.exit(0);
    }

    /**
     * Variant that profiles every process in /proc.
     */
    public static void main1(String[] args)
    {
        Object pData = PerfStats.profileAll();
        BigBadMama.sleep(1000);
        PerfStats.dumpAll("End",pData);
        System.exit(0);
    }

    /**
     * Variant that samples the calling process over 500 ms and reports the elapsed time, sleep
     * included.
     */
    public static void main2(String[] args)
    {
        long startTime = System.currentTimeMillis();
        Object pData = PerfStats.startProfile("Start",0);
        BigBadMama.sleep(500);
        PerfStats.dumpProfile("End",pData);
        startTime = System.currentTimeMillis()-startTime;
        Trace.traceInfo("End took "+startTime+"ms");
        System.exit(0);
    }
}
