/*
 * Runs a wrapped application upgrader first, then can upgrade the user resources files named in
 * the PLC parameters. That second stage runs only when the caller's supplier answers true and at
 * least one of the static or dynamic resources files exists. If the application declares a TIA
 * PLC, one file is upgraded; otherwise the static file and then the dynamic file are upgraded.
 * Each file goes through an UpgradeUserResourcesTask on its own thread, and the call waits for it
 * to finish. The resulting path, relative to the application, is then written into the technical
 * parameters XML, which is saved.
 */
package research.ch.cern.unicos.plugins.cpcwizard.upgrade;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.logging.Level;

import org.codehaus.plexus.util.StringUtils;
import org.springframework.core.io.Resource;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.plugins.cpcwizard.upgrade.userresources.UpgradeUserResourcesConfig;
import research.ch.cern.unicos.plugins.cpcwizard.upgrade.userresources.UpgradeUserResourcesTask;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.utilities.AbsolutePathBuilder;
import research.ch.cern.unicos.utilities.FileUtils;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.utilities.specs.CouldNotOpenSpecsException;
import research.ch.cern.unicos.utilities.specs.CouldNotSaveSpecsException;
import research.ch.cern.unicos.utilities.upgrade.IConfigFileUpgrade;
import research.ch.cern.unicos.utilities.upgrade.ResourcesUpgrade;
import research.ch.cern.unicos.utilities.upgrade.SpecFileUpgrade;
import research.ch.cern.unicos.utilities.upgrade.application.GenericApplicationUpgrader;
import research.ch.cern.unicos.utilities.upgrade.application.IApplicationUpgrader;
import research.ch.cern.unicos.utilities.upgrade.exception.ConfigFileUpgradeException;
import research.ch.cern.unicos.utilities.upgrade.exception.ResourcesUpgradeException;
import research.ch.cern.unicos.utilities.upgrade.exception.SpecFileUpgradeException;
import research.ch.cern.unicos.utilities.upgrade.spec.result.SpecUpgradeResult;
import research.ch.cern.unicos.wizard.components.fileactions.IFilePathModifierResult;

public class CpcApplicationUpgrader implements IApplicationUpgrader
{
	private final IApplicationUpgrader genericApplicationUpgrader;
	/**
	 * Called once with null before any user resources file is handled, and only when that stage is
	 * required.
	 */
	private final Consumer<Void> userResourcesStartCallback;
	/**
	 * Not called here; it is handed to the config of each upgrade task.
	 */
	private final Consumer<Void> userResourcesEndCallback;

	/**
	 * Keys read through getPLCParameter to find the user's resources file; the TIA branch also
	 * reads the dynamic key.
	 */
	private static final String STATIC_RESOURCES_CONFIG_PATH = "UserResources:FixUserResourcesFile";
	private static final String DYNAMIC_RESOURCES_CONFIG_PATH = "UserResources:UserResourcesFile";
	/**
	 * XPath nodes that receive the relative path of the upgraded file, one per kind of file and
	 * PLC family.
	 */
	private static final String STATIC_RESOURCES_NODE_PATH = "/parameters/applicationData/PLCDeclarations/siemensPLC/*[name='SiemensSpecificParameters']/*[name='UserResources']/*[name='FixUserResourcesFile']";
	private static final String DYNAMIC_RESOURCES_NODE_PATH = "/parameters/applicationData/PLCDeclarations/siemensPLC/*[name='SiemensSpecificParameters']/*[name='UserResources']/*[name='UserResourcesFile']";
	private static final String TIA_USER_RESOURCES_NODE_PATH = "/parameters/applicationData/PLCDeclarations/tiaPLC/*[name='SiemensSpecificParameters']/*[name='UserResources']/*[name='UserResourcesFile']";

	/**
	 * Relative to the application path; the trailing slash lets a template name be appended
	 * directly.
	 */
	private static final String USER_RESOURCES_DIRECTORY = "Resources/S7InstanceGenerator/Config/User/";
	private static final String TIA_USER_RESOURCES_DIRECTORY = "Resources/TIAInstanceGenerator/Config/User/";

	private static final UABLogger UABLOGGER = UABLogger.getLogger();

	public CpcApplicationUpgrader(IApplicationUpgrader genericApplicationUpgrader,
								  Consumer<Void> userResourcesStartCallback,
								  Consumer<Void> userResourcesEndCallback)
	{
		this.genericApplicationUpgrader = genericApplicationUpgrader;
		this.userResourcesStartCallback = userResourcesStartCallback;
		this.userResourcesEndCallback = userResourcesEndCallback;
	}

