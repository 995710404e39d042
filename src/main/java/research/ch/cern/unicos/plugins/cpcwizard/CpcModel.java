/*
 * Holds the CPC wizard state that the generic generation model lacks. That state is the chosen
 * application type, the generator panel descriptors grouped by type, and the enabled, visible and
 * action settings of navigation buttons 5 and 6, which are kept in the inherited state store under
 * fixed string keys. Wizard.generators fills the descriptor map at start-up. getPluginIds then
 * lists the plug-ins of the current type, and setGenerationInstant announces a generation under a
 * plug-in identifier, which is the property name that Wizard's generation labels listen on.
 */
package research.ch.cern.unicos.plugins.cpcwizard;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.Action;

import research.ch.cern.unicos.wizard.descriptors.IGenerationPanelDescriptor;
import research.ch.cern.unicos.wizard.descriptors.IPanelDescriptor;
import research.ch.cern.unicos.wizard.descriptors.WizardPanelDescriptor;
import research.ch.cern.unicos.wizard.generation.GenerationModel;
import research.ch.cern.unicos.wizard.generation.model.GenerationInstant;

/**
 * Model of the UNICOS CPC Wizard: the application type, the generator panels of each type and the navigation
 * buttons 5 and 6.
 */
public class CpcModel extends GenerationModel implements ICpcModel {

    /**
     * Volatile, so a type set on one thread is seen by reads on another. While it is null,
     * getPluginIds returns an empty list.
     */
    private volatile CpcApplicationType applicationType;
    private final Map<CpcApplicationType, List<IPanelDescriptor>> generatorPanelDescriptors = new EnumMap<>(
            CpcApplicationType.class);

    public CpcApplicationType getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(CpcApplicationType applicationType) {
        this.applicationType = applicationType;
    }

    /**
     * @return the type chosen in the New Application Panel.
     */
    @Override
    public CpcApplicationType getNewApplicationType() {
        return (CpcApplicationType) super.getNewApplicationType();
    }

    /**
     * Adds a generator panel of the application type.
     */
    public void addGeneratorPanelDescriptor(CpcApplicationType type, WizardPanelDescriptor descriptor) {
        descriptor.setPanelType(type);
        // The list for a type is created when its first descriptor is added, so a type that was
        // never added has no entry.
        generatorPanelDescriptors.computeIfAbsent(type, t -> new ArrayList<>()).add(descriptor);
    }

    public List<IPanelDescriptor> getGeneratorPanelDescriptors() {
        // EnumMap iterates its keys in enum declaration order, so the flattened list groups panels
        // by type in that order, each group in insertion order.
        return generatorPanelDescriptors.values().stream().flatMap(List::stream).collect(Collectors.toList());
    }

    public List<IPanelDescriptor> getGeneratorPanelDescriptorsByType(CpcApplicationType type) {
        // Returns the stored list itself, not a copy. A type with no entry gives an immutable
        // empty list.
        return generatorPanelDescriptors.getOrDefault(type, Collections.emptyList());
    }

    /**
     * @return the plug-in identifiers of the generator panels of the application type.
     */
    public List<String> getPluginIds() {
        // Every descriptor of the current type must implement IGenerationPanelDescriptor, or this
        // cast throws.
        return getGeneratorPanelDescriptorsByType(applicationType).stream()
                .map(descriptor -> ((IGenerationPanelDescriptor) descriptor).getPluginId())
                .collect(Collectors.toList());
    }

    /**
     * Fires the change of the property named after the plug-in, whose new value is the {@link GenerationInstant}.
     */
    public void setGenerationInstant(String pluginId, Instant instant) {
        firePropertyChange(pluginId, null, new GenerationInstant(instant));
    }

    @Override
    public boolean getNavigationButton5Enabled() {
        return isSet("navigationButton5Enabled");
    }

    @Override
    public boolean getNavigationButton6Enabled() {
        return isSet("navigationButton6Enabled");
    }

    @Override
    public void setNavigationButton5Enabled(boolean enabled) {
        // These keys must match the ones the getters read; a mismatch would leave a getter reading
        // a flag that no setter writes.
        setState("navigationButton5Enabled", enabled);
    }

    @Override
    public void setNavigationButton6Enabled(boolean enabled) {
        setState("navigationButton6Enabled", enabled);
    }

    @Override
    public void setNavigationButton5Visible(boolean visible) {
        setState("navigationButton5Visible", visible);
    }

    public void setNavigationButton6Visible(boolean visible) {
        setState("navigationButton6Visible", visible);
    }

    @Override
    public void setNavigationButton5Action(Action action) {
        setState("navigationButton5Action", action);
    }
}
