package ipc;

import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.Servant;

import com.sun.corba.ee.impl.naming.cosnaming.TransientNameService;

/**
 * Stand-in for the data-taking system's partition server and the services in the "SCT"
 * partition: an ORB on ipc.partition.host:ipc.partition.port with the naming service in-process,
 * one object of each service interface published by name, serving until stopped.
 */
public class PartitionServer {
	private final ORB orb;

	public PartitionServer(String host, int port) throws Exception {
		Properties props = new Properties();
		props.put("com.sun.corba.ee.ORBServerHost", host);
		props.put("com.sun.corba.ee.POA.ORBPersistentServerPort", Integer.toString(port));
		orb = ORB.init(new String[0], props);
		new TransientNameService((com.sun.corba.ee.spi.orb.ORB) orb);
		POA poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
		poa.the_POAManager().activate();
		NamingContextExt root = NamingContextExtHelper.narrow(orb
				.resolve_initial_references("NameService"));
		NamingContext sct = root.bind_new_context(root.to_name("SCT"));
		Servant[] services = { new SctTestApi.ConfigurationPOA() {},
				new SctTestApi.HighLevelApiPOA() {},
				new SubscriptionManagerModule.SubscriptionManagerPOA() {},
				new Sct_CalibrationController.CalibrationControllerPOA() {},
				new Sct_SctApi.SctApiIPCPOA() {}, new sctConf.ConfigurationPOA() {},
				new AnalysisServiceI.AnalysisServiceInterfacePOA() {},
				new ArchivingServiceI.ArchivingServiceInterfacePOA() {},
				new FitterI.FitterInterfacePOA() {} };
		String[] names = { "ConfigurationImpl", "HighLevelApiImpl", "SubscriptionManagerName",
				"CalibrationControllerImpl", "SctApiImpl", "SCTConfigurationServer",
				"AnalysisServiceImpl", "ArchivingServiceImpl", "FittingServiceImpl" };
		for (int i = 0; i < names.length; i++)
			sct.bind(root.to_name(names[i]), poa.servant_to_reference(services[i]));
	}

	public void stop() {
		// destroy leaves the listening socket open: close it so that the port can be served again
		((com.sun.corba.ee.spi.orb.ORB) orb).getCorbaTransportManager().getAcceptors()
				.forEach(acceptor -> acceptor.close());
		orb.shutdown(true);
		orb.destroy();
	}

	public static void main(String[] args) throws Exception {
		PartitionServer server = new PartitionServer(Partition.host(), Partition.port());
		System.out.println("Partition SCT served at " + Partition.host() + ":" + Partition.port());
		server.orb.run();
	}
}
