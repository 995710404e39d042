package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import research.ch.cern.unicos.wizard.components.WizardPanel;
import research.ch.cern.unicos.wizard.descriptors.GenerationPanelDescriptor;

public class CodesysGeneratorSelectionDescriptor extends GenerationPanelDescriptor
  implements ActionListener
{
  public static final String IDENTIFIER = "SOMACHINE_GENERATOR_SELECTION_PANEL";
  /**
   * Starts empty, so the wizard has no next panel until a generator is selected.
   */
  private String nextPanelIdentifier = "";
  
      /**
     * Default constructor
     * 
     * @param thePanel is the wizard panel in Swing
     */
    public CodesysGeneratorSelectionDescriptor(WizardPanel thePanel)
    {
      super(IDENTIFIER, thePanel);
      thePanel.addActionListener(this);
    }

    /**
     * Gets the identifier for the next panel
     * 
     * @return Identifier for the next panel
     */
  public Object getNextPanelIdentifier()
  {
    // Null and the initial empty string both mean that no selection has been made, and the wizard
    // receives null.
    if ((this.nextPanelIdentifier!=null) && (!"".equals(this.nextPanelIdentifier)))
    	return this.nextPanelIdentifier;
    else
    	return null;
  }
  
  
    /**
     * Gets the identifier for the back panel
     * 
     * @return Identifier for the back panel
     */
  public Object getBackPanelIdentifier()
  {    
    return CodesysPLCConfigDescriptor.IDENTIFIER;
  }
  
  @Override
  public void actionPerformed(ActionEvent e)
  {
    // The command string of the selected control becomes the next panel's identifier, so it has to
    // match a registered panel identifier.
    this.setNextPanelIdentifier(e.getActionCommand());
  }  
  
    /**
     * Sets the identifier of the next panel
     * 
     * @param id
     *          UNICOS wizard identifier of the next panel
     */
    private void setNextPanelIdentifier(String id)
    {
      this.nextPanelIdentifier = id;
      this.getWizard().setNextFinishButtonEnabled(true);
    }  
    
  
}
