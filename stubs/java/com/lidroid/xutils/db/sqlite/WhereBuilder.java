// Stand-in for xUtils' WhereBuilder, written for this app.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A where clause of "column op ?" terms joined by AND, with the values kept as bind arguments.
 * A null value becomes "IS NULL" for "=" and "IS NOT NULL" for any other operator.
 */
public class WhereBuilder {

	private final StringBuilder clause = new StringBuilder();
	private final List<String> args = new ArrayList<String>();

	private WhereBuilder() {
	}

	/** Starts a clause with one term. */
	public static WhereBuilder b(String columnName, String op, Object value) {
		return new WhereBuilder().and(columnName, op, value);
	}

	/** Adds a term joined with AND. */
	public WhereBuilder and(String columnName, String op, Object value) {
		if (clause.length() > 0) {
			clause.append(" AND ");
		}
		clause.append('"').append(columnName).append('"');
		if (value == null) {
			clause.append("=".equals(op.trim()) ? " IS NULL" : " IS NOT NULL");
		} else {
			clause.append(' ').append(op).append(" ?");
			args.add(toArg(value));
		}
		return this;
	}

	/** The clause with ? placeholders, for DbUtils. */
	public String getWhereClause() {
		return clause.toString();
	}

	/** The bind arguments, in placeholder order, for DbUtils. */
	public String[] getWhereArgs() {
		return args.toArray(new String[0]);
	}

	/** Stores values the way DbUtils writes columns: booleans as 1/0, dates as millis, enums by name. */
	private static String toArg(Object value) {
		if (value instanceof Boolean) {
			return (Boolean) value ? "1" : "0";
		}
		if (value instanceof Date) {
			return String.valueOf(((Date) value).getTime());
		}
		if (value instanceof Enum) {
			return ((Enum<?>) value).name();
		}
		return String.valueOf(value);
	}
}
