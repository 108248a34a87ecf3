/* Stand-in for the platform: a stored item of the in-memory knowledge base. */
package com.cyrarix.knowledge.objects;

public interface KnowledgeItem {

	/** The table the item is stored in. */
	Table tTable();

	/** A table of the store, known by its name. */
	final class Table {
		private final String _name;

		public Table(String name) {
			_name = name;
		}

		public String getName() {
			return _name;
		}
	}
}
