package research.ch.cern.unicos.plugins.cpcwizard.components.tia.filters;

import java.io.File;
import java.io.FileFilter;
import java.util.HashMap;
import java.util.Map;

/**
 * FileFilter that accepts the file if its name has not already been accepted by this filter.
 */
public class FileNameUniqueFilter implements FileFilter {

  private final Map<String, Boolean> fileNames = new HashMap<>();

  /**
   * Stateful: the first file with a given name passes, and later ones with that exact name fail,
   * whatever their directory.
   */
  @Override
  public boolean accept(final File file) {
    return fileNames.putIfAbsent(file.getName(), true) == null;
  }

}
