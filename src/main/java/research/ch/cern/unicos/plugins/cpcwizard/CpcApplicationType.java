package research.ch.cern.unicos.plugins.cpcwizard;

/**
 * Helper enum for the UNICOS CPC Plugin
 * 
 */
public enum CpcApplicationType
{
  SIEMENS (0, "Siemens", "SIEMENS_GENERATOR_SELECTION_PANEL"),
  TIA_PORTAL (3, "Tia", "TIA_GENERATOR_SELECTION_PANEL"),
  SCHNEIDER (1, "Schneider", "SCHNEIDER_GENERATOR_SELECTION_PANEL"),
  CODESYS (2, "Codesys", "SOMACHINE_GENERATOR_SELECTION_PANEL");
  
  private String displayName;

  /**
   * Name of the PLC declaration class research.ch.cern.unicos.parametershandling.<name>PLC and of
   * the PLC parameters file Resources/PlcParams/<name>.xml.
   */
  private final String plcParamName;

  private final String generatorSelectionPanel;
  
  /**
   * Only 0 to 3 set a display name; any other value would leave it null, so toString would
   * return null.
   */
  CpcApplicationType (int value, String plcParamName, String generatorSelectionPanel)
  {
    this.plcParamName = plcParamName;
    this.generatorSelectionPanel = generatorSelectionPanel;
    switch (value)
    {
    case 0:
      this.displayName = "Siemens";
      break;
    case 1:
      this.displayName = "Schneider";
      break;
      
    case 2:
        this.displayName = "Codesys";
        break;
    case 3:
        this.displayName = "TIA Portal";
        break;
    }
  }

  @Override
  public String toString ()
  {
    return this.displayName;
  }

  /**
   * Matching ignores case; null or unrecognised text returns null instead of throwing.
   */
  public static CpcApplicationType getInstance (String applicationType)
  {
    if ("siemens".equalsIgnoreCase(applicationType))
    {
      return SIEMENS;
    }
    else if ("schneider".equalsIgnoreCase(applicationType))
    {
      return SCHNEIDER;
    }
    else if ("codesys".equalsIgnoreCase(applicationType))
    {
        return CODESYS;
    }
    else if ("tia portal".equalsIgnoreCase(applicationType))
    {
        return TIA_PORTAL;
    }
    
    return null;
  }

  public String getPlcParamName ()
  {
    return this.plcParamName;
  }

  /**
   * @return the identifier of the panel where the generators of this type are chosen.
   */
  public String getGeneratorSelectionPanel ()
  {
    return this.generatorSelectionPanel;
  }

  /**
   * Inverse of getPlcParamName; matching ignores case, and an unknown name returns null.
   */
  public static CpcApplicationType getInstanceFromPLCName (String plcName)
  {
    for (CpcApplicationType type : values())
    {
      if (type.plcParamName.equalsIgnoreCase(plcName))
      {
        return type;
      }
    }
    return null;
  }
}
