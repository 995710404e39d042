package research.ch.cern.unicos.wizard;

/**
 * Stand-in for the framework's listener of changes to an application's specifications. Watching the
 * specifications is the business of the generators, which are other programs: there is nothing to stop.
 */
public class SpecsChangeListener {

    public SpecsChangeListener(Object pluginIds, Object applicationType) {
    }

    public void stop() {
    }
}
