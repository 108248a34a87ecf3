/* Stand-in for the platform: a script action that runs in a transaction, committed when it succeeds. */
package com.cyrarix.layout.scripting.template.excel;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.knowledge.service.KnowledgeBaseFactory;
import com.cyrarix.knowledge.service.Transaction;
import com.cyrarix.layout.scripting.runtime.ActionContext;

public abstract class CommittingExcelActionOp<C extends ExcelActionOp.ExcelAction> extends ExcelActionOp<C> {

	public CommittingExcelActionOp(InstantiationContext context, C config) {
		super(context, config);
	}

	@Override
	public Object execute(ActionContext context) throws Exception {
		try (Transaction tx = KnowledgeBaseFactory.getInstance().getDefaultKnowledgeBase().beginTransaction()) {
			Object result = executeWithCommit(context);
			tx.commit();
			return result;
		}
	}

	public abstract Object executeWithCommit(ActionContext context) throws Exception;
}
