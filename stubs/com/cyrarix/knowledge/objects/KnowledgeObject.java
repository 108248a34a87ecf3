/* Stand-in for the platform: an object of the in-memory knowledge base: its table, type, identifier and attribute values. */
package com.cyrarix.knowledge.objects;

import com.cyrarix.basic.TLID;
import com.cyrarix.knowledge.service.KnowledgeBase;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.model.TLClass;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeObject implements KnowledgeItem {

	private final KnowledgeBase _kb;

	private final TLClass _type;

	private final TLID _id = TLID.create();

	private final Map<String, Object> _values = new HashMap<>();

	private boolean _alive = true;

	private Wrapper _wrapper;

	public KnowledgeObject(KnowledgeBase kb, TLClass type) {
		_kb = kb;
		_type = type;
	}

	@Override
	public Table tTable() {
		return new Table(_type.getTable());
	}

	public TLClass getType() {
		return _type;
	}

	public TLID getObjectName() {
		return _id;
	}

	public KnowledgeBase getKnowledgeBase() {
		return _kb;
	}

	public boolean isAlive() {
		return _alive;
	}

	public void setAlive(boolean alive) {
		_alive = alive;
	}

	public Object getAttributeValue(String name) {
		return _values.get(name);
	}

	public void setAttributeValue(String name, Object value) {
		Object old = _values.get(name);
		_kb.changed(this, name, old);
		_values.put(name, value);
		_kb.recordUndo(() -> _values.put(name, old));
	}

	/** Removes the given object from the values that reference it. */
	public void dropReference(Object target) {
		for (Map.Entry<String, Object> entry : new HashMap<>(_values).entrySet()) {
			Object value = entry.getValue();
			if (value == target) {
				setAttributeValue(entry.getKey(), null);
			} else if (value instanceof Collection && ((Collection<?>) value).contains(target)) {
				List<Object> rest = new ArrayList<>((Collection<?>) value);
				rest.remove(target);
				setAttributeValue(entry.getKey(), rest);
			}
		}
	}

	public Wrapper getWrapper() {
		return _wrapper;
	}

	public void setWrapper(Wrapper wrapper) {
		_wrapper = wrapper;
	}
}
