/* Stand-in for the platform: a factory of the business objects of a structure. */
package com.cyrarix.element.meta.kbbased;

public abstract class AbstractElementFactory extends AbstractWrapperResolver {
}
