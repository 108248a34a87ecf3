/* Stand-in for the platform: a running workflow, with the responses of its subprocesses. */
package com.cyrarix.extensions.ewe.wrap;

import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.wrap.Wrapper;

import java.util.List;

public class WorkflowInstance extends AttributedWrapper {

	public WorkflowInstance(KnowledgeObject ko) {
		super(ko);
	}

	@SuppressWarnings("unchecked")
	public List<Wrapper> getSubprocesses() {
		return (List<Wrapper>) getValue("subprocesses");
	}
}
