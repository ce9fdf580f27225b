package unnamed;

/**
 * The device has no identifier to seed a new UUID with, so no UUID can be requested.
 */
public class MissingUUIDSeedException extends Exception {

	private static final long serialVersionUID = 1L;

	public MissingUUIDSeedException() {
		super();
	}
}
