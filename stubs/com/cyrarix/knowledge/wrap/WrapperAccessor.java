/* Stand-in for the platform: reads and writes an attribute of a business object, or the bean property of another object. */
package com.cyrarix.knowledge.wrap;

import com.cyrarix.layout.Accessor;
import com.cyrarix.model.TLObject;

import java.lang.reflect.Method;

public class WrapperAccessor implements Accessor<Object> {

	public static final WrapperAccessor INSTANCE = new WrapperAccessor();

	@Override
	public Object getValue(Object object, String property) {
		if (object instanceof TLObject) {
			return ((TLObject) object).tType().getPart(property) == null ? null : ((TLObject) object).tValueByName(property);
		}
		try {
			String suffix = Character.toUpperCase(property.charAt(0)) + property.substring(1);
			for (String prefix : new String[] { "get", "is" }) {
				for (Method method : object.getClass().getMethods()) {
					if (method.getName().equals(prefix + suffix) && method.getParameterCount() == 0) {
						return method.invoke(object);
					}
				}
			}
			return null;
		} catch (ReflectiveOperationException ex) {
			throw new IllegalStateException("Can't read " + property + " of " + object, ex);
		}
	}

	@Override
	public void setValue(Object object, String property, Object value) {
		if (object instanceof Wrapper) {
			((Wrapper) object).setValue(property, value);
			return;
		}
		try {
			String name = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
			for (Method method : object.getClass().getMethods()) {
				if (method.getName().equals(name) && method.getParameterCount() == 1) {
					method.invoke(object, value);
					return;
				}
			}
		} catch (ReflectiveOperationException ex) {
			throw new IllegalStateException("Can't write " + property + " of " + object, ex);
		}
	}
}
