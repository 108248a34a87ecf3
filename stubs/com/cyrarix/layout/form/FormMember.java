/* Stand-in for the platform: a member of a form: a field or a group of members, with its flags. */
package com.cyrarix.layout.form;

import com.cyrarix.basic.col.TypedAnnotatable;

public interface FormMember extends TypedAnnotatable {

	String getName();

	FormContainer getParent();

	void setParent(FormContainer parent);

	/** Whether the member or a container it is part of can't be edited. */
	boolean isImmutable();

	void setImmutable(boolean immutable);

	boolean isMandatory();

	void setMandatory(boolean mandatory);

	boolean isVisible();

	void setVisible(boolean visible);

	boolean isDisabled();

	void setDisabled(boolean disabled);
}
