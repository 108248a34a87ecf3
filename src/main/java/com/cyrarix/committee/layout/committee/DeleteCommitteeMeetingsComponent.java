package com.cyrarix.committee.layout.committee;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.layout.form.component.FormComponent;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.FormFactory;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.mig.html.layout.CommandRegistry;

import java.lang.invoke.MethodHandles;
import java.util.List;

/**
 * Form for picking pending meetings of a committee to delete.
 */
public class DeleteCommitteeMeetingsComponent extends FormComponent {

	/**
	 * Configuration of the {@link DeleteCommitteeMeetingsComponent}.
	 */
	public interface Config extends FormComponent.Config {

		/** The {@link MethodHandles.Lookup} of this class. */
		MethodHandles.Lookup LOOKUP = MethodHandles.lookup();

		@Override
		default void modifyIntrinsicCommands(CommandRegistry commands) {
			FormComponent.Config.super.modifyIntrinsicCommands(commands);
			// The button uses the same ID as DeleteCommitteeMeetingsCommand, which binds the two.
			commands.registerButton(DeleteCommitteeMeetingsCommand.COMMAND_ID);
		}

	}

	/** Form field name for the selection of {@link CommitteeMeeting}s. */
	public static final String FIELD_MEETINGS = "meetings";

	/**
	 * Creates a new {@link DeleteCommitteeMeetingsComponent} from the given arguments.
	 * 
	 * @param context
	 *        The {@link InstantiationContext}.
	 * @param config
	 *        The {@link Config Configuration}.
	 * @throws ConfigurationException
	 *         If configuration is broken.
	 */
	public DeleteCommitteeMeetingsComponent(InstantiationContext context, Config config) throws ConfigurationException {
		super(context, config);
	}

	@Override
	protected boolean supportsInternalModel(Object anObject) {
		return anObject instanceof Committee;
	}

	@Override
	public FormContext createFormContext() {
		FormContext theFC = new FormContext(this);
		if (getModel() instanceof Committee) {
			Committee committee = (Committee) getModel();
			// The options come from the same filter that NoDeletableMeetings uses to decide
			// whether the command is enabled.
			List<CommitteeMeeting> meetings = DeleteCommitteeMeetingsCommand.NoDeletableMeetings.getDeletableMeetings(committee);

			SelectField selectField = FormFactory.newSelectField(FIELD_MEETINGS, meetings, /* multi */true, /* mandatory */false);
			// At least one meeting must be selected before the delete can pass validation.
			selectField.setMandatory(true);
			theFC.addMember(selectField);
		}
		return theFC;
	}

	@Override
	protected void becomingInvisible() {
		super.becomingInvisible();
		// The form is rebuilt on the next display, so its options follow the current deletable
		// meetings.
		removeFormContext();
	}

}
