package ipc;

/**
 * Stand-in for the partition client's exception: thrown when a partition is not published or its
 * server can't be reached.
 */
public class PartitionNotFoundException extends Exception {
	public PartitionNotFoundException(String message) {
		super(message);
	}
}
