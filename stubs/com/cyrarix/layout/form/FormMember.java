/* Stand-in for the platform: a member of a form: a field or a group of members, with its flags. */
package com.cyrarix.layout.form;

import com.cyrarix.basic.col.TypedAnnotatable;
import com.cyrarix.layout.form.model.FormContext;

public interface FormMember extends TypedAnnotatable {

	String getName();

	FormContainer getParent();

	/** The form this member is part of. */
	FormContext getFormContext();

	void setParent(FormContainer parent);

	/** Whether the member or a container it is part of can't be edited. */
	boolean isImmutable();

	void setImmutable(boolean immutable);

	boolean isMandatory();

	void setMandatory(boolean mandatory);

	boolean isVisible();

	void setVisible(boolean visible);

	boolean isDisabled();

	/** Whether the member's value, or a value in it, differs from the one it was given. */
	boolean isChanged();

	void setDisabled(boolean disabled);
}
