/* Stand-in for the platform: a field choosing among options; its value is the list of chosen options, of which a single selection may hold one at most. */
package com.cyrarix.layout.form.model;

import com.cyrarix.layout.LabelProvider;
import com.cyrarix.layout.table.model.TableConfigurationProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectField extends AbstractFormField {

	private List<?> _options;

	private final boolean _multiple;

	private LabelProvider _labels;

	@SuppressWarnings("rawtypes")
	private Comparator _comparator;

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
		if (_comparator != null) {
			setOptionComparator(_comparator);
		}
	}

	/** Whether the options keep their given order; the stand-in never sorts them by label. */
	public void setCustomOrder(boolean customOrder) {
		// options keep their order
	}

	/** The columns of the table in which the options are chosen; the shell lists them instead. */
	public void setTableConfigurationProvider(TableConfigurationProvider provider) {
		// options are listed
	}

	/** Shows the options in the order of the comparator. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void setOptionComparator(Comparator comparator) {
		List<Object> sorted = new ArrayList<>(_options);
		sorted.sort(comparator);
		_options = sorted;
		_comparator = comparator;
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
	public <T> List<T> getSelection() {
		return (List<T>) getValue();
	}

	public Object getSingleSelection() {
		List<?> selection = getSelection();
		if (selection.size() > 1) {
			throw new IllegalStateException("More than one option selected in " + getName() + ": " + selection);
		}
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
