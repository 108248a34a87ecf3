/* Stand-in for the platform: the context of a request from the front end. */
package com.cyrarix.layout;

public interface DisplayContext {
}
