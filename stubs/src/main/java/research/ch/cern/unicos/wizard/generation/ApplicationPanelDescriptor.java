package research.ch.cern.unicos.wizard.generation;

import java.awt.FlowLayout;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import research.ch.cern.unicos.resources.ResourcesPackageConfig;
import research.ch.cern.unicos.wizard.components.TextField;
import research.ch.cern.unicos.wizard.components.WizardPanel;
import research.ch.cern.unicos.wizard.descriptors.WizardPanelDescriptor;

/**
 * Stand-in for the framework's first panel: create, load or upgrade an application, in a folder, with a
 * resources package version, its sub-packages and, for a new one, its application type. The "-Dplatform"
 * field takes the platform handed to the generators.
 */
public class ApplicationPanelDescriptor extends WizardPanelDescriptor {

    public static final String IDENTIFIER = "APPLICATION_PANEL";
    public static final String NEW = "New";
    public static final String LOAD = "Load";
    public static final String UPGRADE = "Upgrade";

    private final ButtonGroup choices = new ButtonGroup();
    private final JTextField projectPath = new JTextField(40);
    private final JComboBox<String> resourcesVersion = new JComboBox<>(ResourcesPackageConfig.getPackageVersions());
    private final JList<String> subPackages = new JList<>();
    private final JCheckBox preserveSheets = new JCheckBox("Preserve the sheets of the specifications");

    /**
     * @param applicationTypes the types a new application may have
     */
    public ApplicationPanelDescriptor(GenerationModel model, Object[] applicationTypes) {
        super(IDENTIFIER, new WizardPanel("UNICOS application"));
        JPanel choiceRow = row("Application:");
        for (String choice : new String[] {NEW, LOAD, UPGRADE}) {
            JRadioButton button = new JRadioButton(choice, NEW.equals(choice));
            button.setActionCommand(choice);
            choices.add(button);
            choiceRow.add(button);
        }
        JComboBox<Object> applicationType = new JComboBox<>(applicationTypes);
        applicationType.addActionListener(e -> model.setNewApplicationType(applicationType.getSelectedItem()));
        model.setNewApplicationType(applicationType.getSelectedItem());
        JButton browse = new JButton("Browse...");
        browse.addActionListener(e -> browse());
        resourcesVersion.addActionListener(e -> listSubPackages());
        resourcesVersion.setSelectedIndex(resourcesVersion.getItemCount() - 1);
        listSubPackages();
        row("PLC type:", applicationType);
        row("Application folder:", projectPath, browse);
        row("Resources version:", resourcesVersion);
        row("Sub-packages:", new JScrollPane(subPackages));
        row("", preserveSheets);
        getPanelComponent().addPart(new TextField("-Dplatform", "Platform:", null, false));
    }

    private JPanel row(String label, JComponent... components) {
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
        row.add(new JLabel(label));
        for (JComponent component : components) {
            row.add(component);
        }
        getPanelComponent().add(row);
        return row;
    }

    private void browse() {
        JFileChooser chooser = new JFileChooser(projectPath.getText());
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(getPanelComponent()) == JFileChooser.APPROVE_OPTION) {
            projectPath.setText(chooser.getSelectedFile().getAbsolutePath());
        }
    }

    private void listSubPackages() {
        subPackages.setListData(getResourcesVersion() == null ? new String[0]
                : ResourcesPackageConfig.getSubPackages(getResourcesVersion()));
    }

    @Override
    public Object getNextPanelIdentifier() {
        return "APPLICATION_CONFIG_PANEL";
    }

    public String getChoice() {
        return choices.getSelection().getActionCommand();
    }

    public String getProjectPath() {
        return projectPath.getText();
    }

    public String getResourcesVersion() {
        return (String) resourcesVersion.getSelectedItem();
    }

    /**
     * @return the chosen sub-packages, comma separated.
     */
    public String getSubPackages() {
        return String.join(",", subPackages.getSelectedValuesList());
    }

    public boolean isPreserveSheets() {
        return preserveSheets.isSelected();
    }
}
