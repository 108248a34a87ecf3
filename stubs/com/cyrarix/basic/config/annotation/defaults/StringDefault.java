/* Stand-in for the platform: the default of a configuration property, read by the configuration proxies. */
package com.cyrarix.basic.config.annotation.defaults;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface StringDefault {
	String value();
}
