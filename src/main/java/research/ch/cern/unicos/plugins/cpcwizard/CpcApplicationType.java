package research.ch.cern.unicos.plugins.cpcwizard;

/**
 * Helper enum for the UNICOS CPC Plugin
 * 
 */
public enum CpcApplicationType
{
  Siemens (0), Schneider (1), Codesys (2);
  
  private String applicationType;
  
  /**
   * Only 0, 1 and 2 set a display name; any other value would leave it null, so toString would
   * return null.
   */
  CpcApplicationType (int value)
  {
    switch (value)
    {
    case 0:
      this.applicationType = "Siemens";
      break;
    case 1:
      this.applicationType = "Schneider";
      break;
      
    case 2:
        this.applicationType = "Codesys";
        break;
    }
  }

  @Override
  public String toString ()
  {
    return this.applicationType;
  }

  /**
   * Matching ignores case; null or unrecognised text returns null instead of throwing.
   */
  public static CpcApplicationType getInstance (String applicationType)
  {
    if ("siemens".equalsIgnoreCase(applicationType))
    {
      return Siemens;
    }
    else if ("schneider".equalsIgnoreCase(applicationType))
    {
      return Schneider;
    }
    else if ("codesys".equalsIgnoreCase(applicationType))
    {
        return Codesys;
    }
    
    return null;
  }
}
