/*
 * Mutable record of a saved entry whose constructor fills in defaults. These are a generated group
 * id, empty strings, a file-check mode read from the app context, a random colour slot, the
 * creation time, status EXIST and type 1.
 */
package app.adapters;

import appctx.AppContext;

import com.peldevo.web.smart.browser.BaseApplication;

import files.FileChecker;
import files.FileStatus;

import ids.IdGenerator;

import java.util.ArrayList;

import palettes.Palette;

import runtime.LazyValue;

public final class UserSettings {
    public long id;
    public long length;
    public boolean selected;
    public long updatedAt;
    public long groupId;
    public String title;
    public String url;
    public int mode;
    public String name;
    public String path;
    public String note;
    public int colorIndex;
    public long createdAt;
    public FileStatus status;
    public int type;

    /**
     * The cast truncates Math.random() times 6, so 0.83 * 6 = 4.98 gives slot 4 and slots run from
     * 0 to 5.
     */
    public UserSettings() {
        IdGenerator generator = IdGenerator.instance;
        // Each new record asks IdGenerator for its own group id.
        groupId = IdGenerator.nextId();
        title = "";
        url = "";
        LazyValue cache = FileChecker.cache;
        BaseApplication application = BaseApplication.instance;
        // The mode comes from FileChecker inspecting the application context at construction time.
        mode = FileChecker.checkMode(AppContext.get());
        name = "";
        path = "";
        note = "";
        ArrayList colors = Palette.colors;
        // one of six colour slots
        colorIndex = (int) (Math.random() * 6);
        createdAt = System.currentTimeMillis();
        status = FileStatus.EXIST;
        type = 1;
    }
}
