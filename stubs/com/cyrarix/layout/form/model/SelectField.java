/* Stand-in for the platform: a field choosing among options; its value is the list of chosen options. */
package com.cyrarix.layout.form.model;

import com.cyrarix.layout.LabelProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class SelectField extends AbstractFormField {

	private List<?> _options;

	private final boolean _multiple;

	private LabelProvider _labels;

	public SelectField(String name, List<?> options, boolean multiple) {
		super(name);
		_options = options == null ? new ArrayList<>() : options;
		_multiple = multiple;
		initializeField(Collections.emptyList());
	}

	public boolean isMultiple() {
		return _multiple;
	}

	public List<?> getOptions() {
		return _options;
	}

	public void setOptions(List<?> options) {
		_options = options == null ? new ArrayList<>() : options;
	}

	public void setOptionLabelProvider(LabelProvider labels) {
		_labels = labels;
	}

	public LabelProvider getOptionLabelProvider() {
		return _labels;
	}

	@Override
	public void setValue(Object value) {
		super.setValue(asList(value));
	}

	@Override
	public void initializeField(Object value) {
		super.initializeField(asList(value));
	}

	private static List<?> asList(Object value) {
		if (value == null) {
			return Collections.emptyList();
		}
		return value instanceof Collection ? Collections.unmodifiableList(new ArrayList<>((Collection<?>) value))
			: Collections.singletonList(value);
	}

	@SuppressWarnings("unchecked")
	public List<Object> getSelection() {
		return (List<Object>) getValue();
	}

	public Object getSingleSelection() {
		List<?> selection = getSelection();
		return selection.isEmpty() ? null : selection.get(0);
	}

	public void initSingleSelection(Object option) {
		initializeField(option);
	}

	public void setAsSingleSelection(Object option) {
		setValue(option);
	}

	public void setAsSelection(List<?> options) {
		setValue(options);
	}
}
