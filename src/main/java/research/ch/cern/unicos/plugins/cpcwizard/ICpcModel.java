package research.ch.cern.unicos.plugins.cpcwizard;

import javax.swing.Action;

/**
 * The CPC part of the wizard model: the navigation buttons 5 (aka DEV) and 6 (aka PROD).
 */
public interface ICpcModel {

    boolean getNavigationButton5Enabled();

    boolean getNavigationButton6Enabled();

    void setNavigationButton5Enabled(boolean enabled);

    void setNavigationButton6Enabled(boolean enabled);

    void setNavigationButton5Visible(boolean visible);

    void setNavigationButton5Action(Action action);
}
