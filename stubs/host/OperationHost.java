/* Stand-in for the platform's operation service. */
package host;

import static kd.bos.servicehelper.BusinessDataServiceHelper.load;

import java.sql.Types;
import java.util.*;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.*;
import kd.bos.entity.plugin.*;
import kd.bos.entity.plugin.args.*;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.exception.KDException;
import kd.bos.openapi.base.acl.ApilAclManager;
import kd.bos.openapi.base.util.*;
import kd.bos.openapi.common.model.OpenApiData;
import kd.bos.openapi.opp.plugin.ApiModelClearCacheOp;
import kd.bos.orm.query.QFilter;

public class OperationHost {

    public static void main(String[] args) {
        for (Scanner in = new Scanner(System.in, "UTF-8"); in.hasNextLine(); ) {
            try {
                System.out.print(run(in.nextLine()));
            } catch (KDException e) {
                System.out.println(e.getMessage());
            }
        }
    }

    /** Runs a save, a delete or SQL; an operation returns the row counts and the caches. */
    public static String run(String line) {
        String[] words = line.trim().split("\\s+");
        String key = words[0];
        boolean save = key.equals("save");
        if (!save && !key.equals("delete")) {
            DB.execute(DBRoute.basedata, line.isBlank() ? "SELECT 1" : line, new SqlParameter[0]);
            return "";
        }
        DynamicObject[] data = new DynamicObject[save ? 1 : words.length - 1];
        for (int i = 0; i < data.length; i++) {
            DynamicObject[] rows = load("openapi_apilist", "id,urlformat,allowguest", new QFilter("id", "=", words[i + 1]).toArray());
            data[i] = rows.length > 0 ? rows[0] : new DynamicObject();
            data[i].set("id", Long.valueOf(words[i + 1]));
        }
        for (int i = 2; save && i < words.length; i++) {
            data[0].set(i == 2 ? "urlformat" : "allowguest", words[i]);
        }
        for (DynamicObject api : load("openapi_apilist", "id,urlformat", new QFilter[0])) {
            String id = api.getString("id"), url = api.getString("urlformat");
            LocalCacheUtil.API_MODELS.put(url, id);
            ApilAclManager.ACL_MODELS.put(url, id);
            ApiUriModelCacheUtil.URI_MODELS.put(id, url);
            List.of(OpenApiData.class.getName(), "apiserviceId", "ApiObjectFieldName_" + id).forEach(region -> LocalCacheUtil.REGIONS.put(region, url));
        }
        LocalCacheUtils.PREFIX_STORES.put(RequestContext.get().getAccountId(), "/");
        ApiModelClearCacheOp op = new ApiModelClearCacheOp();
        op.onAddValidators(new AddValidatorsEventArgs(data, List.of(new AbstractValidator() {
            public String getOperateType() {
                return key;
            }
        })));
        op.beginOperationTransaction(new BeginOperationTransactionArgs(key, data));
        for (DynamicObject api : data) {
            SqlParameter id = new SqlParameter("id", Types.BIGINT, api.getLong("id"));
            DB.execute(DBRoute.basedata, save ? "MERGE INTO openapi_apilist KEY (id) VALUES (?, ?, ?)" : "DELETE FROM openapi_apilist WHERE id = ?", save
                    ? new SqlParameter[]{id, new SqlParameter("", Types.VARCHAR, api.getString("urlformat")), new SqlParameter("", Types.VARCHAR, api.getString("allowguest"))}
                    : new SqlParameter[]{id});
        }
        op.endOperationTransaction(new EndOperationTransactionArgs(key, data));
        String out = "";
        for (String table : "openapi_apilist t_open_3rdappsapis t_open_3rdapps_encryptapi t_openapi_statdata_sum t_open_rule_config_detail".split(" ")) {
            out += table + "=" + load(table, "COUNT(*)", new QFilter[0])[0].getString("COUNT(*)") + " ";
        }
        return out.trim() + "\nmodels=" + LocalCacheUtil.API_MODELS.keySet() + " acl=" + ApilAclManager.ACL_MODELS.keySet()
                + " uri=" + ApiUriModelCacheUtil.URI_MODELS + " regions=" + LocalCacheUtil.REGIONS.keySet()
                + " prefix=" + LocalCacheUtils.PREFIX_STORES.keySet() + "\n";
    }
}
