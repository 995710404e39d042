package research.ch.cern.unicos.plugins.cpcwizard;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;

/**
 * The actions of the generator navigation buttons: each gives its button a label and the command the controller
 * navigates on.
 */
public final class CpcActionMap extends ActionMap {

    private static final long serialVersionUID = 1L;

    private static final CpcActionMap INSTANCE = new CpcActionMap();

    private CpcActionMap() {
        put("instanceGeneratorAction", navigationAction("Instance", 1));
        put("logicGeneratorAction", navigationAction("Logic", 2));
        put("winccoaGeneratorAction", navigationAction("WinCC OA", 3));
        put("winccflexGeneratorAction", navigationAction("WinCC Flex", 4));
        put("expertGeneratorAction", navigationAction("Expert", 5));
    }

    public static CpcActionMap getInstance() {
        return INSTANCE;
    }

    private static Action navigationAction(String label, int button) {
        Action action = new AbstractAction(label) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                // The controller, listener of every navigation button, goes to the panel of the command.
            }
        };
        action.putValue(Action.ACTION_COMMAND_KEY, "NavigationButton" + button + "ActionCommand");
        return action;
    }
}
