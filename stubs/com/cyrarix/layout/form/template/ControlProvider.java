/* Stand-in for the platform: makes the HTML control of a form member; the stand-in's controls write plain text. */
package com.cyrarix.layout.form.template;

public interface ControlProvider {
}
