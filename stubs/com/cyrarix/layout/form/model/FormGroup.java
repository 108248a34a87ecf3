/* Stand-in for the platform: a group of form members in order. */
package com.cyrarix.layout.form.model;

import com.cyrarix.layout.ResourceView;
import com.cyrarix.layout.form.FormContainer;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.FormMember;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FormGroup extends AbstractFormMember implements FormContainer {

	private final ResourceView _resources;

	private final Map<String, FormMember> _members = new LinkedHashMap<>();

	public FormGroup(String name, ResourceView resources) {
		super(name);
		_resources = resources;
	}

	public ResourceView getResources() {
		return _resources;
	}

	@Override
	public boolean hasMember(String name) {
		return _members.containsKey(name);
	}

	@Override
	public FormMember getMember(String name) {
		return _members.get(name);
	}

	/** Whether the group is shown closed; the shell shows all groups open. */
	public void setCollapsed(boolean collapsed) {
		// shown open
	}

	/** The container of the given name. */
	public FormContainer getContainer(String name) {
		return (FormContainer) getMember(name);
	}

	@Override
	public FormField getField(String name) {
		FormMember member = _members.get(name);
		return member instanceof FormField ? (FormField) member : null;
	}

	@Override
	public void addMember(FormMember member) {
		_members.put(member.getName(), member);
		member.setParent(this);
	}

	@Override
	public Iterator<? extends FormMember> getMembers() {
		return new ArrayList<>(_members.values()).iterator();
	}

	@Override
	public FormMember getFirstMemberRecursively(String name) {
		if (hasMember(name)) {
			return getMember(name);
		}
		for (FormMember member : _members.values()) {
			if (member instanceof FormContainer) {
				FormMember result = ((FormContainer) member).getFirstMemberRecursively(name);
				if (result != null) {
					return result;
				}
			}
		}
		return null;
	}

	/** The fields of this group and of the groups in it. */
	public List<FormField> getDescendantFields() {
		List<FormField> result = new ArrayList<>();
		for (FormMember member : _members.values()) {
			if (member instanceof FormField) {
				result.add((FormField) member);
			} else if (member instanceof FormGroup) {
				result.addAll(((FormGroup) member).getDescendantFields());
			}
		}
		return result;
	}

	@Override
	public boolean isChanged() {
		for (FormField field : getDescendantFields()) {
			if (field.isChanged()) {
				return true;
			}
		}
		return false;
	}
}
