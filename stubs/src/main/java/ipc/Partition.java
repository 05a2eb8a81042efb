package ipc;

import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotFound;

/**
 * Stand-in for the client of the data-taking system's partition server. A partition is a naming
 * context of the CORBA naming service at ipc.partition.host:ipc.partition.port (system
 * properties, this machine by default), holding the partition's objects by name.
 */
public class Partition {
	public static final String HOST_PROPERTY = "ipc.partition.host";
	public static final String PORT_PROPERTY = "ipc.partition.port";
	static final String DEFAULT_PORT = "12800";
	private static ORB orb;
	private final NamingContextExt context;

	public Partition(String name) throws PartitionNotFoundException {
		String address = host() + ":" + port();
		try {
			NamingContextExt root = NamingContextExtHelper.narrow(clientOrb()
					.string_to_object("corbaloc::" + address + "/NameService"));
			context = NamingContextExtHelper.narrow(root.resolve_str(name));
		} catch (Exception e) {
			throw new PartitionNotFoundException("partition " + name + " not found at "
					+ address + ": " + e);
		}
	}

	/** The object of the given type published under name in this partition, or null when none is. */
	public org.omg.CORBA.Object lookup(Class type, String name) {
		try {
			org.omg.CORBA.Object object = context.resolve_str(name);
			return object._is_a("IDL:" + type.getName().replace('.', '/') + ":1.0") ? object : null;
		} catch (NotFound | CannotProceed | InvalidName e) {
			return null;
		}
	}

	static String host() {
		return System.getProperty(HOST_PROPERTY, "localhost");
	}

	static int port() {
		return Integer.parseInt(System.getProperty(PORT_PROPERTY, DEFAULT_PORT));
	}

	private static synchronized ORB clientOrb() {
		if (orb == null) {
			Properties props = new Properties();
			// fail in a few seconds when the partition server can't be reached
			props.put("com.sun.corba.ee.transport.ORBTCPConnectTimeouts", "100:1000:100:500");
			props.put("com.sun.corba.ee.transport.ORBWaitForResponseTimeout", "5000");
			orb = ORB.init(new String[0], props);
		}
		return orb;
	}
}
