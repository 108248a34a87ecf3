/* Stand-in for the platform: the name of an object in a test script. */
package com.cyrarix.layout.scripting.recorder.ref;

import com.cyrarix.basic.config.ConfigurationItem;

public interface ModelName extends ConfigurationItem {
	// the kinds of names add their parts
}
