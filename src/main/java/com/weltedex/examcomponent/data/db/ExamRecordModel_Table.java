/*
 * Maps ExamRecordModel objects to the `ExamRecordModel` SQLite table for DBFlow. Static Property
 * constants name the columns, bind methods copy fields into statements in the placeholder order of
 * the query strings, and loadFromCursor fills a model from a row. The key id is AUTOINCREMENT and
 * is written back through updateAutoIncrement, while the four int fields are stored as INTEGER
 * columns. The Migration classes take their column names from these Property constants, so
 * renaming one also changes the name a migration adds.
 */
package com.weltedex.examcomponent.data.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class ExamRecordModel_Table extends ModelAdapter<ExamRecordModel> {

  public static final Property<Long> id = new Property<Long>(ExamRecordModel.class, "id");

  public static final Property<String> recordId = new Property<String>(ExamRecordModel.class, "recordId");

  public static final Property<String> lastTopic = new Property<String>(ExamRecordModel.class, "lastTopic");

  public static final Property<Integer> firtTopic = new Property<Integer>(ExamRecordModel.class, "firtTopic");

  public static final Property<Integer> secondTopic = new Property<Integer>(ExamRecordModel.class, "secondTopic");

  public static final Property<Integer> isFirstFace = new Property<Integer>(ExamRecordModel.class, "isFirstFace");

  public static final Property<Integer> isSecondFace = new Property<Integer>(ExamRecordModel.class, "isSecondFace");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,recordId,lastTopic,firtTopic,secondTopic,isFirstFace,isSecondFace};

  public ExamRecordModel_Table(DatabaseDefinition definition) {
    super(definition);
  }

  @Override
  public final Class<ExamRecordModel> getModelClass() {
    return ExamRecordModel.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final ExamRecordModel newInstance() {
    return new ExamRecordModel();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Bare and backtick-quoted names both match after quoting; a name outside these seven columns
    // throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`":  {
        return id;
      }
      case "`recordId`":  {
        return recordId;
      }
      case "`lastTopic`":  {
        return lastTopic;
      }
      case "`firtTopic`":  {
        return firtTopic;
      }
      case "`secondTopic`":  {
        return secondTopic;
      }
      case "`isFirstFace`":  {
        return isFirstFace;
      }
      case "`isSecondFace`":  {
        return isSecondFace;
      }
      default:  {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(ExamRecordModel model, Number id) {
    // Narrows the generated key to long; a model left at id 0 is treated as unsaved by exists().
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(ExamRecordModel model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getTableName() {
    return "`ExamRecordModel`";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ExamRecordModel model, int start) {
    // With start 0 these fill the six placeholders of the insert query, which omits id; with start
    // 1 they fill 2 through 7 after id. bindLong widens the int fields to long.
    statement.bindStringOrNull(1 + start, model.recordId);
    statement.bindStringOrNull(2 + start, model.lastTopic);
    statement.bindLong(3 + start, model.firtTopic);
    statement.bindLong(4 + start, model.secondTopic);
    statement.bindLong(5 + start, model.isFirstFace);
    statement.bindLong(6 + start, model.isSecondFace);
  }

  @Override
  public final void bindToContentValues(ContentValues values, ExamRecordModel model) {
    // Includes the primary key, which bindToInsertValues leaves out.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ExamRecordModel model) {
    values.put("`recordId`", model.recordId);
    values.put("`lastTopic`", model.lastTopic);
    values.put("`firtTopic`", model.firtTopic);
    values.put("`secondTopic`", model.secondTopic);
    values.put("`isFirstFace`", model.isFirstFace);
    values.put("`isSecondFace`", model.isSecondFace);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ExamRecordModel model) {
    // Seven placeholders of getCompiledStatementQuery: id first, then the six data columns through
    // start = 1.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ExamRecordModel model) {
    // id is bound twice, at index 1 for SET and at index 8 for the WHERE filter; changing the
    // update query's columns means renumbering all eight.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.recordId);
    statement.bindStringOrNull(3, model.lastTopic);
    statement.bindLong(4, model.firtTopic);
    statement.bindLong(5, model.secondTopic);
    statement.bindLong(6, model.isFirstFace);
    statement.bindLong(7, model.isSecondFace);
    statement.bindLong(8, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ExamRecordModel model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ExamRecordModel model) {
    // Rows that existed before a migration added a column hold NULL there, since addColumn gives
    // no default; getIntOrDefault reads such a NULL back as the default int instead of failing.
    model.id = cursor.getLongOrDefault("id");
    model.recordId = cursor.getStringOrDefault("recordId");
    model.lastTopic = cursor.getStringOrDefault("lastTopic");
    model.firtTopic = cursor.getIntOrDefault("firtTopic");
    model.secondTopic = cursor.getIntOrDefault("secondTopic");
    model.isFirstFace = cursor.getIntOrDefault("isFirstFace");
    model.isSecondFace = cursor.getIntOrDefault("isSecondFace");
  }

  @Override
  public final boolean exists(ExamRecordModel model, DatabaseWrapper wrapper) {
    // A model with id 0 or below is reported absent without a query; otherwise a COUNT on its id
    // decides.
    return model.id > 0 && SQLite.selectCountOf()
    .from(ExamRecordModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ExamRecordModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // The key is AUTOINCREMENT; the text columns and the four INTEGER columns are all nullable.
    return "CREATE TABLE IF NOT EXISTS `ExamRecordModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `recordId` TEXT, `lastTopic` TEXT, `firtTopic` INTEGER, `secondTopic` INTEGER, `isFirstFace` INTEGER, `isSecondFace` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ExamRecordModel`(`recordId`,`lastTopic`,`firtTopic`,`secondTopic`,`isFirstFace`,`isSecondFace`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ExamRecordModel`(`id`,`recordId`,`lastTopic`,`firtTopic`,`secondTopic`,`isFirstFace`,`isSecondFace`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ExamRecordModel` SET `id`=?,`recordId`=?,`lastTopic`=?,`firtTopic`=?,`secondTopic`=?,`isFirstFace`=?,`isSecondFace`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ExamRecordModel` WHERE `id`=?";
  }

  @Override
  public final ModelSaver<ExamRecordModel> createSingleModelSaver() {
    // The saver pairs with the generated-key methods getAutoIncrementingId and
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<ExamRecordModel>();
  }
}
