package com.adcolony.sdk;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one database and one schema for its lifetime; every private helper is reached from
 * upgrade, so they run inside its transaction.
 */
class SchemaMigrator {
    private final SQLiteDatabase database;
    private final DatabaseConfig schema;

    SchemaMigrator(SQLiteDatabase db, DatabaseConfig s) {
        database = db;
        schema = s;
    }

    private void executeCreateIndex(DatabaseConfig.Index index, String tableName) {
        String indexSql = buildCreateIndexSql(index, tableName);
        database.execSQL(indexSql);
    }

    /**
     * Builds the statement column by column, e.g. table events with id INTEGER, flag INTEGER
     * default true and name TEXT default "x" gives CREATE TABLE events (id INTEGER, flag INTEGER
     * DEFAULT 1, name TEXT DEFAULT 'x').
     */
    private String buildCreateTableSql(DatabaseConfig.Stream stream) {
        StringBuilder createSql = new StringBuilder();
        createSql.append("CREATE TABLE ")
                .append(stream.getTableName())
                .append(" (");

        for (int i = 0; i < stream.getColumns().size(); i++) {
            DatabaseConfig.Column column = stream.getColumns().get(i);
            createSql.append(column.getName())
                    .append(" ")
                    .append(column.getType());

            // Booleans become 1 or 0 and strings are wrapped in single quotes; any other value
            // uses its toString form, so 3 becomes DEFAULT 3.
            if (column.getDefaultValue() != null) {
                String value;
                if (column.getDefaultValue() instanceof Boolean) {
                    value = ((Boolean) column.getDefaultValue()).booleanValue() ? "1" : "0";
                } else if (column.getDefaultValue() instanceof String) {
                    value = "'" + column.getDefaultValue() + "'";
                } else {
                    value = column.getDefaultValue().toString();
                }

                createSql.append(" DEFAULT ").append(value);
            }

            // The separator is added only between columns, so no trailing comma precedes the
            // closing parenthesis.
            if (i < stream.getColumns().size() - 1) {
                createSql.append(", ");
            }
        }

        createSql.append(")");

        return createSql.toString();
    }

    private String buildCreateIndexSql(DatabaseConfig.Index index, String tableName) {
        // Column order is kept, so columns {"a", "b"} on index idx of table t give CREATE INDEX
        // idx ON t(a, b).
        String indexColumns = TextUtils.join(", ", index.getColumns());

        return "CREATE INDEX " +
                index.getName() +
                " ON " +
                tableName +
                "(" +
                indexColumns +
                ")";
    }

    /**
     * The order matters: the rename frees the stream's name for the new table, and rows are copied
     * before the old copy is dropped. Indexes stay attached to the renamed table and disappear
     * with it, which is why updateTable recreates them afterwards. Only columnNames are copied, so
     * newly added columns take their defaults.
     */
    private void rebuildTable(DatabaseConfig.Stream stream, List<String> columnNames) {
        String tempTable = "manager_tmp_table";
        renameTable(
                stream.getTableName(),
                tempTable
        ); // Just change the current table name to a temp table name
        createTable(stream); // Create a new version of the table with the correct schema
        copyRows(
                tempTable,
                stream.getTableName(),
                columnNames); // Copy all rows from the temp version into the new table
        dropTable(tempTable); // Destroy the old temp version of the table
    }

    private void renameTable(String currentName, String newName) {
        String alterTableSql = "ALTER TABLE " + currentName + " RENAME TO " + newName;
        database.execSQL(alterTableSql);
    }

    private void dropIndex(String indexName) {
        String dropSql = "DROP INDEX " + indexName;
        database.execSQL(dropSql);
    }

    private void copyRows(String fromName, String toName, List<String> columnNames) {
        // The same list names both the target and source columns, so values are matched by column
        // name rather than by table position.
        String columnList = TextUtils.join(", ", columnNames);
        String insertSql = "INSERT INTO "
                + toName
                + " ("
                + columnList
                + ")"
                + " SELECT "
                + columnList
                + " FROM "
                + fromName;

        database.execSQL(insertSql);
    }

