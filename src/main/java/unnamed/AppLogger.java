package unnamed;

/**
 * The storefront events' logger: a {@link BillingLogger} under the caller's tag.
 */
public class AppLogger extends BillingLogger {

	public AppLogger(String tag) {
		super(tag);
	}
}
