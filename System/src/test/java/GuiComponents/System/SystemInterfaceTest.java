/*
 * Runs SystemInterface against a partition server started in this JVM on a free port, passed to
 * the client through PORT_PROPERTY. Getters return what the last refresh found, so refresh must
 * follow each server start or stop; the restart test shows the old reference is kept until then.
 */
package GuiComponents.System;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;

import ipc.Partition;
import ipc.PartitionServer;

import org.junit.jupiter.api.Test;

class SystemInterfaceTest {
	private final SystemInterface system = SystemInterface.getInstance();

	private static int freePort() throws Exception {
		// Port 0 lets the system choose an unused port, which is read and released at once so the
		// server can bind it.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	private static PartitionServer startServer(int port) throws Exception {
		// The property is set first so the client's next refresh looks the partition up on this
		// same port.
		System.setProperty(Partition.PORT_PROPERTY, Integer.toString(port));
		return new PartitionServer("localhost", port);
	}

	private void assertAllServicesFound() {
		assertNotNull(system.getPartition());
		assertInstanceOf(SctTestApi.Configuration.class, system.getTestConfiguration());
		assertInstanceOf(SctTestApi.HighLevelApi.class, system.getTestHighLevelApi());
		assertInstanceOf(SubscriptionManagerModule.SubscriptionManager.class,
				system.getSubscriptionManager());
		assertInstanceOf(Sct_CalibrationController.CalibrationController.class,
				system.getCalibrationController());
		assertInstanceOf(Sct_SctApi.SctApiIPC.class, system.getSctApi());
		assertInstanceOf(sctConf.Configuration.class, system.getConfigurationService());
		assertInstanceOf(AnalysisServiceI.AnalysisServiceInterface.class,
				system.getAnalysisService());
		assertInstanceOf(ArchivingServiceI.ArchivingServiceInterface.class,
				system.getArchivingService());
		assertInstanceOf(FitterI.FitterInterface.class, system.getFittingService());
	}

	@Test
	void everyServiceIsFoundInTheRunningPartition() throws Exception {
		PartitionServer server = startServer(freePort());
		try {
			system.refresh();
			assertAllServicesFound();
			// _non_existent asks the remote object itself, so false shows it is served; assertSame
			// shows the getter hands back the cached reference instead of looking it up again.
			assertFalse(system.getFittingService()._non_existent());
			assertSame(system.getAnalysisService(), system.getAnalysisService());
		} finally {
			server.stop();
		}
	}

	@Test
	void withoutAPartitionServerEveryGetterReturnsNull() throws Exception {
		// Nothing listens on this port, so the lookup fails and each getter returns null instead
		// of throwing.
		System.setProperty(Partition.PORT_PROPERTY, Integer.toString(freePort()));
		system.refresh();
		assertNull(system.getPartition());
		assertNull(system.getTestConfiguration());
		assertNull(system.getTestHighLevelApi());
		assertNull(system.getSubscriptionManager());
		assertNull(system.getCalibrationController());
		assertNull(system.getSctApi());
		assertNull(system.getConfigurationService());
		assertNull(system.getAnalysisService());
		assertNull(system.getArchivingService());
		assertNull(system.getFittingService());
	}

	@Test
	void refreshLooksTheServicesUpAgainAfterAServerRestart() throws Exception {
		int port = freePort();
		PartitionServer server = startServer(port);
		system.refresh();
		FitterI.FitterInterface before = system.getFittingService();
		assertNotNull(before);
		server.stop();
		server = startServer(port);
		try {
			// After the restart the cached reference still points at the stopped server, so
			// calling it throws a CORBA SystemException until refresh looks every service up
			// again.
			assertSame(before, system.getFittingService());
			assertThrows(org.omg.CORBA.SystemException.class, before::_non_existent);
			system.refresh();
			assertAllServicesFound();
			assertFalse(system.getFittingService()._non_existent());
		} finally {
			server.stop();
		}
	}
}
