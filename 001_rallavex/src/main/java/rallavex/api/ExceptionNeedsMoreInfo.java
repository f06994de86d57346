package rallavex.api;

/**
 * Signals that evaluating a variable needs more information from
 * the command processor and/or the client.
 */
public final class ExceptionNeedsMoreInfo extends RuntimeException
{
   static final long serialVersionUID = 1L;
   private String m_sVarName = "";
   private boolean m_bNeedClientInfo = false;
   private boolean m_bNeedProcessorInfo = false;
   /**
    * The constructor takes the processor flag before the client flag, the opposite of the field
    * order.
    */
   public ExceptionNeedsMoreInfo(String sVarName, boolean bProcNeed,
                                 boolean bClientNeed)
   {
      m_sVarName = sVarName;
      m_bNeedClientInfo = bClientNeed;
      m_bNeedProcessorInfo = bProcNeed;
   }

   public String getVariable() { return m_sVarName; }
   public boolean isClientInfoNeeded() { return m_bNeedClientInfo; }
   public boolean isProcessorInfoNeeded() { return m_bNeedProcessorInfo; }
}
