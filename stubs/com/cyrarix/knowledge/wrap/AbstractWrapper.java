/*
 * Stand-in for the platform: a business object over a stored object. Values are read and written
 * by attribute name as the type declares them; numbers are stored in the attribute's kind and
 * multiple values as lists.
 */
package com.cyrarix.knowledge.wrap;

import com.cyrarix.element.meta.MetaElementUtil;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.service.KnowledgeBase;
import com.cyrarix.knowledge.service.KnowledgeBaseFactory;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLStructuredTypePart;
import com.cyrarix.tool.boundsec.BoundObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public abstract class AbstractWrapper implements Wrapper, BoundObject {

	private final KnowledgeObject _ko;

	protected AbstractWrapper(KnowledgeObject ko) {
		_ko = ko;
	}

	public static KnowledgeBase getDefaultKnowledgeBase() {
		return KnowledgeBaseFactory.getInstance().getDefaultKnowledgeBase();
	}

	@Override
	public KnowledgeObject tHandle() {
		return _ko;
	}

	@Override
	public TLClass tType() {
		return _ko.getType();
	}

	@Override
	public boolean tValid() {
		return _ko.isAlive();
	}

	@Override
	public void tDelete() {
		_ko.getKnowledgeBase().delete(_ko);
	}

	/** Marks the object as changed; the store keeps no change dates, so nothing is left to do. */
	public void touch() {
		// no change dates in the store
	}

	@Override
	public String getName() {
		Object name = tType().getPart("name") == null ? null : getValue("name");
		return name == null ? null : name.toString();
	}

	@Override
	public Object tValueByName(String name) {
		return getValue(name);
	}

	@Override
	public Object getValue(String attribute) {
		TLStructuredTypePart part = MetaElementUtil.getMetaAttribute(tType(), attribute);
		Object value = _ko.getAttributeValue(attribute);
		if (part.isMultiple()) {
			return value == null ? new ArrayList<>() : new ArrayList<>((Collection<?>) value);
		}
		return value;
	}

	@Override
	public void setValue(String attribute, Object value) {
		_ko.setAttributeValue(attribute, normalize(MetaElementUtil.getMetaAttribute(tType(), attribute), value));
	}

	private static Object normalize(TLStructuredTypePart part, Object value) {
		if (part.isMultiple()) {
			return value == null ? new ArrayList<>() : new ArrayList<>((Collection<?>) value);
		}
		if (value instanceof Number) {
			switch (part.getKind()) {
				case "long":
					return ((Number) value).longValue();
				case "double":
					return ((Number) value).doubleValue();
				default:
			}
		}
		return value;
	}

	public String getString(String attribute) {
		Object value = getValue(attribute);
		return value == null ? null : value.toString();
	}

	public Long getLong(String attribute) {
		Object value = getValue(attribute);
		return value == null ? null : ((Number) value).longValue();
	}

	public Double getDouble(String attribute) {
		Object value = getValue(attribute);
		return value == null ? null : ((Number) value).doubleValue();
	}

	public Boolean getBoolean(String attribute) {
		return (Boolean) getValue(attribute);
	}

	public Date getDate(String attribute) {
		return (Date) getValue(attribute);
	}

	@Override
	public BoundObject getSecurityParent() {
		return null;
	}

	@Override
	public String toString() {
		return tType().getTable() + "#" + _ko.getObjectName();
	}
}
