/*
 * Keeps OpenAPI caches and related records in step with save and delete operations on API list
 * entries. On delete, the validator hook purges rows in four related tables for each API id. The
 * begin hook then reads the stored URL formats and evicts the model and ACL caches keyed by them.
 * The end hook drops URI model entries by id. On save, the begin hook evicts caches under a
 * changed old URL, and the end hook evicts and re-seeds them under the saved URL.
 */
package kd.bos.openapi.opp.plugin;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.SqlParameter;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDException;
import kd.bos.openapi.base.acl.ApilAclManager;
import kd.bos.openapi.base.util.ApiUriModelCacheUtil;
import kd.bos.openapi.base.util.LocalCacheUtil;
import kd.bos.openapi.base.util.LocalCacheUtils;
import kd.bos.openapi.common.constant.ApiConstant;
import kd.bos.openapi.common.model.OpenApiData;
import kd.bos.openapi.common.util.CollectionUtil;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * API清除缓存
 */
public class ApiModelClearCacheOp extends AbstractOperationServicePlugIn {

    /**
     * 删除操作时，删除接口对应的关联数据
     */
    @Override
    public void onAddValidators(AddValidatorsEventArgs args) {
        DynamicObject[] dataEntities = args.getDataEntities();
        List<AbstractValidator> validators = args.getValidators();
        // Only the first validator's operate type decides whether this is a delete; an empty
        // validator list skips the purge entirely.
        if (CollectionUtil.isNotEmpty(validators)) {
            String operateType = validators.get(0).getOperateType();
            if ("delete".equals(operateType)) {
                if (dataEntities != null) {
                    for (DynamicObject dataEntity : dataEntities) {
                        // Runs once per entity, and each call opens its own transaction handle for
                        // the related-table deletes.
                        removeApiDependences(dataEntity.getString("id"));
                    }
                }
            }
        }
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        DynamicObject[] dataEntities = args.getDataEntities();
        // Null or empty entity arrays leave every cache untouched for both delete and save.
        if (CollectionUtil.isEmpty(dataEntities)) {
            return;
        }
        String operationKey = args.getOperationKey();
        if ("delete".equals(operationKey)) {
            // These two clears drop every entry of those caches, regardless of which APIs are
            // being deleted.
            LocalCacheUtil.clear(OpenApiData.class);
            LocalCacheUtil.clear("apiserviceId");

            List<Long> idList = new ArrayList<>(dataEntities.length);
            for (DynamicObject entity : dataEntities) {
                idList.add(entity.getLong("id"));
            }
            QFilter qFilter = new QFilter("id", "in", idList);
            // URL formats are read here because the model and ACL caches are keyed by URL, while
            // the end hook only evicts by id. For example, deleting ids 1 and 2 loads both URLs
            // and evicts two model and two ACL entries.
            DynamicObject[] apis = BusinessDataServiceHelper.load("openapi_apilist", "urlformat", qFilter.toArray());
            if (apis != null && apis.length > 0) {
                for (DynamicObject dy : apis) {
                    LocalCacheUtil.removeApiModelCache(dy.getString("urlformat"));
                    ApilAclManager.removeApiAclModel(dy.getString("urlformat"));
                }
            }
        } else if ("save".equals(operationKey)) {
            // The flag is shared across all entities: once any entity has changed allowguest it
            // stays true, and the break only leaves the property loop.
            boolean isChangeAllowGuest = false;
            for (DynamicObject entity : dataEntities) {
                Iterable<IDataEntityProperty> props = entity.getDataEntityState().getBizChangedProperties();
                for (IDataEntityProperty prop : props) {
                    if (prop.getName().equals("allowguest")) {
                        isChangeAllowGuest = true;
                        break;
                    }
                }

                // 清理字段缓存
                LocalCacheUtil.clear("ApiObjectFieldName_" + entity.getLong("id"));

                // Reads the URL format held in the database so it can be compared with the one
                // being saved; a query with no matching row returns null and skips the comparison.
                DynamicObject api = QueryServiceHelper.queryOne("openapi_apilist", "urlformat", new QFilter("id", "=", entity.getLong("id")).toArray());
                if (api != null) {
                    String dburl = api.getString("urlformat");
                    // For example, a stored /a/v1 and a new /a/v2 evict the model and ACL entries
                    // under /a/v1; entries under /a/v2 are handled in the end hook.
                    if (!entity.getString("urlformat").equals(dburl)) {
                        //清掉缓存的接口 防止使用旧的url格式控制acl
                        LocalCacheUtil.removeApiModelCache(dburl);
                        ApilAclManager.removeApiAclModel(dburl);
                    }
                }
            }
            //如果匿名访问变化，清除前缀存储
            if (isChangeAllowGuest) {
                // Removal is per account and is done once after the loop, no matter how many
                // entities changed the flag.
                LocalCacheUtils.remove(RequestContext.get().getAccountId());
            }
        }
    }

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs args) {
        super.endOperationTransaction(args);
        DynamicObject[] dataEntities = args.getDataEntities();
        if (CollectionUtil.isEmpty(dataEntities)) {
            return;
        }
        String operationKey = args.getOperationKey();
        if ("save".equals(operationKey)) {
            for (DynamicObject entity : dataEntities) {
                LocalCacheUtil.removeApiModelCache(entity.getString("urlformat"));
                ApilAclManager.removeApiAclModel(entity.getString("urlformat"));
                // Re-seeds the URI model cache from the id and the URL format carried by the saved
                // entity.
                ApiUriModelCacheUtil.removeAndSetApiUriModelCache(entity.getString("id"), entity.getString("urlformat"));
            }
        } else if ("delete".equals(operationKey)) {
            for (DynamicObject entity : dataEntities) {
                // Delete evicts only by id here; the URL-keyed entries were already evicted in the
                // begin hook.
                ApiUriModelCacheUtil.removeApiUriModelCache(entity.getString("id"));
            }
        }
    }

    /**
     * 删除接口对应的关联数据，包括：
     * 第三方接口应用（t_open_3rdappsapis）
     * 接口秘钥接口（t_open_3rdapps_encryptapi）
     * 接口统计报表（t_openapi_statdata_sum）
     * 接口限制策略（t_open_rule_config_detail）
     */
    private void removeApiDependences(String id) {
        // The four deletes share this one handle; a failure in any of them marks it for rollback
        // and rethrows a KDException carrying the original message.
        TXHandle handle = TX.requiresNew();
        try {
            String sql;
            //第三方接口应用（t_open_3rdappsapis）
            sql = "DELETE from t_open_3rdappsapis where fapiserviceid=?";
            DB.execute(DBRoute.basedata, sql, new SqlParameter[]{new SqlParameter(":Fapiserviceid", Types.BIGINT, id)});

            //接口秘钥接口（t_open_3rdapps_encryptapi）
            sql = "DELETE from t_open_3rdapps_encryptapi where fapiid=?";
            DB.execute(DBRoute.basedata, sql, new SqlParameter[]{new SqlParameter(":Fapiid", Types.BIGINT, id)});

            //接口统计报表（t_openapi_statdata_sum）
            sql = "DELETE from t_openapi_statdata_sum where fapiid=?";
            DB.execute(DBRoute.basedata, sql, new SqlParameter[]{new SqlParameter(":Fapiid", Types.BIGINT, id)});

            //接口限制策略（t_open_rule_config_detail）
            sql = "DELETE from t_open_rule_config_detail where fapiid=?";
            DB.execute(DBRoute.basedata, sql, new SqlParameter[]{new SqlParameter(":Fapiid", Types.BIGINT, id)});
        } catch (Exception ex) {
            handle.markRollback();
            throw new KDException(ex, BosErrorCode.systemError, ApiConstant.OPERATIONFALSEMESSAGE.concat("：") + ex.getMessage());
        } finally {
            // Closing in finally releases the handle on both the success and the failure paths.
            if (handle != null) {
                handle.close();
            }
        }
    }
}
