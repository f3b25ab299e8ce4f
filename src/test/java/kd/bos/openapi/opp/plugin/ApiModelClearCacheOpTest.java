/*
 * Drives ApiModelClearCacheOp through OperationHost.run, which performs a save or delete and
 * returns the row counts of five tables followed by the keys of each cache; each test then matches
 * that report.
 */
package kd.bos.openapi.opp.plugin;

import static host.OperationHost.run;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import kd.bos.exception.KDException;
import org.junit.Before;
import org.junit.Test;

public class ApiModelClearCacheOpTest {

    @Before
    public void seed() {
        run("DROP ALL OBJECTS; RUNSCRIPT FROM 'classpath:openapi.sql';"
                + "INSERT INTO openapi_apilist VALUES (1, '/a/v1', '0'), (2, '/b/v1', '0'), (3, '/c/v1', '0')");
        for (String table : "t_open_3rdappsapis t_open_3rdapps_encryptapi t_openapi_statdata_sum t_open_rule_config_detail".split(" ")) {
            run("INSERT INTO " + table + " SELECT id FROM openapi_apilist");
        }
    }

    @Test
    public void deletePurgesRowsAndEvictsCaches() {
        // Deleting ids 1 and 2 leaves one row in each table and only /c/v1, id 3, in the caches.
        assertTrue(run("delete 1 2").matches("(?s)(\\w+=1\\s){5}models=\\[/c/v1] acl=\\[/c/v1] uri=\\{3=/c/v1} regions=\\[Api.*"));
    }

    @Test
    public void saveEvictsOldUrlAndPrefixOnGuestChange() {
        // A new URL with allowguest unchanged must remove every mention of /a/v1 and Name_1 yet
        // keep the default account's prefix; changing allowguest to 1 then clears it.
        assertTrue(run("save 1 /a/v2 0").matches("(?s)(?!.*(/a/v1|Name_1)).*prefix=\\[default].*"));
        assertTrue(run("save 1 /a/v3 1").contains("prefix=[]"));
    }

    @Test
    public void saveEvictsSavedUrlAndReseedsUriModel() {
        assertTrue(run("save 2 /b/v1").contains("models=[/c/v1, /a/v1]"));
        assertTrue(run("save 2 /b/v2").contains("2=/b/v2"));
    }

    @Test
    public void failedPurgeRollsBackAndEmptyDeleteKeepsCaches() {
        run("DROP TABLE t_open_rule_config_detail");
        // With the detail table gone the purge fails, and the error text begins with the failure
        // message and a full-width colon.
        assertTrue(assertThrows(KDException.class, () -> run("delete 1")).getMessage().startsWith("操作失败："));
        run("CREATE TABLE t_open_rule_config_detail (fapiid BIGINT)");
        // All three APIs and their related rows remain, and a delete with no ids leaves every
        // cache as seeded.
        assertTrue(run("delete").matches("(?s)(\\w+=3 ){4}.*uri=\\{1=/a/v1, 2=/b/v1, 3=/c/v1}.*(apiserviceId|OpenApiData).*"));
    }
}
