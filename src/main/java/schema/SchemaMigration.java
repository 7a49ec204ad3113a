package schema;

import androidx.room.migration.Migration;

/** A database migration from one schema version to another (Room's Migration). */
public abstract class SchemaMigration extends Migration {
    public SchemaMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
