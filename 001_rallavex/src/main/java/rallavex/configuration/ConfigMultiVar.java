package rallavex.configuration;

import rallavex.util.PVector;

class ConfigMultiVar
{

  /**
   * Main variable that receives the selected option's choices and value.
   */
  private final String m_sMainVarName;
  private final String[] m_sOptionVars;
  private final int      m_nSlot;
  private boolean        m_bNormalizeMainVar = true;

  public ConfigMultiVar(String sMainVar, int nSlot, String[] sOptionVars)
  {
    m_sMainVarName = sMainVar;
    m_sOptionVars = sOptionVars;

    m_nSlot = nSlot;
  }

  public final boolean setChoice(int dwChoiceIdx)
  {
    return setChoice(dwChoiceIdx, true);
  }

  public final boolean setChoice(int dwChoiceIdx, boolean fNormalizeOptVar)
  {
    // Option variables, such as "videospeedChat" have the same choice options
    // as the main, normalized configuration variable i.e., "videospeed". A
    // Choice contains multiple values from which one can be selected. This
    // object involves only one of the possible choices, i.e. "videospeedChat".
    // Therefore we can update the substance of the associated main choice
    // variable with the referenced subordinate choice's current setting or
    // value. The main variable "videospeed" will equal "videospeedChat" after
    // this method is called.
    //
    boolean result = true;
    // An index out of range leaves an empty list, which clears the main variable's choices.
    PVector pvChoices = null; // when the input index is invalid, the choices
                              // will be empty (thus clearing the original
                              // value)
    String sOptVarName = null;

    if ((0 <= dwChoiceIdx) && (dwChoiceIdx < m_sOptionVars.length))
    {
      sOptVarName = m_sOptionVars[dwChoiceIdx];
    }
    else
    {
      pvChoices = new PVector(1);
      // -1 marks the invalid index so the value merge below is skipped.
      dwChoiceIdx = -1;
    }

    if (null == pvChoices)
      pvChoices = ConfigurationChoice.getChoices(sOptVarName);

    // always clear the main var with choice values or input zero-value PVector
    // regardless of whether sOptVarChoiceName is the same as sMainVarName.
    //
    result = ConfigurationChoice.saveChoices(m_sMainVarName, m_nSlot, pvChoices);

    if (dwChoiceIdx >= 0)
    {
      if (fNormalizeOptVar)
      {
        String sOptVarValue = null;
        String sOptVarNormName = Configuration.getNormalizedVarName(sOptVarName, m_nSlot);

        String sMainVarName =  Configuration.getNormalizedVarName(m_sMainVarName, m_nSlot);

        // Normalization of the main name can be disabled through normalizeMainVar; the option name
        // is always normalized.
        if (!m_bNormalizeMainVar)
          sMainVarName = m_sMainVarName;

        sOptVarValue = Configuration.get(sOptVarNormName);
        result = Configuration.set(sMainVarName, sOptVarValue); // effective way
                                                                // to merge
                                                                // main with
                                                                // selected
                                                                // sub-choice
        // The sub-choice value is saved only to the main var rather than
        // ConfigurationChoice, so the change is posted here.

        ConfigurationManager.getInstance().postVarChangedMsg(sMainVarName, sOptVarValue);
      }
    }

    return result;
  }

  /**
   * Returns false for an index outside the option list instead of throwing.
   */
  public final boolean updateOptionVar(String sNewValue, int dwChoiceIdx)
  {
    boolean result;

    if ((0 <= dwChoiceIdx) && (dwChoiceIdx < m_sOptionVars.length))
    {
      result = Configuration.set(Configuration.getNormalizedVarName(m_sOptionVars[dwChoiceIdx], m_nSlot), sNewValue);
    }
    else
    {
      result = false;
    }

    return result;
  }

  public final void normalizeMainVar(boolean bNormalizeMainVar)
  {
    m_bNormalizeMainVar = bNormalizeMainVar;
  }

}
