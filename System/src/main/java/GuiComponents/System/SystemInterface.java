/*
 * Gives the GUI one shared access point to remote services in the IPC partition named "SCT". Each
 * getter looks its service up by a fixed name through the partition and narrows the returned
 * generic reference to the typed interface with its generated helper. Most getters then cache the
 * result in a field, so later calls reuse it until refresh clears the cache. Every lookup first
 * calls getPartition, and a failed step gives a null result with an info log rather than an
 * exception.
 */
package GuiComponents.System;

import AnalysisServiceI.AnalysisServiceInterface;
import AnalysisServiceI.AnalysisServiceInterfaceHelper;

import ArchivingServiceI.ArchivingServiceInterface;
import ArchivingServiceI.ArchivingServiceInterfaceHelper;

import FitterI.FitterInterface;
import FitterI.FitterInterfaceHelper;

import SctTestApi.Configuration;
import SctTestApi.ConfigurationHelper;
import SctTestApi.HighLevelApi;
import SctTestApi.HighLevelApiHelper;

import Sct_CalibrationController.CalibrationController;
import Sct_CalibrationController.CalibrationControllerHelper;

import Sct_SctApi.SctApiIPC;
import Sct_SctApi.SctApiIPCHelper;

import SubscriptionManagerModule.SubscriptionManager;
import SubscriptionManagerModule.SubscriptionManagerHelper;

import ipc.Partition;
import ipc.PartitionNotFoundException;

import java.util.logging.Logger;

import org.omg.CORBA.SystemException;

public class SystemInterface {
	/**
	 * Created eagerly when the class loads; the private constructor makes this the only instance.
	 */
	private static SystemInterface instance = new SystemInterface();
	private static final String partitionName = "SCT";
	/**
	 * Stays null while the partition cannot be found, so each getPartition call retries the
	 * lookup.
	 */
	private Partition partition;
	private Logger logger = Logger.getLogger("GuiComponents.System");
	private Configuration testconfig;
	private HighLevelApi highlevel;
	private SubscriptionManager subMan;
	private CalibrationController cc;
	private SctApiIPC api;
	private sctConf.Configuration config;
	private AnalysisServiceInterface analysis;
	private ArchivingServiceInterface archiving;
	private FitterInterface fitter;

	public static SystemInterface getInstance() {
		return instance;
	}

	/**
	 * After this, each getter repeats its remote lookup on its next call. subMan is not cleared
	 * here because getSubscriptionManager discards it on every call anyway.
	 */
	public void refresh() {
		partition = null;
		testconfig = null;
		highlevel = null;
		cc = null;
		api = null;
		config = null;
		analysis = null;
		archiving = null;
		fitter = null;
	}

	public Partition getPartition() {
		// A PartitionNotFoundException is logged and leaves the field null, so callers receive
		// null.
		if (this.partition == null) {
			try {
				this.partition = new Partition(partitionName);
			} catch (PartitionNotFoundException e) {
				this.logger.info("Failed to get partition: " + partitionName
						+ ": " + e.getMessage());
			}
		}
		return this.partition;
	}

	public Configuration getTestConfiguration() {
		if (this.testconfig == null) {
			// If getPartition returned null, the lookup call throws NullPointerException, which is
			// caught silently; the field stays null and no log line is written.
			try {
				this.testconfig = ConfigurationHelper.narrow(this
						.getPartition().lookup(
								Configuration.class,
								"ConfigurationImpl"));
				// A generated CORBA helper's narrow returns null for a null reference, so a null
				// here means the lookup itself found nothing under that name.
				if (this.testconfig == null) {
					this.logger
							.info("Failed to lookup SctTest::Configuration using: ConfigurationImpl");
				}
			} catch (SystemException e) {
				this.logger
						.info("Failed to lookup SctTest::Configuration using: ConfigurationImpl. Exception: "
								+ e.getMessage());
			} catch (NullPointerException ex) {
			}
		}
		return this.testconfig;
	}

	public HighLevelApi getTestHighLevelApi() {
		if (this.highlevel == null) {
			try {
				// Same lookup, narrow and null handling as the test configuration, with a
				// different interface and service name.
				this.highlevel = HighLevelApiHelper.narrow(this.getPartition()
						.lookup(
								HighLevelApi.class,
								"HighLevelApiImpl"));
				if (this.highlevel == null) {
					this.logger
							.info("Failed to lookup SctTest::HighLevelApi using: HighLevelApiImpl");
				}
			} catch (SystemException e) {
				this.logger
						.info("Failed to lookup SctTest::HighLevelApi using: HighLevelApiImpl. Exception: "
								+ e.getMessage());
			} catch (NullPointerException ex) {
			}
		}
		return this.highlevel;
	}

