package browser.db.schema;

import app.browser.util.StringUtils;

import H0.g_2;

import H4.q_2;

import com.bumptech.glide.c_2;
import com.peldevo.web.smart.browser.db.BrowserDB_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import u2.l_2;
import u2.m_2;

import x2.a_2;
import y4.j;

public final class BrowserDbSchemaDelegate extends g_2 {
  public final BrowserDB_Impl database;

  public BrowserDbSchemaDelegate(final BrowserDB_Impl db) {
    super(5, "546cfe26e206befc716190975294cccb", "65380f117b3567be3fee2933fba24477");
    this.database = db;
  }

  // Creates every table and index and records the schema identity hash.
  @Override
  public void a(final a_2 db) {
    j.o(db, "CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uin` INTEGER NOT NULL, `data` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL)");
    j.o(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_search_history_data_uin` ON `search_history` (`data`, `uin`)");
    j.o(db, "CREATE TABLE IF NOT EXISTS `webhistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uin` INTEGER NOT NULL, `name` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `iconBgColor` INTEGER NOT NULL, `url` TEXT NOT NULL, `firstName` TEXT NOT NULL, `localIcon` TEXT NOT NULL, `backgroundNumber` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `deleteStatus` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `isHide` INTEGER NOT NULL)");
    j.o(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_webhistory_url_uin` ON `webhistory` (`url`, `uin`)");
    j.o(db, "CREATE TABLE IF NOT EXISTS `quickicon` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `icon_url` TEXT NOT NULL, `url` TEXT NOT NULL, `size` INTEGER NOT NULL DEFAULT 0)");
    j.o(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_quickicon_url_type` ON `quickicon` (`url`, `type`)");
    // desc is an SQL keyword and only parses as a column name because of the backticks.
    j.o(db, "CREATE TABLE IF NOT EXISTS `navidata` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `icon_url` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `desc` TEXT NOT NULL, `backgroundColorType` INTEGER NOT NULL, `uin` INTEGER NOT NULL, `uploadStatus` INTEGER NOT NULL, `new_index` INTEGER NOT NULL)");
    j.o(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_navidata_url_uin` ON `navidata` (`url`, `uin`)");
    j.o(db, "CREATE TABLE IF NOT EXISTS `reportdata` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event` TEXT, `status` INTEGER NOT NULL, `createTime` INTEGER NOT NULL)");
    // category_id is an INTEGER PRIMARY KEY without AUTOINCREMENT. Inserts may supply it, and
    // SQLite may reuse the value of a deleted row. select is a keyword and needs the backticks.
    j.o(db, "CREATE TABLE IF NOT EXISTS `news_category` (`category_top_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `name` TEXT, `order_num` INTEGER NOT NULL, `select` INTEGER NOT NULL, PRIMARY KEY(`category_id`))");
    j.o(db, "CREATE TABLE IF NOT EXISTS `news_detail` (`news_id` INTEGER NOT NULL, `publish_time` INTEGER NOT NULL, `link_path` TEXT, `headline` TEXT, `org_img_path` TEXT, `img_path` TEXT, `thumbnail_path` TEXT, `video_url` TEXT, `content` TEXT, `media_id` INTEGER NOT NULL, `media_name` TEXT, `media_icon` TEXT, `type` INTEGER NOT NULL, `voice_url` TEXT, `web_view` INTEGER NOT NULL DEFAULT 0, `src_image_wh` TEXT, `src_image_ratio` REAL, `group` INTEGER NOT NULL, `read` INTEGER NOT NULL, `date` TEXT, `date_index` INTEGER, `duration` INTEGER, `like_count` INTEGER, PRIMARY KEY(`news_id`))");
    // news_id is unique through the index below, so each news_id has at most one row even though
    // id is the key.
    j.o(db, "CREATE TABLE IF NOT EXISTS `news_read` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `news_id` INTEGER NOT NULL)");
    j.o(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_news_read_news_id` ON `news_read` (`news_id`)");
    j.o(db, "CREATE TABLE IF NOT EXISTS `download_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `taskId` INTEGER NOT NULL, `url` TEXT NOT NULL, `fileName` TEXT NOT NULL, `filePath` TEXT NOT NULL, `downloadSize` INTEGER NOT NULL, `totalSize` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `fileType` TEXT NOT NULL, `state` INTEGER NOT NULL, `speed` TEXT NOT NULL, `averageSpeed` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `orgUrl` TEXT, `duration` INTEGER NOT NULL DEFAULT -1, `played` INTEGER NOT NULL DEFAULT 0, `lastplay` INTEGER NOT NULL DEFAULT 0)");
    j.o(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_download_data_url_fileName` ON `download_data` (`url`, `fileName`)");
    j.o(db, "CREATE TABLE IF NOT EXISTS `m3u8_download_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `name` TEXT, `redirectUrl` TEXT, `totalSize` INTEGER, `downloadSize` INTEGER, `tsSize` INTEGER, `tsCompleteSize` INTEGER, `createTime` INTEGER, `duration` INTEGER, `dir` TEXT, `thumb` TEXT, `codec` TEXT)");
    j.o(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_m3u8_download_data_url_name` ON `m3u8_download_data` (`url`, `name`)");
    // mediaId is nullable, so its unique index allows any number of rows with NULL mediaId but at
    // most one row per non-null value.
    j.o(db, "CREATE TABLE IF NOT EXISTS `FileData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mediaId` INTEGER, `displayName` TEXT NOT NULL, `dateModifiedInSeconds` INTEGER NOT NULL, `data` TEXT NOT NULL, `size` INTEGER NOT NULL, `ext` TEXT NOT NULL, `category` TEXT NOT NULL, `duration` INTEGER NOT NULL DEFAULT -1, `played` INTEGER NOT NULL DEFAULT 0, `lastplay` INTEGER NOT NULL DEFAULT 0)");
    j.o(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_FileData_mediaId` ON `FileData` (`mediaId`)");
    j.o(db, "CREATE TABLE IF NOT EXISTS `AggregationGarbageModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cacheType` TEXT, `cacheTypeName` TEXT, `path` TEXT, `pkgNameOrType` TEXT, `type` INTEGER NOT NULL)");
    j.o(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_AggregationGarbageModel_path_type` ON `AggregationGarbageModel` (`path`, `type`)");
    // key is a keyword and needs its backticks. With no index on this table, duplicate (language,
    // key) rows are not rejected.
    j.o(db, "CREATE TABLE IF NOT EXISTS `MultiLanguageConfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `language` TEXT, `key` TEXT, `value` TEXT)");
    // uuid is a TEXT primary key, which is not a rowid alias, so every insert must supply it and a
    // repeated uuid violates the key. This table has no id column.
    j.o(db, "CREATE TABLE IF NOT EXISTS `bookmark` (`uin` INTEGER NOT NULL, `type` TEXT NOT NULL, `deleteStatus` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `iconBgColor` INTEGER NOT NULL, `parentId` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `isHide` INTEGER NOT NULL, `isAdd` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
    j.o(db, "CREATE TABLE IF NOT EXISTS `header_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `url` TEXT, `headerJson` TEXT)");
    // url is nullable, so several rows with a NULL url can coexist under this unique index.
    j.o(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_header_history_url` ON `header_history` (`url`)");
    // This table is not in the drop list of b, so it outlives a drop of the data tables.
    j.o(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    j.o(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '546cfe26e206befc716190975294cccb')");
  }

  // Drops every table of the schema.
  @Override
  public void b(final a_2 db) {
    // In SQLite, dropping a table also drops its indexes, so no DROP INDEX is needed. No table
    // declares foreign keys, so the drop order has no effect. IF EXISTS keeps a missing table from
    // failing the run.
    j.o(db, "DROP TABLE IF EXISTS `search_history`");
    j.o(db, "DROP TABLE IF EXISTS `webhistory`");
    j.o(db, "DROP TABLE IF EXISTS `quickicon`");
    j.o(db, "DROP TABLE IF EXISTS `navidata`");
    j.o(db, "DROP TABLE IF EXISTS `reportdata`");
    j.o(db, "DROP TABLE IF EXISTS `news_category`");
    j.o(db, "DROP TABLE IF EXISTS `news_detail`");
    j.o(db, "DROP TABLE IF EXISTS `news_read`");
    j.o(db, "DROP TABLE IF EXISTS `download_data`");
    j.o(db, "DROP TABLE IF EXISTS `m3u8_download_data`");
    j.o(db, "DROP TABLE IF EXISTS `FileData`");
    j.o(db, "DROP TABLE IF EXISTS `AggregationGarbageModel`");
    j.o(db, "DROP TABLE IF EXISTS `MultiLanguageConfig`");
    j.o(db, "DROP TABLE IF EXISTS `bookmark`");
    j.o(db, "DROP TABLE IF EXISTS `header_history`");
  }

  @Override
  public void c(final a_2 db) {
  }

  // Hands the opened connection to the generated database class.
  @Override
  public void d(final a_2 db) {
    database.o(db);
  }

  @Override
  public void e(final a_2 db) {
  }

  @Override
  public void f(final a_2 db) {
    c_2.r(db);
  }

  // Compares the expected layout of each table with the one found in the database.
  @Override
  public q_2 g(final a_2 db) {
    // Tables are checked one by one, and the first mismatch returns at once. Later tables are not
    // examined, and the message names only that table, giving its expected and found layouts. In
    // each entry the first argument is 1 only on the column declared PRIMARY KEY. The fourth
    // argument is the DEFAULT text or null, and the fifth is true exactly where the CREATE says
    // NOT NULL. Map capacities equal the column counts. For example, 5 columns gives capacity 5
    // for search_history.
    final HashMap<String, u2.j> _columnsSearchHistory = new HashMap<String, u2.j>(5);
    _columnsSearchHistory.put("id", new u2.j(1, "id", "INTEGER", null, false, 1));
    _columnsSearchHistory.put("uin", new u2.j(0, "uin", "INTEGER", null, true, 1));
    _columnsSearchHistory.put("data", new u2.j(0, "data", "TEXT", null, true, 1));
    _columnsSearchHistory.put("createTime", new u2.j(0, "createTime", "INTEGER", null, true, 1));
    _columnsSearchHistory.put("uploaded", new u2.j(0, "uploaded", "INTEGER", null, true, 1));
    // No CREATE statement has a REFERENCES clause, so every foreign key set is empty. Adding one
    // in a means adding it here as well.
    final HashSet _foreignKeysSearchHistory = new HashSet(0);
    final HashSet<l_2> _indicesSearchHistory = new HashSet<l_2>(1);
    _indicesSearchHistory.add(new l_2("index_search_history_data_uin", Arrays.asList("data", "uin"), Arrays.asList("ASC", "ASC"), true));
    final m_2 _infoSearchHistory = new m_2("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
    final m_2 _existingSearchHistory = m_2.a(db, "search_history");
    // Any difference in a column, index or foreign key set makes this fail.
    if (!_infoSearchHistory.equals(_existingSearchHistory)) {
      return new q_2(1, StringUtils.h("search_history(com.peldevo.web.smart.browser.db.model.SearchHistory).\n"
              + " Expected:\n", _infoSearchHistory, "\n"
              + " Found:\n", _existingSearchHistory), false);
    }
    final HashMap<String, u2.j> _columnsWebhistory = new HashMap<String, u2.j>(13);
    _columnsWebhistory.put("id", new u2.j(1, "id", "INTEGER", null, true, 1));
    _columnsWebhistory.put("uin", new u2.j(0, "uin", "INTEGER", null, true, 1));
    _columnsWebhistory.put("name", new u2.j(0, "name", "TEXT", null, true, 1));
    _columnsWebhistory.put("iconUrl", new u2.j(0, "iconUrl", "TEXT", null, true, 1));
    _columnsWebhistory.put("iconBgColor", new u2.j(0, "iconBgColor", "INTEGER", null, true, 1));
    _columnsWebhistory.put("url", new u2.j(0, "url", "TEXT", null, true, 1));
    _columnsWebhistory.put("firstName", new u2.j(0, "firstName", "TEXT", null, true, 1));
    _columnsWebhistory.put("localIcon", new u2.j(0, "localIcon", "TEXT", null, true, 1));
    _columnsWebhistory.put("backgroundNumber", new u2.j(0, "backgroundNumber", "INTEGER", null, true, 1));
    _columnsWebhistory.put("createTime", new u2.j(0, "createTime", "INTEGER", null, true, 1));
    _columnsWebhistory.put("deleteStatus", new u2.j(0, "deleteStatus", "TEXT", null, true, 1));
    _columnsWebhistory.put("updateTime", new u2.j(0, "updateTime", "INTEGER", null, true, 1));
    _columnsWebhistory.put("isHide", new u2.j(0, "isHide", "INTEGER", null, true, 1));
    final HashSet _foreignKeysWebhistory = new HashSet(0);
    final HashSet<l_2> _indicesWebhistory = new HashSet<l_2>(1);
    _indicesWebhistory.add(new l_2("index_webhistory_url_uin", Arrays.asList("url", "uin"), Arrays.asList("ASC", "ASC"), true));
    final m_2 _infoWebhistory = new m_2("webhistory", _columnsWebhistory, _foreignKeysWebhistory, _indicesWebhistory);
    final m_2 _existingWebhistory = m_2.a(db, "webhistory");
    if (!_infoWebhistory.equals(_existingWebhistory)) {
      return new q_2(1, StringUtils.h("webhistory(com.peldevo.web.smart.browser.db.model.WebHistory).\n"
              + " Expected:\n", _infoWebhistory, "\n"
              + " Found:\n", _existingWebhistory), false);
    }
    final HashMap<String, u2.j> _columnsQuickicon = new HashMap<String, u2.j>(5);
    _columnsQuickicon.put("id", new u2.j(1, "id", "INTEGER", null, true, 1));
    _columnsQuickicon.put("type", new u2.j(0, "type", "INTEGER", null, true, 1));
    _columnsQuickicon.put("icon_url", new u2.j(0, "icon_url", "TEXT", null, true, 1));
    _columnsQuickicon.put("url", new u2.j(0, "url", "TEXT", null, true, 1));
    _columnsQuickicon.put("size", new u2.j(0, "size", "INTEGER", "0", true, 1));
    final HashSet _foreignKeysQuickicon = new HashSet(0);
    final HashSet<l_2> _indicesQuickicon = new HashSet<l_2>(1);
    _indicesQuickicon.add(new l_2("index_quickicon_url_type", Arrays.asList("url", "type"), Arrays.asList("ASC", "ASC"), true));
    final m_2 _infoQuickicon = new m_2("quickicon", _columnsQuickicon, _foreignKeysQuickicon, _indicesQuickicon);
    final m_2 _existingQuickicon = m_2.a(db, "quickicon");
    if (!_infoQuickicon.equals(_existingQuickicon)) {
      return new q_2(1, StringUtils.h("quickicon(com.peldevo.web.smart.browser.db.model.QuickIcon).\n"
              + " Expected:\n", _infoQuickicon, "\n"
              + " Found:\n", _existingQuickicon), false);
    }
    final HashMap<String, u2.j> _columnsNavidata = new HashMap<String, u2.j>(10);
    _columnsNavidata.put("id", new u2.j(1, "id", "INTEGER", null, true, 1));
    _columnsNavidata.put("uuid", new u2.j(0, "uuid", "TEXT", null, true, 1));
    _columnsNavidata.put("icon_url", new u2.j(0, "icon_url", "TEXT", null, true, 1));
    _columnsNavidata.put("name", new u2.j(0, "name", "TEXT", null, true, 1));
    _columnsNavidata.put("url", new u2.j(0, "url", "TEXT", null, true, 1));
    _columnsNavidata.put("desc", new u2.j(0, "desc", "TEXT", null, true, 1));
    _columnsNavidata.put("backgroundColorType", new u2.j(0, "backgroundColorType", "INTEGER", null, true, 1));
    _columnsNavidata.put("uin", new u2.j(0, "uin", "INTEGER", null, true, 1));
    _columnsNavidata.put("uploadStatus", new u2.j(0, "uploadStatus", "INTEGER", null, true, 1));
    _columnsNavidata.put("new_index", new u2.j(0, "new_index", "INTEGER", null, true, 1));
    final HashSet _foreignKeysNavidata = new HashSet(0);
    final HashSet<l_2> _indicesNavidata = new HashSet<l_2>(1);
    _indicesNavidata.add(new l_2("index_navidata_url_uin", Arrays.asList("url", "uin"), Arrays.asList("ASC", "ASC"), true));
    final m_2 _infoNavidata = new m_2("navidata", _columnsNavidata, _foreignKeysNavidata, _indicesNavidata);
    final m_2 _existingNavidata = m_2.a(db, "navidata");
    if (!_infoNavidata.equals(_existingNavidata)) {
      return new q_2(1, StringUtils.h("navidata(com.peldevo.web.smart.browser.db.model.NavigationData).\n"
              + " Expected:\n", _infoNavidata, "\n"
              + " Found:\n", _existingNavidata), false);
    }
    final HashMap<String, u2.j> _columnsReportdata = new HashMap<String, u2.j>(4);
    _columnsReportdata.put("id", new u2.j(1, "id", "INTEGER", null, true, 1));
    _columnsReportdata.put("event", new u2.j(0, "event", "TEXT", null, false, 1));
    _columnsReportdata.put("status", new u2.j(0, "status", "INTEGER", null, true, 1));
    _columnsReportdata.put("createTime", new u2.j(0, "createTime", "INTEGER", null, true, 1));
    final HashSet _foreignKeysReportdata = new HashSet(0);
    final HashSet<l_2> _indicesReportdata = new HashSet<l_2>(0);
    final m_2 _infoReportdata = new m_2("reportdata", _columnsReportdata, _foreignKeysReportdata, _indicesReportdata);
    final m_2 _existingReportdata = m_2.a(db, "reportdata");
    if (!_infoReportdata.equals(_existingReportdata)) {
      return new q_2(1, StringUtils.h("reportdata(com.peldevo.web.smart.browser.db.model.ReportData).\n"
              + " Expected:\n", _infoReportdata, "\n"
              + " Found:\n", _existingReportdata), false);
    }
    final HashMap<String, u2.j> _columnsNewsCategory = new HashMap<String, u2.j>(5);
    _columnsNewsCategory.put("category_top_id", new u2.j(0, "category_top_id", "INTEGER", null, true, 1));
    // This entry gets 1 because category_id is the declared key, even though it is not the first
    // column.
    _columnsNewsCategory.put("category_id", new u2.j(1, "category_id", "INTEGER", null, true, 1));
    _columnsNewsCategory.put("name", new u2.j(0, "name", "TEXT", null, false, 1));
    _columnsNewsCategory.put("order_num", new u2.j(0, "order_num", "INTEGER", null, true, 1));
    _columnsNewsCategory.put("select", new u2.j(0, "select", "INTEGER", null, true, 1));
    final HashSet _foreignKeysNewsCategory = new HashSet(0);
    final HashSet<l_2> _indicesNewsCategory = new HashSet<l_2>(0);
    final m_2 _infoNewsCategory = new m_2("news_category", _columnsNewsCategory, _foreignKeysNewsCategory, _indicesNewsCategory);
    final m_2 _existingNewsCategory = m_2.a(db, "news_category");
    if (!_infoNewsCategory.equals(_existingNewsCategory)) {
      return new q_2(1, StringUtils.h("news_category(com.peldevo.web.smart.browser.db.model.NewsCategory).\n"
              + " Expected:\n", _infoNewsCategory, "\n"
              + " Found:\n", _existingNewsCategory), false);
    }
    final HashMap<String, u2.j> _columnsNewsDetail = new HashMap<String, u2.j>(23);
    _columnsNewsDetail.put("news_id", new u2.j(1, "news_id", "INTEGER", null, true, 1));
    _columnsNewsDetail.put("publish_time", new u2.j(0, "publish_time", "INTEGER", null, true, 1));
    _columnsNewsDetail.put("link_path", new u2.j(0, "link_path", "TEXT", null, false, 1));
    _columnsNewsDetail.put("headline", new u2.j(0, "headline", "TEXT", null, false, 1));
    _columnsNewsDetail.put("org_img_path", new u2.j(0, "org_img_path", "TEXT", null, false, 1));
    _columnsNewsDetail.put("img_path", new u2.j(0, "img_path", "TEXT", null, false, 1));
    _columnsNewsDetail.put("thumbnail_path", new u2.j(0, "thumbnail_path", "TEXT", null, false, 1));
    _columnsNewsDetail.put("video_url", new u2.j(0, "video_url", "TEXT", null, false, 1));
    _columnsNewsDetail.put("content", new u2.j(0, "content", "TEXT", null, false, 1));
    _columnsNewsDetail.put("media_id", new u2.j(0, "media_id", "INTEGER", null, true, 1));
    _columnsNewsDetail.put("media_name", new u2.j(0, "media_name", "TEXT", null, false, 1));
    _columnsNewsDetail.put("media_icon", new u2.j(0, "media_icon", "TEXT", null, false, 1));
    _columnsNewsDetail.put("type", new u2.j(0, "type", "INTEGER", null, true, 1));
    _columnsNewsDetail.put("voice_url", new u2.j(0, "voice_url", "TEXT", null, false, 1));
    _columnsNewsDetail.put("web_view", new u2.j(0, "web_view", "INTEGER", "0", true, 1));
    _columnsNewsDetail.put("src_image_wh", new u2.j(0, "src_image_wh", "TEXT", null, false, 1));
    _columnsNewsDetail.put("src_image_ratio", new u2.j(0, "src_image_ratio", "REAL", null, false, 1));
    _columnsNewsDetail.put("group", new u2.j(0, "group", "INTEGER", null, true, 1));
    _columnsNewsDetail.put("read", new u2.j(0, "read", "INTEGER", null, true, 1));
    _columnsNewsDetail.put("date", new u2.j(0, "date", "TEXT", null, false, 1));
    _columnsNewsDetail.put("date_index", new u2.j(0, "date_index", "INTEGER", null, false, 1));
    _columnsNewsDetail.put("duration", new u2.j(0, "duration", "INTEGER", null, false, 1));
    _columnsNewsDetail.put("like_count", new u2.j(0, "like_count", "INTEGER", null, false, 1));
    final HashSet _foreignKeysNewsDetail = new HashSet(0);
    final HashSet<l_2> _indicesNewsDetail = new HashSet<l_2>(0);
    final m_2 _infoNewsDetail = new m_2("news_detail", _columnsNewsDetail, _foreignKeysNewsDetail, _indicesNewsDetail);
    final m_2 _existingNewsDetail = m_2.a(db, "news_detail");
    if (!_infoNewsDetail.equals(_existingNewsDetail)) {
      return new q_2(1, StringUtils.h("news_detail(com.peldevo.web.smart.browser.db.model.News).\n"
              + " Expected:\n", _infoNewsDetail, "\n"
              + " Found:\n", _existingNewsDetail), false);
    }
    final HashMap<String, u2.j> _columnsNewsRead = new HashMap<String, u2.j>(2);
    _columnsNewsRead.put("id", new u2.j(1, "id", "INTEGER", null, true, 1));
    _columnsNewsRead.put("news_id", new u2.j(0, "news_id", "INTEGER", null, true, 1));
    final HashSet _foreignKeysNewsRead = new HashSet(0);
    final HashSet<l_2> _indicesNewsRead = new HashSet<l_2>(1);
    // A single-column index still lists one order entry, "ASC", next to its one column.
    _indicesNewsRead.add(new l_2("index_news_read_news_id", Arrays.asList("news_id"), Arrays.asList("ASC"), true));
    final m_2 _infoNewsRead = new m_2("news_read", _columnsNewsRead, _foreignKeysNewsRead, _indicesNewsRead);
    final m_2 _existingNewsRead = m_2.a(db, "news_read");
    if (!_infoNewsRead.equals(_existingNewsRead)) {
      return new q_2(1, StringUtils.h("news_read(com.peldevo.web.smart.browser.db.model.NewsRead).\n"
              + " Expected:\n", _infoNewsRead, "\n"
              + " Found:\n", _existingNewsRead), false);
    }
    final HashMap<String, u2.j> _columnsDownloadData = new HashMap<String, u2.j>(17);
    _columnsDownloadData.put("id", new u2.j(1, "id", "INTEGER", null, true, 1));
    _columnsDownloadData.put("taskId", new u2.j(0, "taskId", "INTEGER", null, true, 1));
    _columnsDownloadData.put("url", new u2.j(0, "url", "TEXT", null, true, 1));
    _columnsDownloadData.put("fileName", new u2.j(0, "fileName", "TEXT", null, true, 1));
    _columnsDownloadData.put("filePath", new u2.j(0, "filePath", "TEXT", null, true, 1));
    _columnsDownloadData.put("downloadSize", new u2.j(0, "downloadSize", "INTEGER", null, true, 1));
    _columnsDownloadData.put("totalSize", new u2.j(0, "totalSize", "INTEGER", null, true, 1));
    _columnsDownloadData.put("progress", new u2.j(0, "progress", "INTEGER", null, true, 1));
    _columnsDownloadData.put("fileType", new u2.j(0, "fileType", "TEXT", null, true, 1));
    _columnsDownloadData.put("state", new u2.j(0, "state", "INTEGER", null, true, 1));
    _columnsDownloadData.put("speed", new u2.j(0, "speed", "TEXT", null, true, 1));
    _columnsDownloadData.put("averageSpeed", new u2.j(0, "averageSpeed", "TEXT", null, true, 1));
    _columnsDownloadData.put("createTime", new u2.j(0, "createTime", "INTEGER", null, true, 1));
    _columnsDownloadData.put("orgUrl", new u2.j(0, "orgUrl", "TEXT", null, false, 1));
    _columnsDownloadData.put("duration", new u2.j(0, "duration", "INTEGER", "-1", true, 1));
    _columnsDownloadData.put("played", new u2.j(0, "played", "INTEGER", "0", true, 1));
    _columnsDownloadData.put("lastplay", new u2.j(0, "lastplay", "INTEGER", "0", true, 1));
    final HashSet _foreignKeysDownloadData = new HashSet(0);
    final HashSet<l_2> _indicesDownloadData = new HashSet<l_2>(1);
    _indicesDownloadData.add(new l_2("index_download_data_url_fileName", Arrays.asList("url", "fileName"), Arrays.asList("ASC", "ASC"), true));
    final m_2 _infoDownloadData = new m_2("download_data", _columnsDownloadData, _foreignKeysDownloadData, _indicesDownloadData);
    final m_2 _existingDownloadData = m_2.a(db, "download_data");
    if (!_infoDownloadData.equals(_existingDownloadData)) {
      return new q_2(1, StringUtils.h("download_data(com.peldevo.web.smart.browser.db.model.DownloadData).\n"
              + " Expected:\n", _infoDownloadData, "\n"
              + " Found:\n", _existingDownloadData), false);
    }
    final HashMap<String, u2.j> _columnsM3u8DownloadData = new HashMap<String, u2.j>(13);
    _columnsM3u8DownloadData.put("id", new u2.j(1, "id", "INTEGER", null, true, 1));
    _columnsM3u8DownloadData.put("url", new u2.j(0, "url", "TEXT", null, false, 1));
    _columnsM3u8DownloadData.put("name", new u2.j(0, "name", "TEXT", null, false, 1));
    _columnsM3u8DownloadData.put("redirectUrl", new u2.j(0, "redirectUrl", "TEXT", null, false, 1));
    _columnsM3u8DownloadData.put("totalSize", new u2.j(0, "totalSize", "INTEGER", null, false, 1));
    _columnsM3u8DownloadData.put("downloadSize", new u2.j(0, "downloadSize", "INTEGER", null, false, 1));
    _columnsM3u8DownloadData.put("tsSize", new u2.j(0, "tsSize", "INTEGER", null, false, 1));
    _columnsM3u8DownloadData.put("tsCompleteSize", new u2.j(0, "tsCompleteSize", "INTEGER", null, false, 1));
    _columnsM3u8DownloadData.put("createTime", new u2.j(0, "createTime", "INTEGER", null, false, 1));
    _columnsM3u8DownloadData.put("duration", new u2.j(0, "duration", "INTEGER", null, false, 1));
    _columnsM3u8DownloadData.put("dir", new u2.j(0, "dir", "TEXT", null, false, 1));
    _columnsM3u8DownloadData.put("thumb", new u2.j(0, "thumb", "TEXT", null, false, 1));
    _columnsM3u8DownloadData.put("codec", new u2.j(0, "codec", "TEXT", null, false, 1));
    final HashSet _foreignKeysM3u8DownloadData = new HashSet(0);
    final HashSet<l_2> _indicesM3u8DownloadData = new HashSet<l_2>(1);
    _indicesM3u8DownloadData.add(new l_2("index_m3u8_download_data_url_name", Arrays.asList("url", "name"), Arrays.asList("ASC", "ASC"), true));
    final m_2 _infoM3u8DownloadData = new m_2("m3u8_download_data", _columnsM3u8DownloadData, _foreignKeysM3u8DownloadData, _indicesM3u8DownloadData);
    final m_2 _existingM3u8DownloadData = m_2.a(db, "m3u8_download_data");
    if (!_infoM3u8DownloadData.equals(_existingM3u8DownloadData)) {
      return new q_2(1, StringUtils.h("m3u8_download_data(com.peldevo.web.smart.browser.db.model.M3U8DownloadFile).\n"
              + " Expected:\n", _infoM3u8DownloadData, "\n"
              + " Found:\n", _existingM3u8DownloadData), false);
    }
    final HashMap<String, u2.j> _columnsFileData = new HashMap<String, u2.j>(11);
    _columnsFileData.put("id", new u2.j(1, "id", "INTEGER", null, true, 1));
    _columnsFileData.put("mediaId", new u2.j(0, "mediaId", "INTEGER", null, false, 1));
    _columnsFileData.put("displayName", new u2.j(0, "displayName", "TEXT", null, true, 1));
    _columnsFileData.put("dateModifiedInSeconds", new u2.j(0, "dateModifiedInSeconds", "INTEGER", null, true, 1));
    _columnsFileData.put("data", new u2.j(0, "data", "TEXT", null, true, 1));
    _columnsFileData.put("size", new u2.j(0, "size", "INTEGER", null, true, 1));
    _columnsFileData.put("ext", new u2.j(0, "ext", "TEXT", null, true, 1));
    _columnsFileData.put("category", new u2.j(0, "category", "TEXT", null, true, 1));
    _columnsFileData.put("duration", new u2.j(0, "duration", "INTEGER", "-1", true, 1));
    _columnsFileData.put("played", new u2.j(0, "played", "INTEGER", "0", true, 1));
    _columnsFileData.put("lastplay", new u2.j(0, "lastplay", "INTEGER", "0", true, 1));
    final HashSet _foreignKeysFileData = new HashSet(0);
    final HashSet<l_2> _indicesFileData = new HashSet<l_2>(1);
    _indicesFileData.add(new l_2("index_FileData_mediaId", Arrays.asList("mediaId"), Arrays.asList("ASC"), true));
    final m_2 _infoFileData = new m_2("FileData", _columnsFileData, _foreignKeysFileData, _indicesFileData);
    final m_2 _existingFileData = m_2.a(db, "FileData");
    if (!_infoFileData.equals(_existingFileData)) {
      return new q_2(1, StringUtils.h("FileData(com.peldevo.web.smart.browser.db.model.FileData).\n"
              + " Expected:\n", _infoFileData, "\n"
              + " Found:\n", _existingFileData), false);
    }
    final HashMap<String, u2.j> _columnsAggregationGarbageModel = new HashMap<String, u2.j>(6);
    _columnsAggregationGarbageModel.put("id", new u2.j(1, "id", "INTEGER", null, false, 1));
    _columnsAggregationGarbageModel.put("cacheType", new u2.j(0, "cacheType", "TEXT", null, false, 1));
    _columnsAggregationGarbageModel.put("cacheTypeName", new u2.j(0, "cacheTypeName", "TEXT", null, false, 1));
    _columnsAggregationGarbageModel.put("path", new u2.j(0, "path", "TEXT", null, false, 1));
    _columnsAggregationGarbageModel.put("pkgNameOrType", new u2.j(0, "pkgNameOrType", "TEXT", null, false, 1));
    _columnsAggregationGarbageModel.put("type", new u2.j(0, "type", "INTEGER", null, true, 1));
    final HashSet _foreignKeysAggregationGarbageModel = new HashSet(0);
    final HashSet<l_2> _indicesAggregationGarbageModel = new HashSet<l_2>(1);
    _indicesAggregationGarbageModel.add(new l_2("index_AggregationGarbageModel_path_type", Arrays.asList("path", "type"), Arrays.asList("ASC", "ASC"), true));
    final m_2 _infoAggregationGarbageModel = new m_2("AggregationGarbageModel", _columnsAggregationGarbageModel, _foreignKeysAggregationGarbageModel, _indicesAggregationGarbageModel);
    final m_2 _existingAggregationGarbageModel = m_2.a(db, "AggregationGarbageModel");
    if (!_infoAggregationGarbageModel.equals(_existingAggregationGarbageModel)) {
      return new q_2(1, StringUtils.h("AggregationGarbageModel(com.peldevo.web.smart.browser.db.model.AggregationGarbageModel).\n"
              + " Expected:\n", _infoAggregationGarbageModel, "\n"
              + " Found:\n", _existingAggregationGarbageModel), false);
    }
    final HashMap<String, u2.j> _columnsMultiLanguageConfig = new HashMap<String, u2.j>(4);
    _columnsMultiLanguageConfig.put("id", new u2.j(1, "id", "INTEGER", null, true, 1));
    _columnsMultiLanguageConfig.put("language", new u2.j(0, "language", "TEXT", null, false, 1));
    _columnsMultiLanguageConfig.put("key", new u2.j(0, "key", "TEXT", null, false, 1));
    _columnsMultiLanguageConfig.put("value", new u2.j(0, "value", "TEXT", null, false, 1));
    final HashSet _foreignKeysMultiLanguageConfig = new HashSet(0);
    final HashSet<l_2> _indicesMultiLanguageConfig = new HashSet<l_2>(0);
    final m_2 _infoMultiLanguageConfig = new m_2("MultiLanguageConfig", _columnsMultiLanguageConfig, _foreignKeysMultiLanguageConfig, _indicesMultiLanguageConfig);
    final m_2 _existingMultiLanguageConfig = m_2.a(db, "MultiLanguageConfig");
    if (!_infoMultiLanguageConfig.equals(_existingMultiLanguageConfig)) {
      return new q_2(1, StringUtils.h("MultiLanguageConfig(com.peldevo.web.smart.browser.db.model.MultiLanguageConfig).\n"
              + " Expected:\n", _infoMultiLanguageConfig, "\n"
              + " Found:\n", _existingMultiLanguageConfig), false);
    }
    final HashMap<String, u2.j> _columnsBookmark = new HashMap<String, u2.j>(12);
    _columnsBookmark.put("uin", new u2.j(0, "uin", "INTEGER", null, true, 1));
    _columnsBookmark.put("type", new u2.j(0, "type", "TEXT", null, true, 1));
    _columnsBookmark.put("deleteStatus", new u2.j(0, "deleteStatus", "TEXT", null, true, 1));
    _columnsBookmark.put("name", new u2.j(0, "name", "TEXT", null, true, 1));
    _columnsBookmark.put("url", new u2.j(0, "url", "TEXT", null, true, 1));
    _columnsBookmark.put("iconBgColor", new u2.j(0, "iconBgColor", "INTEGER", null, true, 1));
    _columnsBookmark.put("parentId", new u2.j(0, "parentId", "TEXT", null, true, 1));
    _columnsBookmark.put("createTime", new u2.j(0, "createTime", "INTEGER", null, true, 1));
    _columnsBookmark.put("uuid", new u2.j(1, "uuid", "TEXT", null, true, 1));
    _columnsBookmark.put("isHide", new u2.j(0, "isHide", "INTEGER", null, true, 1));
    _columnsBookmark.put("isAdd", new u2.j(0, "isAdd", "INTEGER", null, true, 1));
    _columnsBookmark.put("updateTime", new u2.j(0, "updateTime", "INTEGER", null, true, 1));
    final HashSet _foreignKeysBookmark = new HashSet(0);
    final HashSet<l_2> _indicesBookmark = new HashSet<l_2>(0);
    final m_2 _infoBookmark = new m_2("bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
    final m_2 _existingBookmark = m_2.a(db, "bookmark");
    if (!_infoBookmark.equals(_existingBookmark)) {
      return new q_2(1, StringUtils.h("bookmark(com.peldevo.web.smart.browser.db.model.Bookmark).\n"
              + " Expected:\n", _infoBookmark, "\n"
              + " Found:\n", _existingBookmark), false);
    }
    final HashMap<String, u2.j> _columnsHeaderHistory = new HashMap<String, u2.j>(3);
    _columnsHeaderHistory.put("id", new u2.j(1, "id", "INTEGER", null, false, 1));
    _columnsHeaderHistory.put("url", new u2.j(0, "url", "TEXT", null, false, 1));
    _columnsHeaderHistory.put("headerJson", new u2.j(0, "headerJson", "TEXT", null, false, 1));
    final HashSet _foreignKeysHeaderHistory = new HashSet(0);
    final HashSet<l_2> _indicesHeaderHistory = new HashSet<l_2>(1);
    _indicesHeaderHistory.add(new l_2("index_header_history_url", Arrays.asList("url"), Arrays.asList("ASC"), true));
    final m_2 _infoHeaderHistory = new m_2("header_history", _columnsHeaderHistory, _foreignKeysHeaderHistory, _indicesHeaderHistory);
    final m_2 _existingHeaderHistory = m_2.a(db, "header_history");
    if (!_infoHeaderHistory.equals(_existingHeaderHistory)) {
      return new q_2(1, StringUtils.h("header_history(com.peldevo.web.smart.browser.db.model.HeaderHistoryBean).\n"
              + " Expected:\n", _infoHeaderHistory, "\n"
              + " Found:\n", _existingHeaderHistory), false);
    }
    // This is reached only when all fifteen tables match. It is the only return that passes a null
    // message together with true.
    return new q_2(1, null, true);
  }
}
