/*
 * Single shared instance that runs each button press through IR interceptors: a primary
 * interceptor, when set, alone gives the result; otherwise the two secondary slots are asked in
 * index order, empty slots are skipped, and the first false stops the chain. With no interceptors
 * at all the result is true.
 */
package rallavex.nativeaccess;

import rallavex.interfaces.IIRInterceptor;

public final class IRProcessor {
	private static IRProcessor ms_instance = null;
	
	private IIRInterceptor m_primaryInterceptor = null;
	private IIRInterceptor m_secondaryInterceptors[] = {null, null};
	
	/**
	 * Synchronized so two threads that both see a null instance in getInstance still create only
	 * one.
	 */
	private static synchronized void createInstance() {
		if(null == ms_instance) {
			ms_instance = new IRProcessor();
		}
	}
	
	public static IRProcessor getInstance() {
		if(null == ms_instance) {
			createInstance();
		}
		return ms_instance;
	}
	
	public boolean preprocessButton(ButtonPressed button) {
		boolean result = true;
		if(null == m_primaryInterceptor) {
			int i = 0;
			while(result && i < m_secondaryInterceptors.length) {
				if(null != m_secondaryInterceptors[i]) {
					result = m_secondaryInterceptors[i].preprocessButton(button);
				}
				i++;
			}
		} else {
			result = m_primaryInterceptor.preprocessButton(button);
		}
		return result;
	}
	
	/**
	 * Returns the previous primary so a caller can put it back later; passing null hands control
	 * back to the secondaries.
	 */
	public IIRInterceptor setPrimaryInterceptor(IIRInterceptor interceptor) {
		IIRInterceptor oldInterceptor = m_primaryInterceptor;
		m_primaryInterceptor = interceptor;
		return oldInterceptor;
	}
	
	public IIRInterceptor getPrimaryInterceptor() {
		return m_primaryInterceptor;
	}
	
	public boolean setSecondaryInterceptor(
			IIRInterceptor interceptor,
			int secondaryIndex) {
		boolean result = true;
		// Only indexes 0 and 1 exist; any other index changes nothing and reports false.
		if(secondaryIndex < 0 || secondaryIndex >= m_secondaryInterceptors.length) {
			result = false;
		} else {
			m_secondaryInterceptors[secondaryIndex] = interceptor;
		}
		return result;
	}
	
	public IIRInterceptor getSecondaryInterceptor(int secondaryIndex) {
		IIRInterceptor result = null;
		if(secondaryIndex >= 0 && secondaryIndex < m_secondaryInterceptors.length) {
			result = m_secondaryInterceptors[secondaryIndex];
		}
		return result;
	}
}
