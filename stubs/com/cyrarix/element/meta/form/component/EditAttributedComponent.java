/*
 * Stand-in for the platform: a screen showing the attributes of its model, in view mode until its
 * edit command switches it to edit mode. Excluded attributes get no field, those excluded for the
 * UI a hidden one, read-only ones a fixed one; the hidden field "_self" holds the model.
 */
package com.cyrarix.element.meta.form.component;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.annotation.defaults.StringDefault;
import com.cyrarix.element.meta.AttributeUpdate;
import com.cyrarix.element.meta.form.AttributeFormContext;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.FormMember;
import com.cyrarix.layout.form.component.EditComponent;
import com.cyrarix.layout.form.component.FormComponent;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.FormFactory;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.mig.html.layout.CommandRegistry;
import com.cyrarix.model.TLObject;
import com.cyrarix.model.TLStructuredTypePart;
import com.cyrarix.model.annotate.Visibility;
import com.cyrarix.tool.boundsec.CommandHandler;
import com.cyrarix.tool.boundsec.CommandHandlerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class EditAttributedComponent extends FormComponent implements EditComponent {

	public interface Config extends FormComponent.Config {

		String getApplyCommand();

		String getDeleteCommand();

		@StringDefault("switchToEdit")
		String getEditCommand();

		/** Attributes that get no field. */
		List<String> getExclude();

		/** Attributes shown but not edited. */
		List<String> getReadOnly();

		@Override
		default void modifyIntrinsicCommands(CommandRegistry registry) {
			FormComponent.Config.super.modifyIntrinsicCommands(registry);
			registry.registerButton(getEditCommand());
			registry.registerButton(getApplyCommand());
			registry.registerButton(getDeleteCommand());
		}
	}

	private boolean _editMode;

	public EditAttributedComponent(InstantiationContext context, Config config) {
		super(context, config);
	}

	/** The name of the type whose objects the screen shows. */
	protected abstract String getMetaElementName();

	@Override
	protected boolean supportsInternalModel(Object model) {
		return supportsInternalModelNonNull(model);
	}

	protected boolean supportsInternalModelNonNull(Object model) {
		return model instanceof TLObject && ((TLObject) model).tType().getName().equals(getMetaElementName());
	}

	@Override
	public boolean isInEditMode() {
		return _editMode;
	}

	@Override
	public void setEditMode(boolean editMode) {
		_editMode = editMode;
		if (hasFormContext()) {
			removeFormContext();
		}
	}

	@Override
	protected void afterModelSet(Object oldModel, Object newModel) {
		super.afterModelSet(oldModel, newModel);
		_editMode = false;
	}

	public List<String> getExcludeList() {
		return new ArrayList<>(((Config) getConfig()).getExclude());
	}

	public List<String> getExcludeListForUI() {
		return new ArrayList<>();
	}

	public List<String> getReadOnlyList() {
		return new ArrayList<>(((Config) getConfig()).getReadOnly());
	}

	protected Visibility getAttributeVisibility(TLStructuredTypePart attribute) {
		return getReadOnlyList().contains(attribute.getName()) ? Visibility.READ_ONLY : Visibility.EDITABLE;
	}

	@Override
	public FormContext createFormContext() {
		return createFormContext(false, (Wrapper) getModel());
	}

	public FormContext createFormContext(boolean createNew, Wrapper attributed) {
		AttributeFormContext context = new AttributeFormContext(getName(), getResPrefix());
		if (attributed != null) {
			List<String> excluded = getExcludeList();
			List<String> hidden = getExcludeListForUI();
			for (TLStructuredTypePart attribute : attributed.tType().getAllParts()) {
				if (excluded.contains(attribute.getName())) {
					continue;
				}
				AttributeUpdate update = new AttributeUpdate(attributed, attribute, attributed.getValue(attribute.getName()));
				FormField field = context.addAttributeUpdate(update);
				field.setVisible(!hidden.contains(attribute.getName()));
				Visibility visibility = getAttributeVisibility(attribute);
				if (visibility == Visibility.READ_ONLY) {
					field.setImmutable(true);
				} else if (visibility == Visibility.HIDDEN) {
					field.setVisible(false);
				}
				postProcessFormMember(attribute.getName(), field, attribute, attributed, update, context);
			}
		}
		SelectField self = FormFactory.newSelectField("_self", List.of(), false, Collections.singletonList(attributed), true);
		self.setVisible(false);
		context.addMember(self);
		context.setImmutable(!_editMode);
		return context;
	}

	protected void postProcessFormMember(String name, FormMember member, TLStructuredTypePart attribute, TLObject attributed,
			AttributeUpdate update, AttributeFormContext context) {
		// nothing to do by default
	}

	public CommandHandler getApplyCommandHandler() {
		return CommandHandlerFactory.getInstance().getHandler(((Config) getConfig()).getApplyCommand());
	}
}
