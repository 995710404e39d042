package research.ch.cern.unicos.wizard.generation;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.wizard.descriptors.IPanelDescriptor;
import research.ch.cern.unicos.wizard.descriptors.WizardPanelDescriptor;

/**
 * Stand-in for the framework's wizard window: the registered panels, one shown at a time, the navigation
 * buttons on the left and Back, Next and Cancel on the right, all following the model.
 */
public class GenerationGUI {

    public static final String NEXT_BUTTON_ACTION_COMMAND = "NextButtonActionCommand";
    public static final String BACK_BUTTON_ACTION_COMMAND = "BackButtonActionCommand";
    public static final String CANCEL_BUTTON_ACTION_COMMAND = "CancelButtonActionCommand";

    private final GenerationModel model;
    private final JFrame frame = new JFrame();
    private final CardLayout cardLayout = new CardLayout();
    private final JPanel cardPanel = new JPanel(cardLayout);
    private final JPanel navigationButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private final JPanel wizardButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    /**
     * The buttons by the name of their properties in the model.
     */
    private final Map<String, AbstractButton> buttons = new LinkedHashMap<>();
    private GenerationController controller;

    public GenerationGUI(GenerationModel model) {
        this.model = model;
        for (int index = 1; index <= 4; index++) {
            addNavigationButton(index, String.valueOf(index));
        }
        addButton(wizardButtons, "backButton", "< Back", BACK_BUTTON_ACTION_COMMAND);
        addButton(wizardButtons, "nextFinishButton", "Next >", NEXT_BUTTON_ACTION_COMMAND);
        addButton(wizardButtons, "cancelButton", getDefaultExitButtonString(), CANCEL_BUTTON_ACTION_COMMAND);
        JPanel buttonBar = new JPanel(new BorderLayout());
        buttonBar.add(navigationButtons, BorderLayout.WEST);
        buttonBar.add(wizardButtons, BorderLayout.EAST);
        frame.add(cardPanel, BorderLayout.CENTER);
        frame.add(buttonBar, BorderLayout.SOUTH);
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.setSize(1000, 750);
        model.addPropertyChangeListener(e -> refreshButtons());
        refreshButtons();
    }

    protected void addNavigationButton(int index, String text) {
        addButton(navigationButtons, "navigationButton" + index, text, "NavigationButton" + index + "ActionCommand");
    }

    private void addButton(JPanel bar, String property, String text, String actionCommand) {
        JButton button = new JButton(text);
        button.setActionCommand(actionCommand);
        bar.add(button);
        buttons.put(property, button);
    }

    /**
     * Makes the controller the listener of every button and gives it this window.
     */
    public void setController(GenerationController controller) {
        this.controller = controller;
        controller.wizard = this;
        buttons.values().forEach(button -> button.addActionListener(controller));
    }

    public void registerPanel(WizardPanelDescriptor descriptor) {
        descriptor.setWizard(this);
        model.registerPanel(descriptor);
        cardPanel.add(descriptor.getPanelComponent(), descriptor.getPanelDescriptorIdentifier().toString());
    }

    /**
     * Shows the window on the panel.
     */
    public void start(Object panelIdentifier) {
        setCurrentPanel(panelIdentifier);
        controller.setWindowTitle();
        frame.setVisible(true);
    }

    public JFrame getFrame() {
        return frame;
    }

    public GenerationModel getModel() {
        return model;
    }

    public void setNextFinishButtonEnabled(boolean enabled) {
        model.setNextFinishButtonEnabled(enabled);
    }

    public void setBackButtonEnabled(boolean enabled) {
        model.setBackButtonEnabled(enabled);
    }

    /**
     * Leaves the current panel for the one with the identifier; an identifier this wizard doesn't hold is
     * reported and the wizard stays.
     */
    public void setCurrentPanel(Object panelIdentifier) {
        IPanelDescriptor next = model.getPanelDescriptor(panelIdentifier);
        if (next == null) {
            UABLogger.getLogger().log(Level.WARNING, "The panel " + panelIdentifier + " is not part of this wizard.");
            return;
        }
        IPanelDescriptor current = model.getCurrentPanelDescriptor();
        if (current != null) {
            current.aboutToHidePanel();
        }
        model.setCurrentPanelDescriptor(next);
        controller.resetButtonsToPanelRules();
        next.getPanelComponent().loadData(true);
        next.aboutToDisplayPanel();
        cardLayout.show(cardPanel, panelIdentifier.toString());
    }

    public static String getDefaultExitButtonString() {
        return "Exit";
    }

    private void refreshButtons() {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(this::refreshButtons);
            return;
        }
        buttons.forEach((property, button) -> {
            Object action = model.getState(property + "Action");
            if (action != null && button.getAction() != action) {
                button.setAction((Action) action);
            }
            Object text = model.getState(property + "Text");
            if (text != null) {
                button.setText((String) text);
            }
            button.setEnabled(model.isSet(property + "Enabled"));
            if (property.startsWith("navigation")) {
                button.setVisible(model.isSet(property + "Visible"));
            }
        });
    }
}
