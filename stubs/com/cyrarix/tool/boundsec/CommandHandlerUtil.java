/*
 * Stand-in for the platform: runs a command on a component: its rules first, then the handler in
 * a transaction that is undone when the handler fails; after the commit the open components hear
 * of the objects created, changed and deleted.
 */
package com.cyrarix.tool.boundsec;

import com.cyrarix.basic.util.ResKey;
import com.cyrarix.event.ModelTrackingService;
import com.cyrarix.knowledge.service.ChangeLog;
import com.cyrarix.knowledge.service.KnowledgeBase;
import com.cyrarix.knowledge.service.KnowledgeBaseFactory;
import com.cyrarix.knowledge.wrap.WrapperFactory;
import com.cyrarix.knowledge.service.Transaction;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.tool.execution.ExecutableState;

import java.util.Map;

public class CommandHandlerUtil {

	public static HandlerResult handleCommand(CommandHandler handler, DisplayContext context, LayoutComponent component,
			Map<String, Object> arguments) {
		Object model = component.getModel();
		ExecutableState state = handler.isExecutable(component, model, arguments);
		if (!state.isExecutable()) {
			return HandlerResult.error(ResKey.legacy("disabled").fill(state.getI18NReasonKey()));
		}
		KnowledgeBase kb = KnowledgeBaseFactory.getInstance().getDefaultKnowledgeBase();
		ChangeLog changes = kb.openChangeLog();
		try (Transaction tx = kb.beginTransaction()) {
			HandlerResult result = handler.handleCommand(context, component, model, arguments);
			tx.commit();
			changes.getCreated().forEach(ko -> ModelTrackingService.sendCreateEvent(WrapperFactory.getWrapper(ko), null));
			changes.getChanged().keySet().forEach(ko -> ModelTrackingService.sendModifyEvent(WrapperFactory.getWrapper(ko), null));
			changes.getDeleted().forEach(ko -> ModelTrackingService.sendDeleteEvent(WrapperFactory.getWrapper(ko), null));
			return result;
		} finally {
			kb.closeChangeLog(changes);
		}
	}
}
