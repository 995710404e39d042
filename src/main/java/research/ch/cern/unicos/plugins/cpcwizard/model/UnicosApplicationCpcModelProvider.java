/*
 * Extends application model creation by attaching a PLC declaration read from a PLC parameters XML
 * file. setPlcParameters must be called before create, which checks both values, builds the base
 * config and then feeds the parameters file to a declaration class resolved by name from the PLC
 * type. getUpgradeModelConfig instead derives the PLC type from the first declaration in a
 * project's UnicosApplication.xml and reads the parameters file from the project's
 * Resources/PlcParams folder. Each failure is logged at SEVERE and thrown as
 * UnicosApplicationModelException.
 */
package research.ch.cern.unicos.plugins.cpcwizard.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.core.io.FileSystemResource;
import org.springframework.util.StringUtils;

import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.wizard.generation.model.UnicosApplicationModelException;
import research.ch.cern.unicos.wizard.generation.model.UnicosApplicationModelProvider;

/**
 * This class is used to extend the behavior of the UNICOS Application generation provider.
 */
public class UnicosApplicationCpcModelProvider extends UnicosApplicationModelProvider {

  /**
   * Both fields stay null until setPlcParameters is called, and create rejects null or empty
   * values.
   */
  private String plcParametersPath;
  private String plcTypeName;

  private static final Logger LOGGER = Logger.getLogger(UnicosApplicationCpcModelProvider.class.getName());

  /**
   * Sets the information for the PLC:
   *
   * @param plcParametersPath the path to the PLC parameters xml file.
   * @param plcTypeName       the PLC type name
   */
  public void setPlcParameters(final String plcParametersPath,
                               final String plcTypeName) {

    this.plcParametersPath = plcParametersPath;
    this.plcTypeName = plcTypeName;
  }

  @Override
  public XMLConfigMapper create(String applicationPath) throws UnicosApplicationModelException {

    // Checked before super.create, so a missing parameter fails before the base config is built.
    checkRequiredParameters();

    XMLConfigMapper config = super.create(applicationPath);
    return addPlcDeclarationToConfig(config, plcParametersPath, plcTypeName);
  }

  private XMLConfigMapper addPlcDeclarationToConfig(XMLConfigMapper config, String parametersPath, String plcName) throws UnicosApplicationModelException {
    // try-with-resources closes the stream once the declaration is added, including on failure.
    // FileNotFoundException is caught before IOException because it is a subclass.
    try (final InputStream is = new FileInputStream(new File(parametersPath))) {
      addPlcDeclaration(config, is, plcName);
    } catch (FileNotFoundException e) {
      throwException("The PLC configuration file does not exist: " + parametersPath, e);
    } catch (IOException e) {
      throwException(e.getMessage(), e);
    }
    return config;
  }

  private void checkRequiredParameters() throws UnicosApplicationModelException {
    if (StringUtils.isEmpty(plcParametersPath)) {
      throwException("The path to the PLC parameters file has not been set.");
    }
    if (StringUtils.isEmpty(plcTypeName)) {
      throwException("The PLC type name has not been set");
    }
  }

  private void addPlcDeclaration(XMLConfigMapper config, InputStream is, String plcName) throws UnicosApplicationModelException {
    // For example, plcName "Tia" resolves to research.ch.cern.unicos.parametershandling.TiaPLC,
    // which must be loadable on the classpath.
    String plcDeclarationClass = "research.ch.cern.unicos.parametershandling." + plcName + "PLC";
    try {
      Class<?> clazz = Class.forName(plcDeclarationClass);
      config.addPlcDeclaration(clazz, is);
      // Saving happens only after the class is found and the declaration is added.
      config.saveXML();
    } catch (ClassNotFoundException e) {
      throwException("The PLC declaration class does not exist: " + plcDeclarationClass, e);
    }
  }

  /**
   * Gets the model configuration for upgrading the CPC devices, adding the PLC declaration taken from the project's
   * UnicosApplication.xml file.
   */
  public XMLConfigMapper getUpgradeModelConfig(final UabResource upgradeResourcesPackage, final String projectPath) throws UnicosApplicationModelException {
    XMLConfigMapper config = getConfig(copyModelConfigResource());
    XMLConfigMapper appConfig = getConfig(new FileSystemResource(projectPath + "/UnicosApplication.xml"));

    String plcManufacturer = getPlcManufacturer(appConfig);

    // Matched ignoring case; the parameters file is named like the PLC type, Tia.xml for Tia.
    if (plcManufacturer.equalsIgnoreCase("tia")) {
      plcManufacturer = "Tia";
    }

    //In the upgrade, the params file is located in the resources folder
    return addPlcDeclarationToConfig(config, projectPath + "/Resources/PlcParams/" + plcManufacturer + ".xml", plcManufacturer);
  }

  private String getPlcManufacturer(XMLConfigMapper config) throws UnicosApplicationModelException {
    String plcManufacturer = "";
    try {
      // For example, a declaration of class TiaPLC yields "Tia", because the regex strips only a
      // trailing "PLC". An empty declaration list makes get(0) throw IndexOutOfBoundsException,
      // which is caught below.
      plcManufacturer = config.getPLCDeclarations().get(0)
        .getClass()
        .getSimpleName()
        .replaceAll("PLC$", "");
    } catch (IndexOutOfBoundsException e) {
      // throwException always throws, so the empty initial value is never returned.
      throwException("No PLC declarations found in the UnicosApplication.xml file.", e);
    }
    return plcManufacturer;
  }

  private void throwException(String msg) throws UnicosApplicationModelException {
    LOGGER.log(Level.SEVERE, msg);
    throw new UnicosApplicationModelException(msg);
  }

  /**
   * The cause goes only to the log, and the thrown exception carries just the message.
   */
  private void throwException(String msg, Throwable t) throws UnicosApplicationModelException {
    LOGGER.log(Level.SEVERE, msg, t);
    throw new UnicosApplicationModelException(msg);
  }

}
