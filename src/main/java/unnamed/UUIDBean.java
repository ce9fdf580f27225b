package unnamed;

import com.calletro.model.APModel;

/**
 * The device id (UUID) and its auth token that the identity service gave this device.
 */
public class UUIDBean extends APModel {

	private final String uuid;
	private final String token;

	public UUIDBean(String uuid, String token) {
		this.uuid = uuid;
		this.token = token;
	}
}