	/**
	 * Builds the GenericApplicationUpgrader that the other constructor wraps from the three
	 * upgraders and their three callbacks.
	 */
	public CpcApplicationUpgrader(IConfigFileUpgrade configFileUpgrade,
								  SpecFileUpgrade specFileUpgrade,
								  ResourcesUpgrade resourcesUpgrade,
								  Consumer<Void> configCallback,
								  Consumer<Void> specCallback,
								  Consumer<Void> resourcesCallback,
								  Consumer<Void> userResourcesStartCallback, Consumer<Void> userResourcesEndCallback)
	{
		this(new GenericApplicationUpgrader(configFileUpgrade, specFileUpgrade, resourcesUpgrade, configCallback, specCallback, resourcesCallback), userResourcesStartCallback, userResourcesEndCallback);
	}

	@Override
	public SpecUpgradeResult upgradeApplication(String applicationPath,
												Supplier<Optional<Resource>> configTemplateProvider,
												UabResource resources,
												List<research.ch.cern.unicos.resources.Package> additionalPackages,
												boolean preserveSheets, Supplier<Boolean> additionalUpgradesNecessary) throws ResourcesUpgradeException,
			ConfigFileUpgradeException,
			SpecFileUpgradeException,
			InterruptedException,
			ExecutionException, CouldNotSaveSpecsException, CouldNotOpenSpecsException
	{
		// The generic result is what this method returns; the user resources stage does not change
		// it.
		SpecUpgradeResult result = genericApplicationUpgrader.upgradeApplication(applicationPath, configTemplateProvider, resources, additionalPackages, preserveSheets, additionalUpgradesNecessary);

		// The same mapper is used to read the resources parameters and to write and save the new
		// paths below.
		XMLConfigMapper xmlConfigMapper = CoreManager.getITechnicalParameters().getXMLConfigMapper();

		upgradeUserResources(applicationPath, xmlConfigMapper, isUserResourcesUpgradeRequired(additionalUpgradesNecessary, xmlConfigMapper),resources);
		return result;
	}

	private void upgradeUserResources(String applicationPath, XMLConfigMapper xmlConfigMapper, boolean isUserResourcesUpgradeRequired, UabResource resources) throws CouldNotOpenSpecsException, SpecFileUpgradeException, CouldNotSaveSpecsException, InterruptedException, ExecutionException
	{
		// When not required, nothing further happens, not even the start callback.
		if (isUserResourcesUpgradeRequired)
		{
			userResourcesStartCallback.accept(null);
			
			/* Upgrade TIA Files */
			if (!xmlConfigMapper.getTiaPLCDeclarations().isEmpty())
			{
				// TIA applications have a single resources file, read through the dynamic key and
				// written to the TIA node.
				upgradeUserResources(applicationPath, xmlConfigMapper,
						DYNAMIC_RESOURCES_CONFIG_PATH,
						TIA_USER_RESOURCES_NODE_PATH,
						"UserResources_Template",
						"Resources/Upgrade/tia_user_resources_upgrade.xml",
						resources);
			}
			/* Upgrade Siemens Files */
			else
			{
				// Static runs before dynamic. A missing static file only logs a warning, so the
				// dynamic upgrade still runs, but an exception from the first call stops the
				// second.
				upgradeUserResources(applicationPath, xmlConfigMapper,
						STATIC_RESOURCES_CONFIG_PATH,
						STATIC_RESOURCES_NODE_PATH,
						"StaticUserResources_Template",
						"Resources/Upgrade/static_user_resources_upgrade.xml",
						resources);

				upgradeUserResources(applicationPath, xmlConfigMapper,
						DYNAMIC_RESOURCES_CONFIG_PATH,
						DYNAMIC_RESOURCES_NODE_PATH,
						"DynamicUserResources_Template",
						"Resources/Upgrade/dynamic_user_resources_upgrade.xml",
						resources);
			}
			
		}
	}

