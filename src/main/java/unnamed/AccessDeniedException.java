package unnamed;

/**
 * The identity service refused this device (HTTP 403).
 */
public class AccessDeniedException extends Exception {

	private static final long serialVersionUID = 1L;

	public AccessDeniedException() {
		super();
	}
}
