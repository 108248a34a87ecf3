/*
 * Stand-in for the platform: a screen creating an object of a type: one field per attribute of
 * the type that isn't excluded, each made from an attribute update that subclasses may change;
 * every member of the form is post-processed once.
 */
package com.cyrarix.element.meta.gui;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.element.meta.AttributeUpdate;
import com.cyrarix.element.meta.form.AttributeFormContext;
import com.cyrarix.element.meta.form.AttributeFormFactory;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.FormMember;
import com.cyrarix.layout.form.component.FormComponent;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.mig.html.layout.CommandRegistry;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLStructuredTypePart;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class CreateAttributedComponent extends FormComponent {

	public interface Config extends FormComponent.Config {

		String getCreateHandler();

		/** Attributes that get no field. */
		List<String> getExcludeForUI();

		@Override
		default void modifyIntrinsicCommands(CommandRegistry registry) {
			FormComponent.Config.super.modifyIntrinsicCommands(registry);
			registry.registerButton(getCreateHandler());
		}
	}

	public CreateAttributedComponent(InstantiationContext context, Config config) {
		super(context, config);
	}

	public abstract TLClass getMetaElement();

	@Override
	public FormContext createFormContext() {
		AttributeFormContext context = new AttributeFormContext(getName(), getResPrefix());
		TLClass type = getMetaElement();
		Set<String> excluded = getExcludeForUI();
		for (TLStructuredTypePart attribute : type.getAllParts()) {
			if (excludeFromFormContext(attribute) || excluded.contains(attribute.getName())) {
				continue;
			}
			AttributeUpdate update = modifyUpdateForAdd(attribute.getName(), attribute, new AttributeUpdate(null, attribute, null));
			if (update != null) {
				FormField field = context.addAttributeUpdate(update);
				postProcessFormMember(attribute.getName(), field, attribute, update, context);
			}
		}
		addMoreAttributes(type, context);
		return context;
	}

	/** Post-processes the members the form got besides its attribute fields, once the form is made. */
	@Override
	public FormContext getFormContext() {
		boolean made = !hasFormContext();
		FormContext context = super.getFormContext();
		if (made && context instanceof AttributeFormContext) {
			for (Iterator<? extends FormMember> it = context.getMembers(); it.hasNext();) {
				FormMember member = it.next();
				if (!(member instanceof FormField) || AttributeFormFactory.getAttributeUpdate((FormField) member) == null) {
					postProcessFormMember(member.getName(), member, null, null, (AttributeFormContext) context);
				}
			}
		}
		return context;
	}

	protected AttributeUpdate modifyUpdateForAdd(String name, TLStructuredTypePart attribute, AttributeUpdate update) {
		return update;
	}

	protected boolean excludeFromFormContext(TLStructuredTypePart attribute) {
		return false;
	}

	public Set<String> getExcludeForUI() {
		return new HashSet<>(((Config) getConfig()).getExcludeForUI());
	}

	protected void postProcessFormMember(String name, FormMember member, TLStructuredTypePart attribute, AttributeUpdate update,
			AttributeFormContext context) {
		// nothing to do by default
	}

	protected void addMoreAttributes(TLClass type, AttributeFormContext context) {
		// nothing to do by default
	}
}
