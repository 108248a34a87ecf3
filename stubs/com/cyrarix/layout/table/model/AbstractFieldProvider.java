/* Stand-in for the platform: base of the field providers of table columns. */
package com.cyrarix.layout.table.model;

public abstract class AbstractFieldProvider implements FieldProvider {
}
