package kd.bos.openapi.common.constant;

/**
 * OpenAPI常量
 */
public class ApiConstant {

    /**
     * 操作失败提示
     */
    public static final String OPERATIONFALSEMESSAGE = "操作失败";
}