    private void createIndexes(DatabaseConfig.Stream stream) {
        for (DatabaseConfig.Index index : stream.getIndexes()) {
            executeCreateIndex(index, stream.getTableName());
        }
    }

    private void dropTable(String tableName) {
        String dropSql = "DROP TABLE " + tableName;
        database.execSQL(dropSql);
    }

    private void updateIndex(DatabaseConfig.Index index, String tableName) {
        boolean needsUpdate = false;
        ArrayList<String[]> existingColumns = getIndexColumns(index.getName());

        // The index is rebuilt if the column count differs or any column differs
        // from the existing index.
        if ((index.getColumns().length != existingColumns.size())) {
            needsUpdate = true;
        } else {
            for (int i = 0; i < index.getColumns().length; i++) {
                if (!Objects.equals(index.getColumns()[i], existingColumns.get(i)[2])) {
                    needsUpdate = true;
                }
            }
        }

        if (needsUpdate) {
            dropIndex(index.getName());
            executeCreateIndex(index, tableName);
        }
    }

    private void createTable(DatabaseConfig.Stream stream) {
        String createSql = buildCreateTableSql(stream);
        database.execSQL(createSql);
    }

    /**
     * Configured indexes are updated if they exist by name or created if not, and whatever remains
     * in existingIndexes is then dropped.
     */
    private void updateIndexes(DatabaseConfig.Stream stream) {
        List<DatabaseConfig.Index> indexes = stream.getIndexes();
        ArrayList<String> existingIndexes = getIndexNames(stream.getTableName());

        for (DatabaseConfig.Index index : indexes) {
            if (existingIndexes.contains(index.getName())) {
                updateIndex(index, stream.getTableName());
            } else {
                executeCreateIndex(index, stream.getTableName());
            }

            // Removing each configured name leaves only the indexes the schema no longer lists.
            existingIndexes.remove(index.getName());
        }

        for (String index : existingIndexes) {
            dropIndex(index);
        }
    }

    private void updateTable(DatabaseConfig.Stream stream) {
        ArrayList<ColumnInfo> columns = getTableColumns(stream.getTableName());
        ArrayList<String> usedColumns = new ArrayList<>();
        boolean needsRebuild = false;
        for (DatabaseConfig.Column newColumn : stream.getColumns()) {
            boolean missing = true;
            boolean columnMatches = false;

            // Scanning backwards lets a matched entry be removed safely, so afterwards columns
            // holds only old columns the schema dropped. Example: existing (id, name, old) against
            // configured (id, name, age): age is missing and old is left over, so the table is
            // rebuilt copying only id and name.
            for (int i = columns.size() - 1; i >= 0; i--) {
                ColumnInfo oldColumn = columns.get(i);
                if (Objects.equals(oldColumn.getName(), newColumn.getName())) {
                    missing = false;
                    // A name match counts as used even when type or default differ, so its data is
                    // still copied during a rebuild.
                    usedColumns.add(newColumn.getName());
                    columnMatches = oldColumn.matches(newColumn);
                    columns.remove(i);
                    break;
                }
            }

            if (missing || !columnMatches) {
                needsRebuild = true;
            }
        }

        if (columns.size() > 0) {
            needsRebuild = true;
        }

        // A rebuild drops the old indexes with the temporary table, so all configured indexes are
        // created fresh instead of compared.
        if (needsRebuild) {
            rebuildTable(stream, usedColumns);
            createIndexes(stream);
        } else {
            updateIndexes(stream);
        }
    }

    ArrayList<String> listTableNames() {
        ArrayList<String> tables = getSchemaObjectNames("table");

        // Iterating backwards keeps removals from shifting entries not yet visited.
        for (int i = tables.size() - 1; i >= 0; i--) {
            String tableName = tables.get(i);

            // Internal tables with these prefixes are filtered out so upgrade never treats them as
            // obsolete and drops them.
            if (tableName.startsWith("android_") || tableName.startsWith("sqlite_")) {
                tables.remove(i);
            }
        }

        return tables;
    }

