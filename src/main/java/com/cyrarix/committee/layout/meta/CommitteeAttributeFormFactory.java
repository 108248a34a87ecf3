package com.cyrarix.committee.layout.meta;

import com.cyrarix.basic.col.FilterUtil;
import com.cyrarix.committee.util.CommitteeTreeHelper;
import com.cyrarix.element.meta.form.AttributeFormFactory;
import com.cyrarix.layout.form.model.FormFactory;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLStructuredTypePart;

import java.util.Collections;
import java.util.List;

/**
 * Form fields of the committee module.
 */
public class CommitteeAttributeFormFactory {

	/**
	 * A field choosing structure elements for the given attribute: its options are the objects the
	 * attribute may reference that the user may view, or only the given fixed structure element.
	 * 
	 * @param aComponent
	 *        The component the field is for; not used.
	 * @param anAttribute
	 *        The attribute referencing structure elements.
	 * @param aBaseSearch
	 *        Not used.
	 * @param aName
	 *        The name of the field.
	 * @param isSearch
	 *        Not used.
	 * @param isMulti
	 *        Whether the field chooses several elements.
	 * @param isMandatory
	 *        Whether an element must be chosen.
	 * @param aFixedStructure
	 *        The only option, chosen and fixed; <code>null</code> for all elements.
	 * @param isDelete
	 *        Not used.
	 */
	public static SelectField newMultiStructureField(LayoutComponent aComponent, TLStructuredTypePart anAttribute,
			Object aBaseSearch, String aName, boolean isSearch, boolean isMulti, boolean isMandatory,
			Object aFixedStructure, boolean isDelete) {
		if (aFixedStructure != null) {
			List<Object> fixed = Collections.singletonList(aFixedStructure);
			return FormFactory.newSelectField(aName, fixed, isMulti, fixed, isMandatory, true, null);
		}
		List<Object> options = FilterUtil.filterList(CommitteeTreeHelper.DEFAULT_INSTANCE.getAllowViewFilter(), AttributeFormFactory.getOptions(anAttribute));
		return FormFactory.newSelectField(aName, options, isMulti, isMandatory, false, null);
	}
}
