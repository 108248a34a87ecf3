/*
 * Stand-in for the platform: makes configuration interfaces into proxies over their values. A
 * value comes from a setter call, else from an attribute or child element of the XML element the
 * configuration is read from, else from the method's default annotation; a mandatory property
 * without a value is refused; a default method runs as written.
 */
package com.cyrarix.basic.config;

import com.cyrarix.basic.config.annotation.Mandatory;
import com.cyrarix.basic.config.annotation.Name;
import com.cyrarix.basic.config.annotation.defaults.BooleanDefault;
import com.cyrarix.basic.config.annotation.defaults.FormattedDefault;
import com.cyrarix.basic.config.annotation.defaults.ListDefault;
import com.cyrarix.basic.config.annotation.defaults.StringDefault;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypedConfiguration {

	public static <C extends ConfigurationItem> C newConfigItem(Class<C> type) {
		return proxy(type, null);
	}

	/** A configuration for the given class, of the configuration type its constructor takes. */
	public static <T> PolymorphicConfiguration<T> createConfigItemForImplementationClass(Class<? extends T> implementation)
			throws ConfigurationException {
		return createConfig(implementation, null);
	}

	/** A configuration for the given class, read from the given element. */
	@SuppressWarnings("unchecked")
	public static <T> PolymorphicConfiguration<T> createConfig(Class<? extends T> implementation, Element source) {
		PolymorphicConfiguration<T> config =
			(PolymorphicConfiguration<T>) proxy(configInterface(implementation), source);
		config.setImplementationClass(implementation);
		return config;
	}

	/** A configuration of the given interface, read from the given element (may be null). */
	@SuppressWarnings("unchecked")
	public static <C> C proxy(Class<C> type, Element source) {
		return (C) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new Values(type, source));
	}

	/** The configuration interface that the constructor of the given class takes. */
	public static Class<? extends ConfigurationItem> configInterface(Class<?> implementation) {
		Class<? extends ConfigurationItem> result = null;
		for (Constructor<?> constructor : implementation.getConstructors()) {
			for (Class<?> parameter : constructor.getParameterTypes()) {
				if (ConfigurationItem.class.isAssignableFrom(parameter)
					&& (result == null || result.isAssignableFrom(parameter))) {
					result = parameter.asSubclass(ConfigurationItem.class);
				}
			}
		}
		return result == null || !PolymorphicConfiguration.class.isAssignableFrom(result) ? PolymorphicConfiguration.class : result;
	}

	/** The name of the property the given getter of the configuration interface stands for. */
	public static String propertyNameOf(Class<?> type, Method getter) {
		return propertyName(type, getter);
	}

	/** The name of the property a getter or setter stands for. */
	static String propertyName(Class<?> type, Method method) {
		if (method.getName().startsWith("set")) {
			try {
				method = type.getMethod("get" + method.getName().substring(3));
			} catch (NoSuchMethodException ex) {
				// no getter: the setter's own name
			}
		}
		Name name = findAnnotation(type, method, Name.class);
		if (name != null) {
			return name.value();
		}
		String methodName = method.getName();
		int prefix = methodName.startsWith("is") ? 2 : 3;
		return Character.toLowerCase(methodName.charAt(prefix)) + methodName.substring(prefix + 1);
	}

	/** The annotation on the most specific declaration of the method in the type's hierarchy. */
	static <A extends Annotation> A findAnnotation(Class<?> type, Method method, Class<A> annotation) {
		try {
			A result = type.getDeclaredMethod(method.getName(), method.getParameterTypes()).getAnnotation(annotation);
			if (result != null) {
				return result;
			}
		} catch (NoSuchMethodException ex) {
			// look in the super interfaces
		}
		for (Class<?> superType : type.getInterfaces()) {
			A result = findAnnotation(superType, method, annotation);
			if (result != null) {
				return result;
			}
		}
		return null;
	}

	static Object convert(String text, Type type) {
		Class<?> raw = raw(type);
		if (raw == String.class || raw == Object.class) {
			return text;
		}
		if (raw == boolean.class || raw == Boolean.class) {
			return Boolean.valueOf(text.trim());
		}
		if (raw == int.class || raw == Integer.class) {
			return Integer.valueOf(text.trim());
		}
		if (raw == long.class || raw == Long.class) {
			return Long.valueOf(text.trim());
		}
		if (raw == double.class || raw == Double.class) {
			return Double.valueOf(text.trim());
		}
		if (raw == Class.class) {
			return loadClass(text.trim());
		}
		if (raw.isEnum()) {
			for (Object constant : raw.getEnumConstants()) {
				if (((Enum<?>) constant).name().equalsIgnoreCase(text.trim())) {
					return constant;
				}
			}
			throw new IllegalArgumentException("No " + raw.getSimpleName() + " " + text);
		}
		if (raw == List.class) {
			List<Object> result = new ArrayList<>();
			for (String part : text.split(",")) {
				if (!part.isBlank()) {
					result.add(convert(part.trim(), elementType(type)));
				}
			}
			return result;
		}
		if (PolymorphicConfiguration.class.isAssignableFrom(raw)) {
			return createConfig(loadClass(text.trim()), null);
		}
		try {
			try {
				return raw.getMethod("valueOf", String.class).invoke(null, text);
			} catch (NoSuchMethodException ex) {
				return raw.getConstructor(String.class).newInstance(text);
			}
		} catch (ReflectiveOperationException ex) {
			throw new IllegalArgumentException("Can't read '" + text + "' as " + raw.getName(), ex);
		}
	}

	public static Class<?> loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			throw new IllegalArgumentException("No class " + name, ex);
		}
	}

	static Class<?> raw(Type type) {
		if (type instanceof Class) {
			return (Class<?>) type;
		}
		if (type instanceof ParameterizedType) {
			return raw(((ParameterizedType) type).getRawType());
		}
		if (type instanceof WildcardType) {
			return raw(((WildcardType) type).getUpperBounds()[0]);
		}
		return Object.class;
	}

	static Type elementType(Type listType) {
		return listType instanceof ParameterizedType ? ((ParameterizedType) listType).getActualTypeArguments()[0] : Object.class;
	}

	/** Reads a child element as a configuration of the given type. */
	static Object readElement(Element element, Type type) {
		Class<?> raw = raw(type);
		String className = element.getAttribute("class");
		if (!className.isEmpty()) {
			return createConfig(loadClass(className), element);
		}
		if (ConfigurationItem.class.isAssignableFrom(raw)) {
			return proxy(raw, element);
		}
		return convert(element.hasAttribute("value") ? element.getAttribute("value") : element.getTextContent(), type);
	}

	private static class Values implements InvocationHandler {

		private final Class<?> _type;

		private final Element _source;

		private final Map<String, Object> _values = new HashMap<>();

		Values(Class<?> type, Element source) {
			_type = type;
			_source = source;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			switch (method.getName()) {
				case "toString":
					return _type.getSimpleName() + _values;
				case "hashCode":
					return System.identityHashCode(proxy);
				case "equals":
					return proxy == args[0];
				case "descriptor":
					return new ConfigurationDescriptor();
				case "update":
					_values.put(((PropertyDescriptor) args[0]).getPropertyName(), args[1]);
					return null;
				default:
			}
			if (method.isDefault()) {
				return InvocationHandler.invokeDefault(proxy, method, args);
			}
			String property = propertyName(_type, method);
			if (method.getName().startsWith("set")) {
				_values.put(property, args[0]);
				return null;
			}
			if (!_values.containsKey(property)) {
				_values.put(property, read(method, property));
			}
			return _values.get(property);
		}

		private Object read(Method method, String property) {
			Type type = method.getGenericReturnType();
			if (_source != null) {
				if (_source.hasAttribute(property)) {
					return convert(_source.getAttribute(property), type);
				}
				for (Node child = _source.getFirstChild(); child != null; child = child.getNextSibling()) {
					if (child instanceof Element && ((Element) child).getTagName().equals(property)) {
						return readChild((Element) child, type);
					}
				}
			}
			if (findAnnotation(_type, method, Mandatory.class) != null) {
				throw new IllegalArgumentException("Mandatory property '" + property + "' of " + _type.getSimpleName() + " has no value");
			}
			return defaultValue(method, type);
		}

		private Object readChild(Element child, Type type) {
			if (raw(type) != List.class) {
				return readElement(child, type);
			}
			List<Object> result = new ArrayList<>();
			for (Node entry = child.getFirstChild(); entry != null; entry = entry.getNextSibling()) {
				if (entry instanceof Element) {
					result.add(readElement((Element) entry, elementType(type)));
				}
			}
			return result;
		}

		private Object defaultValue(Method method, Type type) {
			StringDefault string = findAnnotation(_type, method, StringDefault.class);
			FormattedDefault formatted = findAnnotation(_type, method, FormattedDefault.class);
			if (string != null || formatted != null) {
				return convert(string != null ? string.value() : formatted.value(), type);
			}
			BooleanDefault bool = findAnnotation(_type, method, BooleanDefault.class);
			if (bool != null) {
				return bool.value();
			}
			ListDefault list = findAnnotation(_type, method, ListDefault.class);
			if (list != null) {
				List<Object> result = new ArrayList<>();
				for (Class<?> entry : list.value()) {
					result.add(createConfig(entry, null));
				}
				return result;
			}
			Class<?> raw = raw(type);
			if (raw == List.class) {
				return new ArrayList<>();
			}
			if (raw == boolean.class) {
				return false;
			}
			if (raw == int.class) {
				return 0;
			}
			if (raw == long.class) {
				return 0L;
			}
			if (raw == double.class) {
				return 0.0;
			}
			return null;
		}
	}
}
