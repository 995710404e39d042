package research.ch.cern.unicos.plugins.cpcwizard.components.tia.config;

import java.io.File;
import java.io.FileFilter;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import research.ch.cern.unicos.plugins.cpcwizard.components.tia.FileNamesSupplier;
import research.ch.cern.unicos.plugins.cpcwizard.components.tia.InpFileNamesSupplier;
import research.ch.cern.unicos.plugins.cpcwizard.components.tia.filters.AllFileFilter;
import research.ch.cern.unicos.plugins.cpcwizard.components.tia.filters.AtLeastOneFileFilter;
import research.ch.cern.unicos.plugins.cpcwizard.components.tia.filters.ConditionalFileFilter;
import research.ch.cern.unicos.plugins.cpcwizard.components.tia.filters.FileNameInListCaseInsensitiveFilter;
import research.ch.cern.unicos.plugins.cpcwizard.components.tia.manipulator.AddCaseInsensitiveFilesManipulator;
import research.ch.cern.unicos.plugins.cpcwizard.components.tia.manipulator.AddFilesManipulator;
import research.ch.cern.unicos.plugins.cpcwizard.components.tia.manipulator.FavorExistingCaseInsensitiveManipulator;
import research.ch.cern.unicos.plugins.cpcwizard.components.tia.manipulator.FileFilterManipulator;
import research.ch.cern.unicos.utilities.AbsolutePathBuilder;
import research.ch.cern.unicos.wizard.components.CheckBox;
import research.ch.cern.unicos.wizard.components.Component;
import research.ch.cern.unicos.wizard.components.FileSelectionTable;
import research.ch.cern.unicos.wizard.event.ViewEvent;

/**
 * Configuration related to Instance and Logic files table.
 * <p>
 * The table lists all instance, logic and OB files that can be imported to the TIA portal, based on the user configuration.
 *
 */
@Configuration
public class InstanceAndLogicTableConfiguration {

  /**
   * Refreshes files table.
   *
   * @param tiaProjectGeneratedInstanceAndLogicFilesTable Files table
   * @return {@link Consumer} that enables table refreshing
   */
  @Bean
  public Consumer<ViewEvent> instanceAndLogicFilesTableRefresher(FileSelectionTable tiaProjectGeneratedInstanceAndLogicFilesTable) {
    // The table is reloaded only while its data is valid. The repaint makes the reloaded list show
    // up at once.
    return e -> {
      if (tiaProjectGeneratedInstanceAndLogicFilesTable.isDataValid()) {
        tiaProjectGeneratedInstanceAndLogicFilesTable.loadData();
        tiaProjectGeneratedInstanceAndLogicFilesTable.getSwingComponent().repaint();
      }
    };
  }

  /**
   * Provides {@link List of files} manipulation to be applied when loading data into the table.
   *
   * @param instanceAndLogicTableFileFilterSupplier {@link Supplier} of file filters
   * @param importLogicFileNamesSupplier            {@link Supplier} of logic file names
   * @param importInstancesFileNamesSupplier        {@link Supplier} of instance file names
   * @param oBsFileNamesSupplier                    {@link Supplier} of OBs file names
   * @return file list manipulation to be applied when loading data into the table
   */
  @Bean
  public Function<List<File>, List<File>> instanceAndLogicTableFileManipulation(Supplier<FileFilter> instanceAndLogicTableFileFilterSupplier,
                                                                                FileNamesSupplier importLogicFileNamesSupplier,
                                                                                FileNamesSupplier importInstancesFileNamesSupplier,
                                                                                FileNamesSupplier oBsFileNamesSupplier) {
    // The manipulators are rebuilt on every call, so the file name suppliers and the filter are
    // queried afresh each time the table loads.
    return files -> {
      AddFilesManipulator importInstancesManipulator = new AddFilesManipulator(importInstancesFileNamesSupplier);
      Function<List<File>, List<File>> addImportInstancesFile = list -> importInstancesManipulator.manipulate(list);

      AddFilesManipulator importLogicManipulator = new AddFilesManipulator(importLogicFileNamesSupplier);
      Function<List<File>, List<File>> addImportLogicFiles = list -> importLogicManipulator.manipulate(list);

      AddFilesManipulator oBsManipulator = new AddFilesManipulator(oBsFileNamesSupplier);
      Function<List<File>, List<File>> addOBsFiles = list -> oBsManipulator.manipulate(list);

      AddCaseInsensitiveFilesManipulator caseInsensitiveManipulator = new AddCaseInsensitiveFilesManipulator();
      Function<List<File>, List<File>> pickCaseInsensitiveFiles = list -> caseInsensitiveManipulator.manipulate(list);

      FavorExistingCaseInsensitiveManipulator favorExistingManipulator = new FavorExistingCaseInsensitiveManipulator();
      Function<List<File>, List<File>> favorExisting = list -> favorExistingManipulator.manipulate(list);

      FileFilterManipulator filterManipulator = new FileFilterManipulator(instanceAndLogicTableFileFilterSupplier.get());
      Function<List<File>, List<File>> doFiltering = list -> filterManipulator.manipulate(list);

      // Order matters. All three name lists are added regardless of the checkboxes, then the two
      // case-insensitive steps run, and filtering comes last so it also applies to every file
      // added above.
      return Function.<List<File>>identity()
              .andThen(addImportInstancesFile)
              .andThen(addImportLogicFiles)
              .andThen(addOBsFiles)
              .andThen(pickCaseInsensitiveFiles)
              .andThen(favorExisting)
              .andThen(doFiltering)
              .apply(files);
    };
  }

