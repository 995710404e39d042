package research.ch.cern.unicos.wizard.components;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import research.ch.cern.unicos.utilities.AbsolutePathBuilder;

/**
 * Stand-in for the framework's table of the files of a folder, named by a technical parameter, as a file list
 * manipulation turns them.
 */
public class FileSelectionTable extends Component {

    private final String folderParameter;
    private final DefaultTableModel tableModel = new DefaultTableModel(new Object[] {"File"}, 0);
    private Function<List<File>, List<File>> fileManipulation = Function.identity();

    public FileSelectionTable(String folderParameter) {
        super(null, new JTable());
        this.folderParameter = folderParameter;
        ((JTable) swingComponent).setModel(tableModel);
    }

    public void setFileManipulation(Function<List<File>, List<File>> fileManipulation) {
        this.fileManipulation = fileManipulation;
    }

    @Override
    public void loadData() {
        File[] files = new File(AbsolutePathBuilder.getTechnicalPathParameter(folderParameter)).listFiles(File::isFile);
        List<File> shown = fileManipulation.apply(files == null ? new ArrayList<>() : Arrays.asList(files));
        tableModel.setRowCount(0);
        shown.forEach(file -> tableModel.addRow(new Object[] {file}));
    }
}
