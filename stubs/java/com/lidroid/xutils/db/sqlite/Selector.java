// Stand-in for xUtils' Selector, written for this app.
package com.lidroid.xutils.db.sqlite;

/**
 * A query on one entity table, with an optional {@link WhereBuilder} condition.
 */
public class Selector {

	private final Class<?> entityType;
	private WhereBuilder whereBuilder;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	/** Selects rows of the table for entityType. */
	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	/** Sets the first condition. */
	public Selector where(String columnName, String op, Object value) {
		whereBuilder = WhereBuilder.b(columnName, op, value);
		return this;
	}

	/** Adds a condition joined with AND. */
	public Selector and(String columnName, String op, Object value) {
		if (whereBuilder == null) {
			return where(columnName, op, value);
		}
		whereBuilder.and(columnName, op, value);
		return this;
	}

	/** The entity class, for DbUtils. */
	public Class<?> getEntityType() {
		return entityType;
	}

	/** The condition, or null for all rows, for DbUtils. */
	public WhereBuilder getWhereBuilder() {
		return whereBuilder;
	}
}
