package research.ch.cern.unicos.plugins.cpcwizard.components.tia.filters;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

/**
 * FileFilter that accepts a file if at least one of defined filters accepts it.
 */
public class AtLeastOneFileFilter implements FileFilter {

  private final List<FileFilter> fileFilters;

  /**
   * Initialize the filter with the list of filters that need to approve the file.
   *
   * @param fileFilters - filters that must accept the file
   */
  public AtLeastOneFileFilter(final List<FileFilter> fileFilters) {
    this.fileFilters = fileFilters;
  }

  @Override
  public boolean accept(final File file) {
    // Both a null and an empty list reject every file; filters are asked in list order and asking
    // stops at the first acceptance.
    if (fileFilters != null) {
      return fileFilters.stream().anyMatch(fileFilter -> fileFilter.accept(file));
    }
    return false;
  }

}
