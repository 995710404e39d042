package research.ch.cern.unicos.wizard.descriptors;

/**
 * Stand-in for the framework's descriptor of a panel that runs a generator.
 */
public interface IGenerationPanelDescriptor extends IPanelDescriptor {

    /**
     * @return the identifier of the generator plug-in, null or empty when the panel runs none.
     */
    String getPluginId();
}
