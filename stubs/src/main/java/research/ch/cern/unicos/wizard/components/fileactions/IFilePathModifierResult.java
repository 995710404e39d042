package research.ch.cern.unicos.wizard.components.fileactions;

/**
 * Stand-in for the framework's result of a task that writes a file.
 */
public interface IFilePathModifierResult {

    String getResultFilePath();
}
