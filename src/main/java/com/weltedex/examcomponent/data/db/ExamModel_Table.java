/*
 * Maps ExamModel objects to and from the `ExamModel` SQLite table for the DBFlow framework. The
 * static Property constants name each column for query building, the bind methods copy model
 * fields into prepared statements or ContentValues in the exact placeholder order of the matching
 * query strings below, and loadFromCursor reads rows back into a model. The id column is
 * AUTOINCREMENT: plain inserts leave it out, and updateAutoIncrement writes the generated key back
 * into the model. A new column has to be added consistently to every binder, every query string
 * and the property array.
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

public final class ExamModel_Table extends ModelAdapter<ExamModel> {

  public static final Property<Long> id = new Property<Long>(ExamModel.class, "id");

  public static final Property<String> cusExamPaperQuestionId = new Property<String>(ExamModel.class, "cusExamPaperQuestionId");

  public static final Property<String> questionTitle = new Property<String>(ExamModel.class, "questionTitle");

  public static final Property<String> questionType = new Property<String>(ExamModel.class, "questionType");

  public static final Property<String> questionPicUrl = new Property<String>(ExamModel.class, "questionPicUrl");

  public static final Property<String> examScore = new Property<String>(ExamModel.class, "examScore");

  public static final Property<String> answerList = new Property<String>(ExamModel.class, "answerList");

  public static final Property<String> type = new Property<String>(ExamModel.class, "type");

  public static final Property<String> startTime = new Property<String>(ExamModel.class, "startTime");

  public static final Property<String> examPaperId = new Property<String>(ExamModel.class, "examPaperId");

  /**
   * Column order here follows the column order of getCreationQuery and getCompiledStatementQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,cusExamPaperQuestionId,questionTitle,questionType,questionPicUrl,examScore,answerList,type,startTime,examPaperId};

  public ExamModel_Table(DatabaseDefinition definition) {
    super(definition);
  }

  @Override
  public final Class<ExamModel> getModelClass() {
    return ExamModel.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final ExamModel newInstance() {
    return new ExamModel();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "examScore" and "`examScore`" both resolve
    // to the same Property; any other name, including a column of another table, reaches the
    // exception.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`":  {
        return id;
      }
      case "`cusExamPaperQuestionId`":  {
        return cusExamPaperQuestionId;
      }
      case "`questionTitle`":  {
        return questionTitle;
      }
      case "`questionType`":  {
        return questionType;
      }
      case "`questionPicUrl`":  {
        return questionPicUrl;
      }
      case "`examScore`":  {
        return examScore;
      }
      case "`answerList`":  {
        return answerList;
      }
      case "`type`":  {
        return type;
      }
      case "`startTime`":  {
        return startTime;
      }
      case "`examPaperId`":  {
        return examPaperId;
      }
      default:  {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(ExamModel model, Number id) {
    // Receives the generated key and narrows it to long; without this the model would keep id 0,
    // and exists() would go on treating it as unsaved.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(ExamModel model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getTableName() {
    return "`ExamModel`";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ExamModel model, int start) {
    // Indexes are 1-based and shifted by start: with start 0 these fill the nine placeholders of
    // getInsertStatementQuery, which leaves id out so SQLite assigns it; bindToStatement passes
    // start 1, so the same fields land at 2 through 10 after id. A null field is bound as SQL
    // NULL.
    statement.bindStringOrNull(1 + start, model.cusExamPaperQuestionId);
    statement.bindStringOrNull(2 + start, model.questionTitle);
    statement.bindStringOrNull(3 + start, model.questionType);
    statement.bindStringOrNull(4 + start, model.questionPicUrl);
    statement.bindStringOrNull(5 + start, model.examScore);
    statement.bindStringOrNull(6 + start, model.answerList);
    statement.bindStringOrNull(7 + start, model.type);
    statement.bindStringOrNull(8 + start, model.startTime);
    statement.bindStringOrNull(9 + start, model.examPaperId);
  }

  @Override
  public final void bindToContentValues(ContentValues values, ExamModel model) {
    // Unlike bindToInsertValues, this variant includes the primary key, so the values can address
    // an existing row.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ExamModel model) {
    values.put("`cusExamPaperQuestionId`", model.cusExamPaperQuestionId);
    values.put("`questionTitle`", model.questionTitle);
    values.put("`questionType`", model.questionType);
    values.put("`questionPicUrl`", model.questionPicUrl);
    values.put("`examScore`", model.examScore);
    values.put("`answerList`", model.answerList);
    values.put("`type`", model.type);
    values.put("`startTime`", model.startTime);
    values.put("`examPaperId`", model.examPaperId);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ExamModel model) {
    // Fills the ten placeholders of getCompiledStatementQuery: id at index 1, then the other nine
    // at 2 through 10 via start = 1.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ExamModel model) {
    // The update query sets every column, id included, and then filters on id, so id is bound
    // twice: index 1 for SET and index 11 for WHERE. Changing the column list of the query means
    // renumbering all eleven indexes.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.cusExamPaperQuestionId);
    statement.bindStringOrNull(3, model.questionTitle);
    statement.bindStringOrNull(4, model.questionType);
    statement.bindStringOrNull(5, model.questionPicUrl);
    statement.bindStringOrNull(6, model.examScore);
    statement.bindStringOrNull(7, model.answerList);
    statement.bindStringOrNull(8, model.type);
    statement.bindStringOrNull(9, model.startTime);
    statement.bindStringOrNull(10, model.examPaperId);
    statement.bindLong(11, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ExamModel model) {
    // The single placeholder is the WHERE `id`=? of getDeleteStatementQuery.
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ExamModel model) {
    // The OrDefault getters fall back to the library's default value when a column is absent from
    // the cursor or NULL, so a partial projection leaves fields at 0 or null instead of failing.
    model.id = cursor.getLongOrDefault("id");
    model.cusExamPaperQuestionId = cursor.getStringOrDefault("cusExamPaperQuestionId");
    model.questionTitle = cursor.getStringOrDefault("questionTitle");
    model.questionType = cursor.getStringOrDefault("questionType");
    model.questionPicUrl = cursor.getStringOrDefault("questionPicUrl");
    model.examScore = cursor.getStringOrDefault("examScore");
    model.answerList = cursor.getStringOrDefault("answerList");
    model.type = cursor.getStringOrDefault("type");
    model.startTime = cursor.getStringOrDefault("startTime");
    model.examPaperId = cursor.getStringOrDefault("examPaperId");
  }

  @Override
  public final boolean exists(ExamModel model, DatabaseWrapper wrapper) {
    // A model with id 0 or below, such as a freshly constructed one, is reported absent without
    // touching the database; otherwise a COUNT query on its id decides.
    return model.id > 0 && SQLite.selectCountOf()
    .from(ExamModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ExamModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The primary key is id alone, so the condition is a single equality.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT keeps SQLite from reusing the key of a deleted row; every other column is
    // nullable TEXT.
    return "CREATE TABLE IF NOT EXISTS `ExamModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cusExamPaperQuestionId` TEXT, `questionTitle` TEXT, `questionType` TEXT, `questionPicUrl` TEXT, `examScore` TEXT, `answerList` TEXT, `type` TEXT, `startTime` TEXT, `examPaperId` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits id so that SQLite generates it; pairs with bindToInsertStatement called with start 0.
    return "INSERT INTO `ExamModel`(`cusExamPaperQuestionId`,`questionTitle`,`questionType`,`questionPicUrl`,`examScore`,`answerList`,`type`,`startTime`,`examPaperId`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ExamModel`(`id`,`cusExamPaperQuestionId`,`questionTitle`,`questionType`,`questionPicUrl`,`examScore`,`answerList`,`type`,`startTime`,`examPaperId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ExamModel` SET `id`=?,`cusExamPaperQuestionId`=?,`questionTitle`=?,`questionType`=?,`questionPicUrl`=?,`examScore`=?,`answerList`=?,`type`=?,`startTime`=?,`examPaperId`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ExamModel` WHERE `id`=?";
  }

  @Override
  public final ModelSaver<ExamModel> createSingleModelSaver() {
    // The saver pairs with the generated-key methods above, getAutoIncrementingId and
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<ExamModel>();
  }
}
