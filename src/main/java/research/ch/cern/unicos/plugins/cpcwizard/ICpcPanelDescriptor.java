package research.ch.cern.unicos.plugins.cpcwizard;

/**
 * Descriptor of a CPC panel with targets for the navigation buttons 5 (aka DEV) and 6 (aka PROD).
 */
public interface ICpcPanelDescriptor {

    /**
     * @return the identifier of the panel the DEV button leads to, null for none.
     */
    Object getNavigationButton5PanelIdentifier();

    /**
     * @return the identifier of the panel the PROD button leads to, null for none.
     */
    default Object getNavigationButton6PanelIdentifier() {
        return null;
    }
}
