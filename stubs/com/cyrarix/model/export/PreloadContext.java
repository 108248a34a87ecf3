/* Stand-in for the platform: objects to load from the database in one go; the in-memory store needs none. */
package com.cyrarix.model.export;

public class PreloadContext {
	// nothing to load
}
