/*
 * Defines the version 5 SQLite schema of a Room database with fifteen tables, plus the callbacks
 * Room's open logic invokes on it. createAllTables builds every table, its unique indexes and the
 * room_master_table row holding the identity hash, and dropAllTables removes the fifteen tables.
 * onValidateSchema rebuilds the expected layout of each table as TableInfo objects and compares it
 * with what TableInfo.read finds on the connection. onPreMigrate, onPostMigrate and onOpen
 * surround migrations and opening, and the only shared state is the database reference used in
 * onOpen. The CREATE statements, the validation entries and the hash passed to the superclass
 * describe one schema, so a change to one must be made to all three.
 */
package browser.db.schema;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.peldevo.web.smart.browser.db.BrowserDB_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Keeps no mutable state: every method works only on the connection it is passed, apart from
 * onOpen, which also uses the database field.
 */
public final class BrowserDbSchemaDelegate extends RoomOpenDelegate {
  /**
   * Owning generated database, set once by the constructor and read only in onOpen.
   */
  public final BrowserDB_Impl database;

  /**
   * Takes the generated database that owns this delegate; the schema version and hashes are fixed
   * here and are not supplied by the caller.
   */
  public BrowserDbSchemaDelegate(final BrowserDB_Impl db) {
    // Room compares version 5 with the version stored in the database file to decide whether to
    // create, migrate or open as is. The first string is the identity hash and is the same text
    // createAllTables writes into room_master_table. On open, Room compares the stored value with
    // it and with the second, legacy hash, and refuses a database that matches neither.
    super(5, "546cfe26e206befc716190975294cccb", "65b9693a8690eebc440f1d6dd75f4376");
    this.database = db;
  }

