/* Stand-in for the platform: a component with a form. */
package com.cyrarix.layout.form;

import com.cyrarix.layout.form.model.FormContext;

public interface FormHandler {

	FormContext getFormContext();

	boolean hasFormContext();
}
