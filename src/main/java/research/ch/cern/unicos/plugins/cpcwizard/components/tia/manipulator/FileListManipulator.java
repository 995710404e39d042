package research.ch.cern.unicos.plugins.cpcwizard.components.tia.manipulator;

import java.io.File;
import java.util.List;

/**
 * Filter that can manipulate a list of files.
 */
public interface FileListManipulator {

  /**
   * The original list of files is considered read-only. Never change the original list of files. Always return a new
   * list.
   *
   * @param original - original file collection (may be null)
   * @return manipulated list
   */
  List<File> manipulate(final List<File> original);

}
