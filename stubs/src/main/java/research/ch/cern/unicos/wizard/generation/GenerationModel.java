package research.ch.cern.unicos.wizard.generation;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Action;

import research.ch.cern.unicos.wizard.descriptors.IPanelDescriptor;

/**
 * Stand-in for the framework's wizard model: the registered panels, the current one, the open application and
 * the state of the buttons, each a bound property that the GUI follows, e.g. "navigationButton1Visible".
 */
public class GenerationModel implements IGenerationModel {

    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private final Map<String, Object> state = Collections.synchronizedMap(new HashMap<>());
    private final Map<Object, IPanelDescriptor> panelDescriptors = new LinkedHashMap<>();
    private volatile IPanelDescriptor currentPanelDescriptor;
    private volatile String applicationPath;
    private volatile Object newApplicationType;

    public GenerationModel() {
        state.put("cancelButtonEnabled", true);
        state.put("cancelButtonText", GenerationGUI.getDefaultExitButtonString());
    }

    public void registerPanel(IPanelDescriptor descriptor) {
        panelDescriptors.put(descriptor.getPanelDescriptorIdentifier(), descriptor);
    }

    public IPanelDescriptor getPanelDescriptor(Object identifier) {
        return panelDescriptors.get(identifier);
    }

    @Override
    public IPanelDescriptor getCurrentPanelDescriptor() {
        return currentPanelDescriptor;
    }

    public void setCurrentPanelDescriptor(IPanelDescriptor descriptor) {
        currentPanelDescriptor = descriptor;
    }

    public String getApplicationPath() {
        return applicationPath;
    }

    public void setApplicationPath(String applicationPath) {
        this.applicationPath = applicationPath;
    }

    /**
     * @return the application type chosen for a new application.
     */
    public Object getNewApplicationType() {
        return newApplicationType;
    }

    public void setNewApplicationType(Object newApplicationType) {
        this.newApplicationType = newApplicationType;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    public Object getState(String property) {
        return state.get(property);
    }

    public boolean isSet(String property) {
        return Boolean.TRUE.equals(state.get(property));
    }

    protected void setState(String property, Object value) {
        firePropertyChange(property, state.put(property, value), value);
    }

    @Override
    public void setNextFinishButtonEnabled(boolean enabled) {
        setState("nextFinishButtonEnabled", enabled);
    }

    public void setBackButtonEnabled(boolean enabled) {
        setState("backButtonEnabled", enabled);
    }

    public void setCancelButtonText(String text) {
        setState("cancelButtonText", text);
    }

    public void setNavigationButton1Visible(boolean visible) {
        setState("navigationButton1Visible", visible);
    }

    public void setNavigationButton2Visible(boolean visible) {
        setState("navigationButton2Visible", visible);
    }

    public void setNavigationButton3Visible(boolean visible) {
        setState("navigationButton3Visible", visible);
    }

    public void setNavigationButton4Visible(boolean visible) {
        setState("navigationButton4Visible", visible);
    }

    public void setNavigationButton1Enabled(boolean enabled) {
        setState("navigationButton1Enabled", enabled);
    }

    public void setNavigationButton2Enabled(boolean enabled) {
        setState("navigationButton2Enabled", enabled);
    }

    public void setNavigationButton3Enabled(boolean enabled) {
        setState("navigationButton3Enabled", enabled);
    }

    public void setNavigationButton4Enabled(boolean enabled) {
        setState("navigationButton4Enabled", enabled);
    }

    public void setNavigationButton1Action(Action action) {
        setState("navigationButton1Action", action);
    }

    public void setNavigationButton2Action(Action action) {
        setState("navigationButton2Action", action);
    }

    public void setNavigationButton3Action(Action action) {
        setState("navigationButton3Action", action);
    }

    public void setNavigationButton4Action(Action action) {
        setState("navigationButton4Action", action);
    }

    public void setNavigationButton1Text(String text) {
        setState("navigationButton1Text", text);
    }

    public void setNavigationButton2Text(String text) {
        setState("navigationButton2Text", text);
    }
}
