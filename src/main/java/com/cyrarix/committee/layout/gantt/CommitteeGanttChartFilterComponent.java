/*
 * Gantt filter component for committees that resolves the mandatory configured structure name to
 * that structure's root once, in the constructor, and keeps it for its lifetime. It adds
 * committee-specific filter properties whose keys CommitteeGanttChartCreatorFields reads back, and
 * offers the structure root as the selection base for structured elements. The committee list
 * follows the current model, and only structured elements are accepted as an internal model.
 */
package com.cyrarix.committee.layout.gantt;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.annotation.Mandatory;
import com.cyrarix.basic.config.annotation.Name;
import com.cyrarix.committee.util.CommitteeUtil;
import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.element.structured.StructuredElementFactory;
import com.cyrarix.element.structured.wrap.StructuredElementWrapper;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.reporting.chart.gantt.component.GanttChartFilterComponent;
import com.cyrarix.reporting.chart.gantt.component.form.AbstractContextDatesDependency;
import com.cyrarix.reporting.view.component.property.BooleanProperty;
import com.cyrarix.reporting.view.component.property.FilterProperty;
import com.cyrarix.reporting.view.component.property.StructureProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The class {@link CommitteeGanttChartFilterComponent} ist ein {@link GanttChartFilterComponent}
 * für Komitees.
 */
@SuppressWarnings("unchecked")
public class CommitteeGanttChartFilterComponent extends GanttChartFilterComponent implements CommitteeGanttChartConstants {

	/**
	 * Adds the structure name, which configuration must supply.
	 */
	public interface Config extends GanttChartFilterComponent.Config {
		
		/**
		 * The configured name of the structure.
		 */
		@Name(XML_CONFIG_STRUCTURE_NAME)
		@Mandatory
		String getStructureName();
		
	}

	/** @see Config#getStructureName() */
	public static final String XML_CONFIG_STRUCTURE_NAME = "structureName";

	/**
	 * Final and set once; the cast expects the structure factory's root to be a
	 * StructuredElementWrapper.
	 */
	private final StructuredElementWrapper _structureRoot;

	/**
	 * Creates a {@link CommitteeGanttChartFilterComponent} from the given configuration.
	 */
	public CommitteeGanttChartFilterComponent(InstantiationContext context, Config config) throws ConfigurationException {
		super(context, config);

		String structureName = config.getStructureName();
		_structureRoot = (StructuredElementWrapper) StructuredElementFactory.getInstanceForStructure(structureName).getRoot();
	}

	/**
	 * The root of the configured structure.
	 */
	protected StructuredElementWrapper getStructureRoot() {
		return _structureRoot;
	}

	/**
	 * Contains the {@link FilterProperty properties} that are specific to committees.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	protected List<FilterProperty> createNewProperties() {
		// Base properties come first. Defaults: structure, committees and milestones shown;
		// cycles, issues and empty meetings hidden; structured elements start as an empty list.
		// With these defaults the chart creator removes meetings without dependencies.
		List<FilterProperty> properties = super.createNewProperties();
		properties.add(new BooleanProperty(PROPERTY_SHOW_STRUCTURE, Boolean.TRUE, this));
		properties.add(new StructureProperty(PROPERTY_STRUCTURED_ELEMENTS, new ArrayList<>(), this, getStructureRoot()));
		properties.add(new BooleanProperty(PROPERTY_SHOW_COMMITTEES, Boolean.TRUE, this));
		properties.add(new BooleanProperty(PROPERTY_SHOW_CYCLES, Boolean.FALSE, this));
		properties.add(new BooleanProperty(PROPERTY_SHOW_MILESTONES, Boolean.TRUE, this));
		properties.add(new BooleanProperty(PROPERTY_SHOW_ISSUES, Boolean.FALSE, this));
		properties.add(new BooleanProperty(PROPERTY_SHOW_EMPTY_MEETINGS, Boolean.FALSE, this));
		return properties;
	}

	/**
	 * Returns the committees to be displayed.
	 */
	protected List<? extends Wrapper> getCommitteeList() {
		// Recomputed from the model on each call, so a model change alters the list.
		return CommitteeUtil.getAllCommitteesForElement(getModel());
	}

	/**
	 * No context dates dependency is created for this component.
	 */
	protected AbstractContextDatesDependency createContextDatesDependency(FormContext context) {
		return null;
	}

	/**
	 * Any object other than a structured element is rejected as internal model.
	 */
	protected boolean supportsInternalModel(Object aObject) {
		return aObject instanceof StructuredElement;
	}

}