	/**
	 * Removes any stale template and checks the configured file. It then upgrades that file
	 * through the task and records where the result went.
	 */
	private void upgradeUserResources(String applicationPath,
									  XMLConfigMapper xmlConfigMapper,
									  String configPath,
									  String xmlNodeXPath,
									  String templatePrefix,
									  String upgradeConfigPath, UabResource resources) throws CouldNotOpenSpecsException,
			SpecFileUpgradeException,
			CouldNotSaveSpecsException,
			InterruptedException,
			ExecutionException
	{
		// The TIA user directory when the application declares a TIA PLC, else the S7 one.
		String userResourcesDirectory = xmlConfigMapper.getTiaPLCDeclarations().isEmpty() ? USER_RESOURCES_DIRECTORY : TIA_USER_RESOURCES_DIRECTORY;
		// A leftover template named after the prefix is removed first from that directory; a failed
		// delete only logs a warning and the upgrade goes on.
		File oldTemplateFile = new File(applicationPath + File.separator + userResourcesDirectory +
				templatePrefix + ".xml");
		// Checking exists() first means a template that was never there produces no warning.
		if (oldTemplateFile.exists() && !oldTemplateFile.delete())
		{
			UABLOGGER.log(Level.WARNING, "The file could not be deleted: " + oldTemplateFile.getAbsolutePath());
		}

		// Empty when the parameter is null or blank.
		Optional<File> file = getUserResourcesFile(xmlConfigMapper, configPath);
		// The file must exist and have an xml or xlsx extension, matched ignoring case; for
		// example "res.XLSX" passes and "res.csv" does not.
		Optional<File> existingProperFile = file.filter(File::exists)
				.filter(f -> "xml".equalsIgnoreCase(FileUtils.getFileExtension(f)) || "xlsx".equalsIgnoreCase(FileUtils.getFileExtension(f)));

		if(existingProperFile.isPresent()){

			// Bundles everything the task needs, including which template prefix and upgrade
			// description apply.
			UpgradeUserResourcesConfig config = new UpgradeUserResourcesConfig();

			config.setConfigPath(configPath);
			config.setFilePrefix(templatePrefix);
			config.setOriginalFilePath(existingProperFile.get().getAbsolutePath());
			config.setResources(resources);
			config.setUpgradeConfigPath(upgradeConfigPath);
			config.setUserResourcesDirectory(userResourcesDirectory);

			config.setUserResourcesUpgradeEndCallback(userResourcesEndCallback);
			UpgradeUserResourcesTask upgradeTask = new UpgradeUserResourcesTask(config);

			// The task runs on a one-thread pool, shut down once the task is handed in so its thread
			// ends with it, and get() blocks until it ends, so files are upgraded one after another;
			// a failure inside the task surfaces here as ExecutionException.
			ExecutorService pool = Executors.newFixedThreadPool(1);
			Future<IFilePathModifierResult> result = pool.submit(upgradeTask);
			pool.shutdown();
			// Blocks until the task returns; its result carries the path of the upgraded file.
			String resultFilePath = result.get().getResultFilePath();
			Path filePath = Paths.get(resultFilePath);
			Path application = Paths.get(applicationPath);
			// For example, application "/app" and result
			// "/app/Resources/S7InstanceGenerator/Config/User/x.xml" give
			// "Resources/S7InstanceGenerator/Config/User/x.xml". Path.relativize throws
			// IllegalArgumentException if only one of the two paths is absolute.
			String relativePath = application.relativize(filePath).toString();
			xmlConfigMapper.setNodeValue(xmlNodeXPath, relativePath);
			// Saved after each file, so a Siemens application with both files writes the XML
			// twice.
			xmlConfigMapper.saveXML();
		}
		else{
			// A blank or absent parameter is skipped silently. A named file that is missing or has
			// another extension gets this warning.
			file.ifPresent(f -> UABLOGGER.log(Level.WARNING, "The user resources file does not exist: " + f.getAbsolutePath()));
		}
	}

	/**
	 * Turns the parameter into an absolute File through AbsolutePathBuilder; a null or blank value
	 * gives an empty Optional.
	 */
	private Optional<File> getUserResourcesFile(XMLConfigMapper xmlConfigMapper, String configPath)
	{
		String resourcesFile = xmlConfigMapper.getPLCParameter(configPath);
		return Optional.ofNullable(resourcesFile).filter(StringUtils::isNotBlank).map(r -> Paths.get(AbsolutePathBuilder.getAbsolutePath(r)).toFile());
	}

	private boolean isUserResourcesUpgradeRequired(Supplier<Boolean> additionalUpgradesNecessary, XMLConfigMapper xmlConfigMapper)
	{
		// When the supplier answers false, the parameters are not read at all.
		if (additionalUpgradesNecessary.get())
		{
			Optional<File> staticResourcesFile = getUserResourcesFile(xmlConfigMapper, STATIC_RESOURCES_CONFIG_PATH);
			Optional<File> dynamicResourcesFile = getUserResourcesFile(xmlConfigMapper, DYNAMIC_RESOURCES_CONFIG_PATH);
			// Either file existing is enough; the extension is not checked here. The start
			// callback can therefore fire even when every file is later skipped for its extension.
			return staticResourcesFile.map(File::exists).orElse(false) || dynamicResourcesFile.map(File::exists).orElse(false);
		}

		return false;
	}
}
