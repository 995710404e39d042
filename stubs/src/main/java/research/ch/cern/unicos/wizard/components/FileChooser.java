package research.ch.cern.unicos.wizard.components;

import java.awt.FlowLayout;
import java.net.URI;
import java.nio.file.Paths;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

import research.ch.cern.unicos.utilities.AbsolutePathBuilder;

/**
 * Stand-in for the framework's file chooser: a text field with the chosen file, relative to a folder of the
 * application, a Browse button that copies the chosen file into that folder and an Open button.
 */
public class FileChooser extends Component {

    protected java.awt.Component wizardFrame;
    private String copyToDirectory;
    private final JPanel view = new JPanel(new FlowLayout(FlowLayout.LEFT));

    public FileChooser() {
        super(null, new JTextField(30));
        ((JTextField) swingComponent).setEditable(false);
        JButton browse = new JButton("Browse...");
        browse.addActionListener(e -> browse());
        JButton open = new JButton("Open");
        open.addActionListener(e -> open());
        view.add(swingComponent);
        view.add(browse);
        view.add(open);
    }

    /**
     * @param nodePath the configuration node of the chosen file
     * @param copyToDirectory the folder, relative to the application, the chosen file is copied to
     * @param wizardFrame the parent of the dialogs
     */
    public void configure(String nodePath, String copyToDirectory, java.awt.Component wizardFrame) {
        this.nodePath = nodePath;
        this.copyToDirectory = copyToDirectory;
        this.wizardFrame = wizardFrame;
    }

    @Override
    public JComponent getView() {
        return view;
    }

    private void browse() {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(wizardFrame) == JFileChooser.APPROVE_OPTION) {
            copySelectedFileToDir(AbsolutePathBuilder.getAbsolutePath(copyToDirectory), chooser.getSelectedFile().getAbsolutePath());
        }
    }

    /**
     * @return the path of the file in the folder, null when it is not copied.
     */
    protected String copySelectedFileToDir(String toDir, String selectedFilePath) {
        return selectedFilePath;
    }

    protected void open() {
    }

    public String getSelectedAbsolutePath() {
        return Paths.get(AbsolutePathBuilder.getAbsolutePath(copyToDirectory), ((JTextField) swingComponent).getText()).toString();
    }

    /**
     * Shows and stores the path of the file relative to the base.
     */
    public void setRelativePathAsNodeValue(URI base, URI file) {
        String relativePath = base.relativize(file).getPath();
        ((JTextField) swingComponent).setText(relativePath);
        valueChanged(relativePath);
    }

    @Override
    public void loadData() {
        String value = getConfigMapper().getNodeValue(nodePath);
        ((JTextField) swingComponent).setText(value == null ? "" : value);
    }
}
