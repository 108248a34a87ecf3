/*
 * Stand-in for the platform: the in-memory knowledge base. It holds the objects by table in
 * creation order, deletes them, and runs transactions that undo their changes unless committed.
 */
package com.cyrarix.knowledge.service;

import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.model.TLClass;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeBase {

	private final Map<String, List<KnowledgeObject>> _tables = new LinkedHashMap<>();

	private final Deque<List<Runnable>> _undo = new ArrayDeque<>();

	private final List<ChangeLog> _logs = new ArrayList<>();

	/** Opens a log of the changes from now on. */
	public ChangeLog openChangeLog() {
		ChangeLog log = new ChangeLog();
		_logs.add(log);
		return log;
	}

	public void closeChangeLog(ChangeLog log) {
		_logs.remove(log);
	}

	/** Notes that the attribute of the object changes from the given value. */
	public void changed(KnowledgeObject ko, String attribute, Object oldValue) {
		_logs.forEach(log -> log.changed(ko, attribute, oldValue));
	}

	/** Creates a new object of the given type in the type's table. */
	public KnowledgeObject createKnowledgeObject(TLClass type) {
		KnowledgeObject ko = new KnowledgeObject(this, type);
		List<KnowledgeObject> table = _tables.computeIfAbsent(type.getTable(), k -> new ArrayList<>());
		table.add(ko);
		_logs.forEach(log -> log.created(ko));
		recordUndo(() -> {
			table.remove(ko);
			ko.setAlive(false);
		});
		return ko;
	}

	/** The live objects of a table, in creation order. */
	public List<KnowledgeObject> getAllKnowledgeObjects(String table) {
		return new ArrayList<>(_tables.getOrDefault(table, List.of()));
	}

	/** All live objects. */
	public List<KnowledgeObject> getAllKnowledgeObjects() {
		List<KnowledgeObject> result = new ArrayList<>();
		_tables.values().forEach(result::addAll);
		return result;
	}

	/** Deletes the object and removes it from the values of the objects that reference it. */
	public void delete(KnowledgeObject ko) {
		List<KnowledgeObject> table = _tables.get(ko.getType().getTable());
		int index = table.indexOf(ko);
		if (index < 0) {
			return;
		}
		table.remove(index);
		ko.setAlive(false);
		_logs.forEach(log -> log.deleted(ko));
		if (ko.getWrapper() != null) {
			for (KnowledgeObject other : getAllKnowledgeObjects()) {
				other.dropReference(ko.getWrapper());
			}
		}
		recordUndo(() -> {
			table.add(Math.min(index, table.size()), ko);
			ko.setAlive(true);
		});
	}

	/** Opens a transaction; changes made until it is committed are undone when it is closed. */
	public Transaction beginTransaction() {
		List<Runnable> log = new ArrayList<>();
		_undo.push(log);
		return new Transaction(this, log);
	}

	/** Remembers how to undo a change, while a transaction is open. */
	public void recordUndo(Runnable undo) {
		if (!_undo.isEmpty()) {
			_undo.peek().add(undo);
		}
	}

	void end(List<Runnable> log, boolean commit) {
		_undo.remove(log);
		if (commit) {
			if (!_undo.isEmpty()) {
				_undo.peek().addAll(log);
			}
		} else {
			for (int n = log.size() - 1; n >= 0; n--) {
				log.get(n).run();
			}
		}
		log.clear();
	}
}
