/*
 * Stand-in for the platform: a field whose text is read and shown through a format: dates and
 * times (typed as yyyy-MM-dd, yyyy-MM-dd HH:mm or HH:mm) or numbers.
 */
package com.cyrarix.layout.form.model;

import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class ComplexField extends AbstractFormField {

	private final Format _format;

	public ComplexField(String name, Format format) {
		super(name);
		_format = format;
	}

	@Override
	protected Object parse(String text) {
		if (text.isEmpty()) {
			return null;
		}
		try {
			if (_format instanceof DateFormat) {
				String pattern = text.length() > 10 ? "yyyy-MM-dd HH:mm" : text.contains("-") ? "yyyy-MM-dd" : "HH:mm";
				return new SimpleDateFormat(pattern).parse(text.trim());
			}
			return _format.parseObject(text.trim());
		} catch (ParseException ex) {
			throw new IllegalArgumentException("Can't read '" + text + "' in field " + getName());
		}
	}

	/** The value as the format shows it. */
	public String format() {
		return getValue() == null ? "" : _format.format(getValue());
	}
}