    boolean upgrade() {
        boolean success = false;
        int oldVersion = database.getVersion();

        // Every create, rebuild and drop below runs in this one transaction, so a failure partway
        // leaves none of the changes committed.
        database.beginTransaction();

        try {
            List<DatabaseConfig.Stream> streams = schema.getStreams();
            ArrayList<String> tables = listTableNames();

            for (DatabaseConfig.Stream stream : streams) {
                if (tables.contains(stream.getTableName())) {
                    updateTable(stream);
                } else {
                    createTable(stream);
                    createIndexes(stream);
                }

                // Removing each handled table leaves only tables no stream mentions, which are
                // dropped next.
                tables.remove(stream.getTableName());
            }

            for (String table : tables) {
                dropTable(table);
            }

            // The version is set only after every stream and drop has succeeded.
            database.setVersion(schema.getVersion());
            database.setTransactionSuccessful();
            success = true;

            new LogLevel.MessageBuilder()
                    .appendString("Success upgrading database from ")
                    .appendInt(oldVersion)
                    .appendString(" to ")
                    .appendInt(schema.getVersion())
                    .sendTo(LogLevel.WARNING);
        } catch (SQLException ex) {
            // setTransactionSuccessful was skipped, so endTransaction rolls the work back and
            // upgrade returns false; exceptions other than SQLException still propagate after the
            // finally block.
            new LogLevel.MessageBuilder()
                    .appendString("Upgrading database from ")
                    .appendInt(oldVersion)
                    .appendString(" to ")
                    .appendInt(schema.getVersion())
                    .appendString("caused: ")
                    .appendString(ex.toString())
                    .sendTo(LogLevel.DEBUG);
        } finally {
            database.endTransaction();
        }

        return success;
    }

    ArrayList<String[]> getIndexColumns(String indexName) {
        return queryRows("PRAGMA index_info(" + indexName + ")");
    }

    ArrayList<String> getIndexNames(String tableName) {
        ArrayList<String[]> indexes = queryRows("PRAGMA index_list(" + tableName + ")");
        ArrayList<String> indexNames = new ArrayList<>();

        for (String[] row : indexes) {
            if (row.length >= 3) {
                indexNames.add(row[1]);
            }
        }

        return indexNames;
    }

    /**
     * Every value is read with getString, so each row is an array of text values whose length
     * equals the result's column count; an empty result gives an empty list.
     */
    ArrayList<String[]> queryRows(String query) {
        Cursor cursor = database.rawQuery(query, null);
        ArrayList<String[]> rows = new ArrayList<>();

        if (cursor != null && cursor.moveToFirst()) {
            do {
                int columnCount = cursor.getColumnCount();
                String[] row = new String[columnCount];

                for (int i = 0; i < columnCount; i++) {
                    row[i] = cursor.getString(i);
                }

                rows.add(row);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return rows;
    }

    /**
     * Names come back sorted by name; type is placed directly into the query text.
     */
    ArrayList<String> getSchemaObjectNames(String type) {
        Cursor cursor =
                database.rawQuery(
                        "SELECT name FROM sqlite_master  WHERE type='" + type + "' ORDER BY name", null);
        ArrayList<String> names = new ArrayList<>();

        if (cursor != null && cursor.moveToFirst()) {
            do {
                names.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }

        cursor.close();

        return names;
    }

    ArrayList<ColumnInfo> getTableColumns(String tableName) {
        ArrayList<ColumnInfo> columns = new ArrayList<>();

        for (String[] row : queryRows("PRAGMA table_info(" + tableName + ")")) {
            ColumnInfo column = ColumnInfo.fromRow(row);

            if (column != null) {
                columns.add(column);
            }
        }

        return columns;
    }

    static class ColumnInfo {
        private final String name;
        private final String type;
        private final String defaultValue;

        private ColumnInfo(String[] row) {
            this.name = row[1];
            this.type = row[2];
            this.defaultValue = row[4];
        }

        /**
         * Rows with fewer than five values give null, which getTableColumns skips.
         */
        static ColumnInfo fromRow(String[] row) {
            if (row.length >= 5) {
                return new ColumnInfo(row);
            }

            return null;
        }

        boolean matches(DatabaseConfig.Column column) {
            return (Objects.equals(name, column.getName())
                    && Objects.equals(type, column.getType())
                    && Objects.equals(defaultValue, column.getDefaultValue()));
        }

        String getName() {
            return name;
        }
    }
}
