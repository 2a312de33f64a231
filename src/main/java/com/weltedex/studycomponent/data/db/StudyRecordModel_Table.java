/*
 * DBFlow adapter that stores StudyRecordModel in the table `StudyRecordModel`. It gives the column
 * properties, the SQL text for create, insert, update and delete, and the binders that fill each
 * statement's placeholders by position. id is an AUTOINCREMENT primary key. The plain insert
 * leaves id out, and updateAutoIncrement writes the generated key back into the model.
 * loadFromCursor reverses the binding when rows are read. Column order must stay the same across
 * the property array, the SQL strings and the bind positions.
 */
package com.weltedex.studycomponent.data.db;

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

public final class StudyRecordModel_Table extends ModelAdapter<StudyRecordModel> {
  /**
   * Primary Key.
   */
  public static final Property<Long> id = new Property<Long>(StudyRecordModel.class, "id");

  /**
   * 当前用户
   */
  public static final Property<String> recordId = new Property<String>(StudyRecordModel.class, "recordId");

  /**
   * 已完成的进度
   */
  public static final Property<Long> seekTime = new Property<Long>(StudyRecordModel.class, "seekTime");

  /**
   * 已拍摄照片Id 1,2,3,
   */
  public static final Property<String> snapCount = new Property<String>(StudyRecordModel.class, "snapCount");

  /**
   * 播放时长（播放过程中刷新）
   */
  public static final Property<Integer> stydyTime = new Property<Integer>(StudyRecordModel.class, "stydyTime");

  /**
   * 拍照时间 1,3,34,5,6
   */
  public static final Property<String> snapTimes = new Property<String>(StudyRecordModel.class, "snapTimes");

