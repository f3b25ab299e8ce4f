/* Stand-in for the platform's transaction handle. */
package kd.bos.db.tx;

import kd.bos.db.*;

public class TXHandle {

    private boolean rollback;

    TXHandle() {
        DB.execute(DBRoute.basedata, "SET AUTOCOMMIT FALSE", new SqlParameter[0]);
    }

    public void markRollback() {
        rollback = true;
    }

    public void close() {
        DB.execute(DBRoute.basedata, (rollback ? "ROLLBACK" : "COMMIT") + "; SET AUTOCOMMIT TRUE", new SqlParameter[0]);
    }
}
