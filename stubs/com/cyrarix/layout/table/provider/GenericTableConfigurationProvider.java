/* Stand-in for the platform: the columns of a table of objects of a type ("me:" and the type's name): its attributes. */
package com.cyrarix.layout.table.provider;

import com.cyrarix.element.meta.MetaElementFactory;
import com.cyrarix.layout.table.model.TableConfigurationProvider;
import com.cyrarix.model.TLStructuredTypePart;

public class GenericTableConfigurationProvider {

	public static TableConfigurationProvider getTableConfigurationProvider(String type) {
		return table -> {
			for (TLStructuredTypePart attribute : MetaElementFactory.getInstance().getGlobalMetaElement(type.substring(3)).getAllParts()) {
				table.declareColumn(attribute.getName());
			}
		};
	}
}
