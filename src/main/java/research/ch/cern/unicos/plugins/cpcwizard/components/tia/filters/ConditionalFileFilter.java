package research.ch.cern.unicos.plugins.cpcwizard.components.tia.filters;

import java.io.File;
import java.io.FileFilter;
import java.util.function.Supplier;

/**
 * FileFilter that can prevent other filter from being executed. The file will be accepted by this filter only if the
 * condition holds and the second filter accepts the file.
 */
public class ConditionalFileFilter implements FileFilter {

  private final Supplier<Boolean> shouldApply;

  private final FileFilter delegate;

  /**
   * Initialize the filter with two filters. One decides whether the second filter should be executed and the second
   * filter that is delegated to check the file.
   *
   * @param shouldApply - supplier that provides information whether the delegate file filter should be evaluated
   * @param delegate    - file filter that is evaluated when the condition holds
   */
  public ConditionalFileFilter(final Supplier<Boolean> shouldApply, final FileFilter delegate) {
    this.shouldApply = shouldApply;
    this.delegate = delegate;
  }

  @Override
  public boolean accept(final File file) {
    // The condition is read again for every file, so it may change between calls; when it is false
    // the file is rejected and the delegate is never called.
    if (shouldApply.get()) {
      return delegate.accept(file);
    }
    return false;
  }

}
