/*
 * Captures one sample of a process or thread: the first line of its /proc stat file, the first
 * line of /proc/stat, and the wall-clock time in milliseconds, all read in the constructor. The
 * lines are split into fields only when first requested, and the result is cached.
 * getCurrentSnapshot samples the same target again so that two samples can be compared.
 */
package rallavex.util;

final class PerfData
{
	private String m_sProcessData;
	private String m_sCPUData;
	private long   m_lTime;
	private int    m_nThreadID = 0;
	private int    m_nPID;
	private String m_sProcComponents[] = null;
	private String m_sCPUComponents[] = null;

	public PerfData(int nPID,int nThread)
	{
		String procDir = "/proc/"+nPID;
		String realFile;

		// PID 0 samples the calling process itself.
		if(nPID == 0)
		{
			procDir = "/proc/self";
		}

		// A zero or negative thread ID samples the whole process; a positive one reads that task's
		// own stat file.
		if(nThread <= 0)
		{
			realFile = procDir+"/stat";
		}
		else
		{
			realFile = procDir+"/task/"+nThread+"/stat";
		}
		m_nPID        = nPID;
		m_nThreadID   = nThread;
		m_sProcessData = PerfStats.getData(realFile);
		m_sCPUData     = PerfStats.getData("/proc/stat");
		m_lTime        = System.currentTimeMillis();
		m_sProcComponents = null;
		m_sCPUComponents = null;
	}

	public String getProcessData()
	{
		return m_sProcessData;
	}

	public String[] getProcessComponents()
	{
		if(null == m_sProcComponents)
		{
			m_sProcComponents = BigBadMama.split(m_sProcessData,' ');
		}
		return m_sProcComponents;
	}

	public String getCPUData()
	{
		return m_sCPUData;
	}

	public String[] getCPUComponents()
	{
		if(m_sCPUComponents == null)
		{
			m_sCPUComponents = BigBadMama.split(m_sCPUData,' ');
		}
		return m_sCPUComponents;
	}

	public long getTime()
	{
		return m_lTime;
	}

	public int getPID()
	{
		return m_nPID;
	}

	public int getThreadID()
	{
		return m_nThreadID;
	}

	public PerfData getCurrentSnapshot()
	{
		return new PerfData(m_nPID,m_nThreadID);
	}
}
