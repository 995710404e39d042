package research.ch.cern.unicos.wizard.components;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Stand-in for the framework's labelled text field; a required one is valid when not blank.
 */
public class TextField extends Component {

    private final String key;
    private final boolean required;
    private final JPanel view = new JPanel(new FlowLayout(FlowLayout.LEFT));

    /**
     * @param key the key of the component in its panel
     * @param label the text shown before the field
     * @param nodePath the configuration node of the value, null for a value kept in the field only
     * @param required whether the value may be blank
     */
    public TextField(String key, String label, String nodePath, boolean required) {
        super(nodePath, new JTextField(30));
        this.key = key;
        this.required = required;
        view.add(new JLabel(label));
        view.add(swingComponent);
        ((JTextField) swingComponent).getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                valueChanged(getText());
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                valueChanged(getText());
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                valueChanged(getText());
            }
        });
    }

    public String getKey() {
        return key;
    }

    public String getText() {
        return ((JTextField) swingComponent).getText();
    }

    public void setText(String text) {
        ((JTextField) swingComponent).setText(text);
    }

    @Override
    public JComponent getView() {
        return view;
    }

    @Override
    public boolean isDataValid() {
        return !required || !getText().isBlank();
    }

    @Override
    public void loadData() {
        if (nodePath != null) {
            loading = true;
            String value = getConfigMapper().getNodeValue(nodePath);
            setText(value == null ? "" : value);
            loading = false;
        }
    }
}