  // Creates every table and index and records the schema identity hash.
  @Override
  public void createAllTables(final SQLiteConnection db) {
    // Unlike most tables, this id has no NOT NULL, so its validation entry marks it nullable; as
    // an INTEGER PRIMARY KEY it aliases the SQLite rowid, so inserting a null id still yields a
    // generated value.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uin` INTEGER NOT NULL, `data` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL)");
    // Each query text may appear once per uin: inserting data "news" with uin 7 twice breaks the
    // index on the second insert unless the inserting code picks a conflict strategy.
    SQLite.execSQL(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_search_history_data_uin` ON `search_history` (`data`, `uin`)");
    // All 13 columns are NOT NULL and none has a DEFAULT, so an insert must supply every one of
    // them except the generated id.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `webhistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uin` INTEGER NOT NULL, `name` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `iconBgColor` INTEGER NOT NULL, `url` TEXT NOT NULL, `firstName` TEXT NOT NULL, `localIcon` TEXT NOT NULL, `backgroundNumber` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `deleteStatus` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `isHide` INTEGER NOT NULL)");
    // Same pair rule as search_history, keyed on url and uin: one entry per URL for each uin.
    SQLite.execSQL(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_webhistory_url_uin` ON `webhistory` (`url`, `uin`)");
    // size is the only defaulted column here; its DEFAULT text "0" must stay identical to the
    // default given in its validation entry.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `quickicon` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `icon_url` TEXT NOT NULL, `url` TEXT NOT NULL, `size` INTEGER NOT NULL DEFAULT 0)");
    // Keyed on url and type, so the same URL may be stored once for each type value.
    SQLite.execSQL(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_quickicon_url_type` ON `quickicon` (`url`, `type`)");
    // desc is quoted with backticks because DESC is an SQL keyword; new_index is a plain column,
    // unrelated to any SQL index.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `navidata` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `icon_url` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `desc` TEXT NOT NULL, `backgroundColorType` INTEGER NOT NULL, `uin` INTEGER NOT NULL, `uploadStatus` INTEGER NOT NULL, `new_index` INTEGER NOT NULL)");
    // Same (url, uin) uniqueness as webhistory.
    SQLite.execSQL(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_navidata_url_uin` ON `navidata` (`url`, `uin`)");
    // Only event may be null, and the table has no index, so identical rows can be inserted
    // repeatedly, each receiving its own id.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `reportdata` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event` TEXT, `status` INTEGER NOT NULL, `createTime` INTEGER NOT NULL)");
    // The key is a table constraint on category_id, the second column, with no AUTOINCREMENT, so
    // ids come from the inserted rows and a repeated category_id violates the key; select is
    // quoted because it is a keyword.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `news_category` (`category_top_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `name` TEXT, `order_num` INTEGER NOT NULL, `select` INTEGER NOT NULL, PRIMARY KEY(`category_id`))");
    // 23 columns keyed by news_id; group, read and date are quoted as keywords, and web_view is
    // the only column with a DEFAULT.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `news_detail` (`news_id` INTEGER NOT NULL, `publish_time` INTEGER NOT NULL, `link_path` TEXT, `headline` TEXT, `org_img_path` TEXT, `img_path` TEXT, `thumbnail_path` TEXT, `video_url` TEXT, `content` TEXT, `media_id` INTEGER NOT NULL, `media_name` TEXT, `media_icon` TEXT, `type` INTEGER NOT NULL, `voice_url` TEXT, `web_view` INTEGER NOT NULL DEFAULT 0, `src_image_wh` TEXT, `src_image_ratio` REAL, `group` INTEGER NOT NULL, `read` INTEGER NOT NULL, `date` TEXT, `date_index` INTEGER, `duration` INTEGER, `like_count` INTEGER, PRIMARY KEY(`news_id`))");
    // A separate generated id plus news_id; the uniqueness of news_id comes from the index that
    // follows, not from the table.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `news_read` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `news_id` INTEGER NOT NULL)");
    // Each news_id can be recorded once; a second insert of the same news_id fails unless a
    // conflict strategy is used.
    SQLite.execSQL(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_news_read_news_id` ON `news_read` (`news_id`)");
    // duration defaults to -1, while played and lastplay default to 0, so a row inserted without
    // them reads back as duration -1, played 0 and lastplay 0. orgUrl is the only nullable column.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `download_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `taskId` INTEGER NOT NULL, `url` TEXT NOT NULL, `fileName` TEXT NOT NULL, `filePath` TEXT NOT NULL, `downloadSize` INTEGER NOT NULL, `totalSize` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `fileType` TEXT NOT NULL, `state` INTEGER NOT NULL, `speed` TEXT NOT NULL, `averageSpeed` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `orgUrl` TEXT, `duration` INTEGER NOT NULL DEFAULT -1, `played` INTEGER NOT NULL DEFAULT 0, `lastplay` INTEGER NOT NULL DEFAULT 0)");
    // One row per url and fileName pair: the same URL saved under two different names gives two
    // rows.
    SQLite.execSQL(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_download_data_url_fileName` ON `download_data` (`url`, `fileName`)");
    // Every column apart from id is nullable, matching the false not-null flags in its validation
    // entry.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `m3u8_download_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `name` TEXT, `redirectUrl` TEXT, `totalSize` INTEGER, `downloadSize` INTEGER, `tsSize` INTEGER, `tsCompleteSize` INTEGER, `createTime` INTEGER, `duration` INTEGER, `dir` TEXT, `thumb` TEXT, `codec` TEXT)");
    // SQLite treats NULLs as distinct in a unique index, so rows with a null url and the same name
    // do not collide; only equal pairs with both values non-null are rejected.
    SQLite.execSQL(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_m3u8_download_data_url_name` ON `m3u8_download_data` (`url`, `name`)");
    // Same duration, played and lastplay defaults as download_data; mediaId is the only nullable
    // column.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `FileData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mediaId` INTEGER, `displayName` TEXT NOT NULL, `dateModifiedInSeconds` INTEGER NOT NULL, `data` TEXT NOT NULL, `size` INTEGER NOT NULL, `ext` TEXT NOT NULL, `category` TEXT NOT NULL, `duration` INTEGER NOT NULL DEFAULT -1, `played` INTEGER NOT NULL DEFAULT 0, `lastplay` INTEGER NOT NULL DEFAULT 0)");
    // Unique on the nullable mediaId: any number of rows may have a null mediaId, but each
    // non-null value appears at most once.
    SQLite.execSQL(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_FileData_mediaId` ON `FileData` (`mediaId`)");
    // As in search_history, the id lacks NOT NULL; type is the only NOT NULL column.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `AggregationGarbageModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cacheType` TEXT, `cacheTypeName` TEXT, `path` TEXT, `pkgNameOrType` TEXT, `type` INTEGER NOT NULL)");
    // Unique on (path, type); because path is nullable, rows with a null path and the same type
    // are all allowed.
    SQLite.execSQL(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_AggregationGarbageModel_path_type` ON `AggregationGarbageModel` (`path`, `type`)");
    // There is no index, so the schema itself allows several rows with the same language and key.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `MultiLanguageConfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `language` TEXT, `key` TEXT, `value` TEXT)");
    // There is no id column: the key is the TEXT uuid, declared as a table constraint, so it does
    // not alias the rowid, and with NOT NULL every bookmark needs its own uuid value.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `bookmark` (`uin` INTEGER NOT NULL, `type` TEXT NOT NULL, `deleteStatus` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `iconBgColor` INTEGER NOT NULL, `parentId` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `isHide` INTEGER NOT NULL, `isAdd` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
    // All three columns are nullable, including id.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `header_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `url` TEXT, `headerJson` TEXT)");
    // One row per url; null urls are exempt from the uniqueness, as in the other nullable indexes.
    SQLite.execSQL(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_header_history_url` ON `header_history` (`url`)");
    // Room's bookkeeping table, kept apart from the fifteen entity tables and covered by neither
    // dropAllTables nor onValidateSchema.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // The fixed id 42 with INSERT OR REPLACE keeps a single row, so running createAllTables again
    // overwrites the hash instead of adding a row; this text must equal the first hash passed to
    // the superclass.
    SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '546cfe26e206befc716190975294cccb')");
  }

  // Drops every table of the schema.
  @Override
  public void dropAllTables(final SQLiteConnection db) {
    // The order matches creation but does not matter, since no table references another. IF EXISTS
    // turns each drop into a no-op on a missing table, and SQLite drops a table's indexes with it,
    // so no DROP INDEX is needed. room_master_table survives, and a following createAllTables
    // overwrites its row.
    SQLite.execSQL(db, "DROP TABLE IF EXISTS `search_history`");
    SQLite.execSQL(db, "DROP TABLE IF EXISTS `webhistory`");
    SQLite.execSQL(db, "DROP TABLE IF EXISTS `quickicon`");
    SQLite.execSQL(db, "DROP TABLE IF EXISTS `navidata`");
    SQLite.execSQL(db, "DROP TABLE IF EXISTS `reportdata`");
    SQLite.execSQL(db, "DROP TABLE IF EXISTS `news_category`");
    SQLite.execSQL(db, "DROP TABLE IF EXISTS `news_detail`");
    SQLite.execSQL(db, "DROP TABLE IF EXISTS `news_read`");
    SQLite.execSQL(db, "DROP TABLE IF EXISTS `download_data`");
    SQLite.execSQL(db, "DROP TABLE IF EXISTS `m3u8_download_data`");
    SQLite.execSQL(db, "DROP TABLE IF EXISTS `FileData`");
    SQLite.execSQL(db, "DROP TABLE IF EXISTS `AggregationGarbageModel`");
    SQLite.execSQL(db, "DROP TABLE IF EXISTS `MultiLanguageConfig`");
    SQLite.execSQL(db, "DROP TABLE IF EXISTS `bookmark`");
    SQLite.execSQL(db, "DROP TABLE IF EXISTS `header_history`");
  }

  /**
   * Left empty: no rows are seeded after createAllTables, so a new database starts with all
   * fifteen tables empty.
   */
  @Override
  public void onCreate(final SQLiteConnection db) {
  }

  // Hands the opened connection to the generated database class.
  @Override
  public void onOpen(final SQLiteConnection db) {
    // Runs on every open, after any creation or migration has finished; this is the only place the
    // database field is used.
    database.initInvalidationTracker(db);
  }

  /**
   * Nothing runs after migrations; onValidateSchema is what confirms their result.
   */
  @Override
  public void onPostMigrate(final SQLiteConnection db) {
  }

  /**
   * Runs before any migration step.
   */
  @Override
  public void onPreMigrate(final SQLiteConnection db) {
    // Removes FTS content-sync triggers Room may have created, so migrations alter tables without
    // those triggers firing; none of the tables created here is an FTS table.
    DBUtil.dropFtsSyncTriggers(db);
  }

  // Compares the expected layout of each table with the one found in the database.
  @Override
  public ValidationResult onValidateSchema(final SQLiteConnection db) {
    // Tables are checked one by one, and the first mismatch returns at once. Later tables are not
    // examined, and the message names only that table, giving its expected and found layouts. In
    // each entry the third argument is true exactly where the CREATE says NOT NULL, the fourth
    // is 1 only on the column declared PRIMARY KEY, and the fifth is the DEFAULT text or null. Map capacities equal the column counts. For example, 5 columns gives capacity 5
    // for search_history.
    final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(5);
    // The id entry is nullable with primary key position 1, mirroring a CREATE that has no NOT
    // NULL. The trailing 1 on every entry marks the column as coming from the entity definition
    // rather than from the database. Entries are keyed by column name, so the comparison ignores
    // column order: moving a column within the CREATE would still validate.
    _columnsSearchHistory.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
    _columnsSearchHistory.put("uin", new TableInfo.Column("uin", "INTEGER", true, 0, null, 1));
    _columnsSearchHistory.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
    _columnsSearchHistory.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
    _columnsSearchHistory.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, 1));
    // No table declares REFERENCES, so every foreign key set here is empty, and the table found in
    // the database must have no foreign keys either.
    final HashSet _foreignKeysSearchHistory = new HashSet(0);
    final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(1);
    // Name, uniqueness, column order and ASC orders must all match the index the CREATE builds;
    // listing (uin, data) instead would fail validation.
    _indicesSearchHistory.add(new TableInfo.Index("index_search_history_data_uin", true, Arrays.asList("data", "uin"), Arrays.asList("ASC", "ASC")));
    final TableInfo _infoSearchHistory = new TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
    final TableInfo _existingSearchHistory = TableInfo.read(db, "search_history");
    // equals compares the table name, columns, foreign keys and indices, and any single difference
    // is enough to return a failed result.
    if (!_infoSearchHistory.equals(_existingSearchHistory)) {
      // The message pairs the table name with its model class, then gives the expected and found
      // layouts; Room turns a false result into an exception that carries this text.
      return new ValidationResult(false, "search_history(com.peldevo.web.smart.browser.db.model.SearchHistory).\n"
              + " Expected:\n" + _infoSearchHistory + "\n"
              + " Found:\n" + _existingSearchHistory);
    }
    // Unlike search_history, id here is NOT NULL, so its entry is true; all 13 entries are true.
    final HashMap<String, TableInfo.Column> _columnsWebhistory = new HashMap<String, TableInfo.Column>(13);
    _columnsWebhistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsWebhistory.put("uin", new TableInfo.Column("uin", "INTEGER", true, 0, null, 1));
    _columnsWebhistory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
    _columnsWebhistory.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", true, 0, null, 1));
    _columnsWebhistory.put("iconBgColor", new TableInfo.Column("iconBgColor", "INTEGER", true, 0, null, 1));
    _columnsWebhistory.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
    _columnsWebhistory.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, 1));
    _columnsWebhistory.put("localIcon", new TableInfo.Column("localIcon", "TEXT", true, 0, null, 1));
    _columnsWebhistory.put("backgroundNumber", new TableInfo.Column("backgroundNumber", "INTEGER", true, 0, null, 1));
    _columnsWebhistory.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
    _columnsWebhistory.put("deleteStatus", new TableInfo.Column("deleteStatus", "TEXT", true, 0, null, 1));
    _columnsWebhistory.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
    _columnsWebhistory.put("isHide", new TableInfo.Column("isHide", "INTEGER", true, 0, null, 1));
    final HashSet _foreignKeysWebhistory = new HashSet(0);
    final HashSet<TableInfo.Index> _indicesWebhistory = new HashSet<TableInfo.Index>(1);
    _indicesWebhistory.add(new TableInfo.Index("index_webhistory_url_uin", true, Arrays.asList("url", "uin"), Arrays.asList("ASC", "ASC")));
    final TableInfo _infoWebhistory = new TableInfo("webhistory", _columnsWebhistory, _foreignKeysWebhistory, _indicesWebhistory);
    final TableInfo _existingWebhistory = TableInfo.read(db, "webhistory");
    if (!_infoWebhistory.equals(_existingWebhistory)) {
      return new ValidationResult(false, "webhistory(com.peldevo.web.smart.browser.db.model.WebHistory).\n"
              + " Expected:\n" + _infoWebhistory + "\n"
              + " Found:\n" + _existingWebhistory);
    }
    // Five entries; only size carries a default.
    final HashMap<String, TableInfo.Column> _columnsQuickicon = new HashMap<String, TableInfo.Column>(5);
    _columnsQuickicon.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsQuickicon.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
    _columnsQuickicon.put("icon_url", new TableInfo.Column("icon_url", "TEXT", true, 0, null, 1));
    _columnsQuickicon.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
    // The default is stored as the text "0", matching DEFAULT 0 in the CREATE.
    _columnsQuickicon.put("size", new TableInfo.Column("size", "INTEGER", true, 0, "0", 1));
    final HashSet _foreignKeysQuickicon = new HashSet(0);
    final HashSet<TableInfo.Index> _indicesQuickicon = new HashSet<TableInfo.Index>(1);
    _indicesQuickicon.add(new TableInfo.Index("index_quickicon_url_type", true, Arrays.asList("url", "type"), Arrays.asList("ASC", "ASC")));
    final TableInfo _infoQuickicon = new TableInfo("quickicon", _columnsQuickicon, _foreignKeysQuickicon, _indicesQuickicon);
    final TableInfo _existingQuickicon = TableInfo.read(db, "quickicon");
    if (!_infoQuickicon.equals(_existingQuickicon)) {
      return new ValidationResult(false, "quickicon(com.peldevo.web.smart.browser.db.model.QuickIcon).\n"
              + " Expected:\n" + _infoQuickicon + "\n"
              + " Found:\n" + _existingQuickicon);
    }
    // Ten NOT NULL entries, keyed by name, including the keyword-named desc.
    final HashMap<String, TableInfo.Column> _columnsNavidata = new HashMap<String, TableInfo.Column>(10);
    _columnsNavidata.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsNavidata.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
    _columnsNavidata.put("icon_url", new TableInfo.Column("icon_url", "TEXT", true, 0, null, 1));
    _columnsNavidata.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
    _columnsNavidata.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
    _columnsNavidata.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, 1));
    _columnsNavidata.put("backgroundColorType", new TableInfo.Column("backgroundColorType", "INTEGER", true, 0, null, 1));
    _columnsNavidata.put("uin", new TableInfo.Column("uin", "INTEGER", true, 0, null, 1));
    _columnsNavidata.put("uploadStatus", new TableInfo.Column("uploadStatus", "INTEGER", true, 0, null, 1));
    _columnsNavidata.put("new_index", new TableInfo.Column("new_index", "INTEGER", true, 0, null, 1));
    final HashSet _foreignKeysNavidata = new HashSet(0);
    final HashSet<TableInfo.Index> _indicesNavidata = new HashSet<TableInfo.Index>(1);
    _indicesNavidata.add(new TableInfo.Index("index_navidata_url_uin", true, Arrays.asList("url", "uin"), Arrays.asList("ASC", "ASC")));
    final TableInfo _infoNavidata = new TableInfo("navidata", _columnsNavidata, _foreignKeysNavidata, _indicesNavidata);
    final TableInfo _existingNavidata = TableInfo.read(db, "navidata");
    if (!_infoNavidata.equals(_existingNavidata)) {
      return new ValidationResult(false, "navidata(com.peldevo.web.smart.browser.db.model.NavigationData).\n"
              + " Expected:\n" + _infoNavidata + "\n"
              + " Found:\n" + _existingNavidata);
    }
    // reportdata has no index, so its expected index set stays empty.
    final HashMap<String, TableInfo.Column> _columnsReportdata = new HashMap<String, TableInfo.Column>(4);
    _columnsReportdata.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    // event is the only nullable entry here.
    _columnsReportdata.put("event", new TableInfo.Column("event", "TEXT", false, 0, null, 1));
    _columnsReportdata.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
    _columnsReportdata.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
    final HashSet _foreignKeysReportdata = new HashSet(0);
    final HashSet<TableInfo.Index> _indicesReportdata = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoReportdata = new TableInfo("reportdata", _columnsReportdata, _foreignKeysReportdata, _indicesReportdata);
    final TableInfo _existingReportdata = TableInfo.read(db, "reportdata");
    if (!_infoReportdata.equals(_existingReportdata)) {
      return new ValidationResult(false, "reportdata(com.peldevo.web.smart.browser.db.model.ReportData).\n"
              + " Expected:\n" + _infoReportdata + "\n"
              + " Found:\n" + _existingReportdata);
    }
    // news_category's key sits on its second column; the primary key position counts places within
    // the key, not within the table, so category_id still gets 1.
    final HashMap<String, TableInfo.Column> _columnsNewsCategory = new HashMap<String, TableInfo.Column>(5);
    _columnsNewsCategory.put("category_top_id", new TableInfo.Column("category_top_id", "INTEGER", true, 0, null, 1));
    _columnsNewsCategory.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 1, null, 1));
    _columnsNewsCategory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
    _columnsNewsCategory.put("order_num", new TableInfo.Column("order_num", "INTEGER", true, 0, null, 1));
    _columnsNewsCategory.put("select", new TableInfo.Column("select", "INTEGER", true, 0, null, 1));
    final HashSet _foreignKeysNewsCategory = new HashSet(0);
    final HashSet<TableInfo.Index> _indicesNewsCategory = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoNewsCategory = new TableInfo("news_category", _columnsNewsCategory, _foreignKeysNewsCategory, _indicesNewsCategory);
    final TableInfo _existingNewsCategory = TableInfo.read(db, "news_category");
    if (!_infoNewsCategory.equals(_existingNewsCategory)) {
      return new ValidationResult(false, "news_category(com.peldevo.web.smart.browser.db.model.NewsCategory).\n"
              + " Expected:\n" + _infoNewsCategory + "\n"
              + " Found:\n" + _existingNewsCategory);
    }
    // The largest map in the schema, with 23 entries.
    final HashMap<String, TableInfo.Column> _columnsNewsDetail = new HashMap<String, TableInfo.Column>(23);
    _columnsNewsDetail.put("news_id", new TableInfo.Column("news_id", "INTEGER", true, 1, null, 1));
    _columnsNewsDetail.put("publish_time", new TableInfo.Column("publish_time", "INTEGER", true, 0, null, 1));
    _columnsNewsDetail.put("link_path", new TableInfo.Column("link_path", "TEXT", false, 0, null, 1));
    _columnsNewsDetail.put("headline", new TableInfo.Column("headline", "TEXT", false, 0, null, 1));
    _columnsNewsDetail.put("org_img_path", new TableInfo.Column("org_img_path", "TEXT", false, 0, null, 1));
    _columnsNewsDetail.put("img_path", new TableInfo.Column("img_path", "TEXT", false, 0, null, 1));
    _columnsNewsDetail.put("thumbnail_path", new TableInfo.Column("thumbnail_path", "TEXT", false, 0, null, 1));
    _columnsNewsDetail.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0, null, 1));
    _columnsNewsDetail.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
    _columnsNewsDetail.put("media_id", new TableInfo.Column("media_id", "INTEGER", true, 0, null, 1));
    _columnsNewsDetail.put("media_name", new TableInfo.Column("media_name", "TEXT", false, 0, null, 1));
    _columnsNewsDetail.put("media_icon", new TableInfo.Column("media_icon", "TEXT", false, 0, null, 1));
    _columnsNewsDetail.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
    _columnsNewsDetail.put("voice_url", new TableInfo.Column("voice_url", "TEXT", false, 0, null, 1));
    // The only defaulted column of news_detail, stored as the text "0".
    _columnsNewsDetail.put("web_view", new TableInfo.Column("web_view", "INTEGER", true, 0, "0", 1));
    _columnsNewsDetail.put("src_image_wh", new TableInfo.Column("src_image_wh", "TEXT", false, 0, null, 1));
    // src_image_ratio is the only REAL column in the whole schema.
    _columnsNewsDetail.put("src_image_ratio", new TableInfo.Column("src_image_ratio", "REAL", false, 0, null, 1));
    _columnsNewsDetail.put("group", new TableInfo.Column("group", "INTEGER", true, 0, null, 1));
    _columnsNewsDetail.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, 1));
    _columnsNewsDetail.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
    _columnsNewsDetail.put("date_index", new TableInfo.Column("date_index", "INTEGER", false, 0, null, 1));
    _columnsNewsDetail.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, 1));
    _columnsNewsDetail.put("like_count", new TableInfo.Column("like_count", "INTEGER", false, 0, null, 1));
    final HashSet _foreignKeysNewsDetail = new HashSet(0);
    final HashSet<TableInfo.Index> _indicesNewsDetail = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoNewsDetail = new TableInfo("news_detail", _columnsNewsDetail, _foreignKeysNewsDetail, _indicesNewsDetail);
    final TableInfo _existingNewsDetail = TableInfo.read(db, "news_detail");
    if (!_infoNewsDetail.equals(_existingNewsDetail)) {
      return new ValidationResult(false, "news_detail(com.peldevo.web.smart.browser.db.model.News).\n"
              + " Expected:\n" + _infoNewsDetail + "\n"
              + " Found:\n" + _existingNewsDetail);
    }
    // Two entries; the uniqueness of news_id lives in the index set, not in the column entries.
    final HashMap<String, TableInfo.Column> _columnsNewsRead = new HashMap<String, TableInfo.Column>(2);
    _columnsNewsRead.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsNewsRead.put("news_id", new TableInfo.Column("news_id", "INTEGER", true, 0, null, 1));
    final HashSet _foreignKeysNewsRead = new HashSet(0);
    final HashSet<TableInfo.Index> _indicesNewsRead = new HashSet<TableInfo.Index>(1);
    _indicesNewsRead.add(new TableInfo.Index("index_news_read_news_id", true, Arrays.asList("news_id"), Arrays.asList("ASC")));
    final TableInfo _infoNewsRead = new TableInfo("news_read", _columnsNewsRead, _foreignKeysNewsRead, _indicesNewsRead);
    final TableInfo _existingNewsRead = TableInfo.read(db, "news_read");
    if (!_infoNewsRead.equals(_existingNewsRead)) {
      return new ValidationResult(false, "news_read(com.peldevo.web.smart.browser.db.model.NewsRead).\n"
              + " Expected:\n" + _infoNewsRead + "\n"
              + " Found:\n" + _existingNewsRead);
    }
    // 17 entries, three of them with defaults.
    final HashMap<String, TableInfo.Column> _columnsDownloadData = new HashMap<String, TableInfo.Column>(17);
    _columnsDownloadData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsDownloadData.put("taskId", new TableInfo.Column("taskId", "INTEGER", true, 0, null, 1));
    _columnsDownloadData.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
    _columnsDownloadData.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
    _columnsDownloadData.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, 1));
    _columnsDownloadData.put("downloadSize", new TableInfo.Column("downloadSize", "INTEGER", true, 0, null, 1));
    _columnsDownloadData.put("totalSize", new TableInfo.Column("totalSize", "INTEGER", true, 0, null, 1));
    _columnsDownloadData.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
    _columnsDownloadData.put("fileType", new TableInfo.Column("fileType", "TEXT", true, 0, null, 1));
    _columnsDownloadData.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
    _columnsDownloadData.put("speed", new TableInfo.Column("speed", "TEXT", true, 0, null, 1));
    _columnsDownloadData.put("averageSpeed", new TableInfo.Column("averageSpeed", "TEXT", true, 0, null, 1));
    _columnsDownloadData.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
    _columnsDownloadData.put("orgUrl", new TableInfo.Column("orgUrl", "TEXT", false, 0, null, 1));
    // "-1" is stored as text with its sign, matching DEFAULT -1.
    _columnsDownloadData.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, "-1", 1));
    _columnsDownloadData.put("played", new TableInfo.Column("played", "INTEGER", true, 0, "0", 1));
    _columnsDownloadData.put("lastplay", new TableInfo.Column("lastplay", "INTEGER", true, 0, "0", 1));
    final HashSet _foreignKeysDownloadData = new HashSet(0);
    final HashSet<TableInfo.Index> _indicesDownloadData = new HashSet<TableInfo.Index>(1);
    _indicesDownloadData.add(new TableInfo.Index("index_download_data_url_fileName", true, Arrays.asList("url", "fileName"), Arrays.asList("ASC", "ASC")));
    final TableInfo _infoDownloadData = new TableInfo("download_data", _columnsDownloadData, _foreignKeysDownloadData, _indicesDownloadData);
    // Reaching this read means every earlier table already matched, because each mismatch returns
    // at once.
    final TableInfo _existingDownloadData = TableInfo.read(db, "download_data");
    if (!_infoDownloadData.equals(_existingDownloadData)) {
      return new ValidationResult(false, "download_data(com.peldevo.web.smart.browser.db.model.DownloadData).\n"
              + " Expected:\n" + _infoDownloadData + "\n"
              + " Found:\n" + _existingDownloadData);
    }
    // 12 of the 13 entries are nullable; only id is true.
    final HashMap<String, TableInfo.Column> _columnsM3u8DownloadData = new HashMap<String, TableInfo.Column>(13);
    _columnsM3u8DownloadData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsM3u8DownloadData.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
    _columnsM3u8DownloadData.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
    _columnsM3u8DownloadData.put("redirectUrl", new TableInfo.Column("redirectUrl", "TEXT", false, 0, null, 1));
    _columnsM3u8DownloadData.put("totalSize", new TableInfo.Column("totalSize", "INTEGER", false, 0, null, 1));
    _columnsM3u8DownloadData.put("downloadSize", new TableInfo.Column("downloadSize", "INTEGER", false, 0, null, 1));
    _columnsM3u8DownloadData.put("tsSize", new TableInfo.Column("tsSize", "INTEGER", false, 0, null, 1));
    _columnsM3u8DownloadData.put("tsCompleteSize", new TableInfo.Column("tsCompleteSize", "INTEGER", false, 0, null, 1));
    _columnsM3u8DownloadData.put("createTime", new TableInfo.Column("createTime", "INTEGER", false, 0, null, 1));
    _columnsM3u8DownloadData.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, 1));
    _columnsM3u8DownloadData.put("dir", new TableInfo.Column("dir", "TEXT", false, 0, null, 1));
    _columnsM3u8DownloadData.put("thumb", new TableInfo.Column("thumb", "TEXT", false, 0, null, 1));
    _columnsM3u8DownloadData.put("codec", new TableInfo.Column("codec", "TEXT", false, 0, null, 1));
    final HashSet _foreignKeysM3u8DownloadData = new HashSet(0);
    final HashSet<TableInfo.Index> _indicesM3u8DownloadData = new HashSet<TableInfo.Index>(1);
    _indicesM3u8DownloadData.add(new TableInfo.Index("index_m3u8_download_data_url_name", true, Arrays.asList("url", "name"), Arrays.asList("ASC", "ASC")));
    final TableInfo _infoM3u8DownloadData = new TableInfo("m3u8_download_data", _columnsM3u8DownloadData, _foreignKeysM3u8DownloadData, _indicesM3u8DownloadData);
    final TableInfo _existingM3u8DownloadData = TableInfo.read(db, "m3u8_download_data");
    if (!_infoM3u8DownloadData.equals(_existingM3u8DownloadData)) {
      return new ValidationResult(false, "m3u8_download_data(com.peldevo.web.smart.browser.db.model.M3U8DownloadFile).\n"
              + " Expected:\n" + _infoM3u8DownloadData + "\n"
              + " Found:\n" + _existingM3u8DownloadData);
    }
    final HashMap<String, TableInfo.Column> _columnsFileData = new HashMap<String, TableInfo.Column>(11);
    _columnsFileData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    // The nullable mediaId is paired with the unique index added below.
    _columnsFileData.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", false, 0, null, 1));
    _columnsFileData.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, 1));
    _columnsFileData.put("dateModifiedInSeconds", new TableInfo.Column("dateModifiedInSeconds", "INTEGER", true, 0, null, 1));
    _columnsFileData.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
    _columnsFileData.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
    _columnsFileData.put("ext", new TableInfo.Column("ext", "TEXT", true, 0, null, 1));
    _columnsFileData.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
    _columnsFileData.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, "-1", 1));
    _columnsFileData.put("played", new TableInfo.Column("played", "INTEGER", true, 0, "0", 1));
    _columnsFileData.put("lastplay", new TableInfo.Column("lastplay", "INTEGER", true, 0, "0", 1));
    final HashSet _foreignKeysFileData = new HashSet(0);
    final HashSet<TableInfo.Index> _indicesFileData = new HashSet<TableInfo.Index>(1);
    _indicesFileData.add(new TableInfo.Index("index_FileData_mediaId", true, Arrays.asList("mediaId"), Arrays.asList("ASC")));
    final TableInfo _infoFileData = new TableInfo("FileData", _columnsFileData, _foreignKeysFileData, _indicesFileData);
    final TableInfo _existingFileData = TableInfo.read(db, "FileData");
    if (!_infoFileData.equals(_existingFileData)) {
      return new ValidationResult(false, "FileData(com.peldevo.web.smart.browser.db.model.FileData).\n"
              + " Expected:\n" + _infoFileData + "\n"
              + " Found:\n" + _existingFileData);
    }
    // id is marked false, as in search_history and header_history.
    final HashMap<String, TableInfo.Column> _columnsAggregationGarbageModel = new HashMap<String, TableInfo.Column>(6);
    _columnsAggregationGarbageModel.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
    _columnsAggregationGarbageModel.put("cacheType", new TableInfo.Column("cacheType", "TEXT", false, 0, null, 1));
    _columnsAggregationGarbageModel.put("cacheTypeName", new TableInfo.Column("cacheTypeName", "TEXT", false, 0, null, 1));
    _columnsAggregationGarbageModel.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
    _columnsAggregationGarbageModel.put("pkgNameOrType", new TableInfo.Column("pkgNameOrType", "TEXT", false, 0, null, 1));
    _columnsAggregationGarbageModel.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
    final HashSet _foreignKeysAggregationGarbageModel = new HashSet(0);
    final HashSet<TableInfo.Index> _indicesAggregationGarbageModel = new HashSet<TableInfo.Index>(1);
    _indicesAggregationGarbageModel.add(new TableInfo.Index("index_AggregationGarbageModel_path_type", true, Arrays.asList("path", "type"), Arrays.asList("ASC", "ASC")));
    final TableInfo _infoAggregationGarbageModel = new TableInfo("AggregationGarbageModel", _columnsAggregationGarbageModel, _foreignKeysAggregationGarbageModel, _indicesAggregationGarbageModel);
    final TableInfo _existingAggregationGarbageModel = TableInfo.read(db, "AggregationGarbageModel");
    if (!_infoAggregationGarbageModel.equals(_existingAggregationGarbageModel)) {
      return new ValidationResult(false, "AggregationGarbageModel(com.peldevo.web.smart.browser.db.model.AggregationGarbageModel).\n"
              + " Expected:\n" + _infoAggregationGarbageModel + "\n"
              + " Found:\n" + _existingAggregationGarbageModel);
    }
    // MultiLanguageConfig has no index.
    final HashMap<String, TableInfo.Column> _columnsMultiLanguageConfig = new HashMap<String, TableInfo.Column>(4);
    _columnsMultiLanguageConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsMultiLanguageConfig.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
    _columnsMultiLanguageConfig.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
    _columnsMultiLanguageConfig.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
    final HashSet _foreignKeysMultiLanguageConfig = new HashSet(0);
    final HashSet<TableInfo.Index> _indicesMultiLanguageConfig = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoMultiLanguageConfig = new TableInfo("MultiLanguageConfig", _columnsMultiLanguageConfig, _foreignKeysMultiLanguageConfig, _indicesMultiLanguageConfig);
    final TableInfo _existingMultiLanguageConfig = TableInfo.read(db, "MultiLanguageConfig");
    if (!_infoMultiLanguageConfig.equals(_existingMultiLanguageConfig)) {
      return new ValidationResult(false, "MultiLanguageConfig(com.peldevo.web.smart.browser.db.model.MultiLanguageConfig).\n"
              + " Expected:\n" + _infoMultiLanguageConfig + "\n"
              + " Found:\n" + _existingMultiLanguageConfig);
    }
    // bookmark has no id column; its map holds 12 entries.
    final HashMap<String, TableInfo.Column> _columnsBookmark = new HashMap<String, TableInfo.Column>(12);
    _columnsBookmark.put("uin", new TableInfo.Column("uin", "INTEGER", true, 0, null, 1));
    _columnsBookmark.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
    _columnsBookmark.put("deleteStatus", new TableInfo.Column("deleteStatus", "TEXT", true, 0, null, 1));
    _columnsBookmark.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
    _columnsBookmark.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
    _columnsBookmark.put("iconBgColor", new TableInfo.Column("iconBgColor", "INTEGER", true, 0, null, 1));
    _columnsBookmark.put("parentId", new TableInfo.Column("parentId", "TEXT", true, 0, null, 1));
    _columnsBookmark.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
    // uuid has primary key position 1 even though it is the ninth column.
    _columnsBookmark.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
    _columnsBookmark.put("isHide", new TableInfo.Column("isHide", "INTEGER", true, 0, null, 1));
    _columnsBookmark.put("isAdd", new TableInfo.Column("isAdd", "INTEGER", true, 0, null, 1));
    _columnsBookmark.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
    final HashSet _foreignKeysBookmark = new HashSet(0);
    final HashSet<TableInfo.Index> _indicesBookmark = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoBookmark = new TableInfo("bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
    final TableInfo _existingBookmark = TableInfo.read(db, "bookmark");
    if (!_infoBookmark.equals(_existingBookmark)) {
      return new ValidationResult(false, "bookmark(com.peldevo.web.smart.browser.db.model.Bookmark).\n"
              + " Expected:\n" + _infoBookmark + "\n"
              + " Found:\n" + _existingBookmark);
    }
    final HashMap<String, TableInfo.Column> _columnsHeaderHistory = new HashMap<String, TableInfo.Column>(3);
    // id, url and headerJson are all nullable.
    _columnsHeaderHistory.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
    _columnsHeaderHistory.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
    _columnsHeaderHistory.put("headerJson", new TableInfo.Column("headerJson", "TEXT", false, 0, null, 1));
    final HashSet _foreignKeysHeaderHistory = new HashSet(0);
    final HashSet<TableInfo.Index> _indicesHeaderHistory = new HashSet<TableInfo.Index>(1);
    _indicesHeaderHistory.add(new TableInfo.Index("index_header_history_url", true, Arrays.asList("url"), Arrays.asList("ASC")));
    final TableInfo _infoHeaderHistory = new TableInfo("header_history", _columnsHeaderHistory, _foreignKeysHeaderHistory, _indicesHeaderHistory);
    final TableInfo _existingHeaderHistory = TableInfo.read(db, "header_history");
    if (!_infoHeaderHistory.equals(_existingHeaderHistory)) {
      return new ValidationResult(false, "header_history(com.peldevo.web.smart.browser.db.model.HeaderHistoryBean).\n"
              + " Expected:\n" + _infoHeaderHistory + "\n"
              + " Found:\n" + _existingHeaderHistory);
    }
    // Reached only after all fifteen tables pass. room_master_table is never checked here, and the
    // null message is only used with a true result.
    return new ValidationResult(true, null);
  }
}
