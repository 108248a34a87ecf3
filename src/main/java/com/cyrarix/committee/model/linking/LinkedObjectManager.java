package com.cyrarix.committee.model.linking;

import com.cyrarix.basic.Configuration;
import com.cyrarix.element.meta.AttributeOperations;
import com.cyrarix.element.meta.MetaElementFactory;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLStructuredTypePart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Manager for objects of one type that are linked to a holder object through a reference
 * attribute, the holder attribute.
 * 
 * <p>
 * The type and the holder attribute are the values "type" and "holderAttribute" of the
 * configuration of the manager's class.
 * </p>
 */
public abstract class LinkedObjectManager<T> {

	/**
	 * The type of the linked objects, <code>null</code> when it is not configured.
	 */
	public TLClass getLinkedType() {
		String typeName = Configuration.getConfiguration(getClass()).getValue("type");
		return typeName == null ? null : MetaElementFactory.getInstance().getGlobalMetaElement(typeName);
	}

	/**
	 * The attribute of the linked objects that references their holder, <code>null</code> when it
	 * is not configured.
	 */
	public TLStructuredTypePart getHolderMetaAttribute() {
		TLClass type = getLinkedType();
		return type == null ? null : type.getPart(Configuration.getConfiguration(getClass()).getValue("holderAttribute"));
	}

	/**
	 * The objects linked to the given holder, in a new list.
	 */
	@SuppressWarnings("unchecked")
	public List<T> getLinkedObjects(Object aHolder) {
		TLStructuredTypePart holderAttribute = getHolderMetaAttribute();
		if (holderAttribute == null || !(aHolder instanceof Wrapper) || !((Wrapper) aHolder).tValid()) {
			return Collections.emptyList();
		}
		return new ArrayList<>((List<T>) (List<?>) AttributeOperations.getReferers((Wrapper) aHolder, holderAttribute));
	}

	/**
	 * Whether the given object may hold linked objects: it is an object of the type the holder
	 * attribute references.
	 */
	public boolean supportsLinkedObjects(Object aHolder) {
		TLStructuredTypePart holderAttribute = getHolderMetaAttribute();
		if (holderAttribute == null || !(aHolder instanceof Wrapper)) {
			return false;
		}
		TLClass holderType = MetaElementFactory.getInstance().getGlobalMetaElement(holderAttribute.getTarget());
		return holderType != null && holderType.getTable().equals(((Wrapper) aHolder).tType().getTable());
	}
}
