package research.ch.cern.unicos.wizard.components;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.function.Function;

import javax.swing.JLabel;

/**
 * Stand-in for the framework's label of when a plug-in last generated: it listens to the model's property
 * named after the plug-in and shows the text the function makes of its change.
 */
public class GenerationInstantAutoUpdatePluginLabel extends JLabel implements PropertyChangeListener {

    private static final long serialVersionUID = 1L;

    private final transient Function<PropertyChangeEvent, String> formatter;

    public GenerationInstantAutoUpdatePluginLabel(Function<PropertyChangeEvent, String> formatter) {
        super(" ");
        this.formatter = formatter;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        setText(formatter.apply(event));
    }
}
