/*
 * Deletes the committee meetings selected in the meetings field of
 * DeleteCommitteeMeetingsComponent by handing each one to the globally registered deleteMeeting
 * handler. The nested NoDeletableMeetings rule disables the command when the committee has no
 * pending meeting that this handler allows deleting. Its getDeletableMeetings also supplies the
 * options of the selection field, so the offered choices and the enablement follow the same
 * filter. handleCommand validates the form before the inherited delete flow runs, and after
 * deletion the dialog's parent component is updated.
 */
package com.cyrarix.committee.layout.committee;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.committee.layout.meeting.CommitteeMeetingComponent;
import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.model.decision.DecisionUtil;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.committee.util.PublicDelete;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.layout.form.FormHandler;
import com.cyrarix.layout.form.component.AbstractApplyCommandHandler;
import com.cyrarix.layout.form.component.AbstractDeleteCommandHandler;
import com.cyrarix.layout.form.component.FormComponent;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.tool.boundsec.CommandHandler;
import com.cyrarix.tool.boundsec.CommandHandlerFactory;
import com.cyrarix.tool.boundsec.HandlerResult;
import com.cyrarix.tool.execution.ExecutabilityRule;
import com.cyrarix.tool.execution.ExecutableState;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * {@link CommandHandler} for delete {@link CommitteeMeeting}s in a {@link Committee}.
 * 
 * 
 */
public class DeleteCommitteeMeetingsCommand extends AbstractDeleteCommandHandler {

	/**
	 * Executability rule that enables the command exactly when getDeletableMeetings returns a
	 * non-empty list, and otherwise disables it with the NO_DELETABLE_MEETINGS key.
	 */
	public static class NoDeletableMeetings implements ExecutabilityRule {
		public static final ExecutabilityRule INSTANCE = new NoDeletableMeetings();

		@Override
		public ExecutableState isExecutable(LayoutComponent aComponent, Object model,
				Map<String, Object> someValues) {
			// Assumes the model is a Committee; any other non-null model fails this cast.
			Committee committee = (Committee) model;

			// Find meetings that are deletable by forms.
			// If there are no deletable meetings the command won't work
			if (CollectionUtil.isEmptyOrNull(getDeletableMeetings(committee))) {
				return ExecutableState.createDisabledState(I18NConstants.NO_DELETABLE_MEETINGS);
			}

			return ExecutableState.EXECUTABLE;
		}

		/*
		 * Pending meetings of the given committee which the "deleteMeeting" handler allows to delete.
		 */
		public static List<CommitteeMeeting> getDeletableMeetings(Committee committee) {
			// Filtering only happens when the deleteMeeting handler implements PublicDelete;
			// otherwise every pending meeting counts as deletable.
			CommandHandler delete = CommandHandlerFactory.getInstance().getHandler("deleteMeeting");
			List<CommitteeMeeting> pendingMeetings = DecisionUtil.getPendingMeetings(committee);
			if (delete instanceof PublicDelete) {
				// Removal goes through the iterator and edits the list returned by
				// getPendingMeetings in place, so that list has to support removal.
				for (Iterator<CommitteeMeeting> it = pendingMeetings.iterator(); it.hasNext();) {
					CommitteeMeeting committeeMeeting = it.next();
					if (!((PublicDelete) delete).canDelete(committeeMeeting).isExecutable()) {
						it.remove();
					}
				}
			}
			return pendingMeetings;
		}

	}

	/**
	 * ID of this {@link DeleteCommitteeMeetingsCommand}
	 */
	public static final String COMMAND_ID = "deleteMeetings";

	/**
	 * Create a {@link DeleteCommitteeMeetingsCommand} from configuration.
	 */
	public DeleteCommitteeMeetingsCommand(InstantiationContext context, Config config) {
		super(context, updateConfirm(config, false));
	}

	@Override
	protected void deleteObject(LayoutComponent component, Object model, Map<String, Object> someArguments) {
		// The component must be a FormHandler whose context has the meetings field; its selection
		// is viewed as a list of CommitteeMeeting via dynamicCastView.
		FormContext formContext = ((FormHandler) component).getFormContext();
		SelectField field = (SelectField) formContext.getMember(DeleteCommitteeMeetingsComponent.FIELD_MEETINGS);
		List<CommitteeMeeting> theMeetings = CollectionUtil.dynamicCastView(CommitteeMeeting.class, field.getSelection());

		// The deleteMeeting handler is cast to
		// CommitteeMeetingComponent.DeleteCommitteeMeetingCommandHandler, so any other registered
		// handler fails here with a ClassCastException.
		CommitteeMeetingComponent.DeleteCommitteeMeetingCommandHandler theDeleteHandler =
			(CommitteeMeetingComponent.DeleteCommitteeMeetingCommandHandler) CommandHandlerFactory.getInstance().getHandler(
				"deleteMeeting");
		for (CommitteeMeeting committeeMeeting : theMeetings) {
			// sendEvent runs while the meeting still exists, before deleteMeeting removes it.
			theDeleteHandler.sendEvent(committeeMeeting);
			theDeleteHandler.deleteMeeting(committeeMeeting);
		}
	}

	/**
	 * With a model present, every form constraint is checked first; if any fails, the errors go
	 * into the result and the inherited delete is skipped. A null model goes straight to the base
	 * handler.
	 */
	@Override
	public HandlerResult handleCommand(DisplayContext aContext, LayoutComponent aComponent, Object model,
			Map<String, Object> someArguments) {
		if (model != null) {
			FormContext formContext = ((FormComponent) aComponent).getFormContext();
			if (!formContext.checkAll()) {
				HandlerResult result = new HandlerResult();
				AbstractApplyCommandHandler.fillHandlerResultWithErrors(formContext, result);
				return result;
			}
		}
		return super.handleCommand(aContext, aComponent, model, someArguments);
	}

	/**
	 * The base update is applied to the dialog's parent rather than to this form component, so it
	 * targets the component hosting the dialog.
	 */
	@Override
	protected void updateComponent(LayoutComponent component, Object model) {
		super.updateComponent(component.getDialogParent(), model);
	}

}