	// The subscription manager is looked up afresh on every call.
	public SubscriptionManager getSubscriptionManager() {
		this.subMan = null;
		// Because the field was just cleared, this check always passes, and each call replaces any
		// earlier reference with a fresh one.
		if (this.subMan == null) {
			try {
				this.subMan = SubscriptionManagerHelper.narrow(this
						.getPartition().lookup(
								SubscriptionManager.class,
								"SubscriptionManagerName"));
			} catch (SystemException e) {
				this.logger
						.info("Failed to lookup SubscriptionManager using: SubscriptionManagerName. Exception: "
								+ e.getMessage());
			} catch (NullPointerException ex) {
			}
		}
		return this.subMan;
	}

	public CalibrationController getCalibrationController() {
		// Unlike the two SctTestApi getters, a null result here is not logged; only a CORBA
		// SystemException is.
		if (this.cc == null) {
			try {
				this.cc = CalibrationControllerHelper
						.narrow(this.getPartition().lookup(
								CalibrationController.class,
								"CalibrationControllerImpl"));
			} catch (SystemException e) {
				this.logger
						.info("Failed to lookup CalibrationController using: CalibrationControllerImpl. Exception: "
								+ e.getMessage());
			} catch (NullPointerException ex) {
			}
		}
		return this.cc;
	}

	public SctApiIPC getSctApi() {
		if (this.api == null) {
			try {
				// The reference is cached only if the lookup and narrow succeed; on any failure
				// the next call tries again.
				this.api = SctApiIPCHelper.narrow(this.getPartition().lookup(
						SctApiIPC.class, "SctApiImpl"));
			} catch (SystemException e) {
				this.logger
						.info("Failed to lookup AnalysisService using: SctApiImpl . Exception: "
								+ e.getMessage());
			} catch (NullPointerException ex) {
			}
		}
		return this.api;
	}

	/**
	 * Fully qualified because the simple name Configuration already refers to the imported
	 * SctTestApi type.
	 */
	public sctConf.Configuration getConfigurationService() {
		if (this.config == null) {
			try {
				this.config = sctConf.ConfigurationHelper
						.narrow(this.getPartition().lookup(
								sctConf.Configuration.class,
								"SCTConfigurationServer"));
			} catch (SystemException e) {
				this.logger
						.info("Failed to lookup Configuration using: SCTConfigurationServer. Exception: "
								+ e.getMessage());
			} catch (NullPointerException ex) {
			}
		}
		return this.config;
	}

	public AnalysisServiceInterface getAnalysisService() {
		// Returns the cached reference when present; otherwise looks it up under
		// "AnalysisServiceImpl" and caches the result.
		if (this.analysis == null) {
			try {
				this.analysis = AnalysisServiceInterfaceHelper.narrow(this
						.getPartition().lookup(
								AnalysisServiceInterface.class,
								"AnalysisServiceImpl"));
			} catch (SystemException e) {
				this.logger
						.info("Failed to lookup AnalysisService using: AnalysisServiceImpl. Exception: "
								+ e.getMessage());
			} catch (NullPointerException ex) {
			}
		}
		return this.analysis;
	}

	public ArchivingServiceInterface getArchivingService() {
		// Returns the cached reference when present; otherwise looks it up under
		// "ArchivingServiceImpl" and caches the result.
		if (this.archiving == null) {
			try {
				this.archiving = ArchivingServiceInterfaceHelper
						.narrow(this.getPartition().lookup(
								ArchivingServiceInterface.class,
								"ArchivingServiceImpl"));
			} catch (SystemException e) {
				this.logger
						.info("Failed to lookup ArchivingService using: ArchivingServiceImpl. Exception: "
								+ e.getMessage());
			} catch (NullPointerException ex) {
			}
		}
		return this.archiving;
	}

	public FitterInterface getFittingService() {
		// Returns the cached reference when present; otherwise looks it up under
		// "FittingServiceImpl" and caches the result.
		if (this.fitter == null) {
			try {
				this.fitter = FitterInterfaceHelper.narrow(this.getPartition()
						.lookup(
								FitterInterface.class, "FittingServiceImpl"));
			} catch (SystemException e) {
				this.logger
						.info("Failed to lookup Fitter using: FittingServiceImpl. Exception: "
								+ e.getMessage());
			} catch (NullPointerException ex) {
			}
		}
		return this.fitter;
	}

	/**
	 * Private so that getInstance is the only way to obtain the object. Calling refresh leaves
	 * every cached reference null, so no remote lookup happens until a getter is first called.
	 */
	private SystemInterface() {
		this.refresh();
	}
}
