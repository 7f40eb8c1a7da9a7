// Stand-in for xUtils' DbUtils, written for this app.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stores entity objects in an SQLite database, one table per class.
 * The table is named after the class's simple name. Its columns are the class's (and
 * superclasses') non-static, non-transient fields of type int, long, boolean, float, double
 * (or boxed), String, Date (stored as millis) or an enum (stored by name); other fields are
 * not stored. A field named "id" or "_id" of type int or long is the autoincrement key, and
 * is set on the object after an insert. Tables are created on first use.
 */
public class DbUtils {

	private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

	private final SQLiteDatabase db;
	private final Set<Class<?>> createdTables = new HashSet<Class<?>>();

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	/** Opens (or creates) the named database; one instance is shared per database file. */
	public static synchronized DbUtils create(Context context, String dbName) {
		String path = context.getDatabasePath(dbName).getAbsolutePath();
		DbUtils dbUtils = INSTANCES.get(path);
		if (dbUtils == null || !dbUtils.db.isOpen()) {
			dbUtils = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
			INSTANCES.put(path, dbUtils);
		}
		return dbUtils;
	}

	/** Creates the table for entityType if it does not exist yet. */
	public void createTableIfNotExist(Class<?> entityType) throws DbException {
		synchronized (createdTables) {
			if (createdTables.contains(entityType)) {
				return;
			}
			Map<String, Field> columns = columns(entityType);
			Field id = idField(columns);
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
					.append(quote(entityType.getSimpleName())).append(" (");
			String sep = "";
			for (Field field : columns.values()) {
				sql.append(sep).append(quote(field.getName())).append(' ');
				sql.append(field == id ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(field.getType()));
				sep = ", ";
			}
			sql.append(')');
			try {
				db.execSQL(sql.toString());
			} catch (SQLException e) {
				throw new DbException(e);
			}
			createdTables.add(entityType);
		}
	}

	/** Inserts entity as a new row. */
	public void save(Object entity) throws DbException {
		createTableIfNotExist(entity.getClass());
		insert(entity);
	}

	/** Inserts every entity in one transaction. */
	public void saveAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		for (Object entity : entities) {
			createTableIfNotExist(entity.getClass());
		}
		db.beginTransaction();
		try {
			for (Object entity : entities) {
				insert(entity);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** Updates the row with entity's id when the id is set and the row exists; inserts otherwise. */
	public void saveOrUpdate(Object entity) throws DbException {
		Class<?> type = entity.getClass();
		createTableIfNotExist(type);
		Map<String, Field> columns = columns(type);
		Field id = idField(columns);
		Object idValue = id == null ? null : get(id, entity);
		if (idValue != null && ((Number) idValue).longValue() != 0) {
			StringBuilder sql = new StringBuilder("UPDATE ").append(quote(type.getSimpleName())).append(" SET ");
			List<Object> args = new ArrayList<Object>();
			String sep = "";
			for (Field field : columns.values()) {
				if (field != id) {
					sql.append(sep).append(quote(field.getName())).append(" = ?");
					args.add(get(field, entity));
					sep = ", ";
				}
			}
			sql.append(" WHERE ").append(quote(id.getName())).append(" = ?");
			args.add(idValue);
			if (executeUpdate(sql.toString(), args) > 0) {
				return;
			}
		}
		insert(entity);
	}

	/** Deletes the rows of entityType's table that match whereBuilder (all rows if null). */
	public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
		createTableIfNotExist(entityType);
		try {
			if (whereBuilder == null) {
				db.delete(quote(entityType.getSimpleName()), null, null);
			} else {
				db.delete(quote(entityType.getSimpleName()), whereBuilder.getWhereClause(), whereBuilder.getWhereArgs());
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	/** Returns all matching rows, or an empty list. */
	public <T> List<T> findAll(Selector selector) throws DbException {
		return query(selector, false);
	}

	/** Returns the first matching row, or null. */
	public <T> T findFirst(Selector selector) throws DbException {
		List<T> list = query(selector, true);
		return list.isEmpty() ? null : list.get(0);
	}

	@SuppressWarnings("unchecked")
	private <T> List<T> query(Selector selector, boolean first) throws DbException {
		Class<?> type = selector.getEntityType();
		createTableIfNotExist(type);
		StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(type.getSimpleName()));
		String[] args = null;
		WhereBuilder where = selector.getWhereBuilder();
		if (where != null) {
			sql.append(" WHERE ").append(where.getWhereClause());
			args = where.getWhereArgs();
		}
		if (first) {
			sql.append(" LIMIT 1");
		}
		Map<String, Field> columns = columns(type);
		List<T> result = new ArrayList<T>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql.toString(), args);
			Constructor<?> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				Object entity = constructor.newInstance();
				for (Field field : columns.values()) {
					int index = cursor.getColumnIndex(field.getName());
					if (index >= 0) {
						readColumn(cursor, index, field, entity);
					}
				}
				result.add((T) entity);
			}
		} catch (SQLException | ReflectiveOperationException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	private void insert(Object entity) throws DbException {
		Class<?> type = entity.getClass();
		Map<String, Field> columns = columns(type);
		Field id = idField(columns);
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		List<Object> args = new ArrayList<Object>();
		for (Field field : columns.values()) {
			if (field != id) {
				if (!args.isEmpty()) {
					names.append(", ");
					marks.append(", ");
				}
				names.append(quote(field.getName()));
				marks.append('?');
				args.add(get(field, entity));
			}
		}
		String sql = "INSERT INTO " + quote(type.getSimpleName()) + " (" + names + ") VALUES (" + marks + ")";
		try {
			SQLiteStatement statement = db.compileStatement(sql);
			try {
				bind(statement, args);
				long rowId = statement.executeInsert();
				if (id != null) {
					Class<?> idType = id.getType();
					if (idType == int.class || idType == Integer.class) {
						id.set(entity, (int) rowId);
					} else {
						id.set(entity, rowId);
					}
				}
			} finally {
				statement.close();
			}
		} catch (SQLException | IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	private int executeUpdate(String sql, List<Object> args) throws DbException {
		try {
			SQLiteStatement statement = db.compileStatement(sql);
			try {
				bind(statement, args);
				return statement.executeUpdateDelete();
			} finally {
				statement.close();
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	/** Binds values by position: booleans as 1/0, dates as millis, enums by name. */
	private static void bind(SQLiteStatement statement, List<Object> args) {
		for (int i = 0; i < args.size(); i++) {
			Object value = args.get(i);
			int index = i + 1;
			if (value == null) {
				statement.bindNull(index);
			} else if (value instanceof Boolean) {
				statement.bindLong(index, (Boolean) value ? 1 : 0);
			} else if (value instanceof Date) {
				statement.bindLong(index, ((Date) value).getTime());
			} else if (value instanceof Enum) {
				statement.bindString(index, ((Enum<?>) value).name());
			} else if (value instanceof Float || value instanceof Double) {
				statement.bindDouble(index, ((Number) value).doubleValue());
			} else if (value instanceof Number) {
				statement.bindLong(index, ((Number) value).longValue());
			} else {
				statement.bindString(index, value.toString());
			}
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void readColumn(Cursor cursor, int index, Field field, Object entity) throws IllegalAccessException {
		Class<?> type = field.getType();
		if (cursor.isNull(index)) {
			if (!type.isPrimitive()) {
				field.set(entity, null);
			}
		} else if (type == int.class || type == Integer.class) {
			field.set(entity, cursor.getInt(index));
		} else if (type == long.class || type == Long.class) {
			field.set(entity, cursor.getLong(index));
		} else if (type == boolean.class || type == Boolean.class) {
			field.set(entity, cursor.getInt(index) != 0);
		} else if (type == float.class || type == Float.class) {
			field.set(entity, cursor.getFloat(index));
		} else if (type == double.class || type == Double.class) {
			field.set(entity, cursor.getDouble(index));
		} else if (type == Date.class) {
			field.set(entity, new Date(cursor.getLong(index)));
		} else if (type.isEnum()) {
			field.set(entity, Enum.valueOf((Class) type, cursor.getString(index)));
		} else {
			field.set(entity, cursor.getString(index));
		}
	}

	private static Object get(Field field, Object entity) throws DbException {
		try {
			return field.get(entity);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	/** The stored fields of type, by name; a subclass field hides a superclass one. */
	private static Map<String, Field> columns(Class<?> type) {
		Map<String, Field> columns = new LinkedHashMap<String, Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
						&& sqlType(field.getType()) != null && !columns.containsKey(field.getName())) {
					field.setAccessible(true);
					columns.put(field.getName(), field);
				}
			}
		}
		return columns;
	}

	private static Field idField(Map<String, Field> columns) {
		for (String name : new String[] { "id", "_id" }) {
			Field field = columns.get(name);
			if (field != null) {
				Class<?> type = field.getType();
				if (type == int.class || type == Integer.class || type == long.class || type == Long.class) {
					return field;
				}
			}
		}
		return null;
	}

	/** The column type for a field type, or null if such fields are not stored. */
	private static String sqlType(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == boolean.class || type == Boolean.class || type == Date.class) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		if (type == String.class || type.isEnum()) {
			return "TEXT";
		}
		return null;
	}

	private static String quote(String name) {
		return '"' + name + '"';
	}
}