  /**
   * Lists the columns in the same order as the SQL strings and the create statement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,recordId,seekTime,snapCount,stydyTime,snapTimes};

  @Override
  public final Class<StudyRecordModel> getModelClass() {
    return StudyRecordModel.class;
  }

  @Override
  public final StudyRecordModel newInstance() {
    return new StudyRecordModel();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`StudyRecordModel`";
  }

  @Override
  public final boolean exists(StudyRecordModel studyrecordmodel, DatabaseWrapper wrapper) {
    // The id > 0 check skips the count query for unsaved models, since their id is still 0. A
    // model with id 5 runs SELECT COUNT on `id`=5 and exists only if that row is found.
    return studyrecordmodel.id > 0 && SQLite.selectCountOf()
    .from(StudyRecordModel.class).where(getPrimaryConditionClause(studyrecordmodel)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(StudyRecordModel studyrecordmodel) {
    // Matches on id alone. exists, and any lookup by primary key, depend on this clause.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(studyrecordmodel.id));
    return clause;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded adds backticks to a bare name, so both "id" and "`id`" match. A name with no
    // matching column throws instead of returning null.
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`id`": {
        return id;
      }
      case "`recordId`": {
        return recordId;
      }
      case "`seekTime`": {
        return seekTime;
      }
      case "`snapCount`": {
        return snapCount;
      }
      case "`stydyTime`": {
        return stydyTime;
      }
      case "`snapTimes`": {
        return snapTimes;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // The bare name, without backticks, of the key that SQLite fills in.
    return "id";
  }

  @Override
  public final Number getAutoIncrementingId(StudyRecordModel studyrecordmodel) {
    return studyrecordmodel.id;
  }

  @Override
  public final void updateAutoIncrement(StudyRecordModel studyrecordmodel, Number number) {
    // Writes the generated key back after an insert, narrowing any Number to long.
    studyrecordmodel.id = number.longValue();
  }

  @Override
  public final void bindToStatement(DatabaseStatement databasestatement,
      StudyRecordModel studyrecordmodel) {
    // Binds id at position 1, then shifts the other fields by start = 1 into positions 2 to 6.
    // That fills the six placeholders of getCompiledStatementQuery.
    databasestatement.bindLong(1, studyrecordmodel.id);
    bindToInsertStatement(databasestatement, studyrecordmodel, 1);
  }

  @Override
  public final void bindToContentValues(ContentValues contentvalues,
      StudyRecordModel studyrecordmodel) {
    contentvalues.put("`id`", studyrecordmodel.id);
    bindToInsertValues(contentvalues, studyrecordmodel);
  }

  /**
   * The fields go to positions start+1 to start+5. With start = 0 they fill the five placeholders
   * of getInsertStatementQuery, and with start = 1 they follow id in the compiled statement.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement databasestatement,
      StudyRecordModel studyrecordmodel, int start) {
    databasestatement.bindStringOrNull(1 + start, studyrecordmodel.recordId);
    databasestatement.bindLong(2 + start, studyrecordmodel.seekTime);
    databasestatement.bindStringOrNull(3 + start, studyrecordmodel.snapCount);
    // stydyTime is an int, widened to long for bindLong.
    databasestatement.bindLong(4 + start, studyrecordmodel.stydyTime);
    databasestatement.bindStringOrNull(5 + start, studyrecordmodel.snapTimes);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databasestatement,
      StudyRecordModel studyrecordmodel) {
    // The update statement has seven placeholders: positions 1 to 6 are the SET values, id
    // included, and position 7 is the WHERE id. Reordering a column means changing both the SQL
    // text and these indexes.
    databasestatement.bindLong(1, studyrecordmodel.id);
    databasestatement.bindStringOrNull(2, studyrecordmodel.recordId);
    databasestatement.bindLong(3, studyrecordmodel.seekTime);
    databasestatement.bindStringOrNull(4, studyrecordmodel.snapCount);
    databasestatement.bindLong(5, studyrecordmodel.stydyTime);
    databasestatement.bindStringOrNull(6, studyrecordmodel.snapTimes);
    databasestatement.bindLong(7, studyrecordmodel.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databasestatement,
      StudyRecordModel studyrecordmodel) {
    // The delete statement's only placeholder is the primary key.
    databasestatement.bindLong(1, studyrecordmodel.id);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, StudyRecordModel studyrecordmodel) {
    // Leaves id out, so a ContentValues insert lets SQLite assign the key. bindToContentValues
    // adds id before calling this.
    values.put("`recordId`", studyrecordmodel.recordId);
    values.put("`seekTime`", studyrecordmodel.seekTime);
    values.put("`snapCount`", studyrecordmodel.snapCount);
    values.put("`stydyTime`", studyrecordmodel.stydyTime);
    values.put("`snapTimes`", studyrecordmodel.snapTimes);
  }

  @Override
  public final void loadFromCursor(FlowCursor flowcursor, StudyRecordModel studyrecordmodel) {
    // Each getter falls back to the type's default when the column is absent or null, so a null
    // seekTime becomes 0 and a null recordId stays null.
    studyrecordmodel.id = flowcursor.getLongOrDefault("id");
    studyrecordmodel.recordId = flowcursor.getStringOrDefault("recordId");
    studyrecordmodel.seekTime = flowcursor.getLongOrDefault("seekTime");
    studyrecordmodel.snapCount = flowcursor.getStringOrDefault("snapCount");
    studyrecordmodel.stydyTime = flowcursor.getIntOrDefault("stydyTime");
    studyrecordmodel.snapTimes = flowcursor.getStringOrDefault("snapTimes");
  }

  @Override
  public final ModelSaver<StudyRecordModel> createSingleModelSaver() {
    // The auto-increment saver uses the id-free insert and then stores the new row id through
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<StudyRecordModel>();
  }

  @Override
  public final String getInsertStatementQuery() {
    // Used for inserts that let SQLite generate the id. It has five placeholders.
    return "INSERT INTO `StudyRecordModel`(`recordId`,`seekTime`,`snapCount`,`stydyTime`,`snapTimes`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Also inserts id, so it takes six placeholders bound by bindToStatement.
    return "INSERT INTO `StudyRecordModel`(`id`,`recordId`,`seekTime`,`snapCount`,`stydyTime`,`snapTimes`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `StudyRecordModel` SET `id`=?,`recordId`=?,`seekTime`=?,`snapCount`=?,`stydyTime`=?,`snapTimes`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `StudyRecordModel` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run safely on every open. AUTOINCREMENT keeps SQLite from reusing
    // the ids of deleted rows.
    return "CREATE TABLE IF NOT EXISTS `StudyRecordModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `recordId` TEXT, `seekTime` INTEGER, `snapCount` TEXT, `stydyTime` INTEGER, `snapTimes` TEXT)";
  }

  /**
   * Ties the adapter to the database definition it belongs to. DBFlow passes this in when it
   * registers the table.
   */
  public StudyRecordModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }
}
