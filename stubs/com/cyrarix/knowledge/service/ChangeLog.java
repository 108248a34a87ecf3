/* Stand-in for the platform: the objects created, changed (with their values before) and deleted while the log is open. */
package com.cyrarix.knowledge.service;

import com.cyrarix.knowledge.objects.KnowledgeObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ChangeLog {

	private final Set<KnowledgeObject> _created = new LinkedHashSet<>();

	private final Map<KnowledgeObject, Map<String, Object>> _changed = new LinkedHashMap<>();

	private final Set<KnowledgeObject> _deleted = new LinkedHashSet<>();

	void created(KnowledgeObject ko) {
		_created.add(ko);
	}

	void changed(KnowledgeObject ko, String attribute, Object oldValue) {
		if (!_created.contains(ko)) {
			_changed.computeIfAbsent(ko, k -> new HashMap<>()).putIfAbsent(attribute, oldValue);
		}
	}

	void deleted(KnowledgeObject ko) {
		if (!_created.remove(ko)) {
			_deleted.add(ko);
		}
		_changed.remove(ko);
	}

	public Set<KnowledgeObject> getCreated() {
		return _created;
	}

	/** The changed objects with the values their changed attributes had before. */
	public Map<KnowledgeObject, Map<String, Object>> getChanged() {
		return _changed;
	}

	public Set<KnowledgeObject> getDeleted() {
		return _deleted;
	}
}
