package research.ch.cern.unicos.plugins.cpcwizard.components.tia.filters;

import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.List;

import research.ch.cern.unicos.plugins.cpcwizard.components.tia.FileNamesSupplier;

/**
 * FileFilter that accepts a file only if its name is in the provided list. The filter is case sensitive.
 */
public class FileNameInListFilter implements FileFilter {

  private List<String> fileNames = Collections.emptyList();

  /**
   * Initialize the filter with a supplier of the file names that are allowed to be filtered.
   *
   * @param fileNamesSupplier - supplier of the file names allowed to be accepted
   */
  public FileNameInListFilter(final FileNamesSupplier fileNamesSupplier) {
    // The list is read once here; a null supplier keeps the empty list.
    if (fileNamesSupplier != null) {
      fileNames = fileNamesSupplier.get();
    }
  }

  @Override
  public boolean accept(final File file) {
    // Rejects every file if the supplier gave null; otherwise the exact bare name, case included,
    // must be in the list.
    if (fileNames != null) {
      return fileNames.contains(file.getName());
    }
    return false;
  }

}