  /**
   *
   * @param importInstancesChecked              {@link Supplier} of importInstances checkbox checked state
   * @param importInstancesFileNamesSupplier    {@link Supplier} of instance file names
   * @param importLogicChecked                  {@link Supplier} of importLogic checkbox checked state
   * @param importLogicFileNamesSupplier        {@link Supplier} of logic file names
   * @param oBsChecked                          {@link Supplier} of Obs checkbox checked state
   * @param oBsFileNamesSupplier                {@link Supplier} of OBs file names
   * @return {@link Supplier} of the filter applied to the table files
   */
  @Bean
  public Supplier<FileFilter> instanceAndLogicTableFileFilterSupplier(Supplier<Boolean> importInstancesChecked,
                                                                      FileNamesSupplier importInstancesFileNamesSupplier,
                                                                      Supplier<Boolean> importLogicChecked,
                                                                      FileNamesSupplier importLogicFileNamesSupplier,
                                                                      Supplier<Boolean> oBsChecked,
                                                                      FileNamesSupplier oBsFileNamesSupplier) {
    // The checkbox states are passed as suppliers rather than values, so they are read whenever
    // the filter runs, not when it is built.
    return () -> new AllFileFilter(Arrays.asList(
            file -> !file.getName().isEmpty(),
            new AtLeastOneFileFilter(Arrays.asList(
                    new ConditionalFileFilter(importInstancesChecked, new FileNameInListCaseInsensitiveFilter(importInstancesFileNamesSupplier)),
                    new ConditionalFileFilter(importLogicChecked, new FileNameInListCaseInsensitiveFilter(importLogicFileNamesSupplier)),
                    new ConditionalFileFilter(oBsChecked, new FileNameInListCaseInsensitiveFilter(oBsFileNamesSupplier))
            ))
    ));
  }

  /**
   * @return {@link Supplier} of OBs file names
   */
  @Bean
  public FileNamesSupplier oBsFileNamesSupplier() {
    // The path is resolved inside the lambda, so the technical parameters are read each time the
    // names are requested, not at bean creation. OBs share the instance generator's output folder
    // but use its Part2 file name.
    return new InpFileNamesSupplier(() -> Paths.get(
            AbsolutePathBuilder.getTechnicalPathParameter("TIAInstanceGenerator:OutputParameters:OutputFolder"),
            Component.getConfigMapper().getTechnicalParameter("TIAInstanceGenerator:OutputParameters:OutputFileNameCompilationInstancesPart2")
    ));
  }

  /**
   * @return {@link Supplier} of logic file names
   */
  @Bean
  public FileNamesSupplier importLogicFileNamesSupplier() {
    // Logic names come from the logic generator's own output folder.
    return new InpFileNamesSupplier(() -> Paths.get(
            AbsolutePathBuilder.getTechnicalPathParameter("TIALogicGenerator:OutputParameters:OutputFolder"),
            Component.getConfigMapper().getTechnicalParameter("TIALogicGenerator:OutputParameters:OutputFileName_Compilation_Logic")
    ));
  }

  /**
   * @return {@link Supplier} of instance file names
   */
  @Bean
  public FileNamesSupplier importInstancesFileNamesSupplier() {
    // Instances use the Part1 file name in the same folder as the OBs.
    return new InpFileNamesSupplier(() -> Paths.get(
            AbsolutePathBuilder.getTechnicalPathParameter("TIAInstanceGenerator:OutputParameters:OutputFolder"),
            Component.getConfigMapper().getTechnicalParameter("TIAInstanceGenerator:OutputParameters:OutputFileNameCompilationInstancesPart1")
    ));
  }

  /**
   * @param tiaProjectGeneratorOBs Checkbox for OBs import
   * @return {@link Supplier} of importOBs checkbox checked state
   */
  @Bean
  public Supplier<Boolean> oBsChecked(CheckBox tiaProjectGeneratorOBs) {
    // Boolean.parseBoolean accepts only "true", ignoring case; any other text of the component
    // data counts as unchecked.
    return () -> Boolean.parseBoolean(tiaProjectGeneratorOBs.getComponentData().toString());
  }

  /**
   * @param tiaProjectGeneratorImportLogic Checkbox for logic import
   * @return {@link Supplier} of importLogic checkbox checked state
   */
  @Bean
  public Supplier<Boolean> importLogicChecked(CheckBox tiaProjectGeneratorImportLogic) {
    return () -> Boolean.parseBoolean(tiaProjectGeneratorImportLogic.getComponentData().toString());
  }

  /**
   * @param tiaProjectGeneratorImportInstances Checkbox for instances import
   * @return {@link Supplier} of importInstances checkbox checked state
   */
  @Bean
  public Supplier<Boolean> importInstancesChecked(CheckBox tiaProjectGeneratorImportInstances) {
    return () -> Boolean.parseBoolean(tiaProjectGeneratorImportInstances.getComponentData().toString());
  }

}
