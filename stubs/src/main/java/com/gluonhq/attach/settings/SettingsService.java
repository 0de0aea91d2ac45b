// Stand-in for Gluon Attach's settings service interface (its artifact is not served).
package com.gluonhq.attach.settings;

public interface SettingsService {

	void store(String key, String value);

	String retrieve(String key);

	void remove(String key);

}
