/* Stand-in for the platform: a transaction of the in-memory knowledge base; closed without commit, it undoes its changes. */
package com.cyrarix.knowledge.service;

import java.util.List;

public class Transaction implements AutoCloseable {

	private final KnowledgeBase _kb;

	private final List<Runnable> _log;

	private boolean _open = true;

	Transaction(KnowledgeBase kb, List<Runnable> log) {
		_kb = kb;
		_log = log;
	}

	public void commit() throws KnowledgeBaseException {
		if (_open) {
			_open = false;
			_kb.end(_log, true);
		}
	}

	public void rollback() {
		if (_open) {
			_open = false;
			_kb.end(_log, false);
		}
	}

	@Override
	public void close() {
		rollback();
	}
}
