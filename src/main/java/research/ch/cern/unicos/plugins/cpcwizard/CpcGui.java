package research.ch.cern.unicos.plugins.cpcwizard;

import research.ch.cern.unicos.wizard.generation.GenerationGUI;

/**
 * Window of the UNICOS CPC Wizard, with the navigation buttons 5 (DEV) and 6 (PROD).
 */
public class CpcGui extends GenerationGUI {

    public CpcGui(CpcModel model) {
        super(model);
        addNavigationButton(5, "DEV");
        addNavigationButton(6, "PROD");
    }
}
