/* Stand-in for the platform: where the i18n keys of a form come from. */
package com.cyrarix.layout;

public interface ResourceView {
}
