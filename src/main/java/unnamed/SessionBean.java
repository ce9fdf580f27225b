package unnamed;

import com.calletro.model.APModel;

/**
 * A session of the identity service: the session document and the server's signature of it.
 */
public class SessionBean extends APModel {

	private final String document;
	private final String signature;

	public SessionBean(String document, String signature) {
		this.document = document;
		this.signature = signature;
	}
}
